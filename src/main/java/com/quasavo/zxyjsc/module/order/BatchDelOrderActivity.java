package com.quasavo.zxyjsc.module.order;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.order.adapter.BatchDelOrderListAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.OrderService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Batch deletion of orders: lists the orders that may be deleted (closed, finished, refunded or
 * returned ones: status 0, 4, 7, 8), each with a check mark; "全选" checks or clears them all and
 * "删除" deletes the checked ones through OrderService.delOrder. The deleted rows leave the list
 * when Event.delOrder arrives.
 */
public class BatchDelOrderActivity extends BaseActivity implements PageManager.RequestListener {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    @BindView(R.id.checkAll)
    protected TextView mCheckAllTv;

    private BatchDelOrderListAdapter mAdapter;
    private PageManager mPageManager;
    private IOrderService mOrderService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_del_order);
        ButterKnife.bind(this);
        showHeader("批量删除", true);

        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mAdapter = new BatchDelOrderListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mNoDataLayout.setImgRes(R.mipmap.orders_no_data).setTextView("没有可删除的订单");
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10), true))
                    .setRequestListener(this)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        EventBus.getDefault().register(this);
        mPageManager.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void nextPage(final int page) {
        // Status 0 asks for all orders; only the deletable ones are listed.
        APIManager.startRequest(mOrderService.searchOrder("", 0, String.valueOf(page), "10"),
                new BaseRequestListener<PaginationEntity<Order, Object>>(this, mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Order, Object> result) {
                        if (page == 1) {
                            mAdapter.getItems().clear();
                            mCheckAllTv.setSelected(false);
                        }
                        List<Order> deletable = new ArrayList<>();
                        for (Order order : result.list) {
                            int status = order.orderMain.status;
                            if (status == 0 || status == 4 || status == 7 || status == 8) {
                                order.isSelect = mCheckAllTv.isSelected();
                                deletable.add(order);
                            }
                        }
                        mAdapter.addItems(deletable);
                        mPageManager.setTotalPage(result.totalPage);
                        mPageManager.setLoading(false);
                        mNoDataLayout.setVisibility(mAdapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPageManager.setLoading(false);
                    }
                });
    }

    @OnClick(R.id.checkAll)
    protected void checkAllClick() {
        boolean select = !mCheckAllTv.isSelected();
        mCheckAllTv.setSelected(select);
        for (Order order : mAdapter.getItems()) {
            order.isSelect = select;
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.delBtn)
    protected void delClick() {
        List<String> codes = new ArrayList<>();
        for (Order order : mAdapter.getItems()) {
            if (order.isSelect) {
                codes.add(order.orderMain.orderCode);
            }
        }
        OrderService.delOrder(this, codes);
    }

    /**
     * Event.delOrder carries the deleted order codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void delOrderHandler(EventMessage message) {
        if (message.getEvent() != Event.delOrder || message.getData() == null) {
            return;
        }
        List<?> codes = (List<?>) message.getData();
        Iterator<Order> it = mAdapter.getItems().iterator();
        while (it.hasNext()) {
            if (codes.contains(it.next().orderMain.orderCode)) {
                it.remove();
            }
        }
        mAdapter.notifyDataSetChanged();
        mCheckAllTv.setSelected(false);
        ToastUtil.success("删除成功");
        mNoDataLayout.setVisibility(mAdapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
    }
}
