// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), a WebView to page message bridge: the WebView with named handlers both ways.
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The page calls WebViewJavascriptBridge.callHandler(name, data, callback): the handler
 * registered under that name (or a DefaultHandler) runs on the main thread and its answer goes
 * back to the callback. callHandler(name, data, callback) here calls the handler the page
 * registered with WebViewJavascriptBridge.registerHandler(name, function(data, respond)).
 * The page side is installed after each page load and before each native call.
 */
public class BridgeWebView extends WebView {
    private static final String NATIVE = "WebViewJavascriptBridgeNative";
    private static final String PAGE_SIDE = "(function(){"
            + "if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},seq=0,fallback=null;"
            + "function str(d){return d==null?'':(typeof d==='string'?d:JSON.stringify(d));}"
            + "window.WebViewJavascriptBridge={"
            + "callHandler:function(name,data,cb){var id='';if(typeof data==='function'){cb=data;data=null;}"
            + "if(cb){id='js_'+(++seq);callbacks[id]=cb;}" + NATIVE + ".callNative(name,str(data),id);},"
            + "registerHandler:function(name,fn){handlers[name]=fn;},"
            + "init:function(fn){fallback=fn;},"
            + "_handleMessageFromNative:function(m){"
            + "if(m.responseId){var cb=callbacks[m.responseId];if(cb){delete callbacks[m.responseId];cb(m.responseData);}return;}"
            + "var h=handlers[m.handlerName]||fallback;"
            + "var respond=function(d){if(m.callbackId)" + NATIVE + ".respond(m.callbackId,str(d));};"
            + "if(h)h(m.data,respond);else respond('');}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');"
            + "e.bridge=window.WebViewJavascriptBridge;document.dispatchEvent(e);})();";

    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private final BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long uniqueId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Page calls reach Java here through a JavascriptInterface, unlike the library, which
        // passes them through a special URL scheme that its WebViewClient intercepts; the page
        // keeps the same WebViewJavascriptBridge API.
        addJavascriptInterface(new NativeSide(), NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) messageHandlers.put(handlerName, handler);
    }

    /** Calls the page's handler named handlerName; its answer goes to responseCallback. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("handlerName", handlerName);
            message.put("data", data == null ? "" : data);
            if (responseCallback != null) {
                String callbackId = "native_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        // In this stub the message goes out at once, with the page side prepended. The library
        // instead holds messages sent before the first page finishes loading and delivers them
        // once it has.
        toPage(message);
    }

    void injectBridge() {
        evaluateJavascript(PAGE_SIDE, null);
    }

    private void toPage(final JSONObject message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(PAGE_SIDE + "WebViewJavascriptBridge._handleMessageFromNative(" + message + ");", null);
            }
        });
    }

    /**
     * Methods the page calls (public, so the WebView can reach them by reflection); they run on a
     * WebView thread and hand over to the main thread.
     */
    public final class NativeSide {
        NativeSide() {
        }

        @JavascriptInterface
        public void callNative(final String handlerName, final String data, final String callbackId) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = messageHandlers.get(handlerName);
                    if (handler == null) handler = defaultHandler;
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String answer) {
                            if (callbackId == null || callbackId.isEmpty()) return;
                            JSONObject response = new JSONObject();
                            try {
                                response.put("responseId", callbackId);
                                response.put("responseData", answer == null ? "" : answer);
                            } catch (JSONException e) {
                                return;
                            }
                            toPage(response);
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = responseCallbacks.remove(callbackId);
                    if (callback != null) callback.onCallBack(data);
                }
            });
        }
    }
}
