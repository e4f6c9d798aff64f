/*
 * Lists a product's comments page by page. onCreateView reads the product id from the arguments,
 * builds a PageManager that calls back nextPage, and starts with onRefresh. nextPage fetches
 * PAGE_SIZE comments and merges them into mComments, the same list the adapter reads. It then
 * refreshes the adapter and the empty view.
 */
package com.quasavo.zxyjsc.module.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.product.adapter.ProductCommentAdapter1;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ProductComment;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments (评价) pane of the product screen: every comment of the product whose id is the
 * argument "id", paged by scrolling, newest first, with pull-to-refresh.
 */
public class ProductCommentFragment extends BaseFragment implements PageManager.RequestListener {

    private static final int PAGE_SIZE = 15;

    private SwipeRefreshLayout mRefreshLayout;
    private NoData mNoDataLayout;
    private PageManager mPageManager;
    /**
     * Owned here and handed to the adapter, so changes made in nextPage show after
     * notifyDataSetChanged without giving the adapter a new list.
     */
    private final List<ProductComment> mComments = new ArrayList<>();
    private ProductCommentAdapter1 mAdapter;
    private String mProductId;
    /**
     * The service is created with the fragment, before onCreateView runs.
     */
    private final IProductService mProductService = ServiceManager.getInstance().createService(IProductService.class);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_comment, container, false);
        mRefreshLayout = view.findViewById(R.id.refresh);
        mNoDataLayout = view.findViewById(R.id.noDataLayout);
        mNoDataLayout.setTextView("暂无评价");
        RecyclerView recyclerView = view.findViewById(R.id.rv_list);
        // Without arguments the id stays null, and null is what the comment request receives.
        mProductId = getArguments() == null ? null : getArguments().getString("id");
        mAdapter = new ProductCommentAdapter1(mComments);
        try {
            mPageManager = PageManager.getInstance()
                    .setRecyclerView(recyclerView)
                    .setLayoutManager(new LinearLayoutManager(getContext()))
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(getContext());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        recyclerView.setAdapter(mAdapter);
        // The first load goes through nextPage, as every later page does.
        mPageManager.onRefresh();
        return view;
    }

    @Override
    public void nextPage(final int page) {
        APIManager.startRequest(mProductService.getProductComment(mProductId, page, PAGE_SIZE),
                new BaseRequestListener<PaginationEntity<ProductComment, Object>>(getContext(), mRefreshLayout) {
                    @Override
                    public void onSuccess(PaginationEntity<ProductComment, Object> result) {
                        // Page 1 clears the shared list so a refresh replaces the old comments;
                        // later pages append.
                        if (page == 1) {
                            mComments.clear();
                        }
                        mComments.addAll(result.list);
                        mAdapter.notifyDataSetChanged();
                        mPageManager.setTotalPage(result.totalPage);
                        // Shows only when no comment has been loaded at all.
                        mNoDataLayout.setVisibility(mComments.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mPageManager.setLoading(false);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // Loading is cleared here and in onError, not in onSuccess, so PageManager
                        // can ask for the next page once the request has finished.
                        mPageManager.setLoading(false);
                    }
                });
    }
}
