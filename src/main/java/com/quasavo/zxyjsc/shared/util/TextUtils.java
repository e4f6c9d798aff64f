/*
 * Null-tolerant checks on text and views, plus an input filter for EditTexts. The view helpers go
 * through getStr, so views and strings share the same trimming and null rules.
 */
package com.quasavo.zxyjsc.shared.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Text checks and input helpers. Not to be confused with {@code android.text.TextUtils}.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * True for null, for text that is empty or only whitespace, and for the text "null" (what
     * {@code "" + null} gives).
     */
    public static boolean isNull(String str) {
        if (str == null) {
            return true;
        }
        String trimmed = str.trim();
        // The "null" check ignores case, so "NULL" also counts as empty.
        return trimmed.isEmpty() || "null".equalsIgnoreCase(trimmed);
    }

    /**
     * {@link #isNull(String)} applied to the trimmed text of the view; true for a null view.
     */
    public static boolean isNull(TextView view) {
        return isNull(getStr(view));
    }

    /**
     * The trimmed text of the view (an EditText too), or "" for a null view or null text.
     */
    public static String getStr(TextView view) {
        if (view == null || view.getText() == null) {
            return "";
        }
        return view.getText().toString().trim();
    }

    /**
     * "" for null, otherwise the trimmed text.
     */
    public static String trimToEmpty(String str) {
        return str == null ? "" : str.trim();
    }

    /**
     * Keeps whitespace and emoji out of the field.
     */
    public static void setEditTextFilter(EditText editText) {
        // setFilters replaces all filters on the field, including a length limit set in the
        // layout.
        editText.setFilters(new InputFilter[]{new NoSpaceNoEmojiFilter()});
    }

    /**
     * Keeps whitespace and emoji out of the field and limits it to maxLength characters.
     */
    public static void setEditTextFilter(EditText editText, int maxLength) {
        // Filters run in order, so the length limit counts the characters left after whitespace
        // and emoji are removed.
        editText.setFilters(new InputFilter[]{
                new NoSpaceNoEmojiFilter(), new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * Drops whitespace and emoji (surrogate pairs and other symbols) from typed or pasted text.
     */
    private static final class NoSpaceNoEmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // kept stays null until the first blocked character, so input with nothing to drop
            // allocates nothing and is returned as is.
            StringBuilder kept = null;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (isBlocked(c)) {
                    if (kept == null) {
                        // At the first blocked character, the allowed run before it is copied and
                        // later allowed characters are appended, so typing "a b" yields "ab".
                        kept = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (kept != null) {
                    kept.append(c);
                }
            }
            // null keeps the source unchanged.
            return kept;
        }

        private static boolean isBlocked(char c) {
            // isWhitespace misses no-break spaces, which isSpaceChar catches; together they cover
            // tabs, line breaks and every Unicode space.
            if (Character.isWhitespace(c) || Character.isSpaceChar(c)) {
                return true;
            }
            int type = Character.getType(c);
            // SURROGATE blocks both halves of characters outside the Basic Multilingual Plane,
            // where most emoji lie. OTHER_SYMBOL catches single-unit symbols, and the last two
            // characters are the joiner and variation selector that glue emoji sequences.
            return type == Character.SURROGATE || type == Character.OTHER_SYMBOL
                    || c == '\u200d' || c == '\ufe0f';
        }
    }
}
