/*
 * Bridges calls from the app's H5 pages to the native screen hosting them. Each call becomes an
 * EventMessage posted on the default EventBus, which the hosting screen handles. The exception is
 * close, which runs mCloseAction directly when one is set. mUrl keeps the page's URL for
 * subclasses.
 */
package com.quasavo.zxyjsc.shared.service;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * The object that the app's H5 pages call as "JavascriptService": JavascriptService's calls
 * (alert, LevelFunClick) plus closing the page and showing or hiding the host screen's back and
 * more buttons. Its methods run on the WebView's JavaScript thread; the host screens receive the
 * events on the main thread.
 */
public class AndroidJS extends JavascriptService {

    /**
     * Run instead of Event.closeActivity when the page asks to close, for a WebView that is not a
     * screen of its own (the activity ad on the main screen).
     */
    public Action<Void, Void> mCloseAction;

    /**
     * The URL of the page the bridge was made for.
     */
    protected final String mUrl;

    public AndroidJS(Context context, WebView webView, String url) {
        super(context, webView);
        mUrl = url;
    }

    /**
     * Closes the page: runs mCloseAction when set, otherwise asks the H5 screen to finish.
     */
    @JavascriptInterface
    public void close() {
        if (mCloseAction != null) {
            // The action runs on the WebView's JavaScript thread, not the main thread, so any view
            // work in it has to be posted to the main thread.
            mCloseAction.action(null);
        } else {
            // Posted without a target, so every subscriber to Event.closeActivity receives it.
            EventBus.getDefault().post(new EventMessage(Event.closeActivity));
        }
    }

    /**
     * Shows the host screen's back and more buttons.
     */
    @JavascriptInterface
    public void showBackTab() {
        EventBus.getDefault().post(new EventMessage(Event.showBackTab));
    }

    /**
     * Hides the host screen's back and more buttons.
     */
    @JavascriptInterface
    public void hideBackTab() {
        EventBus.getDefault().post(new EventMessage(Event.hideBackTab));
    }

    /**
     * Shows or hides the host screen's back and more buttons one by one.
     */
    @JavascriptInterface
    public void controlTabButton(boolean back, boolean more) {
        // Both flags travel in one event, so the host can set the two buttons apart instead of
        // both together as showBackTab and hideBackTab do.
        EventBus.getDefault().post(new EventMessage(Event.controlTabButton, back, more));
    }

    /**
     * Something the page asks the host to do, given T, answering R.
     */
    public interface Action<T, R> {
        R action(T t);
    }
}
