package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing a product's certifications and service promises, each with its icon.
 */
public class ProductVerifyDialog extends BottomBaseDialog<ProductVerifyDialog> {

    private final List<Product.AuthsEntity> mAuths = new ArrayList<>();

    public ProductVerifyDialog(Context context, List<Product.AuthsEntity> auths) {
        super(context);
        if (auths != null) mAuths.addAll(auths);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_bottom_list, null);
        ((TextView) view.findViewById(R.id.bottomListTitleTv)).setText("服务说明");
        view.findViewById(R.id.bottomListCloseBtn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.bottomListOkBtn).setOnClickListener(v -> dismiss());
        LinearLayout container = view.findViewById(R.id.bottomListContainer);
        for (Product.AuthsEntity auth : mAuths) {
            View item = View.inflate(mContext, R.layout.item_bottom_verify, null);
            SimpleDraweeView iconIv = item.findViewById(R.id.bottomItemIconIv);
            if (auth.icon != null && !auth.icon.isEmpty()) {
                FrescoUtil.setImageSmall(iconIv, auth.icon);
            } else {
                iconIv.setVisibility(View.GONE);
            }
            ((TextView) item.findViewById(R.id.bottomItemTextTv)).setText(auth.title);
            container.addView(item);
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
    }
}
