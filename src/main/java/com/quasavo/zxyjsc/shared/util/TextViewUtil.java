/*
 * Adds paint flags to a TextView without clearing the ones it already has; a null view is ignored.
 */
package com.quasavo.zxyjsc.shared.util;

import android.graphics.Paint;
import android.widget.TextView;

/**
 * Text decorations for TextViews.
 */
public final class TextViewUtil {

    private TextViewUtil() {
    }

    /**
     * Strikes the text through, as for an original price beside a sale price.
     */
    public static void addThroughLine(TextView textView) {
        if (textView == null) {
            return;
        }
        // OR-ing keeps existing flags such as underline, and repeat calls change nothing.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
}
