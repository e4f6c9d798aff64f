// Stand-in for Flyco dialog (com.flyco.dialog), a dialog library: a popup placed next to an anchor view.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * Shows the content of onCreatePopupView() below the anchor (Gravity.BOTTOM, the default) or
 * above it (Gravity.TOP), centred on the anchor horizontally and kept on screen. offset moves it
 * by dp; without an anchor it is centred.
 */
public abstract class BasePopup<T extends BasePopup<T>> extends BaseDialog<T> {
    protected View mAnchorView;
    protected int mGravity = Gravity.BOTTOM;
    protected float mOffsetX;
    protected float mOffsetY;
    /** Smallest distance to the screen edges, in dp. */
    protected float mMarginX;
    protected float mMarginY;

    public BasePopup(Context context) {
        super(context);
    }

    public abstract View onCreatePopupView();

    @Override
    public View onCreateView() {
        return onCreatePopupView();
    }

    @SuppressWarnings("unchecked")
    public T anchorView(View anchorView) {
        mAnchorView = anchorView;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T gravity(int gravity) {
        mGravity = gravity;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T offset(float offsetX, float offsetY) {
        mOffsetX = offsetX;
        mOffsetY = offsetY;
        return (T) this;
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Called after the content is placed, with the anchor's centre x relative to the content. */
    protected void onContentPlaced(int anchorCenterXInContent) {
    }

    @Override
    protected FrameLayout onCreateRootView() {
        return new FrameLayout(mContext) {
            private final int[] mAnchorRect = new int[4];

            private boolean anchorRect() {
                if (mAnchorView == null || !mAnchorView.isAttachedToWindow()) return false;
                int[] a = new int[2];
                int[] r = new int[2];
                mAnchorView.getLocationOnScreen(a);
                getLocationOnScreen(r);
                mAnchorRect[0] = a[0] - r[0];
                mAnchorRect[1] = a[1] - r[1];
                mAnchorRect[2] = mAnchorRect[0] + mAnchorView.getWidth();
                mAnchorRect[3] = mAnchorRect[1] + mAnchorView.getHeight();
                return true;
            }

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int w = MeasureSpec.getSize(widthMeasureSpec);
                int h = MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(w, h);
                float dp = mDisplayMetrics.density;
                int mx = Math.round(mMarginX * dp);
                int my = Math.round(mMarginY * dp);
                int availH = h - 2 * my;
                if (anchorRect()) {
                    int oy = Math.round(mOffsetY * dp);
                    availH = mGravity == Gravity.TOP ? mAnchorRect[1] - oy - my : h - mAnchorRect[3] - oy - my;
                }
                if (mContentView != null) {
                    mContentView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, w - 2 * mx), MeasureSpec.AT_MOST),
                            MeasureSpec.makeMeasureSpec(Math.max(0, availH), MeasureSpec.AT_MOST));
                }
            }

            @Override
            protected void onLayout(boolean changed, int l, int t, int r, int b) {
                if (mContentView == null) return;
                int w = r - l;
                int h = b - t;
                int cw = mContentView.getMeasuredWidth();
                int ch = mContentView.getMeasuredHeight();
                float dp = mDisplayMetrics.density;
                int mx = Math.round(mMarginX * dp);
                int x;
                int y;
                int anchorCenter;
                if (anchorRect()) {
                    anchorCenter = (mAnchorRect[0] + mAnchorRect[2]) / 2;
                    x = anchorCenter - cw / 2 + Math.round(mOffsetX * dp);
                    int oy = Math.round(mOffsetY * dp);
                    y = mGravity == Gravity.TOP ? mAnchorRect[1] - ch - oy : mAnchorRect[3] + oy;
                } else {
                    anchorCenter = w / 2;
                    x = (w - cw) / 2;
                    y = (h - ch) / 2;
                }
                x = Math.max(mx, Math.min(x, w - cw - mx));
                y = Math.max(0, Math.min(y, h - ch));
                mContentView.layout(x, y, x + cw, y + ch);
                onContentPlaced(anchorCenter - x);
            }
        };
    }
}
