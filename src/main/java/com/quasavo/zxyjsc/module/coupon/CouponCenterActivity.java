/*
 * Shows the coupons available to claim, page by page, through a PageManager that calls nextPage
 * with a page number on refresh or when the list scrolls to its end. Each answer from
 * ICouponService.getCouponCenter is appended to CenterAdapter, and the flags the manager needs for
 * its next request are handed back to it. Claiming happens per row through
 * CouponService.getCoupon. On success only the row's own couponBean is changed, and no reload
 * follows.
 */
package com.quasavo.zxyjsc.module.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.couponBean;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.CouponService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;

/**
 * 领券中心: the coupons there are to claim, page by page. A coupon is claimed with its button,
 * which then leads to the products it can be used on; tapping a coupon shows its details.
 */
public class CouponCenterActivity extends BaseActivity implements PageManager.RequestListener {
    /**
     * Sent with every request; the number of pages comes back from the server as totalPage.
     */
    private static final int PAGE_SIZE = 15;

    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    private CenterAdapter mAdapter;
    /**
     * Owns the paging. It calls nextPage and is told by each answer when loading has ended and how
     * many pages exist.
     */
    private PageManager mPageManager;
    private ICouponService mCouponService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_center);
        showHeader("领券中心", true);
        mCouponService = ServiceManager.getInstance().createService(ICouponService.class);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNoDataLayout.setTextView("暂时没有可领取的优惠券");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mAdapter = new CenterAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // The builder gets the refresh layout, the recycler view and its layout manager, and this
        // activity as listener. A PageManagerException is only printed.
        try {
            mPageManager = PageManager.getInstance()
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(recyclerView)
                    .setLayoutManager(new LinearLayoutManager(this))
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loaded on every return, so a coupon claimed on its detail screen shows as claimed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so this is also the first load; onCreate itself
        // starts no request.
        mPageManager.onRefresh();
    }

    @Override
    public void nextPage(final int page) {
        APIManager.startRequest(mCouponService.getCouponCenter(page, PAGE_SIZE), new BaseRequestListener<PaginationEntity<couponBean, Object>>(this, mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<couponBean, Object> result) {
                // Page 1 replaces the list rather than extending it. With three pages loaded (45
                // rows), a refresh leaves only the 15 rows of page 1, with no duplicates.
                if (page == 1) {
                    mAdapter.getItems().clear();
                }
                // Clearing the loading flag lets the manager ask for the next page. totalPage
                // tells it where to stop.
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                mAdapter.addItems(result.list);
                // Checked after adding, so the empty view shows only when the whole list is empty,
                // for example when page 1 returns no coupons.
                mNoDataLayout.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                // The loading flag is cleared after the base handling as well, so a later refresh
                // or scroll can request again.
                super.onError(e);
                mPageManager.setLoading(false);
            }
        });
    }

    /**
     * One row per coupon: amount, title, condition and the claim button.
     */
    static class CenterAdapter extends BaseAdapter<couponBean, CenterAdapter.ViewHolder> {

        CenterAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(layoutInflater.inflate(R.layout.item_coupon_center, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            couponBean coupon = items.get(position);
            // Amounts are held in cents and shown as yuan.
            holder.mPriceTv.setText(ConvertUtil.cent2yuanNoZero(coupon.cost));
            holder.mTitleTv.setText(coupon.title);
            // A minOrderMoney of 0 or less means the coupon has no threshold. Otherwise the
            // threshold and the discount are both converted from cents into the 满…减… text.
            holder.mDescTv.setText(coupon.minOrderMoney > 0
                    ? String.format("满%s减%s", ConvertUtil.cent2yuanNoZero(coupon.minOrderMoney), ConvertUtil.cent2yuanNoZero(coupon.cost))
                    : "无门槛使用");
            setButton(holder.mGetBtn, coupon);
            // The whole bean goes along with the id, so the detail screen can start its button
            // from receiveStatus without waiting.
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(context, CouponDetailActivity.class);
                intent.putExtra("couponId", coupon.couponId);
                intent.putExtra("coupon", coupon);
                context.startActivity(intent);
            });
        }

        /**
         * 0 not claimed: claims it; 1 claimed: leads to the products; 2 used: nothing.
         */
        private void setButton(TextView button, couponBean coupon) {
            // Status 2 disables the button and status 1 gives it the selected look. Any other
            // value is treated as not claimed: it shows 立即领取 and tapping claims it.
            button.setEnabled(coupon.receiveStatus != 2);
            button.setSelected(coupon.receiveStatus == 1);
            button.setText(coupon.receiveStatus == 2 ? "已使用" : coupon.receiveStatus == 1 ? "去使用" : "立即领取");
            button.setOnClickListener(v -> {
                if (coupon.receiveStatus == 1) {
                    EventUtil.viewUseCoupon(context, coupon.couponId);
                } else {
                    // Only a successful claim sets status 1 here. setButton then re-binds the
                    // text, the look and the listener, so the next tap leads to the products.
                    CouponService.getCoupon(context, coupon.couponId, result -> {
                        coupon.receiveStatus = 1;
                        setButton(button, coupon);
                    });
                }
            });
        }

        /**
         * Holds the four row views so that binding does not look them up again.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            final TextView mPriceTv;
            final TextView mTitleTv;
            final TextView mDescTv;
            final TextView mGetBtn;

            ViewHolder(View itemView) {
                super(itemView);
                mPriceTv = itemView.findViewById(R.id.itemPriceTv);
                mTitleTv = itemView.findViewById(R.id.itemTitleTv);
                mDescTv = itemView.findViewById(R.id.itemDescTv);
                mGetBtn = itemView.findViewById(R.id.getCouponBtn);
            }
        }
    }
}
