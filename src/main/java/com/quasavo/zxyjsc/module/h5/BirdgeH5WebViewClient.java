/*
 * Routes page loads for a BridgeWebView. WeChat pay links are handed to the system instead of the
 * page, every other URL goes to the bridge client, and after a finished load the caller's scripts
 * are run once. isLoaded is the only state. It keeps the scripts from running again on later page
 * loads in the same view.
 */
package com.quasavo.zxyjsc.module.h5;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

/**
 * The WebViewClient of the bridge H5 pages: hands WeChat pay links to the system, and once the
 * first page has loaded runs the caller's scripts (parameters, then parameters1, e.g.
 * "javascript:sendSession('token')"); "YiBaoPay" marks the cashier page, which gets no script.
 */
public class BirdgeH5WebViewClient extends BridgeWebViewClient {
    private final BridgeWebView mWebView;
    private final Context mContext;
    private final String mParameters;
    private final String mParameters1;
    private boolean isLoaded;

    public BirdgeH5WebViewClient(BridgeWebView webView, Context context, String parameters, String parameters1) {
        super(webView);
        mWebView = webView;
        mContext = context;
        // Null parameters become empty strings, so onPageFinished can test them with isEmpty.
        mParameters = parameters == null ? "" : parameters;
        mParameters1 = parameters1 == null ? "" : parameters1;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading the pay link itself, whether or not an app
        // took it.
        if (url.startsWith("weixin://wap/pay?")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // no app on the device handles this scheme
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Empty parameters, or "YiBaoPay" in any letter case, leave isLoaded false, so this test
        // repeats on every later page. In that case parameters1 is never run, even when it is set.
        if (isLoaded || mParameters.isEmpty() || mParameters.equalsIgnoreCase("YiBaoPay")) {
            return;
        }
        isLoaded = true;
        // The null callbacks mean the scripts' results are not read.
        mWebView.evaluateJavascript(mParameters, null);
        if (!mParameters1.isEmpty()) {
            mWebView.evaluateJavascript(mParameters1, null);
        }
    }
}
