/*
 * Extends the library SearchActivity and serves as PageManager's RequestListener. The search
 * button or the keyboard calls search, which trims the keyword, puts it at the front of a recent
 * list of at most ten, stored through SpUtils, switches from the history panel to the results, and
 * asks PageManager to refresh. PageManager then calls nextPage with page numbers; nextPage sends
 * the JSON filter from createSearchParams and fills mValues with SkuBean rows. EventBus is
 * registered from onStart until onDestroy, so login and logout events reload the results while
 * they are shown.
 */
package com.quasavo.zxyjsc.module.search;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.fenrenix.code.adapter.PageItemAdapter;
import cc.fenrenix.code.adapter.SearchAdapter;
import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.bean.SkuBean;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.NoData;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.PageManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.SpUtils;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Product search: a keyword (typed, or tapped in the recent searches) lists the matching products
 * page by page as one-column product rows. Opened with "categoryId" it searches that category, or
 * that store when "store" is set too. Subclasses add to the filter in createSearchParams.
 */
public class SearchActivity extends cc.fenrenix.code.activity.SearchActivity implements PageManager.RequestListener {
    /**
     * The history is saved as one string, with the keywords joined by newlines.
     */
    private static final String HISTORY_KEY = "searchHistory";
    /**
     * Older entries drop off the end of the list in search once this count is passed.
     */
    private static final int HISTORY_SIZE = 10;

    protected EditText mKeywordEt;
    protected RecyclerView mRecyclerView;
    protected SwipeRefreshLayout mRefreshLayout;
    protected NoData mNoDataLayout;
    private View mHistoryLayout;
    private SearchAdapter mHistoryAdapter;

