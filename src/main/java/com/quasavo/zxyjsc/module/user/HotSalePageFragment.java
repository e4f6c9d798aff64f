/*
 * Shows one page of a ranking list: SkuInfo items fetched by page id and a shared type through
 * ICategoryService.getRanking, shown in a RecyclerView with pull-to-refresh and an empty-state
 * view. onCreateView reads the arguments set by newInstance and hands this fragment to a
 * PageManager as its request listener, and nextPage performs the fetch. The page at position 0
 * refreshes whenever its view is created; other positions refresh once, on the first
 * setUserVisibleHint after the arguments are read. A sticky MsgFamily event with action 1 changes
 * the type for every page and refreshes the page whose id matches.
 */
package com.quasavo.zxyjsc.module.user;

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
import com.quasavo.zxyjsc.module.user.adapter.HotSaleAdapter;
import com.quasavo.zxyjsc.module.user.event.MsgFamily;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.ICategoryService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotSalePageFragment extends BaseFragment implements PageManager.RequestListener {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;

    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;

    private boolean isLoaded = false;
    private boolean isGetIntentData = false;
    private PageManager mPageManager;
    private String mPageId;
    private int mPosition;
    /**
     * Static, so one value is shared by every page. Both setType and a MsgFamily event change it
     * for all instances at once.
     */
    static int mType;
    private ICategoryService mCategoryService;
    private HotSaleAdapter hotSaleAdapter;

    /**
     * getIntentData reads the "id" and "position" keys back, so a fragment built any other way has
     * no arguments to read.
     */
    public static HotSalePageFragment newInstance(String id, int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("position", position);
        HotSalePageFragment fragment = new HotSalePageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static void setType(int type) {
        mType = type;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard is needed because onStart runs on every return to the foreground, and EventBus
        // throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration therefore lasts from the first onStart until onDestroy, so events still
        // arrive while the fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the refresh below, because nextPage sends mPageId and the visibility
        // check depends on isGetIntentData.
        getIntentData();
        View root = inflater.inflate(R.layout.base_list_layout, container, false);
        ButterKnife.bind(this, root);
        mCategoryService = ServiceManager.getInstance().createService(ICategoryService.class);

        hotSaleAdapter = new HotSaleAdapter(getContext());
        mRecyclerView.setAdapter(hotSaleAdapter);

        try {
            // Registers this fragment as the PageManager's request listener, whose nextPage does
            // the actual fetch, and attaches the list and refresh layout.
            mPageManager = PageManager.getInstance().setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false)).setRecyclerView(mRecyclerView).setRequestListener(this).setSwipeRefreshLayout(mRefreshLayout).build(this.getContext());

        } catch (PageManager.PageManagerException e) {
            ToastUtil.error("PageManager 初始化失败");
        }
        // isLoaded is never set on this path, so position 0 reloads every time its view is
        // recreated. The hint handler below always skips position 0.
        if (!isLoaded && mPosition == 0) {
            mPageManager.onRefresh();
        }
        return root;
    }

    public void setPageId(String id) {
        mPageId = id;
    }

    private void getIntentData() {
        mPageId = getArguments().getString("id");
        mPosition = getArguments().getInt("position");
        isGetIntentData = true;
    }

    /**
     * Fires on the first hint call after onCreateView has read the arguments, whichever visibility
     * value that call carries. Every later call is skipped.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isLoaded && isGetIntentData && mPosition != 0) {
            // Set before refreshing so that any later hint change leaves this page alone. The load
            // is one-shot per fragment instance.
            isLoaded = true;
            mPageManager.onRefresh();
            ProductService.getDiscounts();
        }
    }

    /**
     * The page number is not sent, so every call asks for the full ranking for the current mPageId
     * and the shared mType.
     */
    @Override
    public void nextPage(int page) {
        APIManager.startRequest(mCategoryService.getRanking(mPageId, mType), new BaseRequestListener<List<SkuInfo>>(getActivity()) {
            @Override
            public void onSuccess(List<SkuInfo> skuInfoList) {
                // When the request came from a pull or programmatic refresh, the old rows are
                // cleared first so the new list replaces them.
                if (mRefreshLayout.isRefreshing()) {
                    hotSaleAdapter.removeAllItems();
                }
                hotSaleAdapter.setItems(skuInfoList);
                mNoDataLayout.setImgRes(R.mipmap.bg_nodata_category);
                mNoDataLayout.setTextView(" ");
                // An empty result shows the placeholder. For example, 0 items gives VISIBLE, and 3
                // items gives GONE.
                mNoDataLayout.setVisibility(skuInfoList.size() > 0 ? View.GONE : View.VISIBLE);
                mPageManager.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the placeholder is shown over whatever rows the adapter already
                // holds, and the spinner is stopped here as well as in onComplete.
                mRefreshLayout.setRefreshing(false);
                mNoDataLayout.setImgRes(R.mipmap.bg_nodata_category);
                mNoDataLayout.setTextView(" ");
                mNoDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                mRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Sticky delivery hands over the latest MsgFamily as soon as the fragment registers, so a page
     * created after a type change still picks up that type. ThreadMode.MAIN allows the views to be
     * touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getMsg(MsgFamily msgFamily) {
        // Only action 1 is handled. The type changes for every page, but only the page whose id
        // equals the event keyword scrolls to the top and reloads.
        if (msgFamily.getAction() == 1) {
            mType = msgFamily.getFmailyType();
            if (mPageId.equals(msgFamily.getKeyword())) {
                mRecyclerView.scrollToPosition(0);
                mPageManager.onRefresh();
            }
        }
    }
}
