/*
 * Shows a paged, pull-to-refresh list of orders for one Page passed in the fragment arguments,
 * with the bottom layout made visible. onCreateView binds the views, builds the adapter and
 * configures a PageManager with this fragment as its request listener. nextPage fetches one page
 * of ten orders for the page's status and feeds the result into the shared adapter. Each response
 * either resets or appends list items, updates the PageManager and the refresh layout, and shows
 * an empty-state view chosen by the page id.
 */
package com.quasavo.zxyjsc.module.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
import com.quasavo.zxyjsc.shared.bean.Page;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

public class BatchDelOrderFragment extends BaseFragment implements PageManager.RequestListener {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    @BindView(R.id.layoutBottom)
    protected RelativeLayout layoutBottom;
    private IOrderService mOrderService;
    private OrderListAdapter mOrderListAdapter;
    private PageManager mPageManager;
    /**
     * Read from the "page" argument: its name goes to the adapter, its status filters each request
     * and its id picks the empty-state image and text.
     */
    private Page mPage;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.base_list_layout, container, false);
        ButterKnife.bind(this, view);
        // Requires the arguments bundle to hold a Page under the key "page", because everything
        // below uses mPage.
        mPage = (Page)getArguments().get("page");
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mOrderListAdapter = new OrderListAdapter(getActivity(), mPage.name);
        mRecyclerView.setAdapter(mOrderListAdapter);

        // PageManager is set up through the builder chain; if build throws PageManagerException,
        // only an error toast is shown.
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(15), true))
                    .setRequestListener(BatchDelOrderFragment.this)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        layoutBottom.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void nextPage(final int page) {
        // Searches with an empty keyword, the page's status, the requested page number as a string
        // and a fixed page size of 10.
        APIManager.startRequest(this.mOrderService.searchOrder("", mPage.status, String.valueOf(page), "10"), new BaseRequestListener<PaginationEntity<Order, Object>>(getActivity()) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(PaginationEntity<Order, Object> entity) {
                // Page 1 or a pull-to-refresh replaces the list. Any later page, for example page
                // 3 while not refreshing, is appended to the items already shown.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    mOrderListAdapter.removeAllItems();
                }
                mOrderListAdapter.addItems(entity.list);
                // Both PageManager updates run on every successful response, whatever the page
                // number.
                mPageManager.setTotalPage(entity.totalPage);
                mPageManager.setLoading(false);
                // The match ignores case, so "ALL" also selects the all-orders empty state. In
                // either branch the empty view shows only when the server's total is 0 or less.
                if (mPage.id.equalsIgnoreCase("all")){
                    mNoDataLayout.setImgRes(R.mipmap.no_data_order);
                    mNoDataLayout.setTextView("小主，您还没有订单呦~");
                    mNoDataLayout.setVisibility(entity.total > 0 ? View.GONE : View.VISIBLE);
                }else {
                    mNoDataLayout.setImgRes(R.mipmap.no_data_waitpay);
                    mNoDataLayout.setTextView("小主，您还没有相关订单呦~");
                    mNoDataLayout.setVisibility(entity.total > 0 ? View.GONE : View.VISIBLE);

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure, the refresh spinner and the loading flag are reset just as on
                // success.
                mRefreshLayout.setRefreshing(false);
                mPageManager.setLoading(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Completion also stops the refresh spinner, covering streams that ended without
                // error.
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

}
