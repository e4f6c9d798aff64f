/*
 * Replaces the default smooth scroller with one that centres the target. smoothScrollToPosition
 * builds a CenterSmoothScroller, which overrides the scroll distance and speed.
 * LinearSmoothScroller still finds the target view and runs the animation.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * LinearLayoutManager whose smooth scroll brings the chosen item to the centre of the list
 * instead of just into view, as the tab strips of the flash-sale pages need.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Scrolls until the centre of the target view meets the centre of the list.
     */
    private static class CenterSmoothScroller extends LinearSmoothScroller {

        CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // The distance is the box centre minus the view centre. For example, a box of 0–1000
            // and a view at 700–900 give 500 − 800 = −300, which moves the view 300 px toward the
            // start. snapPreference is ignored.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // 100 ms per inch, slower than the default so the move can be followed.
            return 100f / displayMetrics.densityDpi;
        }
    }
}
