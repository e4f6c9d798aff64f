/*
 * Draws a shipment tracking timeline with BaseQuickAdapter and the item_express layout. Each row
 * shows the content and time of one step, and the first row gets the default text color, a checked
 * view3 and a visible view4 while later rows use gray text. After layout, view1 and view2 are each
 * set to half the row height. view1 is hidden on the first row and view2 on the last.
 */
package com.quasavo.zxyjsc.module.order.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.ExpressBean;

import java.util.List;

public class ExpressAdapter extends BaseQuickAdapter<ExpressBean.ExpressResult, BaseViewHolder> {

    /**
     * The same list that is given to super; it is used only to find the last row.
     */
    List<ExpressBean.ExpressResult> mData;

    public ExpressAdapter(List<ExpressBean.ExpressResult> data) {
        super(R.layout.item_express, data);
        this.mData = data;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ExpressBean.ExpressResult item) {
        final View view1 = helper.getView(R.id.view1);
        final View view2 = helper.getView(R.id.view2);
        // Posted so that it runs after the row has been laid out, when getHeight returns the real
        // height, e.g. a 120 px row makes view1 and view2 60 px tall each.
        helper.itemView.post(new Runnable() {
            @Override
            public void run() {
                // 条目高度的一半
                int cCount = helper.itemView.getHeight() / 2;
                // 放在这里面，这样就能够正常的得到调整后的LayoutParams
                // 这里重要的一点是：指明子View为哪个父View的孩子
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view1.getLayoutParams();
                RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) view2.getLayoutParams();
                // 为子View赋予新的LayoutParams
                params.height = cCount;
                params1.height = cCount;
                view1.setLayoutParams(params);
                view2.setLayoutParams(params1);
            }
        });

        helper.setText(R.id.tvContent, item.content);
        helper.setText(R.id.tvTime, item.time);
        // Only position 0 uses default_text_color; every later row uses text_gray.
        helper.setTextColor(R.id.tvContent, helper.getPosition() == 0 ?
                helper.getConvertView().getContext().getResources().getColor(R.color.default_text_color) :
                helper.getConvertView().getContext().getResources().getColor(R.color.text_gray));
        helper.setChecked(R.id.view3, helper.getPosition() == 0);
        helper.setVisible(R.id.view4, helper.getPosition() == 0);
        view1.setVisibility(helper.getPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
        // The last row hides view2, e.g. with 3 steps, position 2 hides it and positions 0 and 1
        // show it.
        view2.setVisibility(helper.getPosition() == mData.size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
