// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), a WebView to page message bridge: a native handler the page can call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
