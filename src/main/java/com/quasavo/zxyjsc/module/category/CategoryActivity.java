/*
 * Loads a paged product list through PageManager: each refresh or new page calls nextPage, which
 * builds a filter map from the category, the active sort tab and the stock switch, turns it into
 * JSON with Gson, URL-encodes it and requests 10 products from IProductService. Tab clicks update
 * mTab and the sort fields, redraw the tabs through selectTab, then refresh from page one. The 综合
 * popup reports its choice back as a comprehensiveSort EventMessage on the main thread, which
 * needs the EventBus registration from onStart. The layout switch swaps a linear manager for a
 * two-column grid and tells ProductListAdapter the column count.
 */
package com.quasavo.zxyjsc.module.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import cc.fenrenix.view.DrawableCheckedTextView;

import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideTopExit;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.category.adapter.ProductListAdapter;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The products of one category ("categoryId", titled "categoryName"; without an id, all products),
 * page by page, sorted by one tab: 综合 (its popup offers more orders), 销量, 价格 (each tap flips the
 * order), 新品 and 返利; "仅看有货" hides what is sold out. The list shows as rows or as a grid.
 * "type" 1 names a leaf category, otherwise a category with children.
 */
public class CategoryActivity extends BaseActivity implements PageManager.RequestListener {
    protected ImageView ivSearch;
    protected ImageView btn_top;
    protected DrawableCheckedTextView tvSupport;
    protected LinearLayout supportLayout;
    protected TextView tvTab1;
    protected TextView tvTab2;
    protected TextView tvTab3;
    protected TextView tvTab4;
    protected TextView tvTab5;
    /**
     * Marks under tabs 1 to 4, selected together with their tab; tab 5 uses tabLayout5 instead.
     */
    protected TextView iv1;
    protected TextView iv2;
    protected TextView iv3;
    protected TextView iv4;
    protected LinearLayout tabLayout5;
    protected LinearLayout sortLayout;
    protected TextView mTvBrandName;
    protected NoData mNoDataLayout;
    protected SwipeRefreshLayout mRefreshLayout;
    protected RecyclerView mRecyclerView;
    protected ImageView mLayoutSwitchBtn;

    private PageManager mPageManager;
    private IProductService mProductService;
    /**
     * Both managers are created once and swapped by switchLayout rather than rebuilt.
     */
    private LinearLayoutManager mSingleColumnLayoutManager;
    private GridLayoutManager mDoubleColumnLayoutManager;
    private ProductListAdapter mAdapter;
    /**
     * Without an id, the filter names no category, so all products are listed.
     */
    private String mCategoryId;
    /**
     * 1 sends the id as categoryId, any other value (0 when absent) as parentCategoryId.
     */
    private int mType;

