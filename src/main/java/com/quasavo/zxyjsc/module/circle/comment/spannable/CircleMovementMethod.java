/*
 * Tracks one touch sequence at a time. ACTION_DOWN records the link under the finger, then colours
 * and selects its range. ACTION_UP runs that link and clears the state, and ACTION_CANCEL only
 * clears. isPassToTv is set only on ACTION_DOWN, so it holds for the rest of that sequence.
 */
package com.quasavo.zxyjsc.module.circle.comment.spannable;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Lets the name links in a comment row be tapped: a touch on a ClickableSpan paints it with the
 * pressed background and runs it on release; a touch anywhere else is left to the row, which
 * reads isPassToTv() to know whether to handle it as a tap on the whole comment.
 */
public class CircleMovementMethod extends BaseMovementMethod {
    private final int clickedBgColor;
    private final int selectedBgColor;
    /**
     * The link hit by the last ACTION_DOWN, or null; mBgSpan is the colour span laid over it,
     * which clear removes.
     */
    private ClickableSpan mPressedSpan;
    private BackgroundColorSpan mBgSpan;
    private boolean isPassToTv = true;

    /**
     * @param clickedBgColor  background of a link while it is pressed
     * @param selectedBgColor background of a link while the row is selected
     */
    public CircleMovementMethod(int clickedBgColor, int selectedBgColor) {
        this.clickedBgColor = clickedBgColor;
        this.selectedBgColor = selectedBgColor;
    }

    /**
     * True when the last touch did not hit a link, so the row should handle it.
     */
    public boolean isPassToTv() {
        return isPassToTv;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            mPressedSpan = spanAt(widget, buffer, event);
            if (mPressedSpan != null) {
                isPassToTv = false;
                // A clicked colour of 0 falls back to the selected colour.
                mBgSpan = new BackgroundColorSpan(clickedBgColor != 0 ? clickedBgColor : selectedBgColor);
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Selecting the link's range also makes the TextView paint its highlight colour
                // behind it.
                Selection.setSelection(buffer, buffer.getSpanStart(mPressedSpan), buffer.getSpanEnd(mPressedSpan));
            } else {
                isPassToTv = true;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (mPressedSpan != null) {
                // Runs the link recorded on ACTION_DOWN; clear then resets the state whether or
                // not a link was hit.
                mPressedSpan.onClick(widget);
            }
            clear(buffer);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            clear(buffer);
        }
        // Every event, handled or not, still goes to the base class, and its result is returned.
        return super.onTouchEvent(widget, buffer, event);
    }

    private void clear(Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        mPressedSpan = null;
        Selection.removeSelection(buffer);
    }

    private static ClickableSpan spanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        // Before the first layout there is nothing to hit, so no link is returned.
        if (layout == null) {
            return null;
        }
        // Converts the touch to layout coordinates: getX 120 with 20 px left padding and no scroll
        // gives x = 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        // A zero-length range returns the links covering that offset; when several overlap, the
        // first is used.
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
