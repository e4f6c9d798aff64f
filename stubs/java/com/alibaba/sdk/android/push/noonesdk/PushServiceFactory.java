// Stand-in for Aliyun push (com.alibaba.sdk.android.push), a push service SDK: there is no push server, so every call fails.
package com.alibaba.sdk.android.push.noonesdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new Unavailable();

    private PushServiceFactory() {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    /** Answers each call with onFailed on the main thread. */
    private static class Unavailable implements CloudPushService {
        private static final String CODE = "-1";
        private final Handler mMain = new Handler(Looper.getMainLooper());

        private void fail(final CommonCallback callback) {
            if (callback == null) return;
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailed(CODE, "push service not available");
                }
            });
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            fail(callback);
        }
    }
}