    /** The sort of the 综合 tab, as CategoryPop names it. */
    private String mComprehensiveSort = "综合";
    /** The tab that sorts: 1 to 5. */
    private int mTab = 1;
    /** Price and profit order, flipped by each tap on their tab; "" until the first tap. */
    private String mPriceSort = "";
    private String mProfitSort = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ButterKnife.bind(this);
        mCategoryId = getIntent().getStringExtra("categoryId");
        mType = getIntent().getIntExtra("type", 0);
        String name = getIntent().getStringExtra("categoryName");
        mTvBrandName.setText(TextUtils.isNull(name) ? "产品列表" : name);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mSingleColumnLayoutManager = new LinearLayoutManager(this);
        mDoubleColumnLayoutManager = new GridLayoutManager(this, 2);
        mAdapter = new ProductListAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // PageManager drives refresh and paging and calls nextPage through this RequestListener;
        // it starts with the single-column manager, which matches the unselected switch button.
        try {
            mPageManager = PageManager.getInstance()
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(mRecyclerView)
                    .setLayoutManager(mSingleColumnLayoutManager)
                    .showItemDecoration(false)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }
        // The back-to-top button appears once the list is scrolled further than its own height,
        // e.g. an offset of 1300 in a 1200-high list.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                btn_top.setVisibility(recyclerView.computeVerticalScrollOffset() > recyclerView.getHeight() ? View.VISIBLE : View.GONE);
            }
        });
        btn_top.setVisibility(View.GONE);
        // Marks tab 1 before the first load so nextPage builds the 综合 filter.
        selectTab(1);
        mPageManager.onRefresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * A sort picked in the 综合 popup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSortPicked(EventMessage message) {
        switch (message.getEvent()) {
            case comprehensiveSort:
                // The event data is the sort name, which also becomes the tab's text and the key
                // used by putComprehensive.
                mComprehensiveSort = (String) message.getData();
                tvTab1.setText(mComprehensiveSort);
                // Picking from the popup makes 综合 the active tab again even if another tab was
                // active.
                selectTab(1);
                mPageManager.onRefresh();
                break;
        }
    }

    protected void tabClick1() {
        // Only opens the popup; the list reloads when the choice comes back as an event.
        new CategoryPop(this, mComprehensiveSort).anchorView(tvTab1)
                .offset(10, -5)
                .gravity(Gravity.BOTTOM)
                .showAnim(new BounceTopEnter())
                .dismissAnim(new SlideTopExit())
                .dimEnabled(false)
                .show();
    }

    protected void tabClick2() {
        // Tapping the active sales tab again does nothing, unlike price and profit.
        if (mTab != 2) {
            selectTab(2);
            mPageManager.onRefresh();
        }
    }

    protected void tabClick3() {
        // Flips on every tap, including when returning from another tab: the first tap gives ASC,
        // then DESC, then ASC.
        mPriceSort = "ASC".equals(mPriceSort) ? "DESC" : "ASC";
        selectTab(3);
        mPageManager.onRefresh();
    }

    protected void tabClick4() {
        if (mTab != 4) {
            selectTab(4);
            mPageManager.onRefresh();
        }
    }

    protected void tabClick5() {
        // Same flipping as price: ASC on the first tap, then alternating.
        mProfitSort = "ASC".equals(mProfitSort) ? "DESC" : "ASC";
        selectTab(5);
        mPageManager.onRefresh();
    }

    /**
     * Marks the tab that sorts; price and profit show their order in their text.
     */
    private void selectTab(int tab) {
        mTab = tab;
        // Index i holds tab i + 1.
        TextView[] tabs = {tvTab1, tvTab2, tvTab3, tvTab4, tvTab5};
        TextView[] marks = {iv1, iv2, iv3, iv4};
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i + 1 == tab);
        }
        for (int i = 0; i < marks.length; i++) {
            marks[i].setSelected(i + 1 == tab);
        }
        tabLayout5.setSelected(tab == 5);
        // The arrow appears only on the active price or profit tab; inactive ones show the plain
        // name.
        tvTab3.setText(tab == 3 ? ("ASC".equals(mPriceSort) ? "价格↑" : "价格↓") : "价格");
        tvTab5.setText(tab == 5 ? ("ASC".equals(mProfitSort) ? "返利↑" : "返利↓") : "返利");
    }

    protected void supportClick(View view) {
        // Flips the check, then reloads; nextPage reads the check to add hasStock.
        tvSupport.setChecked(!tvSupport.isChecked());
        mPageManager.onRefresh();
    }

    protected void switchLayout() {
        // The button's selected state is the grid flag itself.
        mLayoutSwitchBtn.setSelected(!mLayoutSwitchBtn.isSelected());
        boolean grid = mLayoutSwitchBtn.isSelected();
        mRecyclerView.setLayoutManager(grid ? mDoubleColumnLayoutManager : mSingleColumnLayoutManager);
        // Every row is rebound so it takes the new column count.
        mAdapter.setColumns(grid ? 2 : 1);
        mAdapter.notifyDataSetChanged();
    }

    protected void viewSearch() {
        startActivity(new Intent(this, SearchActivity.class));
    }

    protected void toTop() {
        mRecyclerView.scrollToPosition(0);
        // Hides the button right away after jumping to the first row.
        btn_top.setVisibility(View.GONE);
    }

    protected void onBack() {
        finish();
    }

    /**
     * The filter as the product list takes it: the category, the sort of the chosen tab and the
     * stock switch, as URL-encoded JSON; 10 products a page.
     */
    @Override
    public void nextPage(final int page) {
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isNull(mCategoryId)) {
            // The key depends on mType; for example, mType 1 with id 12 puts categoryId 12.
            map.put(mType == 1 ? "categoryId" : "parentCategoryId", mCategoryId);
        }
        switch (mTab) {
            case 1:
                putComprehensive(map);
                break;
            case 2:
                map.put("sale", true);
                break;
            case 3:
                // Only tabClick3 selects tab 3, right after setting mPriceSort, so the sort here
                // is always ASC or DESC; profit on tab 5 works the same way.
                map.put("whetherPrice", true);
                map.put("sort", mPriceSort);
                break;
            case 4:
                map.put("newProduct", true);
                break;
            case 5:
                map.put("makeProfit", true);
                map.put("profitSort", mProfitSort);
                break;
        }
        if (tvSupport.isChecked()) {
            map.put("hasStock", true);
        }
        // For example, leaf category 12 sorted by ascending price with stock only gives categoryId
        // 12, whetherPrice true, sort ASC and hasStock true; key order follows the HashMap and is
        // not fixed.
        String filter = new Gson().toJson(map);
        try {
            filter = URLEncoder.encode(filter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        APIManager.startRequest(mProductService.getCategorySortProductList(page, 10, filter), new BaseRequestListener<PaginationEntity<SkuInfo, Object>>(this, mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SkuInfo, Object> result) {
                // Page 1 clears the old rows so a refresh replaces the list while later pages
                // append.
                if (page == 1) {
                    mAdapter.getItems().clear();
                }
                mPageManager.setLoading(false);
                // The total page count from the response is handed to PageManager along with the
                // cleared loading flag.
                mPageManager.setTotalPage(result.totalPage);
                mAdapter.addItems(result.list);
                mNoDataLayout.setTextView("该分类下暂无商品");
                mNoDataLayout.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // Clears the loading flag on failure as well, as success does.
                mPageManager.setLoading(false);
            }
        });
    }

    /**
     * The sorts of the 综合 popup, by the flags the product list knows.
     */
    private void putComprehensive(Map<String, Object> map) {
        // Names not listed fall to the default, so the initial 综合 sends comprehensive true.
        switch (mComprehensiveSort) {
            case "新品":
                map.put("newProduct", true);
                break;
            case "好评":
                map.put("goodComment", true);
                break;
            case "佣金":
                map.put("commission", 1);
                break;
            case "排队":
                map.put("freeProduct", 1);
                break;
            default:
                map.put("comprehensive", true);
        }
    }
}
