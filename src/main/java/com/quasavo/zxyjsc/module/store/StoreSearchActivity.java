/*
 * Shows a paged, sortable product list for one category or store, filtered by a typed keyword.
 * onCreate binds the views, reads the category id from the launching intent and sets up a
 * PageManager with this activity as its request listener, so page loads go through nextPage. Tab
 * clicks, the keyboard search action and comprehensiveSort events all set the sort flags through
 * setChoose and then request page 1. nextPage turns the flags and keyword into a JSON filter,
 * URL-encodes it and fills the adapter from the paged response, clearing the adapter first on page
 * 1 or during a pull-to-refresh.
 */
package com.quasavo.zxyjsc.module.store;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.category.CategoryPop;
import com.quasavo.zxyjsc.module.category.adapter.ProductListAdapter;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.decoration.ListDividerDecoration;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreSearchActivity extends BaseActivity implements PageManager.RequestListener {
    @BindView(R.id.keywordEt)
    protected EditText mKeywordEt;
    @BindView(R.id.tab1)
    protected TextView tvTab1;
    @BindView(R.id.tab2)
    protected TextView tvTab2;
    @BindView(R.id.tab3)
    protected TextView tvTab3;
    @BindView(R.id.iv1)
    protected TextView iv1;
    @BindView(R.id.iv2)
    protected TextView iv2;
    @BindView(R.id.iv3)
    protected TextView iv3;
    @BindView(R.id.tvBrandName)
    protected TextView mTvBrandName;
    @BindView(R.id.noDataLayout)
    protected NoData mNoDataLayout;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.layoutSwitchBtn)
    protected ImageView mLayoutSwitchBtn;

    private PageManager mPageManager;
    private IProductService mProductService;
    private LinearLayoutManager mSingleColumnLayoutManager;
    private GridLayoutManager mDoubleColumnLayoutManager;
    private ListDividerDecoration mListDividerDecoration;
    private ProductListAdapter mAdapter;
    private String mCategoryId;
    /**
     * Title shown in the header when the intent has no "categoryName" extra.
     */
    private String mCategoryName = "产品列表";

    /**
     * After setChoose at most one of these sort flags is true, and nextPage adds a filter key for
     * each true flag. isComprehensive starts true, so the first load sends "comprehensive".
     */
    private boolean isComprehensive = true;
    private boolean isNewProduct = false;
    private boolean isGoodComment = false;
    private boolean isSale = false;
    private boolean isPrice = false;
    private boolean isExemption = false;
    private final boolean isSupport = false;
    private boolean commission = false;
    private boolean freeProduct = false;
    /**
     * Price sort direction, flipped by setChoose on each "价格" choice. It starts empty, so the
     * first price choice gives "ASC".
     */
    private String sort = "";
    /**
     * Optional filters. Each is sent only when non-empty, and reSet clears all of them on every
     * new sort choice.
     */
    private String brandId = "";
    private String startPrice = "";
    private String endPrice;
    /**
     * Keyword sent with every request; only search changes it.
     */
    private String mKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storesearch_layout);
        // getParam has to run after binding because it writes the title into mTvBrandName.
        ButterKnife.bind(this);
        getParam();
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mSingleColumnLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Both layout managers are created once and swapped by switchLayout; the grid has two
        // columns.
        mDoubleColumnLayoutManager = new GridLayoutManager(this, 2);
        mListDividerDecoration = new ListDividerDecoration(this);
        mAdapter = new ProductListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(1)));
        try {
            // The page manager starts with the single-column layout and calls back into nextPage
            // through the listener set here.
            mPageManager = PageManager
                    .getInstance()
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(mRecyclerView)
                    .setLayoutManager(mSingleColumnLayoutManager)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }
        // Starts on the first tab with the price tab showing its unselected icon, which matches
        // isComprehensive being true.
        tvTab1.setSelected(true);
        tvTab2.setSelected(false);
        tvTab3.setSelected(false);
        iv1.setSelected(true);
        iv2.setSelected(false);
        iv3.setSelected(false);
        iv2.setBackgroundResource(R.drawable.goods_rab_sale_selector);
        iv3.setBackgroundResource(R.mipmap.icon_price_unselect);
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or a hardware Enter key runs the search, and
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        //开启键盘监听
        mKeywordEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the soft keyboard and losing it hides the keyboard; search
                // relies on this by clearing focus.
                if (hasFocus) {
                    mInputMethodManager.showSoftInput(mKeywordEt, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
                }
            }
        });
        // Requests the first load only after the views, adapter and listeners are in place.
        mPageManager.onRefresh();
    }

    /**
     * Reads "categoryId" and the optional "categoryName" from the intent extras. Without a
     * category id it shows an error toast and finishes; otherwise the name becomes the header
     * title.
     */
    void getParam() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mCategoryId = getIntent().getExtras().getString("categoryId");
            mCategoryName = intent.hasExtra("categoryName") ? getIntent().getExtras().getString("categoryName") : "产品列表";
        }
        if (TextUtils.isNull(mCategoryId)) {
            ToastUtil.error("参数错误");
            finish();
        } else {
            mTvBrandName.setText(mCategoryName);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops repeated onStart calls from registering twice.
        // Unregistration happens only in onDestroy, so events still arrive while the activity is
        // stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.tab1)
    protected void tabClick1() {
        tvTab1.setSelected(true);

        tvTab3.setSelected(false);
        tvTab2.setSelected(false);
        iv2.setSelected(false);
        iv3.setSelected(false);
        iv1.setSelected(true);
        new CategoryPop(this, sortComprehensive).anchorView(tvTab1)
                .offset(10, -5)
                .gravity(Gravity.BOTTOM)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .dimEnabled(false)
                .show();
    }

    /**
     * Label of the first tab and the current option handed to CategoryPop; search resets it to
     * "综合".
     */
    String sortComprehensive = "综合";
    /**
     * Applies a sort option for the first tab: shows it as the tab text, sets the matching flag
     * and reloads from page 1. For example, "新品" clears every other flag and sets isNewProduct, so
     * the next request carries "newProduct": true.
     */
    public void setComprehensiveSort(String sort) {
        sortComprehensive = sort;
        tvTab1.setText(sort);
        setChoose(sort);
        nextPage(1);
    }

    @OnClick(R.id.tab2)
    protected void tabClick2() {
        tvTab1.setSelected(false);
        tvTab3.setSelected(false);
        iv1.setSelected(false);
        iv3.setSelected(false);
        if (!tvTab2.isSelected()) {
            tvTab2.setSelected(!tvTab2.isSelected());
            iv2.setSelected(!iv2.isSelected());
            setChoose("热度");
            nextPage(1);
        }
    }

    @OnClick(R.id.tab3)
    protected void tabClick3() {
        tvTab2.setSelected(false);
        tvTab1.setSelected(false);
        iv2.setSelected(false);
        iv1.setSelected(false);
        setChoose("价格");
        nextPage(1);
    }

    /**
     * Clears all flags and filters with reSet, then sets only the flag whose label equals name; an
     * unknown name leaves every flag false, and nextPage then sends no sort key. For "价格" it also
     * toggles the price tab, paints it red and flips sort: starting from "", the first click gives
     * "ASC", the second "DESC" and the third "ASC" again. Any other choice greys the price tab and
     * shows the unselected icon but leaves sort unchanged.
     */
    void setChoose(String name) {
        reSet();
        isComprehensive = "综合".equals(name);
        isNewProduct = "新品".equals(name);
        isGoodComment = "好评".equals(name);
        isSale = "热度".equals(name);
        isPrice = "价格".equals(name);
        commission = "佣金".equals(name);
        freeProduct = "排队".equals(name);
        isExemption = "包邮".equals(name);
        if ("价格".equals(name)) {
            tvTab3.setTextColor(getResources().getColor(R.color.red));
            iv3.setBackgroundResource(R.drawable.goods_rab_price_selector);
            tvTab3.setSelected(!tvTab3.isSelected());
            iv3.setSelected(!iv3.isSelected());
            if (sort.equals("ASC")) {
                sort = "DESC";
            } else {
                sort = "ASC";
            }
        } else {
            tvTab3.setTextColor(getResources().getColor(R.color.text_gray));
            iv3.setBackgroundResource(R.mipmap.icon_price_unselect);
        }
    }

    @OnClick(R.id.layoutSwitchBtn)
    protected void switchLayout() {
        mLayoutSwitchBtn.setSelected(!mLayoutSwitchBtn.isSelected());
        if (mLayoutSwitchBtn.isSelected()) {
            mRecyclerView.setLayoutManager(mDoubleColumnLayoutManager);
            mRecyclerView.removeItemDecoration(mListDividerDecoration);
            mAdapter.setColumns(2);
        } else {
            mRecyclerView.setLayoutManager(mSingleColumnLayoutManager);
            mRecyclerView.addItemDecoration(mListDividerDecoration);
            mAdapter.setColumns(1);
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ivSearch)
    protected void viewSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    /**
     * Stores the keyword, shows it in the field and clears focus, which hides the keyboard through
     * the focus listener. It then returns to the first tab with "综合", which reloads page 1 with
     * the new keyword.
     */
    protected void search(String keyword) {
        mKeyword = keyword;
        mKeywordEt.setText(keyword);
        mKeywordEt.clearFocus();
        tvTab1.setSelected(true);
        tvTab3.setSelected(false);
        tvTab2.setSelected(false);
        iv2.setSelected(false);
        iv3.setSelected(false);
        iv1.setSelected(true);
        setComprehensiveSort("综合");
    }

    @OnClick(R.id.searchBtn)
    protected void searchBtn() {
        search("" + TextUtils.getStr(mKeywordEt));
    }

    @OnClick(R.id.backBtn)
    protected void onBack() {
        finish();
    }

    @Override
    public void nextPage(final int page) {
        Map<String, Object> map = new HashMap<>();
        //对象有值，代表是门店   对象没有值，代表是商家
        map.put((getIntent().hasExtra("store") ? "storeId" : "parentCategoryId"), mCategoryId);
        map.put("keyword", mKeyword);//商品名称
        if (isComprehensive) {
            map.put("comprehensive", true);
        }
        if (isNewProduct) {
            map.put("newProduct", true);
        }
        if (commission) {
            map.put("commission", 1);
        }
        if (freeProduct) {
            map.put("freeProduct", 1);
            Log.e("内容freeProduct",""+new Gson().toJson(map));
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
        if (isPrice) {
            map.put("whetherPrice", true);
            map.put("sort", sort);//价格排序 ASC从小到大 DESC从大到小
        }
        if (!TextUtils.isNull(brandId)) {
            map.put("brandId", brandId);//品牌id
        }
        if (!TextUtils.isNull(startPrice)) {
            map.put("whetherPrice", true);
            map.put("startPrice", (Integer.valueOf(startPrice)) * 100);//起始价格 单位分
        }
        if (!TextUtils.isNull(endPrice)) {
            map.put("whetherPrice", true);
            map.put("endPrice", (Integer.valueOf(endPrice)) * 100);//结束价格 单位分
        }
        Log.e("内容", "" + new Gson().toJson(map));
        // The JSON filter is URL-encoded as UTF-8 before it becomes a request parameter; if
        // encoding threw, the raw JSON would be sent.
        String filter = new Gson().toJson(map);
        try {
            filter = URLEncoder.encode(filter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        APIManager.startRequest(mProductService.getCategorySortProductList(page, 10, filter), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this) {

            @Override
            public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                // Page 1 or an active pull-to-refresh replaces the list, and later pages append to
                // it.
                if (page == 1 || mRefreshLayout.isRefreshing()) {
                    mAdapter.getItems().clear();
                }
                mPageManager.setLoading(false);
                mPageManager.setTotalPage(result.totalPage);
                mAdapter.addItems(result.list);
                mNoDataLayout.setImgRes(R.mipmap.no_data_order);
                mNoDataLayout.setTextView("小主快点装修店铺吧！都没客人来啦！");
                // The empty-state view follows the server's total count, not the size of the page
                // just received.
                mNoDataLayout.setVisibility(result.total > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Stops the refresh spinner once the request has finished.
                mRefreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * Clears every sort flag and the brand and price filters. sort and mKeyword are kept, so the
     * price direction and the search text survive a tab change.
     */
    private void reSet() {
        isComprehensive = false;
        isNewProduct = false;
        commission = false;
        freeProduct = false;
        isSale = false;
        isPrice = false;
        isGoodComment = false;
        isExemption = false;
        startPrice = "";
        endPrice = "";
        brandId = "";
    }

    /**
     * Receives events on the main thread while registered. Only comprehensiveSort is handled, and
     * its string payload is applied as the first tab's sort; other events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage msg) {
        switch (msg.getEvent()) {
            case comprehensiveSort:
                setComprehensiveSort((String) msg.getData());
                break;
        }
    }
}
