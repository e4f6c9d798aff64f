/*
 * Turns a horizontal drag on a list row into a scroll of that row, kept between closed and fully
 * open, and snaps it to one of the two on release. onInterceptTouchEvent records the down point
 * and the touched row, and claims the gesture once it turns horizontal. onTouchEvent then moves
 * the row and decides whether it ends open or closed. mTouchRow, mOpenRow and mSwiping carry the
 * state between the two handlers, so the interceptor must see ACTION_DOWN first; until mSwiping is
 * set, onTouchEvent hands every event to the list.
 */
package com.quasavo.zxyjsc.shared.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A list whose rows slide left to show the actions laid out past their right edge (delete, make
 * default). A row is a horizontal group: the content fills the width and the action area follows
 * it; sliding scrolls the row by up to the action area's width. Only one row is open at a time;
 * hiddenRight closes a row, e.g. when it is recycled.
 */
public class SwipeListView extends ListView {

    /**
     * Distance in pixels a finger must travel before a move counts as a drag, scaled for the
     * screen density.
     */
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * X of the previous move event; each move scrolls the row by the distance since this point,
     * not since the down point.
     */
    private float mLastX;
    private boolean mSwiping;
    /**
     * Row under the finger at ACTION_DOWN, or null when the touch lands outside every row.
     */
    private View mTouchRow;
    /**
     * Row left open after the last release, kept so that a touch elsewhere can close it.
     */
    private View mOpenRow;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Closes the row.
     */
    public void hiddenRight(View row) {
        if (row == null) return;
        // Scroll 0 puts the content back at the left edge and hides the action area again.
        row.scrollTo(0, 0);
        // mOpenRow is cleared only when it is this row, so closing some other row keeps the open
        // one tracked.
        if (row == mOpenRow) mOpenRow = null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = mLastX = ev.getX();
                mDownY = ev.getY();
                mSwiping = false;
                int position = pointToPosition((int) ev.getX(), (int) ev.getY());
                // pointToPosition gives an adapter position; subtracting the first visible
                // position turns it into a child index, e.g. position 12 with first visible 10
                // gives child 2.
                mTouchRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                // A touch anywhere but on the open row closes it at once, including a touch
                // outside all rows (mTouchRow null).
                if (mOpenRow != null && mOpenRow != mTouchRow) {
                    hiddenRight(mOpenRow);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                // A drag is claimed only past the slop and when it is more horizontal than
                // vertical, so vertical list scrolling still reaches super.
                if (mTouchRow != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    mSwiping = true;
                    // Keeps ancestors from intercepting the rest of this gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Returning true sends the remaining events of the gesture to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a claimed swipe the list scrolls and handles clicks as usual.
        if (!mSwiping || mTouchRow == null) return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes mLastX - x positive and raises scrollX; e.g. scrollX
                // 40, last x 300 and x 280 give 60.
                int scroll = (int) (mTouchRow.getScrollX() + mLastX - ev.getX());
                // Clamped to [0, action width], so the row never moves right of closed or past the
                // end of its actions.
                mTouchRow.scrollTo(Math.max(0, Math.min(scroll, rightWidth(mTouchRow))), 0);
                mLastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int right = rightWidth(mTouchRow);
                // Snaps open only past half the action area: with 160 px of actions, a release at
                // scrollX 81 opens fully and one at 80 closes. A width of 0 always closes.
                if (right > 0 && mTouchRow.getScrollX() > right / 2) {
                    mTouchRow.scrollTo(right, 0);
                    mOpenRow = mTouchRow;
                } else {
                    hiddenRight(mTouchRow);
                }
                mSwiping = false;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed so the list never sees only
                // part of the gesture.
                return true;
        }
    }

    /**
     * How far the row reaches past its own right edge: the width of its action area.
     */
    private static int rightWidth(View row) {
        // Anything that is not a group with children has no action area and cannot be opened.
        if (!(row instanceof ViewGroup) || ((ViewGroup) row).getChildCount() == 0) return 0;
        ViewGroup group = (ViewGroup) row;
        View last = group.getChildAt(group.getChildCount() - 1);
        // The last child's right edge sticks out past the row's width by the action area's width;
        // e.g. a row 720 wide whose actions end at 960 gives 240. A negative result becomes 0.
        return Math.max(0, last.getRight() - row.getWidth());
    }
}
