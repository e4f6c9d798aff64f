package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.storeDiscounts;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the store's discount activities shown on a product: each with its kind
 * ("满减", "满赠", ...) and its description.
 */
public class ProductDiscuntDialog extends BottomBaseDialog<ProductDiscuntDialog> {

    private final List<storeDiscounts> mDiscounts = new ArrayList<>();

    public ProductDiscuntDialog(Context context, List<storeDiscounts> discounts) {
        super(context);
        if (discounts != null) mDiscounts.addAll(discounts);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_bottom_list, null);
        ((TextView) view.findViewById(R.id.bottomListTitleTv)).setText("优惠");
        view.findViewById(R.id.bottomListCloseBtn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.bottomListOkBtn).setOnClickListener(v -> dismiss());
        LinearLayout container = view.findViewById(R.id.bottomListContainer);
        for (storeDiscounts discount : mDiscounts) {
            View item = View.inflate(mContext, R.layout.item_bottom_text, null);
            TextView tagTv = item.findViewById(R.id.bottomItemTagTv);
            if (discount.typeStr != null && !discount.typeStr.isEmpty()) {
                tagTv.setText(discount.typeStr);
                tagTv.setVisibility(View.VISIBLE);
            }
            String text = discount.title == null ? "" : discount.title;
            if (discount.amount > 0) text += String.format("（限%s次）", discount.amount);
            ((TextView) item.findViewById(R.id.bottomItemTextTv)).setText(text);
            container.addView(item);
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
    }
}
