/*
 * Drives the H5 page, flash-sale, hot-sale rank and new-person screens under Robolectric against a
 * StandIn.Server rule built with user 1's phone and password, whose JSON state each test seeds
 * beforehand and reads back afterward. Each test starts from a bare caller activity and lets
 * EventUtil start the target screen from it. The started Intent is taken from the caller's shadow
 * and the screen is built from it, so the screen gets the same extras the app would give it.
 * Server answers arrive later than the calls that ask for them, so StandIn.await polls each
 * condition instead of asserting at once. The emptyPage and digits helpers read results off the
 * built views.
 */
package com.quasavo.zxyjsc.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.page.NewPersonSpecialActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Saving a picture of an H5 page, the flash-sale reminder's calendar entry, the hot-sale rank by
 * category and period, and the new-person specials' countdown, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class WebAndHomeJobsTest {
    /**
     * The phone number the rule signs in with, and the key the tests pass to userByPhone to reach
     * this user's JSON in the server state.
     */
    private static final String USER1 = "13800000001";
    /**
     * An instance-field rule: JUnit makes a fresh test instance for every test method, so every
     * test gets its own rule object.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void longPressingAPictureInAnH5PageSavesItIntoTheAlbum() throws Exception {
        // A few arbitrary bytes stored on the server under the file name the picture URL points
        // to. The last assertion compares them byte for byte with what reaches the album.
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        mStandIn.server().state().files.put("poster.png", picture);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // EventUtil only starts the H5 screen from the caller. The Intent it started is handed to
        // buildActivity, so the page opens with the extras the app gave it.
        EventUtil.viewH5(caller, "2d5a542f5d814315a12397ba47e806c8");
        NewH5WebViewActivity page = Robolectric.buildActivity(NewH5WebViewActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = page.findViewById(R.id.webview);
        // The page is set up once the server has named the H5 domain.
        StandIn.await(() -> shadowOf(web).getJavascriptInterface("JavascriptService") != null);
        // The picture URL points at the server's upload path on its local port, so the download
        // returns the bytes seeded above.
        String url = "http://127.0.0.1:" + mStandIn.server().port() + "/upload/poster.png";
        // Robolectric's WebView never renders, so the hit test that the long-click listener reads
        // is planted by hand as an image hit on that URL.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, url));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ShadowContentResolver album = shadowOf(resolver);
        // With the next insert id at 0, the app's first MediaStore insert is handed the URI ending
        // in /1, which is the URI whose output stream is registered next. The written bytes
        // therefore land in saved.
        album.setNextDatabaseIdForInserts(0);
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        album.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), saved);

        // The page engine (not run here) hands a long press on the picture to the view's long-click listener.
        assertTrue(shadowOf(web).getOnLongClickListener().onLongClick(web));
        // The chooser is the latest dialog. Its first entry is the save action, and clicking
        // position 0 starts the download and the album insert.
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("保存图片", choices.getAdapter().getItem(0));
        choices.performItemClick(null, 0, 0);
        // Awaited rather than read at once, because the toast appears only after the picture has
        // been fetched from the server; the text says one picture was saved.
        StandIn.await(() -> "已保存1张图片到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("image/png", album.getInsertStatements().get(0).getContentValues().get(MediaStore.MediaColumns.MIME_TYPE));
        // ISO-8859-1 maps each byte to exactly one char, so comparing the two strings compares the
        // bytes exactly, including the one above 0x7F.
        assertEquals(new String(picture, "ISO-8859-1"), saved.toString("ISO-8859-1"));
    }

    @Test
    public void aFlashSaleReminderAsksForTheCalendarThenGoesInThreeMinutesBeforeTheSale() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // compileNative turns the path string into a screen start. The activity class is loaded by
        // the name in the Intent's component, so the test does not depend on which class handles
        // "instant".
        EventUtil.compileNative(caller, "instant?id=2");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity instant = Robolectric.buildActivity(screen, intent).setup().get();
        RecyclerView products = instant.findViewById(R.id.recy_vert);
        // The book label appears once session 2's product list has loaded, so the product checks
        // below see a filled list.
        StandIn.await(() -> StandIn.texts(products).contains("预约抢购"));
        // Session 2's products only.
        assertTrue(StandIn.texts(products).contains("红富士苹果 5kg"));
        assertFalse(StandIn.texts(products).contains("原味薯片 70g"));
        TextView book = instant.findViewById(R.id.preorder);

        // Without the calendar the app asks for it (the system's dialog is not the app's) and books nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        book.performClick();
        assertEquals(Manifest.permission.READ_CALENDAR,
                shadowOf(instant).getLastRequestedPermission().requestedPermissions[0]);
        // A missing preorders key proves the server was sent no booking while the permission was
        // lacking.
        assertNull(mStandIn.server().state().userByPhone(USER1).get("preorders"));

        // Both read and write are granted, so the second click can query the calendars and insert
        // the event.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR);
        // The phone has a calendar.
        RoboCursor calendars = new RoboCursor();
        // A one-row cursor with only an _ID column: the app's query of the Calendars table gets
        // this cursor, so it finds one calendar to add the event to.
        calendars.setColumnNames(List.of(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{7L}});
        shadowOf(instant.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        book.performClick();
        // The label turns to 已预约 only after the server has accepted the booking.
        StandIn.await(() -> StandIn.texts(products).contains("已预约"));
        // The booking as the server stored it: the first string in the user's preorders array.
        assertEquals("2:1", mStandIn.server().state().userByPhone(USER1).getAsJsonArray("preorders").get(0).getAsString());
        ContentValues event = null;
        // Every insert made through the activity's resolver is scanned, and only inserts into
        // Events are kept; the last such insert wins.
        for (ShadowContentResolver.InsertStatement insert : shadowOf(instant.getContentResolver()).getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) event = insert.getContentValues();
        }
        assertEquals("优品商城：您的秒杀商品开抢啦!", event.getAsString(CalendarContract.Events.TITLE));
        long sale = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse("2099-01-01 20:00:00").getTime();
        // Worked number: the event starts 3 × 60,000 = 180,000 ms before the sale time parsed
        // above, so the reminder fires three minutes ahead.
        assertEquals(sale - 3 * 60_000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
    }

    /** The hot-sale rank the home banner opens: a page per top category, ranked for the picked period. */
    @Test
    public void anotherCategorysPageRanksWhatSoldInThePeriodPicked() throws Exception {
        // An order dated twenty days ago falls inside the month period but outside the week, so it
        // can only be ranked after the period changes.
        String twentyDaysAgo = LocalDate.now().minusDays(20) + " 10:00:00";
        // JsonParser parses leniently, so the single-quoted JSON is accepted. isPay 1 makes the
        // order a paid one, for 3 of sku 31.
        mStandIn.server().state().userByPhone(USER1).getAsJsonArray("orders").add(JsonParser.parseString(
                "{'orderMain': {'isPay': 1, 'createDate': '" + twentyDaysAgo + "'}, 'products': [{'skuId': '31', 'quantity': 3}]}"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EventUtil.compileNative(caller, "hotSaleRank");
        Activity rank = Robolectric.buildActivity(HotSaleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pager = rank.findViewById(R.id.viewPager);
        // Nothing of the fruit or the snacks sold in the last week. A page's view is reused when it is
        // rebuilt, so an answer still on its way would land on the page rebuilt for another period: the
        // week's answers are waited for.
        StandIn.await(() -> pager.getChildCount() == 2 && emptyPage(pager.getChildAt(0)) && emptyPage(pager.getChildAt(1)));

        ((TagFlowLayout) rank.findViewById(R.id.id_flowlayout1)).getChildAt(1).performClick();
        pager.setCurrentItem(1);
        // The crisps show up only once the month's answer for that page has arrived, so the
        // condition is polled.
        StandIn.await(() -> StandIn.texts(pager).contains("原味薯片"));
    }

    @Test
    public void aCategorySeenBeforeRanksForThePeriodPickedSince() throws Exception {
        // A banana sold three days ago, an apple twenty days ago.
        for (String sold : new String[]{"3:21", "20:11"}) {
            mStandIn.server().state().userByPhone(USER1).getAsJsonArray("orders").add(JsonParser.parseString("{'orderMain': {'isPay': 1,"
                    + " 'createDate': '" + LocalDate.now().minusDays(Long.parseLong(sold.split(":")[0])) + " 10:00:00'},"
                    + " 'products': [{'skuId': '" + sold.split(":")[1] + "', 'quantity': 1}]}"));
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EventUtil.compileNative(caller, "hotSaleRank");
        Activity rank = Robolectric.buildActivity(HotSaleActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ViewPager pager = rank.findViewById(R.id.viewPager);
        TagFlowLayout periods = rank.findViewById(R.id.id_flowlayout1);
        StandIn.await(() -> pager.getChildCount() == 2);
        StandIn.answered();
        // 近一月 on 水果, to 日用 by its title, 近一周 there, and back to 水果: the banana only.
        periods.getChildAt(1).performClick();
        StandIn.await(() -> StandIn.texts(pager).contains("红富士苹果"));
        pager.setCurrentItem(2);
        StandIn.answered();
        periods.getChildAt(0).performClick();
        StandIn.answered();
        pager.setCurrentItem(0);
        // The apple's absence is what proves the week now applies on 水果 as well: it sold twenty
        // days ago, outside the week, while the banana sold three days ago.
        StandIn.await(() -> StandIn.texts(pager).contains("海南香蕉") && !StandIn.texts(pager).contains("红富士苹果"));
    }

    @Test
    public void theNewPersonSpecialsCountDownTheTimeLeftOfTheSale() throws Exception {
        // The countdown is fed by the newPerson block of the first product's first sku. Its
        // endDate is moved to 150 minutes from now, so the countdown stays under a day whenever
        // the test runs.
        JsonObject special = mStandIn.server().state().products.get(0).getAsJsonArray("skus").get(0).getAsJsonObject()
                .getAsJsonObject("newPerson");
        // The end time is formatted with the same pattern as the parsing in the flash-sale test,
        // in the JVM's default time zone.
        special.addProperty("endDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() + Duration.ofMinutes(150).toMillis())));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        EventUtil.compileNative(caller, "newPersonSpecial");
        Activity page = Robolectric.buildActivity(NewPersonSpecialActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        View countDown = page.findViewById(R.id.eleCountDown);
        // The status text changes to 剩余 once the page has loaded the special and started the
        // countdown.
        StandIn.await(() -> "剩余".equals(((TextView) page.findViewById(R.id.timestatus)).getText().toString()));
        // Two and a half hours (and ten seconds) left: 02:30.
        assertEquals(View.GONE, countDown.findViewById(R.id.tv_days).getVisibility());
        assertEquals("02", digits(countDown, R.id.hoursTv, R.id.hoursTv2));
        assertEquals("30", digits(countDown, R.id.minutesTv, R.id.minutesTv2));
        // The main looper is paused under Robolectric. Idling it for one simulated minute runs the
        // countdown's pending ticks, taking 02:30:xx down to 02:29:xx.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals("29", digits(countDown, R.id.minutesTv, R.id.minutesTv2));
    }

    private static boolean emptyPage(View page) {
        // A page counts as empty when its noDataLayout is visible, which is how a page with
        // nothing ranked for the period shows.
        return page.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE;
    }

    private static String digits(View countDown, int tens, int ones) {
        // Each unit is shown as two one-digit TextViews, tens and ones, which are joined here. For
        // example, "3" and "0" give "30".
        return ((TextView) countDown.findViewById(tens)).getText().toString()
                + ((TextView) countDown.findViewById(ones)).getText();
    }
}
