package com.quasavo.zxyjsc.module.collect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.StoreCollect;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IStoreService;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.view.SwipeItemLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the stores the user follows. PageManager drives loading through nextPage, and an unfollow
 * removes the row here only after the server confirms it.
 */
public class CollectStoreListActivity extends BaseActivity implements PageManager.RequestListener {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    private IStoreService mStoreService;
    private PageManager mPageManager;
    private CollectionStoreListAdapter collectionStoreListAdapter;
    /**
     * Passed to MorePop each time the header menu opens, so the popup uses the latest state set by
     * payEventHandler.
     */
    boolean hasUnRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collectstore);
        ButterKnife.bind(this);
        showHeader("关注店铺", true);
        // This is the default icon. payEventHandler switches it to icon_a while there are unread
        // messages.
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //事件处理
                MorePop morePop = new MorePop(CollectStoreListActivity.this, "more", hasUnRead);
                ((MorePop) ((MorePop) ((MorePop) ((MorePop) ((MorePop) morePop.anchorView(getHeaderLayout().getRightImageView()).gravity(Gravity.BOTTOM)
                        .triangleHeight(8).triangleWidth(10)).cornerRadius(10)).bubbleColor(Color.parseColor("#FFFFFF"))).showAnim(null)).dismissAnim(null)).dimEnabled(true).show();
            }
        });
        mStoreService = ServiceManager.getInstance().createService(IStoreService.class);
        collectionStoreListAdapter = new CollectionStoreListAdapter(this);
        // Lets a row slide open to show its delete button.
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        mRecyclerView.setAdapter(collectionStoreListAdapter);
        collectionStoreListAdapter.setOnDeleteItemClickListener(new CollectionStoreListAdapter.onDeleteItemClickListener() {
            @Override
            public void onDeleteItemClick(View v, int position) {
                WJDialog wjDialog = new WJDialog(CollectStoreListActivity.this);
                wjDialog.show();
                wjDialog.setConfirmText("取消关注");
                wjDialog.setContentText("是否取消该店铺？");
                wjDialog.setOnConfirmListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The item is looked up when the user confirms, using the position the row
                        // had when its delete button was bound.
                        cancelCollect(collectionStoreListAdapter.getItems().get(position).storeId, position);
                        wjDialog.dismiss();
                    }
                });

            }
        });
        try {
            // PageManager is given the layout manager and refresh layout here, so paging and
            // pull-to-refresh both go through it.
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        mNoDataLayout.setImgRes(R.mipmap.no_data_collect);
        mNoDataLayout.setTextView("小主，跟着我去关注店铺吧~");
        // This is built only for its side effect, and the instance is not kept.
        new GetMsgNumUtils(this);
        // Starts the first load through PageManager.
        mPageManager.onRefresh();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration happens in onStart. The isRegistered checks stop a repeated onStart from
        // registering twice, and stop this call from failing when no registration happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    //发布订阅
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage msg) {
        // Both events have their data cast to int, so they must carry Integer payloads or the cast
        // throws.
        switch (msg.getEvent()) {
            case updateMsg:
                getHeaderLayout().setRightDrawable((int) msg.getData() <= 0 ? R.mipmap.keyboardcontrol : R.mipmap.icon_a);
                hasUnRead = (int) msg.getData() > 0;
                break;
            case updateMsgCS1:
                // The icon uses the sum of both counts, so 0 and 3 shows icon_a. hasUnRead is set
                // from getData() alone.
                getHeaderLayout().setRightDrawable((int) msg.getData() + (int) msg.getData1() <= 0 ? R.mipmap.keyboardcontrol : R.mipmap.icon_a);
                hasUnRead = (int) msg.getData() > 0;
                break;
            default:
                break;
        }
    }

    //取消关注
    private void cancelCollect(String id, int position) {
        // The row is removed only in onSuccess. On failure the list is left unchanged.
        APIManager.startRequest(this.mStoreService.changeCollect("store/collect/cancel", id), new BaseRequestListener<Object>(CollectStoreListActivity.this) {
            @Override
            public void onSuccess(Object result) {
                collectionStoreListAdapter.getItems().remove(position);
                collectionStoreListAdapter.notifyDataSetChanged();
                mNoDataLayout.setVisibility(collectionStoreListAdapter.getItems().size() <= 0 ? View.VISIBLE : View.GONE);
                ToastUtil.success("店铺取消关注成功!");
                // Tells subscribers of refNum that a follow count has changed.
                EventBus.getDefault().post(new EventMessage(Event.refNum));
            }
        });
    }

    //获取列表
    @Override
    public void nextPage(int page) {
        APIManager.startRequest(this.mStoreService.getCollectList(), new BaseRequestListener<List<StoreCollect>>(this) {
            @Override
            public void onSuccess(List<StoreCollect> storeCollects) {
                // The list endpoint returns everything in one response. Page 1 or a
                // pull-to-refresh replaces the contents, and a total of 1 page stops further
                // loading.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    collectionStoreListAdapter.removeAllItems();
                }
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(1);
                collectionStoreListAdapter.addItems(storeCollects);
                collectionStoreListAdapter.notifyDataSetChanged();
                // The empty view depends on the size of this response, not on the adapter's total.
                mNoDataLayout.setVisibility(storeCollects.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Both the error and completion paths clear the loading flag and the spinner, so
                // neither path leaves them stuck.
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
