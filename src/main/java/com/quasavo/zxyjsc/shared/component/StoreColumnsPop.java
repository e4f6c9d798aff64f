/*
 * Shows a store column's sub-columns as tappable rows in a bubble. Each tap closes the bubble and
 * opens StoreSearchActivity with the column's id and name as categoryId and categoryName. The
 * constructor fills mMenuLayout, which onCreateBubbleView created during super(context).
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BaseBubblePopup;
import com.quasavo.zxyjsc.module.store.StoreSearchActivity;
import com.quasavo.zxyjsc.shared.bean.storeColumnsBean;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.List;

/**
 * The sub-columns of a store column, in a bubble under the tapped column name; tapping one opens
 * the product list of that column.
 */
public class StoreColumnsPop extends BaseBubblePopup<StoreColumnsPop> {

    /**
     * Must have no initialiser, not even = null: it would run after super(context) and replace the
     * layout already assigned.
     */
    private LinearLayout mMenuLayout;

    public StoreColumnsPop(Context context, List<storeColumnsBean> columns) {
        super(context);
        // An empty list leaves an empty bubble at its 120dp minimum width.
        for (storeColumnsBean column : columns) {
            TextView tv = new TextView(mContext);
            tv.setText(column.storeColumnName);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(ConvertUtil.dip2px(12), 0, ConvertUtil.dip2px(12), 0);
            // The lambda captures this row's column, so each row opens its own column.
            tv.setOnClickListener(v -> {
                dismiss();
                Intent intent = new Intent(mContext, StoreSearchActivity.class);
                intent.putExtra("categoryId", column.storeColumnId);
                intent.putExtra("categoryName", column.storeColumnName);
                mContext.startActivity(intent);
            });
            // Each row spans the bubble's width at a fixed 40dp height, so three columns make
            // 120dp of rows.
            mMenuLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ConvertUtil.dip2px(40)));
        }
    }

    @Override
    public View onCreateBubbleView() {
        // Runs inside the super constructor, before the fields of this class are initialised.
        mMenuLayout = new LinearLayout(mContext);
        mMenuLayout.setOrientation(LinearLayout.VERTICAL);
        // Keeps short column names from shrinking the bubble below 120dp.
        mMenuLayout.setMinimumWidth(ConvertUtil.dip2px(120));
        return mMenuLayout;
    }


}
