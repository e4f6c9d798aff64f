/*
 * Builds the campaign coupon dialog: the constructor inflates the layout, sets the title and count
 * text from the type and the event, and fills a list with one row per coupon through
 * CouponAdapter. The close and OK listeners are set from outside and are called with the matching
 * view.
 */
package com.quasavo.zxyjsc.shared.common;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.bean.CouponEvent;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * 优惠券活动弹框: the coupons a campaign has put into the account (type 1 for new members, type 2
 * after the first order), with a close button and an OK button.
 */
public class CouponEventView extends LinearLayout {

    ImageView mIvClose;
    Button mBtnReceive;
    TextView tvTitle;
    TextView tvIntroduce;
    RecyclerView recyclerView;

    private OnClickListener mCloseListener;
    private OnClickListener mOkListener;

    public CouponEventView(Context context, int type, CouponEvent event) {
        super(context);
        // The layout must be inflated before binding, or the required views are missing.
        inflate(getContext(), R.layout.view_coupon_event, this);
        ButterKnife.bind(this);

        // Only type 2 gives the first-order title; any other value, including 1, gives the
        // new-member title.
        tvTitle.setText(type == 2 ? "首单专享优惠券" : "新人专享优惠券");
        // event.couponList must not be null; its size fills the count, e.g. 3 coupons put 3 at the
        // start of the text.
        tvIntroduce.setText(String.format("%s张优惠券已放入您的账户，可在“我的优惠券”中查看", event.couponList.size()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CouponAdapter adapter = new CouponAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(event.couponList);
    }

    public void setCloseClickListener(OnClickListener listener) {
        mCloseListener = listener;
    }

    public void setOkClickListener(OnClickListener listener) {
        mOkListener = listener;
    }

    void onClose() {
        // Does nothing until a listener is set; the listener receives the close image as its view.
        if (mCloseListener != null) {
            mCloseListener.onClick(mIvClose);
        }
    }

    void onBtnClicked() {
        // The listener receives the OK button as its view; nothing happens while no listener is
        // set.
        if (mOkListener != null) {
            mOkListener.onClick(mBtnReceive);
        }
    }

    /**
     * One coupon: amount in yuan, the order amount it needs, its title and dates.
     */
    private static class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

        CouponAdapter() {
            super(R.layout.item_coupon_event);
        }

        @Override
        protected void convert(BaseViewHolder helper, Coupon item) {
            helper.setText(R.id.tvPrice, ConvertUtil.cent2yuanNoZero(item.amount));
            // A threshold of 0 or less shows the no-threshold text; above 0, the amount is
            // formatted into the spend-at-least text.
            helper.setText(R.id.tvMinOrderMoney, item.minOrderMoney > 0 ? String.format("满%s可用", ConvertUtil.cent2yuanNoZero(item.minOrderMoney)) : "无门槛");
            helper.setText(R.id.tvCouponTitle, item.title);
            helper.setText(R.id.tvDate, item.getDateRange());
        }
    }
}
