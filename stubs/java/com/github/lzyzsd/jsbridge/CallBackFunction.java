// Stand-in for lzyzsd JsBridge (com.github.lzyzsd.jsbridge), a WebView to page message bridge: delivers one answer.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
