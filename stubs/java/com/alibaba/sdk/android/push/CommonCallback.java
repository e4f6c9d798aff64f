// Stand-in for Aliyun push (com.alibaba.sdk.android.push), a push service SDK: the outcome of a push call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
