/*
 * TextView that shortens its own text in onMeasure: after a normal measure, if the layout has more
 * lines than maxLines, it cuts the text at the end of the last allowed line so that this line plus
 * an ellipsis fits the layout width. It then replaces the text with the kept prefix and the
 * ellipsis and measures again.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that ends text running past maxLines with "…" on the last line, keeping spans such as
 * the tag images put in front of a product name.
 */
public class EllipsizedTextView extends AppCompatTextView {

    private static final String ELLIPSIS = "\u2026";

    public EllipsizedTextView(Context context) {
        super(context);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EllipsizedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Layout layout = getLayout();
        int maxLines = getMaxLines();
        // No layout yet, no line limit, or text that already fits leaves the measure as it is.
        if (layout == null || maxLines <= 0 || maxLines == Integer.MAX_VALUE || layout.getLineCount() <= maxLines) {
            return;
        }
        CharSequence text = getText();
        int lineStart = layout.getLineStart(maxLines - 1);
        int end = layout.getLineEnd(maxLines - 1);
        // Example: a layout 300 wide and an ellipsis 12 wide leave 288 for the last line.
        float avail = layout.getWidth() - getPaint().measureText(ELLIPSIS);
        // Drops characters from the end of the last visible line until it fits with the ellipsis.
        while (end > lineStart && getPaint().measureText(text, lineStart, end) > avail) {
            end--;
        }
        // Trailing whitespace is dropped so the ellipsis follows the last visible character.
        while (end > lineStart && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        // Copying from the original CharSequence keeps the spans within the kept range.
        SpannableStringBuilder builder = new SpannableStringBuilder(text, 0, end).append(ELLIPSIS);
        // The shortened text fits in maxLines, so the next measure leaves it alone.
        setText(builder);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
