// Stand-in for Flyco dialog (com.flyco.dialog), a dialog library: a popup bubble with a triangle pointing at its anchor.
package com.flyco.dialog.widget.popup.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bubble view is made at construction (onCreateBubbleView), wrapped in a rounded white
 * bubble and shown next to the anchor with a triangle pointing at it. triangleWidth/Height and
 * margin are in dp.
 */
public abstract class BaseBubblePopup<T extends BaseBubblePopup<T>> extends BasePopup<T> {
    protected View mWrappedView;
    private float mTriangleWidth = 16;
    private float mTriangleHeight = 8;
    private float mCornerRadius = 5;
    private int mBubbleColor = Color.WHITE;
    private Triangle mTriangle;

    public BaseBubblePopup(Context context) {
        super(context);
        mWrappedView = onCreateBubbleView();
        mMarginX = 10;
        mMarginY = 10;
    }

    public abstract View onCreateBubbleView();

    @Override
    public View onCreatePopupView() {
        float dp = mDisplayMetrics.density;
        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        mTriangle = new Triangle(mContext);
        mTriangle.mPaint.setColor(mBubbleColor);
        LinearLayout.LayoutParams tlp = new LinearLayout.LayoutParams(Math.round(mTriangleWidth * dp), Math.round(mTriangleHeight * dp));
        LinearLayout bubble = new LinearLayout(mContext);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(mBubbleColor);
        bg.setCornerRadius(mCornerRadius * dp);
        bubble.setBackground(bg);
        int pad = Math.round(8 * dp);
        bubble.setPadding(pad, pad, pad, pad);
        bubble.addView(mWrappedView);
        boolean below = mGravity != Gravity.TOP;
        mTriangle.pointUp = below;
        if (below) box.addView(mTriangle, tlp);
        box.addView(bubble, new LinearLayout.LayoutParams(-2, -2));
        if (!below) box.addView(mTriangle, tlp);
        return box;
    }

    /**
     * Empty in this stub: colour, corner radius and triangle size are read in onCreatePopupView
     * instead, so setters called after the view is built do not change it. Flyco's popups apply
     * such settings here, on every show.
     */
    @Override
    public void setUiBeforShow() {
    }

    @SuppressWarnings("unchecked")
    public T margin(float marginX, float marginY) {
        mMarginX = marginX;
        mMarginY = marginY;
        return (T) this;
    }

    /** The bubble's corner radius in dp. */
    @SuppressWarnings("unchecked")
    public T cornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T bubbleColor(int bubbleColor) {
        mBubbleColor = bubbleColor;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T triangleWidth(float triangleWidth) {
        mTriangleWidth = triangleWidth;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T triangleHeight(float triangleHeight) {
        mTriangleHeight = triangleHeight;
        return (T) this;
    }

    @Override
    protected void onContentPlaced(int anchorCenterXInContent) {
        if (mTriangle == null) return;
        int tw = mTriangle.getWidth();
        int box = mContentView.getWidth();
        mTriangle.setTranslationX(Math.max(0, Math.min(anchorCenterXInContent - tw / 2, box - tw)));
    }

    private static class Triangle extends View {
        boolean pointUp = true;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();

        Triangle(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int w = getWidth();
            int h = getHeight();
            mPath.reset();
            if (pointUp) {
                mPath.moveTo(0, h);
                mPath.lineTo(w / 2f, 0);
                mPath.lineTo(w, h);
            } else {
                mPath.moveTo(0, 0);
                mPath.lineTo(w / 2f, h);
                mPath.lineTo(w, 0);
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
