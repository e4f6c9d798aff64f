/*
 * Overlay added to the Activity's decor view over the whole window: onDraw fills it with the dim
 * colour in an offscreen layer and clears a circle or rounded rectangle over the target. onLayout
 * works out the target's rectangle in the overlay's own coordinates and places the tip view beside
 * it. show waits for the target's first layout before adding itself, and every touch is consumed
 * until hide takes the overlay off again. The Builder writes the fields directly.
 */
package com.quasavo.zxyjsc.shared.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * First-use guide: dims the whole window except a hole around a target view and shows a custom
 * view (the tip with its button) beside the target. Built with {@link Builder}; the tip's own
 * button calls hide.
 */
public class GuideView extends FrameLayout {

    /**
     * Side of the target the tip is placed on.
     */
    public enum Direction {
        LEFT, TOP, RIGHT, BOTTOM
    }

    /**
     * Shape of the hole around the target.
     */
    public enum MyShape {
        CIRCULAR, RECTANGULAR
    }

    private View mTargetView;
    private View mCustomGuideView;
    private Direction mDirection = Direction.BOTTOM;
    private MyShape mShape = MyShape.RECTANGULAR;
    private int mOffsetX;
    private int mOffsetY;
    private boolean mContain;
    private int mRadius;
    private int mBgColor = 0xCC000000;
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTargetRect = new Rect();

    private GuideView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default; this turns it back on so the dim layer is drawn.
        setWillNotDraw(false);
        // Swallows taps so the screen under the guide cannot be used until it is dismissed.
        setClickable(true);
        // CLEAR turns whatever it is drawn over transparent, which is what cuts the hole.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Adds the guide over the whole window; waits for the target's first layout if it has none
     * yet.
     */
    public void show() {
        // Nothing happens without a target, when the overlay is already attached, or when the
        // context is not an Activity, because the overlay needs that Activity's window.
        if (mTargetView == null || getParent() != null || !(getContext() instanceof Activity)) {
            return;
        }
        // A width of 0 means the target has not been laid out; the listener removes itself on the
        // first layout and calls show again.
        if (mTargetView.getWidth() == 0) {
            mTargetView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    mTargetView.removeOnLayoutChangeListener(this);
                    show();
                }
            });
            return;
        }
        // The tip is added only once, so a second show after hide does not add it again.
        if (mCustomGuideView != null && mCustomGuideView.getParent() == null) {
            addView(mCustomGuideView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        // Adding to the decor view covers the whole window, status bar area included, above the
        // content.
        decor.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes the guide from the window.
     */
    public void hide() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored: returning true takes every touch, including ones in the
        // hole, so the screen below gets none; the tip's button still gets its taps as a child.
        super.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] own = new int[2];
        mTargetView.getLocationInWindow(target);
        getLocationInWindow(own);
        // Both positions are in window coordinates and are subtracted, so mTargetRect is relative
        // to this overlay.
        mTargetRect.set(target[0] - own[0], target[1] - own[1], target[0] - own[0] + mTargetView.getWidth(), target[1] - own[1] + mTargetView.getHeight());
        if (mCustomGuideView == null) {
            return;
        }
        int w = mCustomGuideView.getMeasuredWidth();
        int h = mCustomGuideView.getMeasuredHeight();
        int x;
        int y;
        // The tip is centred on the target along the side it sits on, then moved by the offset.
        switch (mDirection) {
            case TOP:
                x = mTargetRect.centerX() - w / 2;
                y = mTargetRect.top - h;
                break;
            case LEFT:
                x = mTargetRect.left - w;
                y = mTargetRect.centerY() - h / 2;
                break;
            case RIGHT:
                x = mTargetRect.right;
                y = mTargetRect.centerY() - h / 2;
                break;
            default:
                x = mTargetRect.centerX() - w / 2;
                y = mTargetRect.bottom;
                break;
        }
        // The tip is clamped inside the overlay, and a tip wider than the overlay starts at 0.
        // Example: target 100,200 to 300,260, BOTTOM, tip 400 by 150, offset 0,20: x = 200 - 200 =
        // 0 and y = 260 + 20 = 280.
        x = Math.max(0, Math.min(x + mOffsetX, getWidth() - w));
        y = Math.max(0, Math.min(y + mOffsetY, getHeight() - h));
        mCustomGuideView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The dim colour and the hole are drawn in an offscreen layer, so CLEAR wipes only the dim
        // colour and the screen below shows through the hole.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(mBgColor);
        if (mShape == MyShape.CIRCULAR) {
            // contain: a circle around the whole target; otherwise the circle inside it.
            float r = mContain
                    ? (float) Math.hypot(mTargetRect.width(), mTargetRect.height()) / 2
                    : Math.min(mTargetRect.width(), mTargetRect.height()) / 2f;
            // Example: a 200 by 100 target gives a radius of about 111.8 with contain and 50
            // without.
            canvas.drawCircle(mTargetRect.exactCenterX(), mTargetRect.exactCenterY(), r, mClearPaint);
        } else {
            // A radius of 0, the default, gives square corners.
            canvas.drawRoundRect(new RectF(mTargetRect), mRadius, mRadius, mClearPaint);
        }
        canvas.restoreToCount(layer);
    }

    /**
     * Collects the settings of one guide.
     */
    public static class Builder {

        /**
         * Each Builder owns one GuideView and build returns it, so calling build twice gives the
         * same view.
         */
        private final GuideView mGuideView;

        private Builder(Context context) {
            mGuideView = new GuideView(context);
        }

        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View target) {
            mGuideView.mTargetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            mGuideView.mCustomGuideView = view;
            return this;
        }

        public Builder setDirction(Direction direction) {
            mGuideView.mDirection = direction;
            return this;
        }

        public Builder setShape(MyShape shape) {
            mGuideView.mShape = shape;
            return this;
        }

        /**
         * Moves the tip by x and y pixels (right and down) from its place beside the target.
         */
        public Builder setOffset(int x, int y) {
            mGuideView.mOffsetX = x;
            mGuideView.mOffsetY = y;
            return this;
        }

        /**
         * For a circle only: true makes the hole enclose the target, false fits it inside.
         */
        public Builder setContain(boolean contain) {
            mGuideView.mContain = contain;
            return this;
        }

        /**
         * Corner radius of a rectangular hole, in pixels.
         */
        public Builder setRadius(int radius) {
            mGuideView.mRadius = radius;
            return this;
        }

        public Builder setBgColor(int color) {
            mGuideView.mBgColor = color;
            return this;
        }

        public GuideView build() {
            return mGuideView;
        }
    }
}
