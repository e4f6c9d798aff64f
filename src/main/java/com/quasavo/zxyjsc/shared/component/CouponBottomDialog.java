/*
 * A BottomBaseDialog built on the dialog_bottom_list layout. onCreateView wires the title and
 * close buttons and keeps the row container; showCoupons then rebuilds the rows from mCoupons.
 * setData may come before the view exists: showCoupons then returns early and onCreateView fills
 * the rows later. Claimed coupon ids are kept in mReceived, so a rebuild keeps their buttons
 * disabled.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.service.CouponService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Bottom sheet listing the coupons of a product or a store, each with its amount, condition,
 * period and a "领取" button that claims it for the logged-in user (CouponService asks a
 * logged-out user to log in).
 */
public class CouponBottomDialog extends BottomBaseDialog<CouponBottomDialog> {

    /**
     * This is the dialog's own list, filled by setData. Later changes to the caller's list do not
     * reach the rows until setData is called again.
     */
    private final List<Coupon> mCoupons = new ArrayList<>();
    /** Coupons claimed while the sheet is open; their button reads "已领取". */
    private final Set<String> mReceived = new HashSet<>();
    private LinearLayout mContainer;

    public CouponBottomDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        // Both the close and the OK buttons only dismiss the sheet.
        View view = View.inflate(mContext, R.layout.dialog_bottom_list, null);
        ((TextView) view.findViewById(R.id.bottomListTitleTv)).setText("优惠券");
        view.findViewById(R.id.bottomListCloseBtn).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.bottomListOkBtn).setOnClickListener(v -> dismiss());
        mContainer = view.findViewById(R.id.bottomListContainer);
        // Building the rows here covers data given before the view was created.
        showCoupons();
        return view;
    }

    @Override
    public void setUiBeforShow() {
    }

    /**
     * The coupons to list; may be given before or after show().
     */
    public void setData(Context context, List<Coupon> coupons) {
        // A null list leaves the sheet empty.
        mCoupons.clear();
        if (coupons != null) mCoupons.addAll(coupons);
        showCoupons();
    }

    private void showCoupons() {
        if (mContainer == null) return;
        // All rows are removed first, so repeated setData calls do not append duplicates.
        mContainer.removeAllViews();
        for (Coupon coupon : mCoupons) {
            // Amount and threshold both pass through ConvertUtil.cent2yuanNoZero. A threshold of 0
            // or less shows "无门槛" instead of a "满…可用" condition.
            View item = View.inflate(mContext, R.layout.item_coupon_bottom, null);
            ((TextView) item.findViewById(R.id.couponAmountTv)).setText(String.format("¥%s", ConvertUtil.cent2yuanNoZero(coupon.amount)));
            ((TextView) item.findViewById(R.id.couponConditionTv)).setText(coupon.minOrderMoney > 0
                    ? String.format("满%s可用", ConvertUtil.cent2yuanNoZero(coupon.minOrderMoney)) : "无门槛");
            ((TextView) item.findViewById(R.id.couponTitleTv)).setText(coupon.title);
            ((TextView) item.findViewById(R.id.couponDateTv)).setText(coupon.getDateRange());
            TextView receiveBtn = item.findViewById(R.id.couponReceiveBtn);
            // The state is looked up by couponId, so after a rebuild every row sharing a claimed
            // id shows "已领取".
            setReceived(receiveBtn, mReceived.contains(coupon.couponId));
            receiveBtn.setOnClickListener(v -> receive(coupon, receiveBtn));
            mContainer.addView(item);
        }
    }

    private void receive(Coupon coupon, TextView receiveBtn) {
        // The coupon is marked only inside the callback given to CouponService. Until that
        // callback runs, the button stays "领取".
        CouponService.getCoupon(mContext, coupon.couponId, result -> {
            mReceived.add(coupon.couponId);
            setReceived(receiveBtn, true);
        });
    }

    private void setReceived(TextView btn, boolean received) {
        // A claimed button is disabled, so it cannot be tapped again while its row exists.
        btn.setEnabled(!received);
        btn.setText(received ? "已领取" : "领取");
    }
}
