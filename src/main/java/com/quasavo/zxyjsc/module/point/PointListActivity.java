/*
 * Shows the point balance and a paged history of point records. onCreate connects the RecyclerView
 * to mAdapter, builds a PageManager that calls back nextPage, and starts the first load with
 * onRefresh. Each nextPage response fills or extends the list and updates the balance from the
 * page's extra data. It also tells PageManager the page count and clears its loading state.
 */
package com.quasavo.zxyjsc.module.point;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Point;
import com.quasavo.zxyjsc.shared.bean.PointListExtra;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * 我的积分: the points the user holds, and below them every gain and use of points, page by page.
 */
public class PointListActivity extends BaseActivity implements PageManager.RequestListener {

    private TextView mTotalScoreTv;
    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    private PageManager mPageManager;
    private IPointService mPointService;

    /**
     * A record's sign and colour depend on whether its score is above zero. 20 shows "+20" in one
     * colour, while -5 shows "-5" and 0 shows "0" in the other; the minus comes from the number
     * itself.
     */
    private final BaseQuickAdapter<Point, BaseViewHolder> mAdapter = new BaseQuickAdapter<Point, BaseViewHolder>(R.layout.item_point_record) {
        @Override
        protected void convert(BaseViewHolder helper, Point item) {
            helper.setText(R.id.tvType, item.typeStr);
            helper.setText(R.id.tvDate, item.createDate);
            helper.setText(R.id.tvScore, (item.score > 0 ? "+" : "") + item.score);
            helper.setTextColor(R.id.tvScore, Color.parseColor(item.score > 0 ? "#FF2B69" : "#3BC383"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_list);
        showHeader("我的积分", true);
        mTotalScoreTv = findViewById(R.id.tvTotalScore);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mNoDataLayout.setTextView("还没有积分记录~");
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter);
        mPointService = ServiceManager.getInstance().createService(IPointService.class);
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
        // Starts the first load through the same nextPage callback that scrolling uses.
        mPageManager.onRefresh();
    }

    @Override
    public void nextPage(final int page) {
        // Asks for 15 records per page.
        APIManager.startRequest(mPointService.getPointList(page, 15),
                new BaseRequestListener<PaginationEntity<Point, PointListExtra>>(this, mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<Point, PointListExtra> result) {
                        // Page 1 replaces the list, so a pull-to-refresh drops old rows; later
                        // pages append.
                        if (page == 1) {
                            mAdapter.setNewData(result.list);
                        } else {
                            mAdapter.addData(result.list);
                        }
                        // The balance is updated from every page, not only the first.
                        mTotalScoreTv.setText(String.valueOf(result.ex.totalScore));
                        mPageManager.setTotalPage(result.totalPage);
                        // Loading is cleared on success and on error alike, so PageManager can ask
                        // for a page again.
                        mPageManager.setLoading(false);
                        // The empty view depends on the whole merged list, so an empty later page
                        // does not bring it up.
                        mNoDataLayout.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPageManager.setLoading(false);
                    }
                });
    }
}
