/*
 * Pages through the new-product list into a two-column staggered grid. loadPage asks for page
 * mPage: page 1 builds a fresh adapter, later pages are appended, and mPage moves on only after a
 * non-empty page. A short page turns off load-more and shows the "no more" line, and an empty
 * result shows the NoData view. Every answer or error closes both the refresh and the load-more
 * animations.
 */
package com.quasavo.zxyjsc.module.page;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.fenrenix.code.bean.NewProductBean;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;

import java.util.ArrayList;

/**
 * 新品: the new products as a two-column waterfall (ICouponService.getNewProduct, ten a page);
 * pull down to reload, pull up for the next page until one comes back short.
 */
public class NewProductFallsActivity extends BaseActivity {

    private static final int PAGE_SIZE = 10;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecy;
    private NoData mNoDataLayout;
    private TextView mNomore;
    private NewProductAdapter mAdapter;
    /**
     * The next page to ask for, from 1.
     */
    private int mPage = 1;
    private final ICouponService mCouponService = ServiceManager2.getInstance().createService(ICouponService.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_list);
        showHeader("新品上架", true);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecy = findViewById(R.id.recy);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNomore = findViewById(R.id.nomore);
        mNoDataLayout.setTextView("暂无新品");
        mRecy.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting to 1 makes the answer build a new adapter, which drops all rows loaded
            // before.
            mPage = 1;
            loadPage();
        });
        mRefreshLayout.setOnLoadmoreListener(refreshLayout -> loadPage());
        loadPage();
    }

    private void loadPage() {
        // The requested page is captured, so the answer is judged by the page it was asked for,
        // not by mPage when it arrives.
        final int page = mPage;
        APIManager.startRequest(mCouponService.getNewProduct("1.0", page, PAGE_SIZE), new BaseRequestListener<NewProductBean>(this) {
            @Override
            public void onSuccess(NewProductBean bean) {
                ArrayList<NewProductBean.DatasBean> list = new ArrayList<>();
                if (bean.getDatas() != null) {
                    list.addAll(bean.getDatas());
                }
                if (page == 1) {
                    mAdapter = new NewProductAdapter(list, NewProductFallsActivity.this);
                    mRecy.setAdapter(mAdapter);
                } else {
                    mAdapter.addList(list);
                }
                // An empty page leaves mPage unchanged, so the next pull asks for the same page
                // again.
                if (!list.isEmpty()) {
                    mPage = page + 1;
                }
                // With PAGE_SIZE 10, a page of 7 ends the list. A full page of 10 keeps load-more
                // on, even if the next page turns out empty.
                boolean end = list.size() < PAGE_SIZE;
                mRefreshLayout.setEnableLoadmore(!end);
                mNoDataLayout.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                // The no-more line shows only when the list has ended and has rows, so it never
                // sits under the NoData view.
                mNomore.setVisibility(end && mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Both animations are closed because the same listener serves both pull-to-refresh
                // and load-more.
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mRefreshLayout.finishRefresh();
                mRefreshLayout.finishLoadmore();
            }
        });
    }
}
