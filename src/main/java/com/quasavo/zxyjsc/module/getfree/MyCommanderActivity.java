/*
 * A commander's earnings list. PageManager calls nextPage on refresh and at the end of the list.
 * Each page from IUserService.getCommanderList is appended to mList through
 * CommanRecyAdapter.addList. The manager is then given the total page count and is released for
 * the next request.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.CommanderList;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A commander's earnings: one row per member and month with what that member brought in. Pulls
 * to refresh and loads the next page at the end of the list.
 */
public class MyCommanderActivity extends BaseActivity implements PageManager.RequestListener {

    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    /** The adapter's own list: a refresh empties it before the first page is added. */
    private final List<CommanderList> mList = new ArrayList<>();
    private CommanRecyAdapter mAdapter;
    private PageManager mPageManager;
    private IUserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list_layout);
        showHeader("团长收益", true);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        // The adapter gets mList itself, so clearing it here also empties the adapter.
        mAdapter = new CommanRecyAdapter(mList, this);
        recyclerView.setAdapter(mAdapter);
        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this))
                    .setRecyclerView(recyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // The first load starts here; there is no reload on return.
        mPageManager.onRefresh();
    }

    @Override
    public void nextPage(final int page) {
        // A page size of 15 is fixed inline.
        APIManager.startRequest(mUserService.getCommanderList(page, 15),
                new BaseRequestListener<PaginationEntity<CommanderList, Object>>(this, mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<CommanderList, Object> result) {
                        if (page == 1) {
                            mList.clear();
                        }
                        mAdapter.addList(result.list);
                        mPageManager.setTotalPage(result.totalPage);
                        mPageManager.setLoading(false);
                        // The empty view depends on the adapter's count after the page is added,
                        // so it shows only when nothing has loaded.
                        mNoDataLayout.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The loading flag is cleared so a later refresh or scroll can request
                        // again.
                        mPageManager.setLoading(false);
                    }
                });
    }
}
