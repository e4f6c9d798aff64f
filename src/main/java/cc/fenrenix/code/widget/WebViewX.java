/*
 * WebView that shares vertical drags with scrolling parents and reports whether each scroll left
 * the page at its top, at its end, or in between. The scroll listener must be set before the page
 * scrolls, because onScrollChanged calls it without a null check.
 */
package cc.fenrenix.code.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView
 */
public class WebViewX extends WebView {

    public interface OnScrollChangeListener {
        void onPageTop(int l, int t, int oldl, int oldt);

        void onPageEnd(int l, int t, int oldl, int oldt);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Raw screen Y of the last ACTION_DOWN, used to tell the drag direction.
     */
    float down = 0F;
    private OnScrollChangeListener mOnScrollChangeListener;

    public WebViewX(Context context) {
        super(context);
    }

    public WebViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewX(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event first claims the gesture for the page. A move hands it back to the parent
        // when the page is at its top and the finger moves down, or when the view is partly off
        // screen.
        requestDisallowInterceptTouchEvent(true);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                performClick();
                down = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                Rect rect = new Rect();
                getLocalVisibleRect(rect);
                if ((getScrollY() == 0 && (event.getRawY() - down) > 0)
                        || rect.height() != getHeight()) {
                    requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The page end is reached when the scaled content height is within 1 pixel of the visible
        // bottom, getHeight() plus getScrollY(). This test runs first, so a page too short to
        // scroll reports end rather than top.
        if (Math.abs((getContentHeight() * getScale()) - (getHeight() + getScrollY())) < 1) {
            mOnScrollChangeListener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            mOnScrollChangeListener.onPageTop(l, t, oldl, oldt);
        } else {
            mOnScrollChangeListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

}
