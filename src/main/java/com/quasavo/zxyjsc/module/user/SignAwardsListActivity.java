/*
 * Lists the user's check-in rewards in pages of 20 with pull-to-refresh, driven by a PageManager
 * that calls nextPage with a page number. Page 1 or a pull refresh replaces the adapter data, and
 * later pages append to it. The empty view follows whether the last received page has any rows.
 * Tapping a child view of an item with status 0 opens coupon use for its platform coupon id. A
 * useCoupon event on EventBus reloads the list from the start.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.adapter.SignAwardsAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.AwardsExtras;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.view.SwipeItemLayout;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SignAwardsListActivity extends BaseActivity implements PageManager.RequestListener {

    private IUserService mUserService;

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;

    private SignAwardsAdapter mSignAwardsAdapter;
    /**
     * Built in onCreate; stays null if build throws.
     */
    private PageManager mPageManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_awards_list);
        ButterKnife.bind(this);
        showHeader("我的奖励", true);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mSignAwardsAdapter = new SignAwardsAdapter();
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mRecyclerView.setAdapter(mSignAwardsAdapter);

        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // Starts the initial load through the manager.
        mPageManager.onRefresh();
        //申请使用优惠券
        mSignAwardsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                AwardsExtras item = (AwardsExtras) mSignAwardsAdapter.getItem(position);
                // A null item throws NullPointerException here instead of failing on the status
                // field.
                AwardsExtras awardsExtras = Objects.requireNonNull(item);
                // Only status 0 items react; taps on other statuses do nothing.
                if (awardsExtras.status == 0) {
                    EventUtil.viewUseCoupon(SignAwardsListActivity.this, awardsExtras.platformCouponId);
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Guarded because EventBus throws when the same subscriber registers twice, and onStart
        // runs each time the page returns to the foreground.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only in onDestroy, so events still arrive while the page is stopped in the
        // background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage message) {
        // Only useCoupon is handled; any other event passes through with no effect.
        switch (message.getEvent()) {
            case useCoupon:
                mPageManager.onRefresh();
        }
    }

    @Override
    public void nextPage(final int page) {

        APIManager.startRequest(mUserService.getSignAwards(page, 20),
                new BaseRequestListener<PaginationEntity<AwardsExtras, Object>>(this) {
                    @Override
                    public void onSuccess(PaginationEntity<AwardsExtras, Object> entity) {
                        //数据填充
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            mSignAwardsAdapter.setNewData(entity.list);
                        } else {
                            mSignAwardsAdapter.addData(entity.list);
                        }
                        mPageManager.setLoading(false);
                        mPageManager.setTotalPage(entity.totalPage);
                        // Decided from this response's list alone.
                        mNoDataLayout.setVisibility(entity.list.size() > 0 ? View.GONE : View.VISIBLE);
                    }

                    // The error and complete paths both clear the loading flag and stop the
                    // spinner, so either ending leaves the list ready for another request.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPageManager.setLoading(false);
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mPageManager.setLoading(false);
                        mRefreshLayout.setRefreshing(false);
                    }
                });

    }
}
