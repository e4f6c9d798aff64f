/*
 * Drives the message centre, the feedback form, the H5 screen, the start-up ad WebView and the
 * Circle tab's material poster under Robolectric, checking both what the screens show and what the
 * StandIn.Server rule's server state holds afterwards. A page's calls are made directly on the
 * JavascriptService object or the bridge's native-side interface that the WebView was given, and
 * the main looper is then idled so that work posted to the UI thread runs before any assertion.
 * The helpers open each screen as the app does: they click or call the launcher, take the next
 * started intent from the shadow and build that activity from it. shown/find search the view tree
 * depth-first for a visible TextView with exact text, and click idles the looper after every
 * click.
 */
package com.quasavo.zxyjsc.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.property.PropertyActionActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.circle.CircleFragment;
import com.quasavo.zxyjsc.module.circle.MaterialFragment;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.feedback.AdviceActivity;
import com.quasavo.zxyjsc.module.feedback.FeedBackIndexActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.module.message.MessageListActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.shared.component.SharePosterDialog;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.service.AndroidJS;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * Messages and feedback (unread counts, feedback with pictures) and the H5 pages (title and back,
 * the pages' JavascriptService calls, sharing a page), a material's poster, against
 * the stand-in server. No page script runs under Robolectric: a page's call is made on the object
 * that the screen gave the WebView, as the WebView would.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAndWebJobsTest {
    /**
     * The phone number the rule logs in with; user() looks the same number up in the server state,
     * so assertions read this user's stored record.
     */
    private static final String USER1 = "13800000001";
    /**
     * JUnit builds a new instance of the class, and so a new rule, for each test method, so server
     * changes made by one test (closed pages, added ads, feedback) are not seen by another.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    // ---- messages and feedback ----

    @Test
    public void readingAKindsMessagesTakesThemOffTheCentresUnreadCount() throws Exception {
        // setup() takes the centre through create, start and resume, so it begins loading unread
        // counts at once; the controller is kept so the test can pause and resume the centre
        // later.
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        MessageListActivity centre = controller.get();
        TextView badge = centre.findViewById(R.id.itemBadgeTv1);
        // The badge stays hidden until the count arrives from the server, so the test polls until
        // it is visible before reading it.
        StandIn.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        // Opening a kind is what marks its messages read on the server: afterwards the first
        // stored message's isRead is 1.
        Activity messages = openKind(centre, "交易物流");
        StandIn.await(() -> StandIn.texts(messages.getWindow().getDecorView()).contains("您的订单D202405010001已发货"));
        assertEquals(1, user().getAsJsonArray("messages").get(0).getAsJsonObject().get("isRead").getAsInt());
        // Pausing and resuming makes the centre reload its counts, and the badge going to GONE
        // shows the read message no longer counts.
        controller.pause().resume();
        StandIn.await(() -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void feedbackWithATypeAPhoneAndAPictureUploadsThePictureAndIsStored() throws Exception {
        AdviceActivity advice = advice();
        // The add tile needs storage and camera permission; granting them on the application
        // shadow lets the click start the picker instead of asking for permission first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ViewGroup photos = advice.findViewById(R.id.snpl_moment_add_photos);
        // The last child of the photo grid is the add tile, and clicking it must start
        // BGAPhotoPickerActivity for a result.
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        Intent picker = shadowOf(advice).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // These six bytes become the chosen picture's content, so the upload can be checked byte
        // for byte against the server's stored file.
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 0x0D, 0x0A, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Hands the picker's result back as the system would, with the chosen path list under the
        // extra key the form reads.
        shadowOf(advice).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));

        ((View) shown(advice.getWindow().getDecorView(), "功能建议").getParent()).performClick();
        ((EditText) advice.findViewById(R.id.edt_content)).setText("希望支持夜间模式");
        ((EditText) advice.findViewById(R.id.edt_phone)).setText("13800000001");
        // click idles the main looper, so the submit's posted work has run before waiting starts.
        click(advice.findViewById(R.id.submitTv));

        // The form finishes only once the server accepts, so isFinishing marks the upload and save
        // as done.
        StandIn.await(advice::isFinishing);
        JsonObject feedback = user().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        // Choosing the type row clicked above stores type 1.
        assertEquals(1, feedback.get("type").getAsInt());
        assertEquals("希望支持夜间模式", feedback.get("content").getAsString());
        assertEquals("13800000001", feedback.get("phone").getAsString());
        String img = feedback.get("img").getAsString();
        // The stored img value ends with a quote after the file name, so the name is cut out
        // between the last slash and the last quote; a value ending in /upload/x.jpg" gives x.jpg,
        // the key into the server's files map.
        String name = img.substring(img.lastIndexOf('/') + 1, img.lastIndexOf('"'));
        assertTrue(java.util.Arrays.equals(bytes, mStandIn.server().state().files.get(name)));
    }

    @Test
    public void blankFeedbackIsNotSent() throws Exception {
        AdviceActivity advice = advice();
        ((View) shown(advice.getWindow().getDecorView(), "功能建议").getParent()).performClick();
        ((EditText) advice.findViewById(R.id.edt_content)).setText("   ");
        // Three spaces count as blank, so the submit button stays disabled.
        assertFalse(advice.findViewById(R.id.submitTv).isEnabled());

        // performClick runs the listener even on a disabled view, so the form's own check must
        // still stop the send: it shows a toast and keeps the screen open.
        click(advice.findViewById(R.id.submitTv));
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
        // Nothing was sent, so no feedbacks array was ever created on the user record.
        assertNull(user().get("feedbacks"));
    }

    // ---- H5 pages ----

    @Test
    public void anH5PageShowsItsTitleAndItsBackGoesBackInThePageThenCloses() throws Exception {
        // The header shows the title that belongs to the page id passed in pageController.
        NewH5WebViewActivity page = activityPage();
        assertEquals("免费领专区", ((TextView) page.findViewById(R.id.headerTitleTv)).getText().toString());
        BridgeWebView web = page.findViewById(R.id.webview);
        // The page has gone on from the activity to its rules.
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory(page.getString(R.string.h5_base_url) + "rules.html");

        // The first back steps back within the page history and leaves nothing further to go back
        // to; only the second back finishes the activity.
        click(page.findViewById(R.id.btn_back));
        assertFalse(page.isFinishing());
        assertFalse(web.canGoBack());
        click(page.findViewById(R.id.btn_back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void anH5PagesMoreButtonTellsOfUnreadMessagesAndOpensTheCentre() throws Exception {
        NewH5WebViewActivity page = activityPage();
        ImageView more = page.findViewById(R.id.btn_more);
        // Once the unread count shows there are unread messages, the more button's icon becomes
        // more_off_on; getCreatedFromResId tells which resource the drawable was made from.
        StandIn.await(() -> more.getDrawable() != null && shadowOf(more.getDrawable()).getCreatedFromResId() == R.mipmap.more_off_on);

        click(more);
        // The menu dialog's messages row is the label's parent; this test takes two children in
        // that row as the sign of unread messages.
        View messages = (View) shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "消息").getParent();
        assertEquals(2, ((ViewGroup) messages).getChildCount());
        click(messages);
        assertEquals(MessageListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePageHidesAndShowsTheBackAndMoreButtons() throws Exception {
        NewH5WebViewActivity page = activityPage();
        View back = page.findViewById(R.id.btn_back);
        View more = page.findViewById(R.id.btn_more);
        assertEquals(View.VISIBLE, more.getVisibility());

        // hideBackTab hides both buttons, controlTabButton(true, false) shows back only, and
        // showBackTab brings the more button back.
        js(page).hideBackTab();
        assertEquals(View.GONE, back.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        js(page).controlTabButton(true, false);
        assertEquals(View.VISIBLE, back.getVisibility());
        assertEquals(View.GONE, more.getVisibility());
        js(page).showBackTab();
        assertEquals(View.VISIBLE, more.getVisibility());
    }

    @Test
    public void thePageClosesItsScreen() throws Exception {
        NewH5WebViewActivity page = activityPage();
        js(page).close();
        // close posts its finish to the main thread, so the looper must be idled before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void thePagesButtonCodesOpenTheCouponsAndTheDrawSayThePointsShopIsClosedRunItsFunctionAndClose() throws Exception {
        // Listing the points-shop page among the server's closed pages makes code "2" show a toast
        // instead of opening a screen.
        mStandIn.server().state().closedPages.add(JsonParser.parseString("{version: '1.0', page: 'scoreExchange'}").getAsJsonObject());
        NewH5WebViewActivity page = activityPage();
        // Codes map as follows: "0" opens coupons, "1" opens the draw, "2" is the points shop, "5"
        // runs a page function, and "4" closes the screen.
        js(page).LevelFunClick("0");
        assertEquals(CouponCenterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        js(page).LevelFunClick("1");
        // Code "1" opens the draw only after an asynchronous step, so the test waits for the
        // started activity to appear.
        StandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(LotteryActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        js(page).LevelFunClick("2");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast("暂未开放，敬请期待"));
        // Earlier starts were already taken from the queue, so null here means the closed page
        // started nothing.
        assertNull(shadowOf(page).getNextStartedActivity());
        js(page).LevelFunClick("5");
        shadowOf(Looper.getMainLooper()).idle();
        // Code "5" makes the page run fn(1,2) by loading a javascript: URL into the WebView.
        assertEquals("javascript:fn(1,2)", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        js(page).LevelFunClick("4");
        assertTrue(page.isFinishing());
    }

    @Test
    public void theStartsH5AdIsShownOnceLoadedAndClosesWhenItsPageAsks() throws Exception {
        // h5Ad registers the main_ad page on the server before MainActivity starts, so the
        // start-up code finds an ad to show.
        MainActivity main = h5Ad();
        ViewGroup ads = main.findViewById(R.id.group_web);
        // Progress reaching 100 counts as loaded, and only then is the WebView inserted as the
        // first child of group_web.
        shadowOf(main.mWebView).getWebChromeClient().onProgressChanged(main.mWebView, 100);
        assertEquals(0, ads.indexOfChild(main.mWebView));

        ((AndroidJS) shadowOf(main.mWebView).getJavascriptInterface("JavascriptService")).close();
        // close removes the view through a posted task; after idling, indexOfChild returns -1
        // because the view is no longer in the group.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, ads.indexOfChild(main.mWebView));
    }

    @Test
    public void theH5AdKeepsItsBridgeOnlyOnItsOwnSite() throws Exception {
        // Following a link off the ad's own site removes the JavascriptService interface, and a
        // link back onto that site adds a new AndroidJS.
        WebView ad = h5Ad().mWebView;
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "https://other.example/page.html");
        assertNull(shadowOf(ad).getJavascriptInterface("JavascriptService"));
        shadowOf(ad).getWebViewClient().shouldOverrideUrlLoading(ad, "https://m.shop.example/rules.html");
        assertTrue(shadowOf(ad).getJavascriptInterface("JavascriptService") instanceof AndroidJS);
    }

    @Test
    public void buyingFromThePageOpensCheckoutWithTheServersSkuAndTheAmount() throws Exception {
        NewH5WebViewActivity page = activityPage();
        // The handler name and the JSON data reach the native side exactly as a page's callHandler
        // would send them.
        pageCalls(page, "BridgeStarPayOrder", "{\"skuId\":\"12\",\"amount\":3}");
        // PayActivity is started only after the server answers for the SKU, so the test waits for
        // it.
        StandIn.await(() -> shadowOf(page).peekNextStartedActivity() != null);

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        // The checkout built from that intent shows the server's product for the SKU and a
        // quantity of 3.
        View checkout = Robolectric.buildActivity(PayActivity.class, next).setup().get().getWindow().getDecorView();
        StandIn.await(() -> StandIn.texts(checkout).contains("× 3"));
        assertTrue(StandIn.texts(checkout).contains("红富士苹果"));
    }

    @Test
    public void aProductFromThePageOpensItsDetailsAndThePageIsRefreshedOnReturn() throws Exception {
        ActivityController<NewH5WebViewActivity> controller = pageController();
        NewH5WebViewActivity page = controller.get();
        // Both freeStatus and productFrom travel in the data to the details screen, which then
        // loads the product named by skuId.
        pageCalls(page, "BridgeStarProductDetails", "{\"skuId\":\"21\",\"productFrom\":\"free\",\"freeStatus\":\"1\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        View details = Robolectric.buildActivity(ProductDetailsActivity.class, next).setup().get().getWindow().getDecorView();
        StandIn.await(() -> StandIn.texts(details).contains("海南香蕉"));

        // Returning to the page is simulated by pause and resume, after which the page evaluates
        // JavaScript that calls BridgeCallRefresh.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastEvaluatedJavascript().contains("BridgeCallRefresh"));
    }

    @Test
    public void theAddressesFromThePageOpenTheListAndThePageRereadsThemOnReturn() throws Exception {
        ActivityController<NewH5WebViewActivity> controller = pageController();
        NewH5WebViewActivity page = controller.get();
        // This handler takes no data, so an empty string is passed.
        pageCalls(page, "BridgeAddressList", "");
        assertEquals(AddressListActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // On return the page calls BridgeRefreshAddress so that it reads the addresses again.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastEvaluatedJavascript().contains("BridgeRefreshAddress"));
    }

    @Test
    public void anOrderAndTheSuperVipPageFromThePageOpenTheirScreens() throws Exception {
        NewH5WebViewActivity page = activityPage();
        pageCalls(page, "BridgeOrderDetail", "{\"orderCode\":\"D202405010001\"}");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        TextView status = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get().findViewById(R.id.statusTv);
        // The order screen's status text comes from the server's record of that order.
        StandIn.await(() -> "已发货".contentEquals(status.getText()));

        pageCalls(page, "BridgeSuperVip", "");
        Intent vip = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomPageActivity.class.getName(), vip.getComponent().getClassName());
        // The super VIP screen is a CustomPageActivity opened with a fixed pageId extra.
        assertEquals("b9bb7b009b664090a0d8fa5409c9dd2a", vip.getStringExtra("pageId"));
    }

    @Test
    public void sharingThePageCopiesItsLinkOnTheH5Domain() throws Exception {
        NewH5WebViewActivity page = activityPage();
        // The shared URL sits on another host; copying the link keeps only its path and puts it
        // after h5_base_url, so act/51 becomes the base followed by act/51.
        pageCalls(page, "BridgeShareh5", "{\"name\":\"五一特惠\",\"desc\":\"全场满99减20\",\"url\":\"https://m.ujyx.cc/act/51\",\"thumbUrl\":\"\"}");
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof JShareDialog);

        ((View) shown(share.getWindow().getDecorView(), "复制链接").getParent()).performClick();
        // The android.text ClipboardManager is enough here, because getText returns the plain text
        // that was copied.
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page.getString(R.string.h5_base_url) + "act/51", clipboard.getText().toString());
    }

    @Test
    public void aMaterialsPosterFromTheCircleTabIsSavedAsAPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Permissions are granted before start so that saving the poster can write to external
        // storage.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tabCircleLayout));
        ((ViewPager) main.findViewById(R.id.circleViewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView materials = null;
        // The materials list sits two levels down: in a MaterialFragment among the
        // CircleFragment's child fragments.
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof CircleFragment)) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof MaterialFragment) materials = page.getView().findViewById(R.id.recyclerView);
            }
        }
        // The lambda below needs an effectively final variable, so the found list is copied into
        // one.
        RecyclerView list = materials;
        // Row 1 has to be bound, with a non-null view holder, before its share layout can be
        // clicked.
        StandIn.await(() -> list.getAdapter().getItemCount() > 1 && list.findViewHolderForAdapterPosition(1) != null);
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.transpondLayout));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_poster));
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof SharePosterDialog);
        assertTrue(StandIn.texts(poster.getWindow().getDecorView()).contains("新鲜红富士到货，图文可直接转发"));

        // Saving writes exactly one picture into the zxyj folder under external storage and toasts
        // that folder's path.
        click(poster.findViewById(R.id.posterSaveBtn));
        File folder = new File(Environment.getExternalStorageDirectory(), "zxyj");
        assertEquals("图片已保存至" + folder.getPath(), ShadowToast.getTextOfLatestToast());
        assertEquals(1, folder.list().length);
    }

    // ---- helpers ----

    private JsonObject user() {
        // Returns the live JSON record, so assertions see changes the server has made since setup.
        return mStandIn.server().state().userByPhone(USER1);
    }

    /** Opens the message kind from the centre's list, as a tap on its row does. */
    private static Activity openKind(Activity centre, String kind) throws InterruptedException {
        // The row's label arrives from the server first; the clickable row is the label's
        // grandparent.
        StandIn.await(() -> StandIn.texts(centre.getWindow().getDecorView()).contains(kind));
        ((View) shown(centre.getWindow().getDecorView(), kind).getParent().getParent()).performClick();
        Intent next = shadowOf(centre).getNextStartedActivity();
        assertEquals(PropertyActionActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PropertyActionActivity.class, next).setup().get();
    }

    /** The suggestion form, opened from the help page's button, once the feedback types are there. */
    private static AdviceActivity advice() throws InterruptedException {
        // The help page opens the suggestion form through the advice button, and the form is built
        // from the intent the help page started.
        Activity help = Robolectric.buildActivity(FeedBackIndexActivity.class).setup().get();
        click(help.findViewById(R.id.adviceBtn));
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class, shadowOf(help).getNextStartedActivity()).setup().get();
        // The wait is for a type label to appear, which shows the feedback types have loaded.
        StandIn.await(() -> StandIn.texts(advice.getWindow().getDecorView()).contains("功能建议"));
        return advice;
    }

    /** An activity's H5 page, opened as the home page's H5 block opens it. */
    private static NewH5WebViewActivity activityPage() {
        return pageController().get();
    }

    /**
     * A plain Activity acts as the caller, so EventUtil.viewH5 starts the H5 screen with the same
     * intent the app would build for this page id.
     */
    private static ActivityController<NewH5WebViewActivity> pageController() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EventUtil.viewH5(caller, "2d5a542f5d814315a12397ba47e806c8");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(NewH5WebViewActivity.class, intent).setup();
    }

    /** The page's WebViewJavascriptBridge.callHandler as it reaches the bridge's native side. */
    private static void pageCalls(NewH5WebViewActivity page, String handler, String data) {
        // callNative receives the handler, its data and a callback id; idling runs whatever the
        // handler posted.
        WebView web = page.findViewById(R.id.webview);
        ((BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative")).callNative(handler, data, "js_1");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen with the activity ad page that the server names at start. */
    private MainActivity h5Ad() throws InterruptedException {
        // JsonParser reads this single-quoted JSON leniently; backUrl gives the address the ad
        // loads.
        mStandIn.server().state().pages.add(JsonParser.parseString("{'id': 'main_ad', 'config': {'backUrl': "
                + "'https://m.shop.example/ad.html?id=1', 'event': 'h5activity', 'target': ''}}").getAsJsonObject());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // mWebView is created only after the start-up page list arrives, so the test waits for it.
        StandIn.await(() -> main.mWebView != null);
        return main;
    }

    /** The object the page calls as "JavascriptService". */
    private static AndroidJS js(NewH5WebViewActivity page) {
        // This is the object registered under the name pages call, which lets tests make a page's
        // calls without a script engine.
        return (AndroidJS) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("JavascriptService");
    }

    /** The shown text view with this text under the root. */
    private static TextView shown(View root, String text) {
        // Throwing AssertionError with the missing text gives a readable failure in place of a
        // later NullPointerException.
        TextView found = find(root, text);
        if (found == null) throw new AssertionError("no " + text);
        return found;
    }

    private static TextView find(View root, String text) {
        // A match must be a TextView that is shown (it and its ancestors visible) with exactly
        // this text; the search is depth-first and returns the first match found.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(View view) {
        // Idling after every click runs the posted work, such as dialogs, starts and finishes,
        // before the next assertion.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
