/*
 * Cuts the text down to its query at the first '?' and any '#', then scans the '&'-separated pairs
 * for the first whose trimmed key equals name exactly.
 */
package com.quasavo.zxyjsc.shared.util;

/**
 * Reads query parameters out of link text such as the app's own share links.
 */
public final class URLUtil {

    private URLUtil() {
    }

    /**
     * The value of the parameter name in url, e.g. "skuId" in "app://x?type=product_detail&skuId=12"
     * gives "12". Text without "?" is read as a parameter list itself; a "#" fragment is ignored.
     * The value is returned as written (not decoded), and "" when the parameter is missing.
     */
    public static String getValueByName(String url, String name) {
        if (url == null || name == null) {
            return "";
        }
        String query = url;
        int start = query.indexOf('?');
        if (start >= 0) {
            query = query.substring(start + 1);
        }
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // Splitting at the first '=' keeps later ones in the value, so "a=1=2" read for "a"
            // gives "1=2"; a pair without '=' has an empty value.
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            // Case counts, and the first match wins when a name repeats.
            if (key.trim().equals(name)) {
                return eq >= 0 ? pair.substring(eq + 1) : "";
            }
        }
        return "";
    }
}
