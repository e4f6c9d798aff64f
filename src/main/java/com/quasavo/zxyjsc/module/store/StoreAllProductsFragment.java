/*
 * Lists one store's products page by page in a grid of one or two columns, sorted or filtered by
 * the tab the user picks. Tab clicks, the comprehensiveSort event and refresh all set the filter
 * flags, reset mIndex to 1 and call nextPage. nextPage sends the flags as URL-encoded JSON and
 * asks for 10 items per page. Its listener replaces mValues on page 1 and appends on later pages,
 * stores the total page count, and on completion rolls back a failed page and clears the refresh
 * and loading indicators. The fragment listens on EventBus from onStart until onDestroy.
 */
package com.quasavo.zxyjsc.module.store;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.adapter.PageItemAdapter;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.listener.OnRecycleLoadTouchListener;
import cc.fenrenix.code.util.ViewPoolUtil;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IPageService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreAllProductsFragment extends BaseFragment implements PageManager.RequestListener , StoreHomeActivity.Refresh{

    @BindView(R.id.recyclerView)
    protected RecyclerView     mRecyclerView;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    @BindView(R.id.layoutSwitchBtn)
    protected ImageView mLayoutSwitchBtn;

    @BindView(R.id.tabLayout5)
    protected LinearLayout tabLayout5;
    @BindView(R.id.tab1)
    protected TextView tvTab1;//综合
    @BindView(R.id.tab2)
    protected TextView tvTab2;//销量
    @BindView(R.id.tab3)
    protected TextView tvTab3;//价格
    @BindView(R.id.tab5)
    protected TextView tvTab5;//返利商品
    @BindView(R.id.iv1)
    protected TextView iv1;
    @BindView(R.id.iv2)
    protected TextView iv2;
    @BindView(R.id.iv3)
    protected TextView iv3;
    /**
     * Scroll-to-load listener; its load() increments mIndex before requesting, and closeLoad
     * clears its loading flag afterwards.
     */
    private OnRecycleLoadTouchListener mOnRecycleLoadTouchListener;

    /**
     * setChoose clears these through reSet and then sets each by comparing the chosen type, so at
     * most one is true afterwards.
     */
    private boolean isComprehensive=true;
    private boolean isNewProduct = false;
    private boolean isGoodComment = false;
    private boolean isSale = false;
    private boolean isPrice = false;
    private boolean isExemption = false;
    private  boolean isSupport=false;
    private boolean isMakeProfit=false;
    /**
     * Each price choice flips this between ASC and DESC; it starts empty, so the first choice
     * gives ASC.
     */
    private  String sort = "";
    private  String profitSort = "";
    private String brandId = "";
    private String startPrice = "";
    private String endPrice;

    private String mPageId = "";//店铺Id
    private IPageService mPageService;
    private IProductService mProductService;

    private final List<RecycleItemType> mValues = new ArrayList<>();
    /**
     * mIndex is the 1-based page last asked for; mSumIndex starts at Integer.MAX_VALUE so the
     * end-of-list check cannot fire before the first response sets it.
     */
    private int                         mIndex  = 1;
    /**
     * Column count, 1 or 2; it is also copied into each loaded SkuBean.spanCount.
     */
    private int                         mCount  = 1;
    private int                         mSumIndex = Integer.MAX_VALUE;
    private boolean                     isDestroy = false;

    /**
     * The store id is stored under "id", which onCreateView reads back as mPageId.
     */
    public static StoreAllProductsFragment newInstance(String dataString) {
        Bundle bundle = new Bundle();
        bundle.putString("id", dataString);
        StoreAllProductsFragment fragment = new StoreAllProductsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cleared here because the view can be built again after onDestroy set it; onSuccess drops
        // results while it is true.
        isDestroy = false;
        View view = inflater.inflate(R.layout.fragment_allproducts_layout, container, false);
        ButterKnife.bind(this, view);

        mPageId = getArguments().getString("id");
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        // recyclerviw
        mRecyclerView.setRecycledViewPool(ViewPoolUtil.get("key_viewpool_item"));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.setAdapter(new PageItemAdapter(getContext(), mValues));
        // load() pre-increments mIndex; onComplete undoes this if that page fails.
        mOnRecycleLoadTouchListener = new OnRecycleLoadTouchListener((PageItemAdapter) mRecyclerView.getAdapter(), mRecyclerView.getLayoutManager()) {
            @Override
            public void load() {
                nextPage(++mIndex);
            }
        };
        mRecyclerView.setOnTouchListener(mOnRecycleLoadTouchListener);
        ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the last adapter position takes mCount spans: with 5 items in two-column
                // mode, position 4 fills a whole row and the others take one column each.
                if ((position + 1) == mRecyclerView.getAdapter().getItemCount()) {
                    return mCount;
                }
                return 1;
            }
        });

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets mIndex to 1 and requests that page, so the list is replaced rather than
                // appended.
                nextPage(mIndex = 1);
            }
        });
        // The tab5 row starts hidden, and the initial selection matches isComprehensive being
        // true, so the first request uses the comprehensive order.
        tabLayout5.setVisibility(View.GONE);
        tvTab1.setSelected(true);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        iv1.setSelected(true);
        iv2.setSelected(false);
        iv3.setSelected(false);
        iv2.setBackgroundResource(R.drawable.goods_rab_sale_selector);
        iv3.setBackgroundResource(R.mipmap.icon_price_unselect);
        nextPage(mIndex);
        return view;
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart can run more than once, so registration is checked to avoid registering twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroy=true;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }


    /**
     * Shows the given type as tab1's text, applies it as the filter and reloads from page 1.
     */
    public void setComprehensiveSort(String type){
        sortComprehensive = type;

        tvTab1.setText(sortComprehensive);
        setChoose(sortComprehensive);
        mIndex = 1;
        nextPage(mIndex);
    }
    @OnClick(R.id.tab1)
    protected void tabClick1() {
        iv1.setSelected(true);
        tvTab2.setSelected(false);
        iv2.setSelected(false);
        iv3.setSelected(false);

        // Reloads only when tab1 was not already selected, so tapping it again does nothing.
        if (!tvTab1.isSelected()) {
            tvTab1.setSelected(!tvTab1.isSelected());

            setChoose("综合");
            mIndex = 1;
            nextPage(mIndex);
        }

    }

    @OnClick(R.id.tab2)
    protected void tabClick2() {
        iv1.setSelected(false);
        tvTab1.setSelected(false);
        tvTab3.setSelected(false);
        iv3.setSelected(false);

        // Like tab1, a second tap on an already selected tab2 sends no request.
        if (!tvTab2.isSelected()) {
            tvTab2.setSelected(!tvTab2.isSelected());
            iv2.setSelected(!iv2.isSelected());
            setChoose("热度");
            mIndex = 1;
            nextPage(mIndex);
        }
    }


    /**
     * No guard here: each tap calls setChoose, which flips the price sort, so taps alternate ASC
     * and DESC and reload page 1.
     */
    @OnClick(R.id.tab3)
    protected void tabClick3() {
        iv1.setSelected(false);
        tvTab2.setSelected(false);
        tvTab1.setSelected(false);
        iv2.setSelected(false);
        setChoose("价格");
        tvTab5.setBackgroundResource(R.mipmap.icon_rebate_gray);
        mIndex = 1;
        nextPage(mIndex);
    }


    /**
     * Each tap flips profitSort through setChoose and reloads, then resets the price tab's colour
     * and icon.
     */
    @OnClick(R.id.tab5)
    protected void tabClick5() {
        tvTab2.setSelected(false);
        tvTab1.setSelected(false);
        iv2.setSelected(false);
        iv1.setSelected(false);
        setChoose("返利");
        mIndex = 1;
        nextPage(mIndex);
        tvTab3.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
        iv3.setBackgroundResource(R.mipmap.icon_price_unselect);
    }

    //设置选择
    void setChoose(String type) {
        reSet();
        isComprehensive = "综合".equals(type);
        isNewProduct = "新品".equals(type);
        isGoodComment = "好评".equals(type);
        isSale = "热度".equals(type);
        isPrice = "价格".equals(type);
        isExemption = "包邮".equals(type);
        isMakeProfit ="返利".equals(type);
        if ("价格".equals(type)) {
            tvTab3.setTextColor(getActivity().getResources().getColor(R.color.red));
            iv3.setBackgroundResource(R.drawable.goods_rab_price_selector);
            // Toggled rather than set, so repeated price choices alternate the selected state of
            // the price text and icon.
            tvTab3.setSelected(!tvTab3.isSelected());
            iv3.setSelected(!iv3.isSelected());
            if (sort.equals("ASC")) {
                sort = "DESC";
            } else {
                sort = "ASC";
            }
        }else if("返利".equals(type)){
            tvTab5.setBackgroundResource(R.drawable.goods_rab_rebate_selector);
            tvTab5.setSelected(!tvTab5.isSelected());
            if(profitSort.equals("ASC")){
                profitSort = "DESC";
            }else {
                profitSort = "ASC";
            }
        } else {
            tvTab3.setTextColor(getActivity().getResources().getColor(R.color.text_gray));
            iv3.setBackgroundResource(R.mipmap.icon_price_unselect);
        }
    }

    //点击综合信息
    String sortComprehensive = "综合";

    /**
     * Toggles between one and two columns; mValues only ever receives SkuBean items from nextPage,
     * so the cast holds. Every item's spanCount and the layout manager are updated before a full
     * rebind.
     */
    @OnClick(R.id.layoutSwitchBtn)
    protected void switchLayout() {
        mLayoutSwitchBtn.setSelected(!mLayoutSwitchBtn.isSelected());
        if (mLayoutSwitchBtn.isSelected()) {
            mCount = 2;
        } else {
            mCount = 1;
        }
        for (RecycleItemType value : mValues) {
            ((SkuBean) value).spanCount = mCount;
        }
        ((GridLayoutManager) mRecyclerView.getLayoutManager()).setSpanCount(mCount);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void nextPage(final int page) {

        // Stops past the last page: with totalPage 3, a load that raises mIndex to 4 shows a
        // toast, clears the loading flag and sends nothing. mIndex > 1 lets page 1 always go out.
        if (mIndex > 1 && mIndex > mSumIndex) {
            ToastUtil.success("暂无更多商品");
            closeLoad();
            return ;
        }
        // storeId is always sent; each flag is added only when true, so unset filters are left out
        // of the JSON.
        HashMap map = new HashMap();
        map.put("storeId", mPageId);
        if (isComprehensive) {
            map.put("comprehensive", true);
        }
        if (isNewProduct) {
            map.put("newProduct", true);
        }
        if (isGoodComment) {
            map.put("goodComment", true);
        }
        if (isSale) {
            map.put("sale", true);
        }
        if (isExemption) {
            map.put("exemption", true);
        }
        // The sort direction is sent only together with the price flag, and profitSort only with
        // the rebate flag.
        if (isPrice) {
            map.put("whetherPrice", true);
            map.put("sort", sort);
        }
        if (isMakeProfit) {
            map.put("makeProfit", true);
            map.put("profitSort", profitSort);
        }

        if (!TextUtils.isNull(brandId)) {
            map.put("brandId", brandId);
        }
        // A price bound must be a whole-number string and is sent times 100, so "25" becomes 2500;
        // text that is not an integer makes Integer.valueOf throw NumberFormatException. Either
        // bound also turns on whetherPrice.
        if (!TextUtils.isNull(startPrice)) {
            map.put("whetherPrice", true);
            map.put("startPrice",Integer.valueOf(startPrice)*100);
        }
        if (!TextUtils.isNull(endPrice)) {
            map.put("whetherPrice", true);
            map.put("endPrice",Integer.valueOf(endPrice)*100);
        }

        // params stays empty if Gson fails, and the request then goes out with that.
        String params="";
        try {
            Gson gson=new Gson();
            params=gson.toJson(map);
        } catch (Exception e) {

        }
        try {
            // The JSON is URL-encoded and passed as a single argument along with the page number
            // and a page size of 10.
            params= URLEncoder.encode(params,"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


        APIManager.startRequest(
                mProductService.getCategorySortProductList2(page,10,params),
                new BaseRequestListener<PaginationEntity<SkuBean, Object>>(null) {
                    // Set only on success, so onComplete can tell a failed request from a
                    // successful one.
                    private boolean mLoaded = false;

                    @Override
                    public void onSuccess(PaginationEntity<SkuBean, Object> result) {
                        mLoaded = true;
                        if (isDestroy) return;
                        // Page 1 replaces the list: old rows are removed and announced first, and
                        // a full refresh follows once the new rows are added.
                        if (page == 1){
                            int count = mValues.size();
                            mValues.clear();
                            mRecyclerView.getAdapter().notifyItemRangeRemoved(0, count);
                        }

                        for (SkuBean item : result.list) {
                            item.spanCount = mCount;
                        }
                        int count = mValues.size();
                        mValues.addAll(result.list);


                        // Later pages announce only the new range; 10 existing rows plus 10 new
                        // ones give an insert at position 10 of 10 items.
                        if (page != 1) mRecyclerView.getAdapter().notifyItemRangeInserted(count, result.list.size());
                        else mRecyclerView.getAdapter().notifyDataSetChanged();


                        mSumIndex = result.totalPage;
                        mNoDataLayout.setImgRes(R.mipmap.no_data_order);
                        mNoDataLayout.setTextView("该放产品了！小牛还要养家糊口的！");
                        // The empty-state view shows only when the server's total is 0.
                        mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);

                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        // If a later page failed and mIndex still equals it, mIndex steps back so
                        // the next scroll asks for the same page again: a failed page 3 leaves
                        // mIndex at 2. The equality check skips the rollback if a refresh has
                        // already reset mIndex.
                        if (!mLoaded && page > 1 && mIndex == page) mIndex--;
                        mRefreshLayout.setRefreshing(false);
                        closeLoad();
                    }
                }
        );
    }

    private void closeLoad() {
        // Clears the listener's loading flag so the next scroll can start another load.
        if (mOnRecycleLoadTouchListener.isLoad()) mOnRecycleLoadTouchListener.setLoad(false);
    }
    /**
     * Clears the flags and the price and brand filters, but leaves sort and profitSort alone, so
     * their directions carry over between tab switches.
     */
    private void reSet(){
        isComprehensive=false;
        isNewProduct = false;
        isSale = false;
        isPrice = false;
        isGoodComment = false;
        isExemption=false;
        isMakeProfit=false;
        startPrice="";
        endPrice="";
        brandId="";
    }


    /**
     * Delivered on the main thread; only the comprehensiveSort event is handled, and its data is
     * cast to String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage event) {

        switch (event.getEvent()) {
            case comprehensiveSort:
                setComprehensiveSort((String) event.getData());
                break;
        }
    }

    @Override
    public void refresh() {
        mIndex = 1;
        nextPage(mIndex);
    }
}
