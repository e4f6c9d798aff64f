/*
 * Shows a paged, pull-to-refresh list of material items. PageManager drives the loading: onRefresh
 * leads to nextPage, which requests 15 items for the current search key, type and productId and
 * adds them to MaterialAdapter. When no productId is given, a banner request also fills the
 * adapter's banner list. CircleFragment calls search to change the key, which reloads from the
 * first page. The fragment is created either by type or by a productId stored in its arguments.
 */
package com.quasavo.zxyjsc.module.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.photopicker.imageloader.BGARVOnScrollListener;

import com.blankj.utilcode.util.StringUtils;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.adapter.MaterialAdapter;
import com.quasavo.zxyjsc.module.circle.bean.CircleItem;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.LoginBanner;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.ArrayList;

public class MaterialFragment extends BaseFragment implements PageManager.RequestListener, CircleFragment.Search {

    // 资讯素材
    private MaterialAdapter materialAdapter;

    private ArrayList<String> mDataList;

    private View rootView;

    /**
     * Sent as the type filter of every page request; this default stays when the productId factory
     * is used.
     */
    private int mType = 3;

    /**
     * Starts empty and goes out with every page request, so a stored key also affects later
     * scrolling and refreshes.
     */
    private String mKey = "";

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.noDataLayout)
    protected View mNoDataLayout;

    private LinearLayoutManager layoutManager;

    private PageManager mPageManager;

    private ICircleService mCircleService;

    /**
     * Normalised to "" by getIntentData, so requests and the adapter never receive null.
     */
    private String productId;

    public static MaterialFragment newInstance(int type) {

        MaterialFragment fragment = new MaterialFragment();

        fragment.mType = type;

        return fragment;
    }
    /**
     * The productId travels in the arguments Bundle, which the system keeps when it recreates the
     * fragment.
     */
    public static MaterialFragment newInstance(String productId) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_material, container, false);
        ButterKnife.bind(this, rootView);
        getIntentData();
        initView();
        return rootView;
    }

    /**
     * Reads the optional productId and falls back to "" when there are no arguments or the key is
     * absent.
     */
    private void getIntentData(){
        if(getArguments() != null){
            productId = getArguments().getString("productId");
        }
        if(productId == null){
            productId = "";
        }
    }

    void initView() {

        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        materialAdapter = new MaterialAdapter(getActivity(), productId);
        materialAdapter.setFragmentManager(getChildFragmentManager());
        mRecyclerView.setAdapter(materialAdapter);
        mRecyclerView.addOnScrollListener(new BGARVOnScrollListener(getActivity()));
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        try {
            // Wires the list, layout manager and refresh layout into PageManager, with this
            // fragment as the page loader; if build throws, only an error toast is shown.
            mPageManager = PageManager.getInstance().setLayoutManager(layoutManager)
                    .setRecyclerView(mRecyclerView)
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRequestListener(this)
                    .build(getActivity());
        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // The banner is loaded only for the general list, not when the list is filtered by a
        // product.
        if (StringUtils.isEmpty(productId)) {
            getBanner();
        }
        // Starts the first load, which reaches nextPage through the request listener.
        mPageManager.onRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    public void nextPage(final int page) {

        // Requests a page of 15 items for the current key, type and productId.
        APIManager.startRequest(mCircleService.getMaterials(page, 15, mKey, mType, productId), new BaseRequestListener<PaginationEntity<CircleItem, Object>>(getActivity()) {
            @Override
            public void onSuccess(PaginationEntity<CircleItem, Object> result) {

                // Page 1 or a pull-to-refresh replaces the list; later pages are appended.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    materialAdapter.getItems().clear();
                }
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                materialAdapter.addItems(result.list);
                // The empty view depends on the server's total count, not on how many items this
                // page returned.
                mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
                mRecyclerView.setVisibility(result.total > 0  ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // Both the error and completion paths stop the refresh spinner, so it never stays
                // on after a request ends.
                mRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Requests banner type 2 and splits the first entry's comma-separated bannerUrl into a list.
     * For example, "a.jpg,b.jpg" gives [a.jpg, b.jpg]. An empty result leaves the adapter's banner
     * unchanged, and any exception is ignored.
     */
    public void getBanner() {

        APIManager.startRequest(mCircleService.getBanner(2), new BaseRequestListener<PaginationEntity<LoginBanner, Object>>(getActivity()) {

            @Override
            public void onStart() {
                super.onStart();
                // 不显示加载框
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(PaginationEntity<LoginBanner, Object> result) {
                mDataList = new ArrayList<>();
                try {
                    if (result.list.size() > 0) {
                        String[] banner = result.list.get(0).bannerUrl.split(",");
                        for (int i = 0; i < banner.length; i++) {
                            mDataList.add(banner[i]);
                        }
                        materialAdapter.setBanner(mDataList);
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Acts only when the key changes. With isSearch false, the key is only stored and used by the
     * next load; with isSearch true, the list reloads from page 1 if PageManager exists.
     */
    @Override
    public void search(String key, boolean isSearch) {
        if(!mKey.equals(key)) {
            this.mKey = key;
            if(isSearch) {
                if(null != mPageManager) mPageManager.onRefresh();
            }
        }
    }
}
