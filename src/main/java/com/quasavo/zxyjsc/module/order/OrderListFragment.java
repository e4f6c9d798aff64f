/*
 * Shows one tab of a paged order list, with its filter taken from the Page passed under the "page"
 * argument, and loads ten orders per request from the order service into an OrderListAdapter. A
 * PageManager is built over the RecyclerView and SwipeRefreshLayout with this fragment as its
 * request listener, so nextPage is where requests are built and where results are merged into the
 * adapter. Refreshes start from onStart, setUserVisibleHint, search and EventBus messages.
 * isLoaded is set once a request completes, so the start and visibility triggers load only until
 * then. Order events posted elsewhere either refresh the whole list or find rows by
 * orderMain.orderCode and update or remove them in the adapter's item list.
 */
package com.quasavo.zxyjsc.module.order;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the PageManager request listener and as the activity's search target; mPage.status and
 * mKey are the two inputs every request reads.
 */
public class OrderListFragment extends BaseFragment implements PageManager.RequestListener, OrderListActivity.ISearch {

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    /**
     * Left unset if build throws, and every refresh path goes through it.
     */
    private PageManager mPageManager;

    private IOrderService mOrderService;

    /**
     * Tab descriptor from the arguments; name picks which events apply, id picks the empty-state
     * text, and status is sent with each request and can be changed by events.
     */
    private Page mPage;

    private OrderListAdapter mOrderListAdapter;

    /**
     * False until the first request completes; it gates the automatic loads in onStart and
     * setUserVisibleHint.
     */
    private boolean isLoaded = false;

    /**
     * Search keyword sent with every request; empty until search is called.
     */
    private String mKey = "";

    @BindView(R.id.layoutBottom)
    protected RelativeLayout layoutBottom;
    @BindView(R.id.rl)
    protected RelativeLayout rl;
    @BindView(R.id.checkAll)
    TextView checkAll;
    @BindView(R.id.faq_tx)
    TextView faq_tx;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // inflate layout
        View v = inflater.inflate(R.layout.base_order_list_layout, container, false);
        // Fills the @BindView fields through OrderListFragment_ViewBinding, so it must come before
        // mRecyclerView, mRefreshLayout or rl is used.
        ButterKnife.bind(this, v);

        // The arguments must hold a Page under "page"; everything below reads mPage.
        mPage = (Page) getArguments().get("page");

