/*
 * Draws from a single float, mValue. setCurrentValues clamps the target to 0..100 and animates
 * mValue from its present value over 800 ms, invalidating on every frame. The arc is centred in
 * the largest square that fits the view, inset by half the stroke width so the rounded ends are
 * not clipped. The default size is 120dp square.
 */
package com.quasavo.zxyjsc.shared.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.Locale;

/**
 * A 270 degree gauge: a grey track and a coloured arc (yellow to red) up to the current value out
 * of 100, which is written in the middle. A new value is reached with a short animation.
 */
public class ColorArcProgressBar extends View {

    /**
     * Angles are in degrees, clockwise from 3 o'clock. Starting at 135 (lower left) and sweeping
     * 270 leaves the bottom quarter open.
     */
    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;
    private static final float MAX_VALUE = 100;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * The SweepGradient runs from 3 o'clock, which lies inside the arc. Repeating the first colour
     * at the end makes the colours meet without a hard edge there, with red at 9 o'clock.
     */
    private final int[] mColors = {Color.parseColor("#FFC43D"), Color.parseColor("#E8403B"), Color.parseColor("#FFC43D")};
    private float mValue;
    private ValueAnimator mAnimator;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = ConvertUtil.dip2px(8);
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setColor(Color.parseColor("#EEEEEE"));
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(stroke);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(ConvertUtil.dip2px(20));
    }

    /**
     * The value to show, 0 to 100.
     */
    public void setCurrentValues(float value) {
        // Out-of-range input is clamped; for example, 130 becomes 100 and -5 becomes 0.
        float target = Math.max(0, Math.min(MAX_VALUE, value));
        // Cancelling the running animation keeps two animators from writing mValue. The new one
        // starts from wherever the old one stopped.
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(mValue, target).setDuration(800);
        mAnimator.addUpdateListener(a -> {
            mValue = (float) a.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = ConvertUtil.dip2px(120);
        // resolveSize uses 120dp for wrap_content, caps it at an AT_MOST limit and takes an exact
        // size as given.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mArcPaint.getStrokeWidth() / 2;
        // Example: a 300 by 200 view with a 24px stroke gives d = 200 - 24 = 176, left = 62 and
        // top = 12.
        float d = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - d) / 2;
        float top = (getHeight() - d) / 2;
        mRect.set(left, top, left + d, top + d);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // The shader is rebuilt on each draw because its centre follows the current rectangle.
        mArcPaint.setShader(new SweepGradient(mRect.centerX(), mRect.centerY(), mColors, null));
        // Example: mValue 50 gives a sweep of 135 degrees.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * mValue / MAX_VALUE, false, mArcPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Moving the baseline down by half of ascent plus descent centres the glyphs vertically on
        // the arc's centre.
        float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
        // The "%.0f" format rounds, so 66.6 is shown as "67%".
        canvas.drawText(String.format(Locale.getDefault(), "%.0f%%", mValue), mRect.centerX(), baseline, mTextPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops animation frames from invalidating a view that left the
        // window.
        if (mAnimator != null) mAnimator.cancel();
        super.onDetachedFromWindow();
    }
}
