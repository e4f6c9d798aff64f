// Stand-in for LQR emoji (com.lqr.emoji), an emoji panel library: text with emoji for a TextView; the emoji are Unicode, so the text stays as it is.
package com.lqr.emoji;

import android.content.Context;
import android.text.SpannableString;

public class MoonUtils {
    private MoonUtils() {
    }

    /**
     * Gives the text back with no spans and ignores context, scale and align; the library swaps
     * emoji codes in the text for image spans.
     */
    public static SpannableString replaceEmoticons(Context context, String value, float scale, int align) {
        return new SpannableString(value == null ? "" : value);
    }
}
