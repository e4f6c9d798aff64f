/*
 * Lists orders through PageManager, which calls nextPage for each page it needs. nextPage fills
 * the OrderListAdapter and reports the page count and loading state back. onStart registers for
 * EventBus and loads once; later loads come from order events or from search, which
 * OrderListActivity calls with the keyword. mKey, mPageManager and isLoaded are shared by these
 * paths.
 */
package com.quasavo.zxyjsc.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.order.adapter.OrderListAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The "待评价" tab of the order list: the received orders (status 4) whose products are not yet
 * reviewed, searched by product keyword; each row leads to the comment page. The list reloads when
 * an order is received, reviewed or deleted.
 */
public class WaitCommentFragment extends BaseFragment implements PageManager.RequestListener, OrderListActivity.ISearch {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;

    private OrderListAdapter mAdapter;
    private PageManager mPageManager;
    /**
     * Created once per view; every page request goes through it.
     */
    private IOrderService mOrderService;
    /**
     * Empty until search sets it, so the first load sends an empty keyword.
     */
    private String mKey = "";
    /**
     * Turned on once a request completes, so later onStart calls do not reload.
     */
    private boolean isLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_comment, container, false);
        ButterKnife.bind(this, view);
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        // The "待评价" name makes each row show only the comment action.
        mAdapter = new OrderListAdapter(getContext(), "待评价");
        mRecyclerView.setAdapter(mAdapter);
        mNoDataLayout.setImgRes(R.mipmap.orders_no_data).setTextView("小主，您还没有待评价的订单呦~");
        // If build throws, mPageManager stays null; the event handler and search check for that.
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10), true))
                    .setRequestListener(this)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .build(getContext());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, so a second registration is avoided.
        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The first start loads page one; after that, events and search refresh the list.
        if (!isLoaded) {
            mPageManager.onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderHandler(EventMessage message) {
        // These three events reload the list from page one; any other event is ignored.
        switch (message.getEvent()) {
            case finishOrder:
            case commentFinish:
            case delOrder:
                if (mPageManager != null) {
                    mPageManager.onRefresh();
                }
                break;
        }
    }

    @Override
    public void nextPage(final int page) {
        // 4 is the status passed to the search, and the page number goes as a string.
        APIManager.startRequest(mOrderService.searchOrder(mKey, 4, String.valueOf(page), "10"),
                new BaseRequestListener<PaginationEntity<Order, Object>>(getContext(), mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Order, Object> result) {
                        // Page one replaces the list, as after a refresh or a search; later pages
                        // append.
                        if (page == 1) {
                            mAdapter.getItems().clear();
                        }
                        mAdapter.addItems(result.list);
                        // Hands the page count to PageManager and clears its loading flag; onError
                        // clears the flag too.
                        mPageManager.setTotalPage(result.totalPage);
                        mPageManager.setLoading(false);
                        // The empty-state view depends on the server's total, not on this page, so
                        // an empty later page does not show it.
                        mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPageManager.setLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isLoaded = true;
                    }
                });
    }

    @Override
    public void search(String key, boolean shouldSearch) {
        // A null key is kept as empty. With shouldSearch false the key is only stored, and the
        // next load uses it.
        mKey = key == null ? "" : key;
        if (shouldSearch && mPageManager != null) {
            mPageManager.onRefresh();
        }
    }
}