    /**
     * The same list is given to the PageItemAdapter in onCreate. nextPage clears it for page 1 and
     * appends to it for later pages.
     */
    private final List<RecycleItemType> mValues = new ArrayList<>();
    /**
     * Newest first. The same list object is handed to SearchAdapter, so changes made here show up
     * after notifyDataSetChanged.
     */
    private final List<String> mHistory = new ArrayList<>();
    private PageManager mPageManager;
    private IProductService mProductService;
    /**
     * The trimmed keyword of the last search, never null. createSearchParams reads it for every
     * page, so later pages keep the same filter even if the field's text has changed since.
     */
    private String mKeyword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mKeywordEt = findViewById(R.id.keywordEt);
        mRecyclerView = findViewById(R.id.recyclerView);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mNoDataLayout = findViewById(R.id.noDataLayout);
        mHistoryLayout = findViewById(R.id.historyLayout);
        findViewById(R.id.backBtn).setOnClickListener(v -> finish());
        findViewById(R.id.searchBtn).setOnClickListener(v -> {
            // An empty field shows an error and does not search, while the keyboard action
            // searches whatever text is there.
            if (TextUtils.isNull(mKeywordEt)) {
                ToastUtil.error("请输入搜索关键字");
                return;
            }
            search(TextUtils.getStr(mKeywordEt));
        });
        // Clearing saves an empty string, which the restore in onCreate skips.
        findViewById(R.id.clearHistoryBtn).setOnClickListener(v -> {
            mHistory.clear();
            saveHistory();
        });
        mKeywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the keyboard's search action or an Enter key event starts the search;
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    search(v.getText().toString());
                    return true;
                }
                return false;
            }
        });

        // Restore splits on newline, the separator saveHistory joins with. An empty stored string
        // is skipped, because splitting it would add one blank entry.
        String history = (String) SpUtils.get(this, HISTORY_KEY, "");
        if (!TextUtils.isNull(history)) {
            mHistory.addAll(Arrays.asList(history.split("\n")));
        }
        RecyclerView historyRv = findViewById(R.id.historyRv);
        // Recent searches are laid out three per row.
        historyRv.setLayoutManager(new GridLayoutManager(this, 3));
        mHistoryAdapter = new SearchAdapter(this, mHistory);
        historyRv.setAdapter(mHistoryAdapter);

        mRecyclerView.setAdapter(new PageItemAdapter(this, mValues));
        try {
            // PageManager drives refresh and scrolling of mRecyclerView with a vertical linear
            // layout and calls back this activity's nextPage.
            mPageManager = PageManager.getInstance()
                    .setSwipeRefreshLayout(mRefreshLayout)
                    .setRecyclerView(mRecyclerView)
                    .setLayoutManager(new LinearLayoutManager(this))
                    .showItemDecoration(false)
                    .setRequestListener(this)
                    .build(this);
        } catch (PageManager.PageManagerException e) {
            e.printStackTrace();
        }
        // The screen opens on the history panel, with the results and the no-data view hidden.
        showResults(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The check stops a second onStart, after an onStop, from registering twice. Unregistering
        // happens only in onDestroy.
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
     * Searches the keyword from the first page; "" lists everything the filter allows. A keyword
     * goes to the front of the recent searches.
     */
    @Override
    public void search(String keyword) {
        // Null becomes "". Trimming means "  shoes " is both searched and recorded as "shoes".
        mKeyword = keyword == null ? "" : keyword.trim();
        // The text is written back with the cursor at its end, so a keyword tapped in the history
        // also shows in the field.
        mKeywordEt.setText(mKeyword);
        mKeywordEt.setSelection(mKeyword.length());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
        }
        // History [a, b, c] searched with b becomes [b, a, c]; removing first avoids a duplicate.
        // A new keyword added to ten entries pushes the oldest off the end.
        if (!mKeyword.isEmpty()) {
            mHistory.remove(mKeyword);
            mHistory.add(0, mKeyword);
            while (mHistory.size() > HISTORY_SIZE) {
                mHistory.remove(mHistory.size() - 1);
            }
            saveHistory();
        }
        showResults(true);
        mPageManager.onRefresh();
    }

    /**
     * The filter of the product list: the keyword, and the category or store the screen was
     * opened for.
     */
    protected HashMap<String, Object> createSearchParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", mKeyword);
        String categoryId = getIntent().getStringExtra("categoryId");
        if (!TextUtils.isNull(categoryId)) {
            params.put(getIntent().getBooleanExtra("store", false) ? "storeId" : "parentCategoryId", categoryId);
        }
        return params;
    }

    @Override
    public void nextPage(final int page) {
        // The filter goes out as JSON, URL-encoded as UTF-8. UTF-8 is always supported in Java, so
        // the catch leaves the raw JSON only in theory.
        String filter = new Gson().toJson(createSearchParams());
        try {
            filter = URLEncoder.encode(filter, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Pages hold 10 products each.
        APIManager.startRequest(mProductService.getCategorySortProductList2(page, 10, filter), new BaseRequestListener<PaginationEntity<SkuBean, Object>>(this, mRefreshLayout) {
            @Override
            public void onSuccess(PaginationEntity<SkuBean, Object> result) {
                // Page 1 replaces the results and later pages append, so a refresh never mixes old
                // rows with new ones.
                if (page == 1) {
                    mValues.clear();
                }
                // One column: the rows are the one-column product element.
                for (SkuBean item : result.list) {
                    item.spanCount = 1;
                }
                mValues.addAll(result.list);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                // Loading is cleared on success and on error alike, so PageManager can ask for a
                // page again.
                mPageManager.setLoading(false);
                // The server's total page count tells PageManager when to stop asking for more.
                mPageManager.setTotalPage(result.totalPage);
                mNoDataLayout.setTextView("没有找到相关商品");
                // The no-data view shows only when there are no rows at all, not when a later page
                // comes back empty.
                mNoDataLayout.setVisibility(mValues.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mPageManager.setLoading(false);
            }
        });
    }

    /**
     * Prices depend on who is logged in, so shown results are loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChanged(EventMessage message) {
        switch (message.getEvent()) {
            case loginSuccess:
            case logout:
                // Only when the results panel is visible; the history panel has nothing to reload.
                if (mRefreshLayout.getVisibility() == View.VISIBLE) {
                    mPageManager.onRefresh();
                }
                break;
        }
    }

    /**
     * The history panel and the results never show together. Going back to history hides the
     * no-data view; when results are shown, nextPage decides whether it appears.
     */
    private void showResults(boolean show) {
        mHistoryLayout.setVisibility(show ? View.GONE : View.VISIBLE);
        mRefreshLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            mNoDataLayout.setVisibility(View.GONE);
        }
    }

    private void saveHistory() {
        // Saved newest first. The history grid is notified because it shares mHistory.
        SpUtils.put(this, HISTORY_KEY, android.text.TextUtils.join("\n", mHistory));
        mHistoryAdapter.notifyDataSetChanged();
    }
}
