/*
 * Finds web addresses in a SpannableString with one regular expression and puts a clickable span
 * on each. It returns the same instance it was given.
 */
package com.quasavo.zxyjsc.module.circle.comment.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.quasavo.zxyjsc.module.circle.comment.spannable.SpannableClickable;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 链接识别
 */
public class UrlUtils {

    /** A web address: http(s):// or www. up to the next space or non-URL character. */
    private static final Pattern URL = Pattern.compile(
            "(https?://|www\\.)[\\w\\-.~:/?#\\[\\]@!$&'()*+,;=%]+", Pattern.CASE_INSENSITIVE);

    /**
     * The same text with every web address in it made a link (the circle's link colour, no
     * underline) that opens the address in the app's web page. The text itself is unchanged, so
     * it can also be copied as it is; spans already on the text (e.g. emoticons) stay.
     */
    public static SpannableString formatUrlString(SpannableString contentStr) {
        // A null input gives a new empty string instead of throwing.
        if (contentStr == null) {
            return new SpannableString("");
        }
        Matcher matcher = URL.matcher(contentStr);
        // Characters such as a trailing comma or closing parenthesis are in the pattern's class,
        // so they end up inside the link.
        while (matcher.find()) {
            String found = matcher.group();
            final String url = found.toLowerCase().startsWith("www.") ? "http://" + found : found;
            // The span covers exactly the matched characters, and each span captures its own url.
            contentStr.setSpan(new SpannableClickable() {
                @Override
                public void onClick(View widget) {
                    EventUtil.viewH5Page(widget.getContext(), url);
                }
            }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return contentStr;
    }
}
