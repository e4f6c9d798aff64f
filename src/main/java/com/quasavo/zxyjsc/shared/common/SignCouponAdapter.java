/*
 * Fills each row of the sign-in coupon reward list from an Awards item. Amounts in cents are shown
 * as yuan, the usage line depends on the coupon type, and the button label depends on how many
 * rewards the list holds.
 */
package com.quasavo.zxyjsc.shared.common;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Awards;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * 签到优惠券奖励列表
 */
public class SignCouponAdapter extends BaseQuickAdapter<Awards, BaseViewHolder> {

    public SignCouponAdapter() {
        super(R.layout.item_sign_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, Awards item) {
        // Registers tvReceive for item-child clicks, which reach the listener set through
        // SignCouponView.
        helper.addOnClickListener(R.id.tvReceive);

        helper.setText(R.id.tvPrice, ConvertUtil.cent2yuanNoZero(item.extras.cost));
        helper.setText(R.id.tvMinOrderMoney, String.format("满%s可用", ConvertUtil.cent2yuanNoZero(item.extras.minOrderMoney)));
        // Type 0 shows the product name and type 1 shows the store name. Every other value shows
        // the platform-wide text.
        if (item.extras.couponType == 0) {
            helper.setText(R.id.tvUseTip, String.format("指定%s产品可用", item.extras.productName));
        } else if (item.extras.couponType == 1) {
            helper.setText(R.id.tvUseTip, String.format("仅限%s使用", item.extras.storeName));
        } else {
            helper.setText(R.id.tvUseTip, "全平台可用");
        }

        // A single reward labels its button 去使用. Otherwise every row reads 领取, so three rewards
        // give three 领取 buttons.
        helper.setText(R.id.tvReceive, mData.size() == 1 ? "去使用" : "领取");
    }
}
