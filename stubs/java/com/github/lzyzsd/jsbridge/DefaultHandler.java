// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), a WebView to page message bridge: answers calls to names nobody registered.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) function.onCallBack("");
    }
}
