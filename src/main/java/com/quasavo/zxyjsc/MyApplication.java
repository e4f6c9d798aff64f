/*
 * Sets up process-wide state. It stores itself as the singleton, initialises the utility, image
 * and log libraries, and subscribes itself to EventBus so that any screen can ask for the login
 * screen. The push service and the customer service chat start only after privacy consent:
 * onCreate passes the stored consent to init, and init can be called again with true once the user
 * agrees. It also holds two flags that the rest of the app reads and sets.
 */
package com.quasavo.zxyjsc;

import android.app.Application;
import android.content.Intent;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.orhanobut.logger.AndroidLogAdapter;
import com.drarira.app.activity.LoginActivity;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.quasavo.zxyjsc.shared.GlideImageLoader;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.UiUtils;

import cc.fenrenix.code.util.MyMessageIntentService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's Application: reachable from anywhere through {@link #getInstance()}.
 */
public class MyApplication extends Application {
    /**
     * Set at the start of onCreate; before that, getInstance returns null.
     */
    private static MyApplication sInstance;
    /** Whether the Me tab still has to load its first data in this run. */
    private boolean mFirst = true;
    /** Whether the user agreed to the circle's posting protocol. */
    private boolean mAgree;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Utils.init(this);
        // Fresco's pipeline without its native code (Robolectric, the app's host here, can't load it):
        // Java memory chunks, the Java transcoder, and the platform's own decoder.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build();
        Fresco.initialize(this, config, null, false);
        Logger.addLogAdapter(new AndroidLogAdapter());
        // Registered for the life of the process, which the Application matches, so it is never
        // unregistered.
        EventBus.getDefault().register(this);
        init(UiUtils.checkIsAgreedPrivacyPolicy(this));
    }

    /**
     * A screen that needs a logged-in user posts goToLogin: the login screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoToLogin(EventMessage message) {
        if (message.getEvent() == Event.goToLogin) {
            // The new-task flag is required because this starts an activity from the Application
            // context rather than from an activity.
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Starts what may only run once the user agreed to the privacy policy: the push service, which
     * hands its messages to MyMessageIntentService, and the 七鱼 customer service.
     */
    public void init(boolean agreed) {
        // Without consent, nothing that needs it starts; a later call with true starts it then.
        if (!agreed) {
            return;
        }
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.setPushIntentService(MyMessageIntentService.class);
        // The result is only logged; a failed registration is not retried here.
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.d("push registered");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e("push register failed: %s %s", errorCode, errorMessage);
            }
        });
        Unicorn.init(this, "YOUR_QIYU_APP_KEY", new YSFOptions(), new GlideImageLoader(this));
    }

    /**
     * Starts true in every process, so the first load it guards happens once per run.
     */
    public boolean isFirst() {
        return mFirst;
    }

    public void setFirst(boolean first) {
        mFirst = first;
    }

    public void setAgree(boolean agree) {
        mAgree = agree;
    }
}
