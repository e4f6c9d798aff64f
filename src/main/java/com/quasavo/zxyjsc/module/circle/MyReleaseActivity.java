/*
 * Pages through the signed-in user's own circle posts and fetches the wall picture once; both
 * requests go to ICircleService through APIManager. PageManager drives the list: it calls nextPage
 * with a page number, and each response fills MyReleaseAdapter and reports the total page count
 * back. The activity listens on EventBus from onCreate to onDestroy, and a release or delete event
 * reloads the list.
 */
package com.quasavo.zxyjsc.module.circle;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.adapter.MyReleaseAdapter;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The signed-in user's own posts as a timeline (我的发布), under the user's wall picture; a post
 * opens its detail. The list reloads when a post is released or deleted.
 */
public class MyReleaseActivity extends BaseActivity implements PageManager.RequestListener {
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    private MyReleaseAdapter mAdapter;
    private PageManager mPageManager;
    private ICircleService mCircleService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_release);
        ButterKnife.bind(this);
        showHeader("我的发布", true);

        // The service is created before the first request because getWallImg and nextPage both use
        // it.
        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        mAdapter = new MyReleaseAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        try {
            // The builder takes the list, the refresh view and this activity as page listener; a
            // failed build only shows a toast.
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .showItemDecoration(false)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // Registered here and unregistered in onDestroy, so events stop reaching the screen once
        // it is gone.
        EventBus.getDefault().register(this);
        // The wall picture loads independently of the list, and either response can arrive first.
        getWallImg();
        mPageManager.onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler can touch the list directly; event kinds other
     * than the two cases are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void releaseHandler(EventMessage message) {
        switch (message.getEvent()) {
            case releaseSuccess:
            case deleteRelease1:
                mPageManager.onRefresh();
                break;
        }
    }

    private void getWallImg() {
        APIManager.startRequest(mCircleService.getWallImg(), new BaseRequestListener<CircleItem>() {
            @Override
            public void onSuccess(CircleItem result) {
                // A null result leaves the adapter's wall picture as it was, and errors are
                // dropped silently.
                if (result != null) {
                    mAdapter.setWallbg(result.bgwall);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    @Override
    public void nextPage(final int page) {
        // Fifteen posts per page; page numbering starts at 1, as the check below shows.
        APIManager.startRequest(mCircleService.getMyCircle(page, 15, ""),
                new BaseRequestListener<PaginationEntity<CircleItem, Object>>(this, mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<CircleItem, Object> result) {
                        // Page 1 starts over, so the old posts are cleared before the new ones are
                        // added; later pages append.
                        if (page == 1) {
                            mAdapter.getItems().clear();
                        }
                        mAdapter.addItems(result.list);
                        mPageManager.setTotalPage(result.totalPage);
                        // Loading is reset here on success and below on failure, so either outcome
                        // ends the request.
                        mPageManager.setLoading(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPageManager.setLoading(false);
                    }
                });
    }
}
