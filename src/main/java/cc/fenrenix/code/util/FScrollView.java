/*
 * Nested scroll view that claims only vertically dominant drags and leaves horizontal ones to its
 * children.
 */
package cc.fenrenix.code.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * @Description 支持滑动冲突
 */
public class FScrollView extends NestedScrollView {

    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;

    public FScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = false;
        float x = ev.getX();
        float y = ev.getY();

        final int action = ev.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Calling super lets NestedScrollView record the gesture's start, while returning
                // false still lets children see the press.
                super.onInterceptTouchEvent(ev);
                intercepted = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Deltas run from the previous event, not from the press, because the position is
                // saved after every event.
                final float deltaX = x - mLastXIntercept;
                final float deltaY = y - mLastYIntercept;
                // A move of 3 px across and 10 px down is intercepted, and this view then takes
                // the rest of the gesture. A move of 10 across and 3 down, or an even split, stays
                // with the child.
                if (Math.abs(deltaX) < Math.abs(deltaY)) {
                    intercepted = true;
                } else {
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                intercepted = false;
                break;
            default:
                break;
        }

        mLastXIntercept = x;
        mLastYIntercept = y;

        return intercepted;
    }
}
