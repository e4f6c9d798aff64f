/*
 * Puts tag labels in front of a title by building a spannable string in which each tag name is
 * covered by a ReplacementSpan that measures and paints it as a box. setText is overridden to
 * remember the caller's text in mText, and mTagging marks the call made by setTags so that the
 * combined string is not remembered. setTags therefore rebuilds from the bare title every time and
 * never stacks tags. Tags set before any text appear alone, and a later setText replaces tags and
 * title alike.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quasavo.zxyjsc.shared.bean.Tag;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.List;

/**
 * A product title led by its tags ("自营", ...), each drawn as a small red label in the first
 * line. setTags may be called again (recycled rows); it always starts from the last text set.
 */
public class TagTextView extends AppCompatTextView {

    /**
     * Last text given by a caller, as opposed to the combined text that setTags sets.
     */
    private CharSequence mText;
    /**
     * True only during setTags's own setText call.
     */
    private boolean mTagging;

    public TagTextView(Context context) {
        super(context);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!mTagging) mText = text;
        super.setText(text, type);
    }

    public void setTags(List<Tag> tags) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (tags != null) {
            for (Tag tag : tags) {
                // Null tags and tags without a name are skipped; a list of nothing but those
                // leaves just the title.
                if (tag == null || tag.name == null || tag.name.isEmpty()) continue;
                int start = builder.length();
                builder.append(tag.name);
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text appended right after
                // it.
                builder.setSpan(new TagSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The plain space after each label separates it from the next label or the title,
                // and is not drawn inside the box.
                builder.append(" ");
            }
        }
        if (mText != null) builder.append(mText);
        mTagging = true;
        setText(builder);
        mTagging = false;
    }

    /**
     * Draws its text small and white on a red rounded box.
     */
    private static class TagSpan extends ReplacementSpan {
        /**
         * Padding in pixels on each side of the label text, also used as the corner radius.
         */
        private final int mPadding = ConvertUtil.dip2px(3);
        private final RectF mRect = new RectF();

        private Paint tagPaint(Paint paint) {
            // A copy, so the text view's own paint keeps its size and colour.
            Paint p = new Paint(paint);
            // Labels use three quarters of the title's text size.
            p.setTextSize(paint.getTextSize() * 0.75f);
            return p;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // Reserves the smaller text's width plus padding on both sides, exactly the box that
            // draw paints; fm is left untouched, so the line keeps the title's height.
            return Math.round(tagPaint(paint).measureText(text, start, end)) + 2 * mPadding;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            Paint p = tagPaint(paint);
            float textWidth = p.measureText(text, start, end);
            Paint.FontMetrics fm = p.getFontMetrics();
            // The box spans the label's ascent to descent around the shared baseline y, with half
            // the padding above and below.
            float boxTop = y + fm.ascent - mPadding / 2f;
            float boxBottom = y + fm.descent + mPadding / 2f;
            mRect.set(x, boxTop, x + textWidth + 2 * mPadding, boxBottom);
            p.setColor(Color.parseColor("#E8403B"));
            canvas.drawRoundRect(mRect, mPadding, mPadding, p);
            p.setColor(Color.WHITE);
            // Text starts one padding in, so the margins inside the box are equal.
            canvas.drawText(text, start, end, x + mPadding, y, p);
        }
    }
}
