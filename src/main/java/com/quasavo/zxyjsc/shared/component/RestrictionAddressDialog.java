package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quasavo.zxyjsc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing the regions where a product (type 0) or a store's products (type 1) cannot
 * be bought, one entry ("region—note") per line.
 */
public class RestrictionAddressDialog extends BottomBaseDialog<RestrictionAddressDialog> {

    private final List<String> mRegions = new ArrayList<>();
    private final int mType;

    public RestrictionAddressDialog(Context context, List<String> regions, int type) {
        super(context);
        if (regions != null) mRegions.addAll(regions);
        mType = type;
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_bottom_list, null);
        ((TextView) view.findViewById(R.id.bottomListTitleTv)).setText(mType == 0 ? "产品限售地区" : "店铺限售地区");
        view.findViewById(R.id.bottomListCloseBtn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.bottomListOkBtn).setOnClickListener(v -> dismiss());
        LinearLayout container = view.findViewById(R.id.bottomListContainer);
        for (String region : mRegions) {
            View item = View.inflate(mContext, R.layout.item_bottom_text, null);
            ((TextView) item.findViewById(R.id.bottomItemTextTv)).setText(region);
            container.addView(item);
        }
        return view;
    }

    @Override
    public void setUiBeforShow() {
    }
}
