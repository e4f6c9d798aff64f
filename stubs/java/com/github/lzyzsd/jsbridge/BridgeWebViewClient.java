// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), a WebView to page message bridge: the client that installs the page side.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Installs window.WebViewJavascriptBridge in every page that finishes loading; subclasses call super.onPageFinished. */
public class BridgeWebViewClient extends WebViewClient {
    private final BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.injectBridge();
    }
}
