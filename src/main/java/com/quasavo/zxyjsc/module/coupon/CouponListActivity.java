/*
 * Runs in two modes chosen by the "action" extra. In list mode it pages through getMyCouponList,
 * driven by pull-to-refresh and a scroll listener, with its own mPage, mTotalPage and mLoading. In
 * select mode it shows only the coupons the caller passed, with refresh disabled. The confirm
 * button then returns the first ticked coupon. mCoupons is the same list the adapter draws, so
 * every change ends in showCoupons.
 */
package com.quasavo.zxyjsc.module.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.coupon.adapter.CouponListAdapter1;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.SwipeListView;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's coupons, page by page, each with its way to the products it can be used on. With
 * action "select_coupon" (checkout) it lists the coupons passed as "products" instead, one of which
 * may be ticked; confirming returns it as "coupon" (null for none) with RESULT_OK.
 */
public class CouponListActivity extends BaseActivity {
    private static final int PAGE_SIZE = 15;

    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    /**
     * Handed to CouponListAdapter1 in onCreate. It is changed in place, never replaced, so the
     * adapter keeps seeing it.
     */
    private final ArrayList<Coupon> mCoupons = new ArrayList<>();
    private CouponListAdapter1 mAdapter;
    private ICouponService mCouponService;
    /**
     * The last page loaded successfully. It starts at 1, and so does mTotalPage, until the first
     * answer arrives.
     */
    private int mPage = 1;
    private int mTotalPage = 1;
    /**
     * True while a request is running, so that scroll callbacks in the meantime do not start a
     * second one.
     */
    private boolean mLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        // Any value other than exactly "select_coupon", including no action at all, gives list
        // mode.
        boolean isSelect = "select_coupon".equals(getIntent().getStringExtra("action"));
        showHeader(isSelect ? "选择优惠券" : "我的优惠券", true);
        mCouponService = ServiceManager.getInstance().createService(ICouponService.class);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNoDataLayout.setTextView("暂无优惠券");
        SwipeListView listView = findViewById(R.id.listView);
        // No delete area: a coupon stays in the list until it is used or expires.
        mAdapter = new CouponListAdapter1(this, mCoupons, 0, listView, isSelect);
        listView.setAdapter(mAdapter);
        View confirmBtn = findViewById(R.id.confirmBtn);
        if (isSelect) {
            confirmBtn.setVisibility(View.VISIBLE);
            confirmBtn.setOnClickListener(v -> returnSelected());
            // Refresh is disabled here because the list comes from the caller, not from the
            // server.
            mRefreshLayout.setEnabled(false);
            // The cast is unchecked. A missing extra leaves the list empty, so only the no-data
            // view shows.
            List<Coupon> coupons = (List<Coupon>) getIntent().getSerializableExtra("products");
            if (coupons != null) {
                mCoupons.addAll(coupons);
            }
            showCoupons();
        } else {
            confirmBtn.setVisibility(View.GONE);
            getHeaderLayout().setRightText("领券中心");
            getHeaderLayout().setOnRightClickListener(v -> openActivity(CouponCenterActivity.class));
            mRefreshLayout.setOnRefreshListener(() -> loadPage(1));
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Loads when the last row is visible, nothing is loading and pages remain.
                    // With 15 rows, first visible 8 and 7 visible, 8+7 ≥ 15; with mPage 1 <
                    // mTotalPage 3, page 2 is requested. totalItemCount > 0 keeps it quiet before
                    // the first page arrives.
                    if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                            && !mLoading && mPage < mTotalPage) {
                        loadPage(mPage + 1);
                    }
                }
            });
            loadPage(1);
        }
    }

    private void loadPage(int page) {
        // Set before the request starts, so it also blocks onScroll calls that arrive while the
        // request is running.
        mLoading = true;
        APIManager.startRequest(mCouponService.getMyCouponList(page, PAGE_SIZE), new BaseRequestListener<PaginationEntity<Coupon, Object>>(this, mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<Coupon, Object> result) {
                if (page == 1) {
                    mCoupons.clear();
                }
                mCoupons.addAll(result.list);
                // Advanced only on success, so a failed page is asked for again on the next scroll
                // to the end.
                mPage = page;
                mTotalPage = result.totalPage;
                showCoupons();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Cleared in both onComplete and onError, so the flag drops whichever way the
                // request ends.
                mLoading = false;
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mLoading = false;
            }
        });
    }

    private void showCoupons() {
        mAdapter.notifyDataSetChanged();
        mNoDataLayout.setVisibility(mCoupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * The first ticked coupon in list order is returned. If none is ticked, the extra is null but
     * the result is still RESULT_OK.
     */
    private void returnSelected() {
        Coupon selected = null;
        for (Coupon coupon : mCoupons) {
            if (coupon.isSelected) {
                selected = coupon;
                break;
            }
        }
        Intent data = new Intent();
        data.putExtra("coupon", selected);
        setResult(RESULT_OK, data);
        finish();
    }
}
