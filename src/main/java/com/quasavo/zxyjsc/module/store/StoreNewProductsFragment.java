/*
 * Loads the new-product list for one store id through the coupon service and shows it in a
 * single-column staggered grid, or shows a NoData placeholder when the list is empty. ButterKnife
 * binds the view fields in onCreateView, and onDestroyView unbinds them. The first load and every
 * swipe-to-refresh go through nextPage(1). The activity's refresh callback does nothing here.
 */
package com.quasavo.zxyjsc.module.store;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.fenrenix.code.adapter.HomePagerAdapter;
import cc.fenrenix.code.bean.NewProductBean;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.page.NewStoreProductAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;

public class StoreNewProductsFragment extends BaseFragment implements PageManager.RequestListener, StoreHomeActivity.Refresh {
    /**
     * Returned by ButterKnife.bind and released in onDestroyView. After that, the bound view
     * fields must not be touched.
     */
    Unbinder unbinder;
    @BindView(R.id.recy_commander)
    RecyclerView mRecyCommander;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.noDataLayout)
    NoData mNoDataLayout;
    private int item;
    private ICouponService mMCouponService;
    boolean hasUnRead = false;

    HomePagerAdapter.PagerHolder mHolder;

    /**
     * The id is passed in the arguments, which each instance reads when its view is made.
     */
    public static StoreNewProductsFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        StoreNewProductsFragment fragment = new StoreNewProductsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private NewStoreProductAdapter mAdapter;
    String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_newproducts_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The store id sent with every product request.
        id = getArguments().getString("id");
        mMCouponService = ServiceManager2.getInstance().createService(ICouponService.class);

        item = 1;
        initData();
        initUI();
        // Starts the first load right after binding, so the bound views exist when the response
        // arrives.
        nextPage(1);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                nextPage(1);
            }
        });
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initData() {
    }

    private void initUI() {
    }

    @Override
    public void refresh() {

    }

    @Override
    public void nextPage(int pager) {
            // Stops the refresh spinner as soon as a request starts, not when it completes.
            mRefreshLayout.setRefreshing(false);

        // The page argument is not used, so each call fetches the same list for this store's id.
        APIManager.startRequest(mMCouponService.getNewProducts2("1.0", id), new BaseRequestListener<NewProductBean>(getContext()) {
            @Override
            public void onSuccess(NewProductBean newProductBean) {
                Log.e("没数据了", id + "多少条");
                // A non-empty result replaces the layout manager and adapter with new ones. An
                // empty result leaves any earlier adapter in place and only shows the placeholder
                // over it.
                if (newProductBean.getDatas().size() > 0) {
                    mRecyCommander.setLayoutManager(new StaggeredGridLayoutManager(1, 1));
                    mAdapter = new NewStoreProductAdapter(newProductBean.getDatas(), getContext());
                    mRecyCommander.setAdapter(mAdapter);
                }
                mNoDataLayout.setImgRes(R.mipmap.no_data_order);
                mNoDataLayout.setTextView("该放产品了！小牛还要养家糊口的！");
                // The placeholder is hidden when at least one product came back and shown
                // otherwise.
                mNoDataLayout.setVisibility(newProductBean.getDatas().size() > 0 ? View.GONE : View.VISIBLE);
            }
        });
    }
}
