/*
 * Draws a rounded bubble holding a text after the bar itself is drawn, centred above the thumb.
 * The bubble takes the top 18 dp of the view, inside the extra 22 dp of top padding that the
 * constructor adds. setThumbText stores the text and redraws; an empty or null text draws no
 * bubble.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * A seek bar with a small label above the thumb that follows it, e.g. the amount reached. The top
 * padding is raised so the label has room.
 */
public class ThumbTextSeekbar extends AppCompatSeekBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBubble = new RectF();
    /**
     * Empty means no bubble; it is never null.
     */
    private String mThumbText = "";

    public ThumbTextSeekbar(Context context) {
        this(context, null);
    }

    public ThumbTextSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(ConvertUtil.dip2px(11));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mBubblePaint.setColor(Color.parseColor("#E8403B"));
        // Added to whatever top padding the layout gave, which pushes the bar down by 22 dp.
        setPadding(getPaddingLeft(), getPaddingTop() + ConvertUtil.dip2px(22), getPaddingRight(), getPaddingBottom());
    }

    public void setThumbText(String text) {
        mThumbText = text == null ? "" : text;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mThumbText.isEmpty()) return;
        Drawable thumb = getThumb();
        float centerX;
        if (thumb != null) {
            Rect b = thumb.getBounds();
            // The thumb's bounds are relative to the track, so adding the left padding and
            // subtracting the thumb offset gives its centre in view coordinates.
            centerX = getPaddingLeft() - getThumbOffset() + b.exactCenterX();
        } else {
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // Without a thumb the centre is placed in proportion along the padded width; e.g.
            // width 600 and progress 25 of 100 give left padding + 150. A max of 0 puts it at the
            // left padding.
            centerX = getPaddingLeft() + (getMax() > 0 ? width * getProgress() / (float) getMax() : 0);
        }
        float textWidth = mTextPaint.measureText(mThumbText);
        float pad = ConvertUtil.dip2px(4);
        float height = ConvertUtil.dip2px(18);
        // Keeps the bubble inside the view: its left edge is at least 0 and at most the width
        // minus the bubble's width, so a thumb near either end pushes the bubble inward.
        float left = Math.max(0, Math.min(centerX - textWidth / 2 - pad, getWidth() - textWidth - 2 * pad));
        mBubble.set(left, 0, left + textWidth + 2 * pad, height);
        canvas.drawRoundRect(mBubble, height / 2, height / 2, mBubblePaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The baseline is shifted so the text's middle, halfway between ascent and descent, sits
        // on the bubble's middle.
        canvas.drawText(mThumbText, mBubble.centerX(), height / 2 - (fm.ascent + fm.descent) / 2, mTextPaint);
    }
}
