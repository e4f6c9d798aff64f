// Stand-in for Aliyun push (com.alibaba.sdk.android.push), a push service SDK: the device's registration and the tag calls the app makes.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {
    void register(Context context, CommonCallback callback);

    void setPushIntentService(Class<? extends AliyunMessageIntentService> service);

    void listTags(int target, CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);
}
