// Stand-in for jaygoo RangeSeekBar (com.jaygoo.widget), a seek bar library: one thumb on a 0..100 range with a hint text.
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The thumb marks the lower end of the range [value, 100]; dragging it or setValue reports the
 * range to the OnRangeChangedListener. The progress description is drawn above the thumb: while
 * touching in hint mode 0, never in mode 1, always in mode 2.
 */
public class RangeSeekBar extends View {
    private static final float MIN = 0f;
    private static final float MAX = 100f;

    private float mValue = MIN;
    private int mProgressHintMode;
    private String mProgressDescription;
    private boolean mTouching;
    private OnRangeChangedListener mListener;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDp;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        // No XML attributes are read here, so the range stays 0..100 and the colours stay fixed,
        // unlike the library, which styles itself from its layout attributes.
        super(context, attrs);
        mDp = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(12 * mDp);
    }

    public void setValue(float value) {
        mValue = Math.max(MIN, Math.min(MAX, value));
        invalidate();
        if (mListener != null) mListener.onRangeChanged(this, mValue, MAX, false);
    }

    public void setProgressHintMode(int mode) {
        mProgressHintMode = mode;
        invalidate();
    }

    public void setProgressDescription(String description) {
        mProgressDescription = description;
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        mListener = listener;
    }

    private float thumbRadius() {
        return 9 * mDp;
    }

    private float hintHeight() {
        return 20 * mDp;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = Math.round(hintHeight() + thumbRadius() * 2 + 4 * mDp) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, resolveSize(wanted, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius();
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() - getPaddingBottom() - thumbRadius() - 2 * mDp;
        float l = left();
        float r = right();
        float x = l + (r - l) * (mValue - MIN) / (MAX - MIN);
        float h = 2 * mDp;
        mPaint.setColor(0xFFDDDDDD);
        canvas.drawRoundRect(new RectF(l, cy - h, r, cy + h), h, h, mPaint);
        mPaint.setColor(0xFFFF4A4A);
        canvas.drawRoundRect(new RectF(l, cy - h, x, cy + h), h, h, mPaint);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(x, cy, thumbRadius(), mPaint);
        mPaint.setColor(0xFFFF4A4A);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(x, cy, thumbRadius(), mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        boolean showHint = mProgressHintMode == 2 || (mProgressHintMode == 0 && mTouching);
        if (showHint && mProgressDescription != null) {
            float tw = mPaint.measureText(mProgressDescription);
            mPaint.setColor(0xFF333333);
            canvas.drawText(mProgressDescription, Math.max(0, Math.min(x - tw / 2, getWidth() - tw)), cy - thumbRadius() - 6 * mDp, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through
            case MotionEvent.ACTION_MOVE:
                float l = left();
                float r = right();
                if (r > l) {
                    float v = MIN + (MAX - MIN) * (event.getX() - l) / (r - l);
                    mValue = Math.max(MIN, Math.min(MAX, v));
                    if (mListener != null) mListener.onRangeChanged(this, mValue, MAX, true);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float min, float max, boolean isFromUser);
    }
}
