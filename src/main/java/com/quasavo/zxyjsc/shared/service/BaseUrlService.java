/*
 * Answers the H5 site address from the app's string resource, without any request.
 */
package com.quasavo.zxyjsc.shared.service;

import android.content.Context;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * The address of the H5 site that relative H5 page URLs and shared links are resolved against.
 */
public class BaseUrlService {

    /**
     * Calls back with {"domainUrl": the H5 site's address}. type "0" asks for the club/grade and
     * WeChat pages, "1" for the other H5 pages; both live on the site of R.string.h5_base_url.
     */
    public static void getBaseUrl(Context context, String type, BaseCallback<Object> callback) {
        // The callback runs at once on the caller's thread, before getBaseUrl returns, with a
        // one-key map that callers read by "domainUrl".
        Map<String, String> data = new HashMap<>();
        data.put("domainUrl", context.getString(R.string.h5_base_url));
        callback.callback(data);
    }
}
