/*
 * Robolectric tests of the H5 screens that use the JS bridge, driven through two helpers. opened()
 * runs an app call on a bare Activity, checks which screen it started and builds that screen from
 * the same intent, so the screen gets exactly the extras the app gave it. pageCalls() plays a
 * page's handler call by calling the bridge's registered native interface directly, then drains
 * the main looper so the native reply or action has run before the test checks it. Each test
 * compares bridge answers with the OAuth token read before it starts.
 */
package com.quasavo.zxyjsc.module.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.util.function.Consumer;

/**
 * The H5 screens on the JS bridge: what the native side answers when a page calls a handler, and
 * the script the bridge's WebViewClient runs once a page has loaded. No page runs under
 * Robolectric, so the page's calls are made through the bridge's own native side.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeScreensTest {
    /**
     * JUnit applies this rule around each test, so whatever session it sets up from the phone and
     * code already exists when keepTheToken runs.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server("13800000001", "123456");
    private String mToken;

    @Before
    public void keepTheToken() throws Exception {
        // Read fresh for each test rather than fixed, so the assertions follow whatever token the
        // rule's session holds.
        mToken = SessionUtil.getInstance().getOAuthToken();
    }

    @Test
    public void theGradePageGetsTheSessionFromTheBridgeAndClosesTheScreenOnBridgeBack() throws Exception {
        BridgeGradeActivity activity = opened(BridgeGradeActivity.class, EventUtil::viewUpgrade);
        BridgeWebView web = activity.findViewById(R.id.webView);
        assertEquals("升级进度", ((TextView) activity.findViewById(R.id.headerTitleTv)).getText().toString());
        assertEquals("https://m.shop.example/levelProgress?interTerminal=1", shadowOf(web).getLastLoadedUrl());

        // A call with callback id js_1 expects an answer that echoes js_1 as responseId and
        // carries the token as responseData.
        pageCalls(web, "BridgeSendSession", "", "js_1");
        String answer = shadowOf(web).getLastEvaluatedJavascript();
        // The evaluated script is passed as the message, so a failure prints what the bridge
        // actually sent back.
        assertTrue(answer, answer.contains("\"responseId\":\"js_1\"") && answer.contains("\"responseData\":\"" + mToken + "\""));

        // An empty callback id means no answer is expected; the only effect checked is that the
        // screen finishes.
        pageCalls(web, "BridgeBack", "", "");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAddOrderEventFromTheGradePageOpensTheCheckoutWithItsSkus() throws Exception {
        BridgeGradeActivity activity = opened(BridgeGradeActivity.class, EventUtil::viewUpgrade);
        // The params JSON rides inside the target's query string, so it is URL-encoded to keep its
        // quotes, braces and colon as one value.
        String params = URLEncoder.encode("{\"skus\":[{\"skuId\":\"21\",\"quantity\":2}]}", "UTF-8");
        pageCalls(activity.findViewById(R.id.webView), "sendCustomEvent",
                "{\"event\":\"native\",\"target\":\"add-order?params=" + params + "\"}", "");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The checkout is built from the very intent the grade screen started, so it reads the
        // skus passed along; its texts appear only after its request is answered, hence the wait.
        View checkout = Robolectric.buildActivity(PayActivity.class, next).setup().get().getWindow().getDecorView();
        StandIn.await(() -> StandIn.texts(checkout).contains("海南香蕉"));
        assertTrue(StandIn.texts(checkout).contains("× 2"));
    }

    @Test
    public void anH5ActivityPageGetsTheSessionScriptOnceItHasLoaded() throws Exception {
        // A member below grade 3 is sent to the upgrade activity page.
        NewH5WebViewActivity activity = opened(NewH5WebViewActivity.class,
                caller -> EventUtil.compileNative(caller, "upgradeSV3"));
        BridgeWebView web = activity.findViewById(R.id.webview);
        String url = RuntimeEnvironment.getApplication().getString(R.string.h5_base_url)
                + "htmlContainer.html?actId=2d5a542f5d814315a12397ba47e806c8";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());

        // No page really loads under Robolectric, so onPageFinished is called by hand; the client
        // then evaluates sendSession with the token.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertEquals("javascript:sendSession('" + mToken + "')", shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aWeChatPayLinkIsHandedToTheSystem() throws Exception {
        NewH5WebViewActivity activity = opened(NewH5WebViewActivity.class,
                caller -> EventUtil.compileNative(caller, "upgradeSV3"));
        WebView web = activity.findViewById(R.id.webview);
        String pay = "weixin://wap/pay?prepayid=wx1";
        ResolveInfo weChat = new ResolveInfo();
        weChat.activityInfo = new ActivityInfo();
        weChat.activityInfo.packageName = "com.tencent.mm";
        // Registering a match for this VIEW intent makes the shadow package manager report an app
        // that can open the link.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(pay)), weChat);
        // A true return means the WebView does not load the link itself; the client starts a VIEW
        // intent instead, checked below.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, pay));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(pay, next.getDataString());
    }

    // ---- helpers ----

    /** Runs the caller's call from a screen and opens the screen it started, with the extras it gave. */
    private static <T extends Activity> T opened(Class<T> screen, Consumer<Activity> call) {
        // A bare Activity acts as the caller, so the intent the call starts can be captured from
        // its shadow.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        call.accept(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Fails at once if the call opened some other screen, before a wrong screen is built.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The page's WebViewJavascriptBridge.callHandler as it reaches the bridge's native side. */
    private static void pageCalls(BridgeWebView web, String handler, String data, String callbackId) {
        ShadowWebView shadow = shadowOf(web);
        ((BridgeWebView.NativeSide) shadow.getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .callNative(handler, data, callbackId);
        // Runs whatever the call posted to the main looper, such as the evaluated answer or the
        // finish, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
