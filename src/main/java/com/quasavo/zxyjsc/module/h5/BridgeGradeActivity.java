/*
 * Hosts an H5 page in a BridgeWebView under a header with a progress bar. onCreate sets the header
 * and the optional more-menu from the extras, then registers the bridge handlers and sets the
 * chrome and web clients. Only after that does it load the "url" extra, so the handlers exist
 * before the page can call them. The two session handlers answer with the OAuth token only when
 * WebViewUtil.isStartHost accepts the web view against the starting url, and with an empty string
 * otherwise. Back steps through the page history before closing the screen.
 */
package com.quasavo.zxyjsc.module.h5;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.event.EventTarget;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.JsonUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.WebViewUtil;

/**
 * An H5 page of the member's grade and sales (升级进度, monthly report) on the JS bridge: the
 * "url" extra is loaded under the "title" extra's header, with the "more" menu when "isShow" is
 * true. The page asks the bridge for the session token (BridgeSendSession, BridgeXAuth), sends app
 * events (sendCustomEvent) and closes the screen (BridgeBack).
 */
public class BridgeGradeActivity extends BaseActivity {
    private BridgeWebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bridge_grade);
        mWebView = findViewById(R.id.webView);
        mProgressBar = findViewById(R.id.progressBar);

        String title = getIntent().getStringExtra("title");
        // A missing title shows an empty header rather than the text null.
        showHeader(title == null ? "" : title, true);
        if (getIntent().getBooleanExtra("isShow", false)) {
            getHeaderLayout().setRightDrawable(R.mipmap.orders_ic_more);
            // Each tap builds a new MorePop, anchored below the header's right image. "more" and
            // false are passed to it as given.
            getHeaderLayout().setOnRightClickListener(v -> new MorePop(this, "more", false)
                    .anchorView(getHeaderLayout().getRightImageView())
                    .gravity(Gravity.BOTTOM)
                    .triangleHeight(8f)
                    .triangleWidth(10f)
                    .cornerRadius(10f)
                    .bubbleColor(Color.parseColor("#FFFFFF"))
                    .showAnim(null)
                    .dismissAnim(null)
                    .dimEnabled(true)
                    .show());
        }

        // The bridge and the page's scripts run on JavaScript, so it is switched on before any
        // page loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // The "url" extra is read again on each call and passed with the web view to isStartHost.
        // When that returns false, the page receives an empty string instead of the token.
        mWebView.registerHandler("BridgeSendSession", (data, function) -> function.onCallBack(WebViewUtil.isStartHost(mWebView, getIntent().getStringExtra("url")) ? SessionUtil.getInstance().getOAuthToken() : ""));
        mWebView.registerHandler("BridgeXAuth", (data, function) -> function.onCallBack(WebViewUtil.isStartHost(mWebView, getIntent().getStringExtra("url")) ? SessionUtil.getInstance().getOAuthToken() : ""));
        // Closes the screen outright, without stepping back through the page history as the back
        // key does.
        mWebView.registerHandler("BridgeBack", (data, function) -> finish());
        mWebView.registerHandler("sendCustomEvent", (data, function) -> {
            // A null parse result is ignored. Otherwise the event and its target go to
            // EventUtil.compileEvent with this activity.
            EventTarget target = JsonUtil.parseJson(data, EventTarget.class);
            if (target != null) {
                EventUtil.compileEvent(this, target.getEvent(), target.getTarget());
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and shows for any lower value, so it reappears on each new
                // load.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }
        });
        // With empty parameters the client runs no script after load and only routes WeChat pay
        // links.
        mWebView.setWebViewClient(new BirdgeH5WebViewClient(mWebView, this, "", ""));

        String url = getIntent().getStringExtra("url");
        // A missing url leaves the page blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