        // initialize service
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);

        // initialize adapter
        mOrderListAdapter = new OrderListAdapter(getContext(), mPage.name);
        mRecyclerView.setAdapter(mOrderListAdapter);

        // initialize PageManager
        try {
            // On PageManagerException only a toast is shown, so mPageManager keeps no value for
            // this fragment.
            mPageManager =
                    PageManager.getInstance()
                            .setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false))
                            .setRecyclerView(mRecyclerView)
                            .setItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(1), true))
                            .setRequestListener(this)
                            .setSwipeRefreshLayout(mRefreshLayout)
                            .build(getContext());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // The rl bar is hidden on every creation of the view.
        rl.setVisibility(View.GONE);


        return v;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);

        // Loads only when the tab becomes visible, is attached, and has not yet completed a load.
        if (isVisibleToUser && isAdded() && !isLoaded) {
            mPageManager.onRefresh();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart runs each time the fragment returns to the foreground, and EventBus rejects
        // registering the same subscriber twice, so the check guards re-entry.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Covers a tab that is already visible when it starts, where no visibility change will
        // trigger a load.
        if (!isLoaded) {
            mPageManager.onRefresh();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();

        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped, so
        // background tabs still patch their rows.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void listHandler(EventMessage eventMessage) {
        // Only the "全部" tab reacts: the int payload becomes mPage.status, and the refresh then
        // requests with that status.
        if (eventMessage.getEvent().equals(Event.selecttaobaoOrder) && mPage.name.equals("全部")) {
            int state = (int) eventMessage.getData();
            mPage.status = state;
            mPageManager.onRefresh();
        }
        // This starts a new if chain, so a cancelOrder event is checked even after the
        // selecttaobaoOrder branch ran. Every row with a matching orderCode goes to
        // OrderService.notifyOrder, because the loop does not stop at the first match.
        if (eventMessage.getEvent().equals(Event.cancelOrder)) {
            if (mOrderListAdapter != null && !mOrderListAdapter.getItems().isEmpty()) {
                if (eventMessage.getData() == null) {
                    return;
                }
                Order order = (Order) eventMessage.getData();
                List<Order> list=mOrderListAdapter.getItems();
                for (int i=0;i<list.size();i++){
                    if (order.orderMain.orderCode.equals(list.get(i).orderMain.orderCode)) {
                        OrderService.notifyOrder(mOrderListAdapter,list,i);
                    }
                }
            }
        }
        else if (eventMessage.getEvent().equals(Event.paySuccess1)) {
            // Payment, refund, cancel-refund and submit events all reload the list from the first
            // page instead of editing rows.
            mPageManager.onRefresh();
        }
        else if (eventMessage.getEvent().equals(Event.paySuccess)) {
            mPageManager.onRefresh();
        }

        else if (eventMessage.getEvent().equals(Event.cancelrefundOrder)) {
            mPageManager.onRefresh();
        }
        else if (eventMessage.getEvent().equals(Event.refundOrder)) {
            mPageManager.onRefresh();
        }
        else if (eventMessage.getEvent().equals(Event.subitOrder)) {
            mPageManager.onRefresh();
        }
        else if (eventMessage.getEvent().equals(Event.finishOrder)) {
            // On "全部", the first row with the same orderCode is replaced by the event's order,
            // received (status 4). On "已发货", the row goes through OrderService.notifyOrder
            // instead.
            if (mPage.name.equals("全部")) {
                Order order = (Order) eventMessage.getData();
                // The event's own Order object is marked received and then stored in the list, so
                // the sender's instance is the one changed.
                order.orderMain.status = 4;
                order.orderMain.orderStatusStr = "已收货";
                List<Order> list=mOrderListAdapter.getItems();
                for (int i=0;i<list.size();i++){
                    if (order.orderMain.orderCode.equals(list.get(i).orderMain.orderCode)) {
                        mOrderListAdapter.getItems().set(i, order);
                        mOrderListAdapter.notifyDataSetChanged();
                        return;
                    }
                }
            }
            else if(mPage.name.equals("已发货")){
                Order order = (Order) eventMessage.getData();
                List<Order> list=mOrderListAdapter.getItems();
                for (int i=0;i<list.size();i++){
                    if (order.orderMain.orderCode.equals(list.get(i).orderMain.orderCode)) {
                        OrderService.notifyOrder(mOrderListAdapter,list,i);
                    }
                }
            }
        }

        // 删除订单
        else if (eventMessage.getEvent().equals(Event.delOrder)) {
            // The payload is a list of orderCodes. Each row is compared with every code, so 20
            // rows and 3 codes make 60 comparisons, and each match is handed to notifyOrder.
            if (mOrderListAdapter == null) {
                return;
            }
            if (mOrderListAdapter.getItems().isEmpty()) {
                return;
            }

            if (eventMessage.getData() == null) {
                return;
            }
            List<String> idList = (List<String>) eventMessage.getData();
            if (idList != null && idList.size() > 0) {
                List<Order> list=mOrderListAdapter.getItems();
                for (int i=0;i<list.size();i++){
                    for (String ids:idList){
                        if (ids.equals(list.get(i).orderMain.orderCode)) {
                            OrderService.notifyOrder(mOrderListAdapter,list,i);
                        }
                    }
                }
            }
        }

        else if (eventMessage.getEvent().equals(Event.commentFinish)) {
            if (mOrderListAdapter == null) {
                return;
            }
            if (mOrderListAdapter.getItems().isEmpty()) {
                return;
            }

            if (eventMessage.getData() == null) {
                return;
            }
            // The orderCode is read from getData1 and put in a one-element list so the same nested
            // matching loop as delOrder can be used.
            String ordercode = (String) eventMessage.getData1();
            List<String> idList = new ArrayList<>();
            idList.add(ordercode);
            if (idList == null || idList.size() <= 0) {
                return;
            }

            List<Order> list=mOrderListAdapter.getItems();
            for (int i=0;i<list.size();i++){
                for (String ids:idList){
                    if (ids.equals(list.get(i).orderMain.orderCode)) {
                        //删除数据源,移除集合
                        mOrderListAdapter.getItems().remove(i);
                        //刷新列表
                        mOrderListAdapter.notifyItemRemoved(i);
                        //刷新被删除数据，以及其后面的数据
                        if (i!= list.size()){
                            // Rebinds the rows from i to the end so their positions update.
                            // Example: with 5 rows and a match at index 1, if list is the
                            // adapter's own list it holds 4 rows after removal, so 3 rows starting
                            // at 1 are rebound.
                            mOrderListAdapter.notifyItemRangeChanged(i, list.size()-i);
                        }
                    }
                }
            }


        }

        else if (eventMessage.getEvent().equals(Event.changeOrder)) {
        }
    }

    @Override
    public void nextPage(int page) {
        Log.e("mPage.status", mPage.status + "");
        // The keyword is normalised by ValidateUtil and stored back, so later pages send the same
        // text.
        mKey= ValidateUtil.getSearchKeyword(mKey);
        // Page number is sent as a string with a fixed page size of "10", plus the current keyword
        // and mPage.status.
        APIManager.startRequest(mOrderService.searchOrder(mKey, mPage.status, String.valueOf(page), "10"),
                new BaseRequestListener<PaginationEntity<Order, Object>>(getContext()) {

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(PaginationEntity<Order, Object> result) {

                        // Page 1 or a pull-to-refresh in progress replaces the rows; any later
                        // page is appended to them.
                        if (page == 1 || mRefreshLayout.isRefreshing()) {
                            mOrderListAdapter.removeAllItems();
                        }

                        mOrderListAdapter.addItems(result.list);

                        // Passes the server's page count to PageManager and clears its loading
                        // flag so another page can be requested.
                        mPageManager.setTotalPage(result.totalPage);
                        mPageManager.setLoading(false);

                        // Only a tab whose id is "all", in any letter case, sets the empty-state
                        // text; other tabs keep NoData's own text. The empty state follows
                        // result.total, not the size of this page.
                        if (mPage.id.equalsIgnoreCase("all")) {
                            mNoDataLayout.setImgRes(R.mipmap.no_data_order);
                            mNoDataLayout.setTextView("小主，您还没有订单呦~");
                            mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                        } else {
                            mNoDataLayout.setImgRes(R.mipmap.no_data_order);
                            mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stops the spinner and clears the loading flag so a failed request does
                        // not block later ones; isLoaded is left unchanged here.
                        mRefreshLayout.setRefreshing(false);
                        mPageManager.setLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mRefreshLayout.setRefreshing(false);
                        // Marks the tab as loaded, which turns off the reloads in onStart and
                        // setUserVisibleHint.
                        isLoaded = true;
                    }
                });
    }

    @Override
    public void search(String key, boolean shouldSearch) {

        // The key is always stored, so with shouldSearch false it is sent with the next request
        // made for any reason.
        mKey = key;

        if (shouldSearch) {
            mPageManager.onRefresh();
        }
    }
}
