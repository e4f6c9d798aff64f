/*
 * initAlphaTitle stores the title bar, the head block and the two colours, then paints the bar for
 * the current scroll position. After that, every scroll change repaints it. Each ARGB channel is
 * interpolated linearly by the share of the fading distance scrolled. Until initAlphaTitle is
 * called, scrolling leaves the bar untouched.
 */
package com.quasavo.zxyjsc.shared.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view under a see-through title bar: while the page scrolls over its top block, the
 * title bar's background fades from a start colour to the bar colour, reaching it when the block
 * has scrolled out from under the bar.
 */
public class AlphaTitleScrollView extends ScrollView {

    private View mTitleView;
    private View mHeadView;
    private int mEndColor;
    /**
     * The default start colour is fully transparent. It is kept when startArgb is null or does not
     * have exactly four entries.
     */
    private int[] mStartArgb = {0, 0, 0, 0};

    public AlphaTitleScrollView(Context context) {
        super(context);
    }

    public AlphaTitleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param activity  the screen holding the views
     * @param titleView the title bar whose background fades
     * @param headView  the top block of the page; its height is the fading distance
     * @param color     the bar colour once faded in
     * @param startArgb the bar colour at the top, as {alpha, red, green, blue}; all 0 is clear
     */
    public void initAlphaTitle(Activity activity, View titleView, View headView, int color, int[] startArgb) {
        mTitleView = titleView;
        mHeadView = headView;
        mEndColor = color;
        if (startArgb != null && startArgb.length == 4) mStartArgb = startArgb;
        // Painting at once makes the bar match a page that is already scrolled, before any scroll
        // event arrives.
        updateTitle(getScrollY());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTitle(t);
    }

    private void updateTitle(int scrollY) {
        if (mTitleView == null || mHeadView == null) return;
        // The fading distance is the head height minus the bar height, with a floor of 1. A head
        // not laid out yet (height 0) or shorter than the bar then gives no division by zero, and
        // any scroll past 0 shows the full colour.
        int distance = Math.max(1, mHeadView.getHeight() - mTitleView.getHeight());
        // Example: a head of 600 and a bar of 100 give a distance of 500, so scrollY 250 gives f
        // 0.5. Negative overscroll clamps to 0, and anything beyond 500 clamps to 1.
        float f = Math.max(0f, Math.min(1f, scrollY / (float) distance));
        int a = blend(mStartArgb[0], Color.alpha(mEndColor), f);
        int r = blend(mStartArgb[1], Color.red(mEndColor), f);
        int g = blend(mStartArgb[2], Color.green(mEndColor), f);
        int b = blend(mStartArgb[3], Color.blue(mEndColor), f);
        mTitleView.setBackgroundColor(Color.argb(a, r, g, b));
    }

    private static int blend(int from, int to, float f) {
        // Example: blending from 0 to 255 at f 0.5 gives round(127.5) = 128.
        return Math.round(from + (to - from) * f);
    }
}
