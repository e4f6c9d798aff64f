/*
 * Robolectric tests of user 1's money screens, product lists, team, sign-in and "me" tab, run
 * against the StandIn server. Each test edits user JSON in the server state where it needs data,
 * then opens screens with the local open() helper. It waits with StandIn.await for loaded text or
 * row counts, and reads what is on screen with texts(), which gathers every TextView's text.
 * Screens that start other screens are followed by reopening the intent from
 * getNextStartedActivity. Results are checked on the screen and, for writes such as deletes or
 * awards, in the server state.
 */
package com.quasavo.zxyjsc.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.property.NewPropertyActivity;
import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.qrcode.QrCodeShowActivity;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.auth.AuthCardSuccessActivity;
import com.quasavo.zxyjsc.module.balance.BalanceListActivity1;
import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.module.circle.CircleJobsTest;
import com.quasavo.zxyjsc.module.collect.CollectListActivity;
import com.quasavo.zxyjsc.module.foot.FootListActivity;
import com.quasavo.zxyjsc.module.getfree.MyCommanderActivity;
import com.quasavo.zxyjsc.module.point.PointListActivity;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceActivity;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The money screens (balance, points, commander earnings, bank cards) and the product lists
 * (favourites, footprints) of the logged-in user 1, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyAndListScreensTest {
    /**
     * User 1's phone, used here only for userByPhone lookups and SMS codes. The rule on the next
     * line takes it with the password, and no test in this class calls StandIn.login.
     */
    private static final String USER1 = "13800000001";
    /**
     * JUnit builds one rule instance per test method, since the class is instantiated again for
     * each test.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void theBalanceListShowsTheBalanceAndItsEntries() throws Exception {
        // The balance screen loads from the server. The wait needs both the two entries and the
        // formatted balance before other texts are checked.
        Activity activity = open(BalanceListActivity1.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2 && texts(activity).contains("¥500.00"));
        assertTrue(texts(activity).contains("充值"));
    }

    @Test
    public void thePointListShowsTheTotalAndTheRecords() throws Exception {
        Activity activity = open(PointListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // The expected total is read from the server's own "score" field, so the screen must show
        // that value unchanged as text.
        String total = mStandIn.server().state().userByPhone(USER1).get("score").getAsString();
        assertEquals(total, ((TextView) activity.findViewById(R.id.tvTotalScore)).getText().toString());
        assertTrue(texts(activity).contains("签到奖励"));
        assertTrue(texts(activity).contains("+100"));
    }

    @Test
    public void theCommanderScreenShowsEachMembersEarnings() throws Exception {
        // Both rows must load before texts is taken. texts reads only what is in the view tree at
        // that moment.
        Activity activity = open(MyCommanderActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        List<String> texts = texts(activity);
        assertTrue(texts.contains("小红"));
        assertTrue(texts.contains("用户A10003"));
        assertTrue(texts.contains("2024-05"));
    }

    @Test
    public void theCardScreenShowsTheBoundCardsAndACardBoundFromItJoinsThem() throws Exception {
        // Starts with user 1's single bound card, shown with all but its last four digits masked.
        Activity activity = open(AuthCardSuccessActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(activity).contains("中国工商银行"));
        assertTrue(texts(activity).contains("**** **** **** 1234"));

        // Adding a card starts BindingBankActivity. The card screen stays open, and its list is
        // checked again after binding.
        activity.findViewById(R.id.tvAddCard).performClick();
        Activity binding = open(BindingBankActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) binding.findViewById(R.id.cardNoEdt)).setText("6228480000005678");
        binding.findViewById(R.id.captchaBtn).performClick();
        // The SMS code only exists once the server has received the captcha request. It is read
        // back from the server and typed into the code field.
        StandIn.await(() -> mStandIn.server().smsCodeOf(USER1) != null);
        ((EditText) binding.findViewById(R.id.authCodeEt)).setText(mStandIn.server().smsCodeOf(USER1));
        // The code button's click holds off the next click until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        // After the next tap, the first screen's list grows to two. The card screen picks up the
        // new card without being reopened.
        binding.findViewById(R.id.nextBtn).performClick();

        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // The new row is laid out in the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(texts(activity).contains("**** **** **** 5678"));
        // The binding screen stays open and shows its success layout, which is read directly from
        // it.
        assertEquals(View.VISIBLE, binding.findViewById(R.id.addSucceedLayout).getVisibility());
    }

    /**
     * Adds a spending entry with money -1250 next to user 1's earnings. Money is in cents, so
     * -1250 must show as "-12.50" and the earning as "+500.00", each with its sign.
     */
    @Test
    public void theDetailListShowsEarningsWithAPlusAndSpendingWithAMinus() throws Exception {
        JsonObject spent = new JsonObject();
        spent.addProperty("id", "f2");
        spent.addProperty("type", "pay");
        spent.addProperty("typeStr", "支付");
        spent.addProperty("money", -1250);
        spent.addProperty("createDate", "2024-05-02 10:00:00");
        mStandIn.server().state().userByPhone(USER1).getAsJsonArray("profits").add(spent);
        Activity assets = open(NewPropertyActivity.class);
        TextView available = assets.findViewById(R.id.availableMoney);
        // Waits for the available amount before tapping the detail button, so the assets screen
        // has loaded when it starts the detail screen.
        StandIn.await(() -> "500".contentEquals(available.getText()));
        assets.findViewById(R.id.btn_detail).performClick();
        Activity activity = open(PropertyActionActivity.class, shadowOf(assets).getNextStartedActivity());
        StandIn.await(() -> texts(activity).contains("-12.50"));
        assertTrue(texts(activity).contains("+500.00"));
        assertTrue(texts(activity).contains("充值"));
    }

    @Test
    public void theDetailFilterOtherListsTheOtherEntriesOnly() throws Exception {
        // Adds an "other" entry of 300 cents, which must show as "+3.00" once the filter keeps
        // only that kind.
        mStandIn.server().state().userByPhone(USER1).getAsJsonArray("profits").add(JsonParser.parseString(
                "{'id': 'f2', 'type': 'other', 'typeStr': '其他', 'money': 300, 'createDate': '2024-05-02 10:00:00'}"));
        Activity assets = open(NewPropertyActivity.class);
        StandIn.await(() -> "500".contentEquals(((TextView) assets.findViewById(R.id.availableMoney)).getText()));
        assets.findViewById(R.id.btn_detail).performClick();
        Activity activity = open(PropertyActionActivity.class, shadowOf(assets).getNextStartedActivity());
        StandIn.await(() -> texts(activity).contains("+500.00"));
        activity.findViewById(R.id.btn_filter).performClick();
        // Lets 500 ms of delayed main-looper work run, so the filter's list of kinds is laid out
        // before a child is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        RecyclerView kinds = activity.findViewById(R.id.recyclerview);
        // The tenth child of the kinds list is the one tapped, and btn_ok applies it.
        kinds.getChildAt(9).performClick();
        activity.findViewById(R.id.btn_ok).performClick();

        // The test waits for the +500.00 earning to disappear, which shows the filtered list has
        // replaced the full one.
        StandIn.await(() -> !texts(activity).contains("+500.00"));
        assertTrue(texts(activity).contains("+3.00"));
    }

    /**
     * Opens SKU 21 on its product page, taps the heart, and closes the page. The product must then
     * appear in both the footprint list and the favourites. Deleting it from the favourites must
     * empty the server's "collects" array as well as the list.
     */
    @Test
    public void aProductViewedAndCollectedOnItsPageShowsInTheHistoryAndTheFavouritesWhereItIsDeleted() throws Exception {
        Intent banana = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class).putExtra("skuId", "21");
        ActivityController<ProductDetailsActivity> page = Robolectric.buildActivity(ProductDetailsActivity.class, banana).setup();
        TextView heart = page.get().findViewById(R.id.btn_fav);
        StandIn.await(() -> page.get().getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);
        heart.performClick();
        // The heart's label changes only after the server confirms, so the wait is on its text.
        StandIn.await(() -> "已收藏".contentEquals(heart.getText()));
        // The page sends the view record as it closes.
        page.pause().stop().destroy();
        Activity history = open(FootListActivity.class);
        RecyclerView viewed = history.findViewById(R.id.recyclerView);
        StandIn.await(() -> viewed.getAdapter().getItemCount() == 1 && texts(history).contains("海南香蕉"));

        Activity activity = open(CollectListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 && texts(activity).contains("海南香蕉"));
        // Delete asks first. Idling shows the confirm dialog, which the next lines read as the
        // latest dialog and confirm.
        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, mStandIn.server().state().userByPhone(USER1).getAsJsonArray("collects").size());
    }

    @Test
    public void theTeamScreenListsTheInvitedMembersAndTheirOrders() throws Exception {
        // Gives user 2 one paid order stamped with the current time by now(). The team screen
        // reached from user 1 must then list it with its order code.
        mStandIn.server().state().userByPhone("13800000002").add("orders", JsonParser.parseString("[{'orderMain': {'isPay': 1,"
                + " 'orderCode': 'D1', 'totalMoney': 2990, 'createDate': '" + now() + "'}, 'products': []}]"));
        Activity activity = open(TeamServiceActivity.class);
        StandIn.await(() -> texts(activity).contains("订单号：D1"));
        // User 2 is listed under the name "小红" with the "(游客)" suffix.
        assertTrue(texts(activity).contains("小红(游客)"));
    }

    @Test
    public void theTeamOrdersShowEachOrderOnceWhenTheScreenIsOpenedAgainAfterTheirFilterWasTicked() throws Exception {
        // Seeds the same single order as the test above. Reopening the screen after ticking a
        // filter must not show that order twice.
        mStandIn.server().state().userByPhone("13800000002").add("orders", JsonParser.parseString("[{'orderMain': {'isPay': 1,"
                + " 'orderCode': 'D1', 'totalMoney': 2990, 'createDate': '" + now() + "'}, 'products': []}]"));
        Activity first = open(TeamServiceActivity.class);
        StandIn.await(() -> texts(first).contains("订单号：D1"));
        ((ViewPager) first.findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        List<View> boxes = new ArrayList<>();
        // Gathers every cb_directly view in tree order. In this tree the members tab's box comes
        // first and the orders tab's box second.
        withId(first.getWindow().getDecorView(), R.id.cb_directly, boxes);
        // the orders tab's box
        boxes.get(1).performClick();
        StandIn.answered();
        // Only the first screen is finished before the second is opened, and nothing else is reset
        // between them.
        first.finish();

        Activity again = open(TeamServiceActivity.class);
        StandIn.await(() -> texts(again).contains("订单号：D1"));
        StandIn.answered();
        // Collections.frequency counts exact matches among all texts. Seeing the order line twice
        // would fail here even though contains would pass.
        assertEquals(1, Collections.frequency(texts(again), "订单号：D1"));
    }

    @Test
    public void theMembersTabsDirectCheckboxTappedFromTheOrdersTabListsOnlyTheDirectMembers() throws Exception {
        // 小刚 joins the team through 小红, so he is no direct member of user 1
        mStandIn.server().state().userByPhone("13800000003").addProperty("inviterId", "2");
        Activity activity = open(TeamServiceActivity.class);
        StandIn.await(() -> texts(activity).contains("小刚(游客)"));
        List<View> boxes = new ArrayList<>();
        withId(activity.getWindow().getDecorView(), R.id.cb_directly, boxes);
        // One direct-members checkbox per tab, both present at once in the view tree.
        assertEquals(2, boxes.size());
        // on the 直属订单 tab, the 我的团队 tab's checkbox
        ViewParent title = UserJobsTest.withText(activity.getWindow().getDecorView(), "直属订单").getParent();
        while (!(title instanceof CommonPagerTitleView)) title = title.getParent();
        ((View) title).performClick();
        StandIn.answered();
        // The first box is the members tab's, tapped while the orders tab is showing. The list
        // must still drop 小刚, whose inviter is user 2.
        boxes.get(0).performClick();
        StandIn.await(() -> texts(activity).contains("小红(游客)") && !texts(activity).contains("小刚(游客)"));
    }

    @Test
    public void theMeTabShowsTheUnreadMessagesAndTheServersButtonsWhichOpenTheirPages() throws Exception {
        // Uses Robolectric directly rather than open() because MainActivity needs no intent.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView buttons = main.findViewById(R.id.rv_service2);
        TextView unread = main.findViewById(R.id.newsbn).findViewById(R.id.itemBadgeTv);
        // one unread message and one unread notice
        StandIn.await(() -> buttons.getAdapter() != null && buttons.getAdapter().getItemCount() == 13 && "2".contentEquals(unread.getText()));

        // the eighth of the user's buttons: 关注公众号 (powerType 8)
        buttons.scrollToPosition(7);
        // Scrolling to position 7 and idling binds its holder, so findViewHolderForAdapterPosition
        // returns it and not null.
        shadowOf(Looper.getMainLooper()).idle();
        buttons.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.ivButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeShowActivity.class.getName(), next.getComponent().getClassName());
        Activity qrCode = open(QrCodeShowActivity.class, next);
        assertEquals("关注公众号", qrCode.getTitle().toString());
    }

    @Test
    public void theMeTabsMaterialsItemOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the first service list is the item whose label is checked. Its icon
        // is what takes the tap.
        View materials = ((RecyclerView) main.findViewById(R.id.rv_service)).getChildAt(0);
        assertEquals("地推物料", ((TextView) materials.findViewById(R.id.itemLabelTv)).getText().toString());
        materials.findViewById(R.id.ico).performClick();
        Activity page = open(CustomPageActivity.class, shadowOf(main).getNextStartedActivity());
        // The page title is polled, since the custom page sets it only after its own load.
        StandIn.await(() -> "地推物料".contentEquals(page.getTitle()));
    }

    @Test
    public void theSeventhDaySignedInARowLightsTheCycleAndItsCouponShowsInTheAwards() throws Exception {
        // Adds the six days before today in LocalDate's yyyy-MM-dd form. Opening the page counts
        // today as the seventh day in a row.
        JsonArray days = new JsonArray();
        for (int i = 6; i > 0; i--) days.add(LocalDate.now().minusDays(i).toString());
        mStandIn.server().state().userByPhone(USER1).add("signIns", days);
        Activity activity = open(SignActivity.class);
        RecyclerView cycle = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> cycle.getChildCount() == 7);
        // Each of the seven day cells must be selected. A gap in the six seeded days would leave
        // one unselected.
        for (int i = 0; i < 7; i++) assertTrue(cycle.getChildAt(i).findViewById(R.id.tvDay).isSelected());
        // Under the cycle, the products of the sign-in page's config.
        StandIn.await(() -> texts(activity).contains("海南香蕉"));

        // Opening the page shows the coupon dialog for the full cycle. The latest dialog holds it,
        // and its first coupon is claimed.
        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        coupons.getChildAt(0).findViewById(R.id.tvReceive).performClick();
        // Claiming adds one entry to the server's "signAwards", which the awards list then shows.
        StandIn.await(() -> mStandIn.server().state().userByPhone(USER1).getAsJsonArray("signAwards").size() == 1);
        activity.findViewById(R.id.tvReward).performClick();
        Activity awards = open(SignAwardsListActivity.class, shadowOf(activity).getNextStartedActivity());
        StandIn.await(() -> texts(awards).contains("满100可用"));
        assertTrue(texts(awards).contains("去使用"));
    }

    @Test
    public void theAwardsListLoadsItsSecondPageWhenScrolledToItsEnd() throws Exception {
        // 21 awards with minOrderMoney 100 up to 2100 (i = 21 gives 2100). That is one more than
        // the 20 of the first page, which the await checks.
        JsonArray awards = new JsonArray();
        for (int i = 1; i <= 21; i++) {
            awards.add(JsonParser.parseString("{'signInLogId':" + i + ",'cost':1000,'minOrderMoney':" + i * 100 + ",'couponType':2,'status':0}"));
        }
        mStandIn.server().state().userByPhone(USER1).add("signAwards", awards);
        Activity activity = open(SignAwardsListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 20);
        // CircleJobsTest.toTheEnd scrolls to the list's end and expects 21 rows after the second
        // page loads.
        CircleJobsTest.toTheEnd(list, 21);
    }

    @Test
    public void leavingTheSignInPageEndsItsRepeatingAwardNotice() throws Exception {
        // One award is enough for the page to start its notice thread, which is read through
        // reflection from the private field mThread.
        mStandIn.server().state().userByPhone(USER1).add("signAwards", JsonParser.parseString("[{'signInLogId':1}]"));
        ActivityController<SignActivity> page = Robolectric.buildActivity(SignActivity.class).setup();
        Field field = SignActivity.class.getDeclaredField("mThread");
        field.setAccessible(true);
        // The predicate cannot throw checked exceptions. IllegalAccessException is wrapped in an
        // AssertionError so a reflection failure fails the test.
        StandIn.await(() -> {
            try {
                return field.get(page.get()) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The thread is taken before the page is destroyed so it can be joined afterwards.
        Thread notice = (Thread) field.get(page.get());
        page.pause().stop().destroy();
        // Waits up to 2000 ms for the thread to end after destroy, then checks that it is no
        // longer alive.
        notice.join(2000);
        assertFalse(notice.isAlive());
    }

    // ---- helpers ----

    private static String now() {
        // Same pattern as the createDate strings seeded elsewhere, formatted in the JVM's default
        // time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // For screens that need no extras.
        return open(screen, new Intent());
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClass changes the intent passed in, so an intent taken from getNextStartedActivity is
        // aimed at the given screen whatever component it held.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup() takes the activity through create, start, post-create and resume and makes it
        // visible before it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> texts(Activity activity) {
        // Collects the texts of the whole window, including dialogs' parents but not separate
        // dialog windows. Duplicates are kept, and the frequency check relies on that.
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void withId(View view, int id, List<View> found) {
        // Preorder depth-first walk: a view is added before its children, so the list follows the
        // order in which views sit in the tree.
        if (view.getId() == id) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) withId(((ViewGroup) view).getChildAt(i), id, found);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Buttons and EditTexts extend TextView, so their texts are collected too. getText() is
        // turned into a String here.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
