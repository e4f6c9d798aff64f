/*
 * Builds a bubble popup whose text reports that the store order meets a coupon threshold of
 * discount, adding maxNum as a per-person limit unless it is zero.
 */
package com.quasavo.zxyjsc.module.pay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.base.BaseBubblePopup;
import com.quasavo.zxyjsc.R;

public class StoreDiscuntPopup extends BaseBubblePopup<StoreDiscuntPopup> {

    private TextView mTvBubble;

    public StoreDiscuntPopup(Context context, String discount, int maxNum) {
        super(context);
        // mTvBubble is set only in onCreateBubbleView, so this relies on super(context) calling
        // that method first. The field has no initializer, so it keeps that value after the
        // superclass constructor returns.
        if (0 == maxNum){
            mTvBubble.setText(String.format("当前店铺订单金额已满足%s元送优惠券活动，待确认收货后，优惠券将会发放给您（可在我的优惠券查看）",discount));
        }else {
            mTvBubble.setText(String.format("当前店铺订单金额已满足%s元送优惠券活动，待确认收货后，优惠券将会发放给您（可在我的优惠券查看，每人限%s次）",discount,maxNum));
        }
    }

    @Override
    public View onCreateBubbleView() {
        View inflate = View.inflate(mContext, R.layout.popup_bubble_storediscunt, null);

        mTvBubble = (TextView) inflate.findViewById(R.id.tv_bubble);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
    }
}
