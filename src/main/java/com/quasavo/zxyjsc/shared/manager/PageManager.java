/*
 * Pages a RecyclerView for an owner that fetches the pages itself. build wires a pull-to-refresh
 * listener and a scroll listener, and both end in RequestListener.nextPage with a page number. The
 * manager keeps the current page, the total page count and a loading flag. onRefresh and
 * loadNextPage set the flag before asking, so the owner must clear it with setLoading(false) and
 * report setTotalPage after each answer, or no further page is ever asked for.
 */
package com.quasavo.zxyjsc.shared.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quasavo.zxyjsc.shared.decoration.ListDividerDecoration;

/**
 * Pages a RecyclerView: pull-to-refresh asks for page 1, scrolling to the end asks for the next
 * page while one is not loading and pages are left. The list's owner loads each page in
 * RequestListener.nextPage and then calls setLoading(false) and setTotalPage.
 * Built with getInstance().setLayoutManager(...)...build(context).
 */
public class PageManager {
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RequestListener mRequestListener;
    private RecyclerView.ItemDecoration mItemDecoration;
    private boolean mShowItemDecoration = true;

    /**
     * The last page asked for; onRefresh resets it to 1 and loadNextPage raises it by one before
     * asking.
     */
    private int mCurrentPage = 1;
    /**
     * Starts at 1, so scrolling to the end asks for nothing until the owner reports more than one
     * page.
     */
    private int mTotalPage = 1;
    /**
     * Guards against asking twice, since onScrolled fires again and again while the list sits at
     * its end.
     */
    private boolean mLoading = false;

    private PageManager() {
    }

    /**
     * A new builder; every list gets its own manager.
     */
    public static PageManager getInstance() {
        // Despite the name, each call makes a fresh manager, so nothing is shared between lists.
        return new PageManager();
    }

    public PageManager setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public PageManager setRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
        return this;
    }

    public PageManager setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        mSwipeRefreshLayout = swipeRefreshLayout;
        return this;
    }

    public PageManager setRequestListener(RequestListener requestListener) {
        mRequestListener = requestListener;
        return this;
    }

    /**
     * The divider between rows; without one a plain list divider is used.
     */
    public PageManager setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        mItemDecoration = itemDecoration;
        return this;
    }

    /**
     * false leaves the rows without a divider (default true).
     */
    public PageManager showItemDecoration(boolean show) {
        mShowItemDecoration = show;
        return this;
    }

    /**
     * Wires the list: layout manager, divider, pull-to-refresh and scroll-to-end paging.
     *
     * @throws PageManagerException when the RecyclerView, the layout manager or the listener is
     *                              missing
     */
    public PageManager build(Context context) throws PageManagerException {
        if (mRecyclerView == null) {
            throw new PageManagerException("RecyclerView 不能为空");
        }
        if (mLayoutManager == null) {
            throw new PageManagerException("LayoutManager 不能为空");
        }
        if (mRequestListener == null) {
            throw new PageManagerException("RequestListener 不能为空");
        }
        // All three checks run before anything is changed, so a failed build leaves the
        // RecyclerView untouched.
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mShowItemDecoration) {
            mRecyclerView.addItemDecoration(mItemDecoration != null ? mItemDecoration : new ListDividerDecoration(context));
        }
        // Without a SwipeRefreshLayout there is no pull-to-refresh, but the owner can still call
        // onRefresh directly.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(this::onRefresh);
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // At the end when the list cannot scroll further down.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    // The dy > 0 test leaves out the onScrolled calls with dy 0 that RecyclerView
                    // makes after a layout, so filling a short list does not by itself ask for the
                    // next page.
                    loadNextPage();
                }
            }
        });
        return this;
    }

    /**
     * Loads page 1 again (on a pull, or when the owner asks); the owner replaces its items. The
     * spinner shows only for a pull, the request's own loading covers the rest.
     */
    public void onRefresh() {
        // Page 1 is asked for even while a next page is loading. The owner clears the flag when an
        // answer arrives and also stops the SwipeRefreshLayout spinner, which this class never
        // does.
        mCurrentPage = 1;
        mLoading = true;
        mRequestListener.nextPage(mCurrentPage);
    }

    /**
     * Whether a page is being loaded; false lets the next page be asked for.
     */
    public void setLoading(boolean loading) {
        mLoading = loading;
    }

    /**
     * How many pages the list has, as the server reported it.
     */
    public void setTotalPage(int totalPage) {
        // A total of 0 or 1 stops any further paging, because loadNextPage compares the current
        // page against it.
        mTotalPage = totalPage;
    }

    private void loadNextPage() {
        // E.g. at page 2 of 3 and not loading, the flag is set, the page becomes 3 and nextPage(3)
        // is asked for; the next end-of-list scroll stops here because 3 >= 3.
        if (mLoading || mCurrentPage >= mTotalPage) {
            return;
        }
        mLoading = true;
        mCurrentPage++;
        mRequestListener.nextPage(mCurrentPage);
    }

    /**
     * Loads one page of the list, numbered from 1.
     */
    public interface RequestListener {
        void nextPage(int page);
    }

    /**
     * build() was called without something it needs.
     */
    public static class PageManagerException extends Exception {
        public PageManagerException(String message) {
            super(message);
        }
    }
}
