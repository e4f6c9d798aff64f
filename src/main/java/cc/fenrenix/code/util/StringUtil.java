/*
 * Static helper that joins a list of strings with a separator into one string.
 */
package cc.fenrenix.code.util;

import java.util.List;

/**
 * 字符串拼接工具
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * Joins the items in their order with the separator between them, e.g. "1,2,3"; a null or
     * empty list gives "".
     */
    public static String append(String separator, List<String> list) {
        StringBuilder builder = new StringBuilder();
        // Returns before the loop, so a null list gives "" and no exception is thrown.
        if (list == null) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            // The separator goes only between items, e.g. "," with ["a","b"] builds "a", then
            // ",b", which gives "a,b" with no trailing comma; null items or a null separator
            // append the text "null".
            if (i > 0) {
                builder.append(separator);
            }
            builder.append(list.get(i));
        }
        return builder.toString();
    }
}
