/*
 * Binds AwardsExtras coupons into item_sign_coupon through BaseQuickAdapter's convert, showing
 * amounts in cents without trailing zeros. The tip line depends on couponType: 0 names the
 * product, 1 names the store, and any other value means the whole platform.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.AwardsExtras;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * The coupons won by signing in: amount, threshold, where it applies, and a button that reads
 * "去使用" while the coupon is unused (status 0). Taps on the button go to the item-child listener.
 */
public class SignAwardsAdapter extends BaseQuickAdapter<AwardsExtras, BaseViewHolder> {

    public SignAwardsAdapter() {
        super(R.layout.item_sign_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, AwardsExtras item) {
        // Registers the button so its taps reach the adapter's item-child click listener, which
        // the screen using the adapter sets.
        helper.addOnClickListener(R.id.tvReceive);
        helper.setText(R.id.tvPrice, ConvertUtil.cent2yuanNoZero(item.cost));
        helper.setText(R.id.tvMinOrderMoney, String.format("满%s可用", ConvertUtil.cent2yuanNoZero(item.minOrderMoney)));
        if (item.couponType == 0) {
            helper.setText(R.id.tvUseTip, String.format("指定%s产品可用", item.productName));
        } else if (item.couponType == 1) {
            helper.setText(R.id.tvUseTip, String.format("仅限%s使用", item.storeName));
        } else {
            helper.setText(R.id.tvUseTip, "全平台可用");
        }
        helper.setText(R.id.tvReceive, item.status == 0 ? "去使用" : "已使用");
        // A disabled button gets no taps, so only unused coupons ever reach the child listener.
        helper.getView(R.id.tvReceive).setEnabled(item.status == 0);
    }
}
