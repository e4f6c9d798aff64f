/*
 * Shows one coupon, fetched by the "couponId" extra; without that id the screen closes at once.
 * The claim button starts from the optional "coupon" bean passed by a list and turns to claimed
 * when CouponService.getCoupon succeeds. The details arrive later from getCouponDetailById and
 * fill the views in showCoupon.
 */
package com.quasavo.zxyjsc.module.coupon;

import android.os.Bundle;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.bean.couponBean;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.CouponService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * One coupon ("couponId"): its amount, condition, where it applies and when it can be used, with
 * buttons to claim it and to see the products it can be used on. The "coupon" extra, when a list
 * passes it, tells whether it is already claimed.
 */
public class CouponDetailActivity extends BaseActivity {
    private String mCouponId;
    private TextView mGetCouponBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        showHeader("优惠券详情", true);
        mCouponId = getIntent().getStringExtra("couponId");
        // With no id nothing can be fetched. The return keeps the rest of onCreate from running on
        // a finishing activity.
        if (TextUtils.isNull(mCouponId)) {
            ToastUtil.error("参数错误");
            finish();
            return;
        }
        mGetCouponBtn = findViewById(R.id.getCouponBtn);
        couponBean listed = (couponBean) getIntent().getSerializableExtra("coupon");
        // Without the bean the button starts as claimable. Any nonzero status, claimed (1) or used
        // (2), counts as received.
        setReceived(listed != null && listed.receiveStatus != 0);
        // Only the success callback changes the button, so a failed claim leaves it claimable.
        mGetCouponBtn.setOnClickListener(v -> CouponService.getCoupon(this, mCouponId, result -> setReceived(true)));
        findViewById(R.id.useBtn).setOnClickListener(v -> EventUtil.viewUseCoupon(this, mCouponId));
        APIManager.startRequest(ServiceManager.getInstance().createService(ICouponService.class).getCouponDetailById(mCouponId), new BaseRequestListener<Coupon>(this) {
            @Override
            public void onSuccess(Coupon coupon) {
                // A null body is treated as not found, and the screen closes.
                if (coupon == null) {
                    ToastUtil.error("没有找到该优惠券");
                    finish();
                    return;
                }
                showCoupon(coupon);
            }
        });
    }

    /**
     * Fills from Coupon, not couponBean. The amount uses centToCurrency3, while the condition is
     * in yuan converted from cents.
     */
    private void showCoupon(Coupon coupon) {
        ((TextView) findViewById(R.id.itemPriceTv)).setText(ConvertUtil.centToCurrency3(this, coupon.amount));
        ((TextView) findViewById(R.id.itemTitleTv)).setText(coupon.title);
        ((TextView) findViewById(R.id.itemDescTv)).setText(coupon.minOrderMoney > 0
                ? String.format("满%s元可用", ConvertUtil.cent2yuanNoZero(coupon.minOrderMoney))
                : "无门槛使用");
        // productId wins over storeName, which wins over the platform-wide text. A coupon with
        // both a productId and a storeName shows 指定商品可用.
        String scope = !TextUtils.isNull(coupon.productId) ? "指定商品可用"
                : !TextUtils.isNull(coupon.storeName) ? "限" + coupon.storeName + "使用" : "全平台通用";
        ((TextView) findViewById(R.id.itemScopeTv)).setText(scope);
        ((TextView) findViewById(R.id.itemDateTv)).setText("用券时间：" + coupon.getDateRange());
    }

    /**
     * Only the claim button changes. The use button stays active in both states.
     */
    private void setReceived(boolean received) {
        mGetCouponBtn.setEnabled(!received);
        mGetCouponBtn.setText(received ? "已领取" : "立即领取");
    }
}
