/*
 * Shows a swipe-to-refresh list screen titled "My exchanges" (我的兑换). onCreate first inflates the
 * shared list layout and binds its views. It then creates the point service and attaches a
 * MyIntegralAdapter to the recycler view. Next it wires that recycler view, a vertical linear
 * layout manager, the refresh layout and this activity as request listener into a PageManager,
 * which calls back into nextPage with a page number. After setting up the header and status bar,
 * it starts the first load through PageManager.
 */
package com.quasavo.zxyjsc.module.integral;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.integral.adapter.MyIntegralAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;

public class MyIntegralActivity extends BaseActivity implements PageManager.RequestListener {

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.noDataLayout)
    protected View mNoDataLayout;

    private PageManager mPageManager;

    private MyIntegralAdapter myIntegralAdapter;

    private IPointService mPointService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_list_layout);
        // ButterKnife.bind fills the @BindView fields from the layout just set, so it must come
        // after setContentView; required views missing from that layout make binding throw.
        ButterKnife.bind(this);

        mPointService = ServiceManager.getInstance().createService(IPointService.class);

        myIntegralAdapter = new MyIntegralAdapter(this);
        mRecyclerView.setAdapter(myIntegralAdapter);

        try {
            // The builder collects the layout manager, recycler view, refresh layout and listener;
            // if build throws PageManagerException, the only handling is an error toast
            // ("PageManager initialization failed").
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }

        showHeader("我的兑换", true);
        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_white);
        getHeaderLayout().makeHeaderRed();
        // The status bar takes the same red as the header made red just above.
        Eyes.setStatusBarLightMode(this, this.getResources().getColor(R.color.red));

        // Starts the first load through PageManager's refresh path instead of waiting for a pull
        // gesture.
        mPageManager.onRefresh();
    }

    @Override
    public void nextPage(int page) {
    }


}
