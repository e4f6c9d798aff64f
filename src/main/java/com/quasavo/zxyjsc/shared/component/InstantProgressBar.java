/*
 * setProgress clamps the value to 0..100 and invalidates the view. onDraw draws a full-width pill
 * in the light colour, then the filled part in red from the left, then the percentage centred over
 * the whole bar. The height defaults to 14dp, and the width follows the layout.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.Locale;

/**
 * A rounded horizontal bar filled to a percentage (e.g. the share of active members of a team),
 * with the percentage written on it.
 */
public class InstantProgressBar extends View {

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private float mProgress;

    public InstantProgressBar(Context context) {
        this(context, null);
    }

    public InstantProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBgPaint.setColor(Color.parseColor("#FFE1E0"));
        mBarPaint.setColor(Color.parseColor("#E8403B"));
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextSize(ConvertUtil.dip2px(10));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The filled share, 0 to 100.
     */
    public void setProgress(float percent) {
        mProgress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For wrap_content the height is 14dp, capped by any AT_MOST limit.
        int h = resolveSize(ConvertUtil.dip2px(14), heightMeasureSpec);
        // getDefaultSize takes the parent's size for both AT_MOST and EXACTLY, so the bar fills
        // the width it is offered.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height gives semicircular ends.
        float r = h / 2;
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, r, r, mBgPaint);
        if (mProgress > 0) {
            // The filled width is at least the height, so a small share still draws a round cap.
            // Example: 2% of a 300px bar would be 6px, but with a 42px height it draws 42px, while
            // the text still says 2%.
            mRect.set(0, 0, Math.max(h, w * mProgress / 100), h);
            canvas.drawRoundRect(mRect, r, r, mBarPaint);
        }
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = h / 2 - (fm.ascent + fm.descent) / 2;
        // The text is centred on the whole bar, not on the filled part; "%.0f" rounds, so 66.6
        // shows "67%".
        canvas.drawText(String.format(Locale.getDefault(), "%.0f%%", mProgress), w / 2, baseline, mTextPaint);
    }
}
