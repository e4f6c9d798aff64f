// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh), which Maven Central does not serve: only what the app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayDeque;

/**
 * Holds one content view. Pulling down when the content is at its top calls the refresh listener;
 * pulling up when it is at its bottom calls the load-more listener. A small spinner shows above or
 * below the content until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;

    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = false;
    private int mState = IDLE;

    private View mContent;
    private ProgressBar mHeader;
    private ProgressBar mFooter;
    private final int mTouchSlop;
    private final int mTrigger;
    private float mDownY;
    private boolean mDragging;
    private boolean mPullDown;
    private float mOffset;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content();
    }

    /**
     * Always takes child 0 as the content and adds two plain spinners as header and footer. The
     * library instead accepts header and footer views declared as children around the content, and
     * those views show pull, release and finished states, which these spinners never do.
     */
    private View content() {
        if (mContent == null && getChildCount() > 0) {
            mContent = getChildAt(0);
            int size = (int) (32 * getResources().getDisplayMetrics().density);
            mHeader = new ProgressBar(getContext());
            mHeader.setVisibility(GONE);
            addView(mHeader, new LayoutParams(size, size, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
            mFooter = new ProgressBar(getContext());
            mFooter.setVisibility(GONE);
            addView(mFooter, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        return mContent;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        this.mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        this.mLoadmoreListener = listener;
        this.mEnableLoadmore = true;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        this.mEnableLoadmore = enable;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mState != IDLE || content() == null) return false;
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        postDelayed(() -> {
            if (mState == REFRESHING) settle();
        }, Math.max(0, delayed));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        return finishLoadmore(0);
    }

    @Override
    public SmartRefreshLayout finishLoadmore(int delayed) {
        postDelayed(() -> {
            if (mState == LOADING) settle();
        }, Math.max(0, delayed));
        return this;
    }

    private void startRefresh() {
        mState = REFRESHING;
        mHeader.setVisibility(VISIBLE);
        mContent.animate().translationY(mHeader.getLayoutParams().height).setDuration(150).start();
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    private void startLoadmore() {
        mState = LOADING;
        mFooter.setVisibility(VISIBLE);
        mContent.animate().translationY(-mFooter.getLayoutParams().height).setDuration(150).start();
        if (mLoadmoreListener != null) mLoadmoreListener.onLoadmore(this);
    }

    private void settle() {
        mState = IDLE;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
        mContent.animate().translationY(0).setDuration(150).start();
    }

    /** The view that scrolls: the content itself or the first scrolling view inside it. */
    private View scrollTarget() {
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(mContent);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
                return v;
            }
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) queue.add(g.getChildAt(i));
            }
        }
        return mContent;
    }

    /** Starts a drag when the finger has moved past the slop towards an edge the content is at. */
    private void checkStartDrag(float y) {
        float dy = y - mDownY;
        View target = scrollTarget();
        if (dy > mTouchSlop && mEnableRefresh && mRefreshListener != null && !target.canScrollVertically(-1)) {
            mDragging = true;
            mPullDown = true;
        } else if (dy < -mTouchSlop && mEnableLoadmore && mLoadmoreListener != null && !target.canScrollVertically(1)) {
            mDragging = true;
            mPullDown = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content() == null || mState != IDLE) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mDragging) {
            checkStartDrag(ev.getY());
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content() == null || mState != IDLE) return false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) checkStartDrag(ev.getY());
                if (mDragging) {
                    float dy = (ev.getY() - mDownY) / 2;
                    mOffset = mPullDown ? Math.max(0, dy) : Math.min(0, dy);
                    mContent.setTranslationY(mOffset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (mDragging && up && mOffset >= mTrigger) {
                    startRefresh();
                } else if (mDragging && up && mOffset <= -mTrigger) {
                    startLoadmore();
                } else {
                    mContent.animate().translationY(0).setDuration(150).start();
                }
                mDragging = false;
                mOffset = 0;
                return true;
            default:
                return true;
        }
    }
}
