/*
 * Lays a row's content and its menu side by side in one strip wider than the row. It uncovers the
 * menu by scrolling the view's own content left rather than moving the children. The scroll
 * offset, kept between 0 and the summed menu widths, is the only state. dragTo sets it directly
 * while a finger moves, while open and close animate it through the Scroller, which computeScroll
 * steps frame by frame. OnSwipeItemTouchListener decides when a gesture is a sideways drag, feeds
 * the finger's offset to the touched row, settles it on release, and remembers the one row left
 * open so that a later touch elsewhere closes it.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * List row that slides left to uncover its menu (a delete button, say). The first child is the
 * row content and fills the row; the other children are the menu, laid out to its right. The
 * list drives the sliding through {@link OnSwipeItemTouchListener}.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * Animates the scroll offset for open and close; its values are applied only in computeScroll.
     */
    private final Scroller mScroller;

    public SwipeItemLayout(Context context) {
        this(context, null);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        // The first child is measured before the menu items because they take its measured height.
        // With no children the row measures as its width by 0.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == 0) {
                measureChild(child, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = child.getMeasuredHeight();
            } else {
                // Menu items keep their own width and take the row's height.
                int lpWidth = child.getLayoutParams().width;
                // Example: a menu item with layout width 80 gets exactly 80. WRAP_CONTENT or
                // MATCH_PARENT, both negative constants, are measured unbounded, at the content's
                // own width.
                child.measure(lpWidth > 0 ? MeasureSpec.makeMeasureSpec(lpWidth, MeasureSpec.EXACTLY) : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children sit one after another from x = 0. With a 1080-wide row and an 80-wide menu,
            // the menu spans 1080 to 1160, past the right edge until the row scrolls by 80.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * Width of the menu, which is as far as the row slides.
     */
    private int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    private boolean isOpen() {
        // Any offset above 0 counts, so a row that is half dragged or still animating is open too.
        return getScrollX() > 0;
    }

    /**
     * Slides the row closed.
     */
    public void close() {
        smoothScrollTo(0);
    }

    private void open() {
        smoothScrollTo(getMenuWidth());
    }

    private void smoothScrollTo(int x) {
        // Aborting first lets a new target replace a running animation, which then starts from
        // wherever the offset is now.
        mScroller.abortAnimation();
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        // The invalidate leads to a draw, which calls computeScroll and so starts stepping the
        // animation.
        invalidate();
    }

    private void dragTo(int x) {
        // Clamps to the open range. With a 160-wide menu, a drag to 200 stops at 160 and one to
        // −30 stops at 0.
        scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            // Each step asks for another frame until the Scroller reports that the animation has
            // finished.
            postInvalidate();
        }
    }

    /**
     * Touch handling for a RecyclerView whose rows are SwipeItemLayouts: a horizontal drag slides
     * the row under the finger, and a touch anywhere else closes the row left open.
     */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int mTouchSlop;
        private SwipeItemLayout mTouchItem;
        private SwipeItemLayout mOpenItem;
        private float mDownX;
        private float mDownY;
        /**
         * The touched row's offset at the down event, so a drag on a row that is already open
         * continues from its open position.
         */
        private int mDownScrollX;
        private boolean mDragging;
        /**
         * Set when the down event closed an open row, so the rest of that gesture is eaten.
         */
        private boolean mConsumed;

        public OnSwipeItemTouchListener(Context context) {
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = e.getX();
                    mDownY = e.getY();
                    mDragging = false;
                    mConsumed = false;
                    View child = rv.findChildViewUnder(e.getX(), e.getY());
                    mTouchItem = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    mDownScrollX = mTouchItem == null ? 0 : mTouchItem.getScrollX();
                    if (mOpenItem != null && mOpenItem.isOpen()) {
                        // A touch on the open row's menu goes to the menu; anything else closes it.
                        boolean onMenu = mTouchItem == mOpenItem && e.getX() >= mOpenItem.getRight() - mOpenItem.getScrollX();
                        if (!onMenu) {
                            mOpenItem.close();
                            mOpenItem = null;
                            mConsumed = true;
                            // Returning true sends the rest of the gesture to onTouchEvent, which
                            // ignores it while mConsumed is set.
                            return true;
                        }
                    }
                    return false;
                case MotionEvent.ACTION_MOVE:
                    if (mTouchItem != null && !mDragging) {
                        float dx = Math.abs(e.getX() - mDownX);
                        float dy = Math.abs(e.getY() - mDownY);
                        // A drag starts only once the finger has moved past the touch slop and
                        // more sideways than up or down, so vertical moves still scroll the list.
                        if (dx > mTouchSlop && dx > dy) {
                            mDragging = true;
                            // Keeps the RecyclerView's ancestors from taking the gesture once a
                            // row is being dragged.
                            rv.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    return mDragging;
                default:
                    return mDragging || mConsumed;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (mConsumed || mTouchItem == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Moving the finger left by d raises the offset by d from its value at the
                    // down event; dragTo clamps the result.
                    mTouchItem.dragTo(mDownScrollX + (int) (mDownX - e.getX()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Past half the menu it opens fully, otherwise it springs back.
                    if (mTouchItem.getScrollX() > mTouchItem.getMenuWidth() / 2) {
                        mTouchItem.open();
                        mOpenItem = mTouchItem;
                    } else {
                        mTouchItem.close();
                    }
                    mDragging = false;
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
