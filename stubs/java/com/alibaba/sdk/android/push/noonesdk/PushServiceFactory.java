// Stand-in for Aliyun push (com.alibaba.sdk.android.push), a push service SDK: there is no push server, so no push
// ever comes; once initialised and registered, the service keeps the device's tags, and before that every call fails.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushServiceFactory {
    private static Service sService = new Service(false);

    private PushServiceFactory() {
    }

    public static void init(Context applicationContext) {
        sService = new Service(true);
    }

    public static CloudPushService getCloudPushService() {
        return sService;
    }

    /** Answers each call on the main thread: onFailed until it is initialised and registered. */
    private static class Service implements CloudPushService {
        private final boolean mInitialised;
        private boolean mRegistered;
        /**
         * The tags live only in this object's memory, one set whatever the target or alias, so
         * they are gone when the process ends; in Aliyun push, tags are bound on its server to the
         * device, account or alias that the target names.
         */
        private final Set<String> mTags = new LinkedHashSet<>();
        private final Handler mMain = new Handler(Looper.getMainLooper());

        Service(boolean initialised) {
            mInitialised = initialised;
        }

        private void answer(final CommonCallback callback, final boolean ok, final String response) {
            if (callback == null) return;
            mMain.post(new Runnable() {
                @Override
                public void run() {
                    if (ok) callback.onSuccess(response);
                    else callback.onFailed("-1", "push service not initialised or registered");
                }
            });
        }

        @Override
        public void register(Context context, CommonCallback callback) {
            mRegistered = mInitialised;
            answer(callback, mRegistered, "");
        }

        @Override
        public void setPushIntentService(Class<? extends AliyunMessageIntentService> service) {
            // No push server: no message is ever handed to it.
        }

        @Override
        public void listTags(int target, CommonCallback callback) {
            answer(callback, mRegistered, String.join(",", mTags));
        }

        @Override
        public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (mRegistered) mTags.addAll(Arrays.asList(tags));
            answer(callback, mRegistered, "");
        }

        @Override
        public void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
            if (mRegistered) mTags.removeAll(Arrays.asList(tags));
            answer(callback, mRegistered, "");
        }
    }
}
