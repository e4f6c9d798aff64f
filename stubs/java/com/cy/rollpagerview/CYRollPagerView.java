// Stand-in for cy rollpagerview (com.cy.rollpagerview), which Maven Central does not serve: only what the app calls.
package com.cy.rollpagerview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A looping pager with a dot hint at the bottom. It moves to the next page every delay ms, pauses
 * while touched, and only runs while attached to a window.
 */
public class CYRollPagerView<T> extends RelativeLayout {

    private final ViewPager mViewPager;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CYLoopPagerAdapter<T> mAdapter;
    private CYColorPointHintView mHintView;
    private int mDelay;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            if (mAdapter != null && mAdapter.getRealCount() > 1 && mDelay > 0) {
                int next = mViewPager.getCurrentItem() + 1;
                if (next >= mAdapter.getCount()) {
                    mViewPager.setCurrentItem(middle(), false);
                } else {
                    mViewPager.setCurrentItem(next, true);
                }
                mHandler.postDelayed(this, mDelay);
            }
        }
    };

    public CYRollPagerView(Context context) {
        this(context, null);
    }

    public CYRollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mHintView != null && mAdapter != null) mHintView.setCurrent(mAdapter.toRealPosition(position));
            }
        });
    }

    private int middle() {
        return mAdapter.getRealCount() > 1 ? mAdapter.getRealCount() * (CYLoopPagerAdapter.LOOP_TIMES / 2) : 0;
    }

    /** Shows the adapter's pages with this hint view, turning every delay ms (0: no turning). */
    public void setAdapter(CYLoopPagerAdapter<T> adapter, int delay, CYColorPointHintView hintView) {
        mAdapter = adapter;
        mDelay = delay;
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        if (hintView != null) {
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = (int) (8 * getResources().getDisplayMetrics().density);
            addView(hintView, lp);
            hintView.initView(adapter.getRealCount() > 1 ? adapter.getRealCount() : 0);
        }
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(middle(), false);
        play();
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    private void play() {
        mHandler.removeCallbacks(mPlayTask);
        if (mAdapter != null && mDelay > 0 && mAdapter.getRealCount() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mPlayTask, mDelay);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            play();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }
}
