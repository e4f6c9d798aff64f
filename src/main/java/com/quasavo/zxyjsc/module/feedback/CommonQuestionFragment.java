/*
 * Shows the common-question list in a swipe-refresh recycler and loads it page by page.
 * onCreateView binds the views, builds the adapter and a PageManager wired to this fragment as its
 * request listener, then starts a refresh. nextPage fetches the requested page; each response
 * replaces the items on page 1 or during a refresh, otherwise appends them, and reports the total
 * page count back to the PageManager.
 */
package com.quasavo.zxyjsc.module.feedback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.feedback.adapter.CommonQuesionAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.CommonProblem;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IFeedBackService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * 常见问题列表
 */

public class CommonQuestionFragment extends BaseFragment implements PageManager.RequestListener {
    private IFeedBackService mFeedBackService;

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected View mNoDataLayout;
    /**
     * Built once in onCreateView; nextPage reports loading state and page totals back to it.
     */
    private PageManager mPageManager;
    private CommonQuesionAdapter commonQuesionAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_list_layout, container, false);
        ButterKnife.bind(this,view);

        mFeedBackService = ServiceManager.getInstance().createService(IFeedBackService.class);

        commonQuesionAdapter = new CommonQuesionAdapter(getActivity());

        mRecyclerView.setAdapter(commonQuesionAdapter);

        try {
            mPageManager = PageManager.getInstance()
                    .setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false))
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // Starts the first load through the page manager.
        mPageManager.onRefresh();

        return view;
    }

    @Override
    public void nextPage(final int page) {
        // Requests ten items for the given page number.
        APIManager.startRequest(mFeedBackService.getCommonProblem(page + "","10",0), new BaseRequestListener<PaginationEntity<CommonProblem, Object>>(getActivity()) {
            @Override
            public void onSuccess(PaginationEntity<CommonProblem, Object> goodsRecommandPagination) {
                // Page 1 or a pull-to-refresh starts the list over; later pages are appended.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    commonQuesionAdapter.getItems().clear();
                }
                // Resets the page manager's loading flag after a response arrives.
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(goodsRecommandPagination.totalPage);
                commonQuesionAdapter.addItems(goodsRecommandPagination.list);

                // The no-data view appears when the page just received is empty.
                mNoDataLayout.setVisibility(goodsRecommandPagination.list.size() > 0 ? View.GONE : View.VISIBLE);

            }
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Stops the refresh spinner on failure as well as on completion.
                mRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }



}
