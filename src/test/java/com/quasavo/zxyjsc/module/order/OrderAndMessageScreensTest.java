/*
 * Drives the order, message and help screens under Robolectric against a StandIn.Server rule, then
 * checks both the views and the server's JSON state. Each test starts a screen through open, which
 * runs it to the resumed state, and waits on StandIn.await for loads that finish after setup. Text
 * lookups walk only the activity window's decor view, so views inside dialogs are reached through
 * ShadowDialog instead. OrderJobsTest imports the static helpers here, so changing their behaviour
 * changes both classes.
 */
package com.quasavo.zxyjsc.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.feedback.FeedBackIndexActivity;
import com.quasavo.zxyjsc.module.message.MessageListActivity;
import com.quasavo.zxyjsc.module.message.NoticeContenActivity;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The order screen's tabs (listing, searching, deleting), the message centre with a notice and the
 * help page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAndMessageScreensTest {
    /**
     * The rule is given this phone number, and userByPhone uses it as the key to read this user's
     * record from server state.
     */
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void theMessageCentreCountsTheUnreadNoticeWhichShowsItsContentAndIsThenRead() throws Exception {
        Activity activity = open(MessageListActivity.class, new Intent());
        TextView badge = activity.findViewById(R.id.itemBadgeTv2);
        // The unread count arrives after setup, so the test waits for the badge to become visible
        // before reading it; it must read 1 before the notice is opened.
        StandIn.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        click(activity, R.id.itemLayout2);
        StandIn.await(() -> texts(activity).contains("系统升级通知"));
        ((View) shown(activity, "系统升级通知").getParent().getParent()).performClick();
        // nextStarted takes the intent the row's click started, so NoticeContenActivity is opened
        // with the extras the app put on it.
        Activity notice = open(NoticeContenActivity.class, nextStarted());
        TextView content = notice.findViewById(R.id.noticeContentTv);
        StandIn.await(() -> content.getText().length() > 0);
        assertEquals("5月10日凌晨2点至4点系统维护，期间暂停下单。", content.getText().toString());
        // Reading state directly proves that opening the notice set isRead to 1 on the server, not
        // only in the view.
        JsonObject read = mStandIn.server().state().userByPhone(USER1).getAsJsonArray("notices").get(0).getAsJsonObject();
        assertEquals(1, read.get("isRead").getAsInt());
    }

    @Test
    public void helpListsTheCommonQuestionsAndOpensAnAnswer() throws Exception {
        Activity activity = open(FeedBackIndexActivity.class, new Intent());
        StandIn.await(() -> texts(activity).contains("如何申请退款？"));
        // The second question is not awaited because it belongs to the same loaded list as the
        // first.
        assertTrue(texts(activity).contains("如何发布众享圈动态？"));
        assertFalse(activity.isFinishing());

        ((View) shown(activity, "如何申请退款？").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the click's posted work expand the answer; shown throws AssertionError if
        // the answer text is not visible.
        shown(activity, "在订单详情中点击“申请退款”，选择原因后提交，等待审核。");
    }

    @Test
    public void anOrderTabListsItsOrdersWithTheirProductsAndActions() throws Exception {
        // The "dispatched" type goes with tab position 3; the tab must hold exactly one row, whose
        // finish button shows and delete button does not.
        RecyclerView list = orderTab("dispatched", 3);

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("红富士苹果", ((TextView) row.findViewById(R.id.itemNameTv)).getText().toString());
        assertEquals("¥29.90", ((TextView) row.findViewById(R.id.itemPriceTv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.orderFinishBtn).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.itemDelBtn).getVisibility());
    }

    @Test
    public void searchingTheOrdersKeepsTheMatchingOnes() throws Exception {
        RecyclerView list = orderTab("all", 0);
        OrderListActivity activity = (OrderListActivity) list.getContext();
        // These public fields of OrderListActivity are driven directly: search reveals
        // view_search, et_key takes the keyword, and btn_search inside view_search runs the
        // search.
        activity.search.performClick();
        activity.et_key.setText("苹果");
        activity.view_search.findViewById(R.id.btn_search).performClick();

        // The wait ends only when the list has shrunk to a single row, the one matching the
        // keyword.
        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals("红富士苹果", ((TextView) list.getChildAt(0).findViewById(R.id.itemNameTv)).getText().toString());
    }

    @Test
    public void deletingAReceivedOrderFromTheListRemovesIt() throws Exception {
        RecyclerView list = orderTab("all", 0);

        View received = list.getChildAt(0);
        assertEquals("原味薯片", ((TextView) received.findViewById(R.id.itemNameTv)).getText().toString());
        // The first row of the all tab is the received order, the only one of the two whose delete
        // button is used here.
        received.findViewById(R.id.itemDelBtn).performClick();
        confirmDialog();

        StandIn.await(() -> list.getChildCount() == 1);
        // Checking the server proves the deletion reached it, leaving one order.
        assertEquals(1, mStandIn.server().state().userByPhone(USER1).getAsJsonArray("orders").size());
    }

    // ---- helpers ----

    static void confirmDialog() {
        // The idle before lets the dialog appear; getLatestDialog returns the most recent one, and
        // the idle after runs the work the confirm click posts.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the order screen's tab at this position, opened as the "type" extra names it, once loaded. */
    public static RecyclerView orderTab(String type, int position) throws InterruptedException {
        OrderListActivity activity = (OrderListActivity) open(OrderListActivity.class, new Intent().putExtra("type", type));
        // Positions in mFragments must match the type extra, e.g. "all" with 0, "dispatched" with
        // 3 and "wait-comment" with 4.
        RecyclerView list = activity.mFragments.get(position).getView().findViewById(R.id.recyclerView);
        // The wait needs at least one laid-out row, so it never ends for an empty tab.
        StandIn.await(() -> list.getChildCount() > 0);
        return list;
    }

    static Intent nextStarted() {
        // Each call removes the intent it returns from the queue, so repeated calls yield intents
        // in the order they were started, and null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown text view with this text. */
    static TextView shown(Activity activity, String text) {
        for (TextView view : textViews(activity)) {
            // contentEquals compares characters, so styled text still matches; only shown views
            // count and the first match in tree order wins.
            if (view.isShown() && text.contentEquals(view.getText())) return view;
        }
        throw new AssertionError("no " + text);
    }

    static Order fetch(String orderCode) {
        // blockingFirst holds the test thread until the service call emits, reading the order back
        // the way the app's client sees it.
        return ServiceManager.getInstance().createService(IOrderService.class).getOrderByCode(orderCode).blockingFirst().data;
    }

    static Activity open(Class<? extends Activity> screen, Intent intent) {
        // Setting the class lets an intent taken from nextStarted, with its extras, launch the
        // named screen.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(activity)) texts.add(view.getText().toString());
        return texts;
    }

    private static List<TextView> textViews(Activity activity) {
        List<TextView> views = new ArrayList<>();
        // The walk is depth first in pre-order, so the list follows the view tree's order.
        collect(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        if (view instanceof TextView) views.add((TextView) view);
        if (view instanceof ViewGroup) {
            // Recursion depth equals the nesting depth of the view tree.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }
}
