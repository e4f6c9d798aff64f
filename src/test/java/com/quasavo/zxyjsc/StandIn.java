/*
 * Helpers for Robolectric tests that talk to a local StandInServer. start resets state left by an
 * earlier test and starts the server. answered runs the main looper until OkHttp's running calls
 * and the Fresco requests tracked in sPictures are done. stop waits for that, then stops the
 * server and removes the test's windows. The Server rule wraps start, an optional login and stop
 * around each test; await, pull and texts help with polling, refreshing and reading a screen.
 * Several steps reach private fields by reflection, so they depend on those libraries' field
 * names.
 */
package com.quasavo.zxyjsc;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.listener.BaseRequestListener;
import com.facebook.imagepipeline.listener.ForwardingRequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;

import java.lang.reflect.Field;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import org.junit.rules.ExternalResource;
import retrofit2.Retrofit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the stand-in server on the port that the app's base-URL setting names, a login, and
 * a wait that runs the main looper until an answer has been handled.
 */
public final class StandIn {
    /** The ids of this test's Fresco requests that have not ended yet. */
    private static Set<String> sPictures = ConcurrentHashMap.newKeySet();

    private StandIn() {
    }

    /**
     * Starts the server; the app starts logged out, and a click left pending by an earlier test (the
     * bindings' debouncing flag is static and its reset was posted to a looper that is gone) no
     * longer blocks clicks. Starting an activity that the manifest does not register fails, as on a
     * device. The Fresco requests of this test's app are followed, so that answered() waits for them.
     */
    public static StandInServer start() throws Exception {
        SessionUtil.getInstance().setLoginUser(null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        shadowOf(MyApplication.getInstance()).checkActivities(true);
        // Each start makes a new set for answered to read through sPictures. The listener holds
        // its own set, so a listener still on the pipeline from an earlier test fills only that
        // earlier set.
        Set<String> pictures = sPictures = ConcurrentHashMap.newKeySet();
        Field listener = ImagePipeline.class.getDeclaredField("mRequestListener");
        listener.setAccessible(true);
        ((ForwardingRequestListener) listener.get(Fresco.getImagePipeline())).addRequestListener(new BaseRequestListener() {
            @Override
            public void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
                pictures.add(requestId);
            }

            @Override
            public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
                pictures.remove(requestId);
            }

            @Override
            public void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
                pictures.remove(requestId);
            }

            @Override
            public void onRequestCancellation(String requestId) {
                pictures.remove(requestId);
            }
        });
        // Only the port of the base URL is used; the server listens on it so that requests to that
        // port reach it.
        int port = URI.create(MyApplication.getInstance().getString(R.string.api_base_url)).getPort();
        StandInServer server = new StandInServer(port);
        server.start();
        return server;
    }

    /**
     * Stops the server once the app's requests have been answered and their answers have landed,
     * while this test's app is still there: an answer that lands later would run in the next
     * test's start, before it has an app.
     */
    public static void stop(StandInServer server) throws Exception {
        answered();
        server.stop();
        // A picture or answer that still lands would lay out this test's windows in the next test's
        // start, before it has an app: the windows go with the test.
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Removes every root view registered with the window manager, at once rather than
        // deferred.
        for (String name : windows.getViewRootNames()) windows.removeView(windows.getRootView(name), true);
    }

    /**
     * Runs the main looper until the app's requests, its Fresco pictures included, have been answered
     * and their answers have landed.
     */
    public static void answered() throws Exception {
        Field retrofit = ServiceManager.class.getDeclaredField("mRetrofit");
        retrofit.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) ((Retrofit) retrofit.get(ServiceManager.getInstance())).callFactory())
                .dispatcher();
        // The wait gives up after three seconds without failing, so a call that never ends makes
        // answered return instead of hanging.
        long end = System.currentTimeMillis() + 3_000;
        BooleanSupplier waiting = () -> (calls.runningCallsCount() > 0 || !sPictures.isEmpty()) && System.currentTimeMillis() < end;
        // Inner loop: sleep 20 ms so network threads can deliver, then run what the main looper
        // has queued, until nothing is pending or time runs out.
        do {
            do {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            } while (waiting.getAsBoolean());
            // Layout passes wait for the next frame; run them while this test's app is there, and
            // wait again for the calls that they start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (waiting.getAsBoolean());
    }

    /** A pull to refresh of the layout, as its spinner ends it: with a call of its listener; then its answers. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the layout's private refresh listener and calls it directly, instead of simulating
        // a drag on the layout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        answered();
    }

    /**
     * The server for each test of a class, as a rule: started (then, given a phone and password,
     * logged in) before the test's own set-up, and stopped after its own tear-down.
     */
    public static final class Server extends ExternalResource {
        private final String mPhone;
        private final String mPassword;
        /**
         * Set in before and read by tests through server(); it is null until before has run.
         */
        private StandInServer mServer;

        public Server() {
            this(null, null);
        }

        public Server(String phone, String password) {
            mPhone = phone;
            mPassword = password;
        }

        public StandInServer server() {
            return mServer;
        }

        @Override
        protected void before() throws Exception {
            mServer = start();
            // The login happens after start, whose first step clears any logged-in user.
            if (mPhone != null) login(mPhone, mPassword);
        }

        @Override
        protected void after() {
            try {
                // stop throws checked exceptions, which after cannot declare, so they are rethrown
                // unchecked to fail the test.
                stop(mServer);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in through the app's own login call, as the password login screen does. */
    public static User login(String phone, String password) {
        // The password is hashed by StringUtil.md5 and the call blocks for its first result. The
        // user in result.data is then stored through UserService.login and returned.
        RequestResult<User> result = ServiceManager.getInstance().createService(IUserService.class)
                .login(phone, StringUtil.md5(password), 1).blockingFirst();
        UserService.login(result.data);
        return result.data;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each idle, so one that already holds returns at once
        // without running the looper.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            // Each round runs the main looper's due tasks, then sleeps 10 ms so background threads
            // can post more.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The texts of every TextView in the view and below it, shown or not, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Unlike AppLaunch's collectTexts, visibility is ignored and empty texts are kept, so
        // every TextView adds one entry.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
