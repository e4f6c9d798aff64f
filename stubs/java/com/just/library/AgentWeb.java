// Stand-in for AgentWeb (com.just.library), a WebView wrapper: puts a WebView with a progress line into a parent and loads a URL.
package com.just.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * with(activity).setAgentWebParent(parent, params)...createAgentWeb().ready().go(url): a
 * WebView (JavaScript and DOM storage on) fills a FrameLayout added to the parent; links open in
 * it, a thin progress line shows while loading if an indicator was asked for, and page titles go
 * to the ReceivedTitleCallback.
 */
public class AgentWeb {
    private final WebView mWebView;

    private AgentWeb(WebView webView) {
        mWebView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb go(String url) {
        if (url != null) mWebView.loadUrl(url);
        return this;
    }

    public static class Builder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParams;
        private boolean mIndicator;
        private int mIndicatorColor = 0xFF1AAD19;
        private ChromeClientCallbackManager.ReceivedTitleCallback mTitleCallback;

        Builder(Activity activity) {
            mActivity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            mParent = parent;
            mParams = params;
            return this;
        }

        public Builder useDefaultIndicator() {
            mIndicator = true;
            return this;
        }

        /** A colour resource id or a colour value. */
        public Builder setIndicatorColor(int color) {
            try {
                mIndicatorColor = mActivity.getResources().getColor(color);
            } catch (Resources.NotFoundException e) {
                mIndicatorColor = color;
            }
            return this;
        }

        public Builder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            mTitleCallback = callback;
            return this;
        }

        @SuppressLint("SetJavaScriptEnabled")
        public PreAgentWeb createAgentWeb() {
            FrameLayout frame = new FrameLayout(mActivity);
            WebView webView = new WebView(mActivity);
            // Only JavaScript and DOM storage are turned on here; the library's default settings
            // also set cache, zoom and file access.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            // A plain WebViewClient loads every link in the view. The library's own client hands
            // schemes such as tel: to other apps.
            webView.setWebViewClient(new WebViewClient());
            frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            final ProgressBar progress;
            if (mIndicator) {
                progress = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
                progress.setMax(100);
                progress.setProgressTintList(ColorStateList.valueOf(mIndicatorColor));
                int h = Math.round(3 * mActivity.getResources().getDisplayMetrics().density);
                frame.addView(progress, new FrameLayout.LayoutParams(-1, h, Gravity.TOP));
            } else {
                progress = null;
            }
            final ChromeClientCallbackManager.ReceivedTitleCallback titleCallback = mTitleCallback;
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (progress != null) {
                        progress.setProgress(newProgress);
                        progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (titleCallback != null) titleCallback.onReceivedTitle(view, title);
                }
            });
            if (mParent != null) {
                if (mParams != null) mParent.addView(frame, mParams);
                else mParent.addView(frame);
            }
            return new PreAgentWeb(new AgentWeb(webView));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public AgentWeb ready() {
            return mAgentWeb;
        }
    }
}
