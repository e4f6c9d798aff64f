/*
 * Builds the pay string in two steps: buildOrderParamMapForApi copies the server's order fields
 * into a map, and buildOrderParam joins any map into key=value pairs with &, sorted by key and
 * with UTF-8 URL-encoded values.
 */
package com.quasavo.zxyjsc.shared.util;

import com.quasavo.zxyjsc.shared.service.contract.IPayService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the order string that the Alipay SDK pays: the order's parameters as key=value pairs,
 * in key order, values URL-encoded; the caller appends the server's signature.
 */
public class OrderInfoUtil {

    public static Map<String, String> buildOrderParamMapForApi(IPayService.AlipayOrder order) {
        // A TreeMap keeps the keys in ascending order, the same order buildOrderParam joins them
        // in.
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", order.app_id);
        params.put("biz_content", order.biz_content);
        params.put("charset", order.charset);
        params.put("method", order.method);
        params.put("notify_url", order.notify_url);
        params.put("sign_type", order.sign_type);
        params.put("timestamp", order.timestamp);
        params.put("version", order.version);
        return params;
    }

    public static String buildOrderParam(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The map is copied into a TreeMap, so any map the caller passes is joined in key order;
        // e.g. {method: "a b", app_id: "1"} gives app_id=1&method=a+b.
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            // A null value is left out entirely and adds neither its key nor an &.
            if (e.getValue() == null) continue;
            if (sb.length() > 0) sb.append('&');
            try {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException ex) {
                // Java always supports UTF-8, so this only wraps the checked exception.
                throw new IllegalStateException(ex);
            }
        }
        return sb.toString();
    }
}
