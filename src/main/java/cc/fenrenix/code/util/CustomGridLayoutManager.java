/*
 * Grid layout manager that reports no vertical scrolling; the grid's own vertical drags and
 * scrollBy calls then have no effect, so its content moves only with whatever scrolling view
 * contains it.
 */
package cc.fenrenix.code.util;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that never scrolls vertically by itself: placed inside a scrolling list, it is measured
 * to its full content and moves with the outer list.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // Horizontal scrolling keeps GridLayoutManager's own answer; only the vertical axis is
        // switched off.
        return false;
    }
}
