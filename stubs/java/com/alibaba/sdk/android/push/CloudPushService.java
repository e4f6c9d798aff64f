// Stand-in for Aliyun push (com.alibaba.sdk.android.push), a push service SDK: the tag calls the app makes.
package com.alibaba.sdk.android.push;

public interface CloudPushService {
    void listTags(int target, CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);
}
