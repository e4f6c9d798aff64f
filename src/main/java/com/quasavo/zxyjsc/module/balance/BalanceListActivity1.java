/*
 * Pages through the balance history with PageManager, which calls nextPage with the page to load.
 * Page 1 also refreshes the balance header. Each successful page is appended to ProfitAdapter, and
 * the total page count and the loading flag are handed back to PageManager. Page 1 clears the old
 * rows only when its answer arrives, so a refresh keeps the list until new data is there. The
 * empty view shows whenever the adapter holds no items.
 */
package com.quasavo.zxyjsc.module.balance;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.profit.ProfitAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.CommonExtra;
import com.quasavo.zxyjsc.shared.bean.Profit;
import com.quasavo.zxyjsc.shared.bean.ProfitData;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * 余额明细: the available balance on top and every entry of the balance's spending and earnings
 * below it, page by page.
 */
public class BalanceListActivity1 extends BaseActivity implements PageManager.RequestListener {

    /** The list filter: every kind of entry, any date. */
    private static final String FILTER_ALL = "{\"all\":true}";

    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    private ProfitAdapter mProfitAdapter;
    private PageManager mPageManager;
    /**
     * Created once in onCreate and used by both the list requests and the balance request.
     */
    private IBalanceService mBalanceService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_list_layout);
        showHeader("余额明细", true);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        mProfitAdapter = new ProfitAdapter(this);
        recyclerView.setAdapter(mProfitAdapter);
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
        // Starts the first load right away instead of waiting for a pull.
        mPageManager.onRefresh();
    }

    @Override
    public void nextPage(final int page) {
        // Only the first page reloads the balance, so a refresh updates the header but scrolling
        // to later pages does not.
        if (page == 1) {
            getBalance();
        }
        // 15 entries per page, with page numbers starting at 1.
        APIManager.startRequest(mBalanceService.getProfitListSort(page, 15, FILTER_ALL),
                new BaseRequestListener<PaginationEntity<Profit, CommonExtra>>(this, mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Profit, CommonExtra> result) {
                        if (page == 1) {
                            // Cleared inside the callback, so a failed refresh keeps the old rows.
                            mProfitAdapter.getItems().clear();
                        }
                        mProfitAdapter.addItems(result.list);
                        // Stored so PageManager knows how many pages exist.
                        mPageManager.setTotalPage(result.totalPage);
                        mPageManager.setLoading(false);
                        mNoDataLayout.setVisibility(mProfitAdapter.getItems().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Cleared on failure as well as on success, so the flag never stays set
                        // after a request ends.
                        mPageManager.setLoading(false);
                    }
                });
    }

    /**
     * 余额
     */
    private void getBalance() {
        // Runs alongside the page 1 request, and the header updates whenever its answer arrives.
        APIManager.startRequest(mBalanceService.get(), new BaseRequestListener<ProfitData>() {
            @Override
            public void onSuccess(ProfitData result) {
                mProfitAdapter.setHeaderData(result);
            }
        });
    }
}
