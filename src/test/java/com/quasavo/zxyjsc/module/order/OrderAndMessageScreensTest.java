package com.quasavo.zxyjsc.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.feedback.AdviceActivity;
import com.quasavo.zxyjsc.module.feedback.FeedBackIndexActivity;
import com.quasavo.zxyjsc.module.message.MessageListActivity;
import com.quasavo.zxyjsc.module.message.NoticeContenActivity;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderComment;
import com.quasavo.zxyjsc.shared.bean.OrderProduct;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The order screens (refund, review, batch deletion), the message centre, a notice and the help
 * page, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderAndMessageScreensTest {
    private static final String USER1 = "13800000001";
    private static final String SHIPPED = "D202405010001";
    private static final String RECEIVED = "D202405020001";
    private StandInServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = StandIn.start();
        StandIn.login(USER1, "123456");
    }

    @After
    public void stopServer() throws Exception {
        StandIn.stop(mServer);
    }

    @Test
    public void aRefundWithAReasonPutsThePaidOrderIntoRefunding() throws Exception {
        serverOrder(SHIPPED).getAsJsonObject("orderMain").addProperty("status", 2);
        Activity activity = open(RefundMoneyActivity.class, new Intent().putExtra("order", fetch(SHIPPED)));
        assertTrue(texts(activity).contains("红富士苹果"));

        click(activity, R.id.reasonTv);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("不想要了", ((TextView) activity.findViewById(R.id.reasonTv)).getText().toString());
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        JsonObject order = serverOrder(SHIPPED);
        assertEquals(5, order.getAsJsonObject("orderMain").get("status").getAsInt());
        assertEquals("不想要了", order.getAsJsonObject("refundOrder").get("refundReason").getAsString());
    }

    @Test
    public void reviewingTheReceivedOrderStoresTheCommentOnTheProduct() throws Exception {
        Order order = fetch(RECEIVED);
        ArrayList<OrderComment> comments = new ArrayList<>();
        for (OrderProduct product : order.products) {
            OrderComment comment = new OrderComment();
            comment.name = product.name;
            comment.skuId = product.skuId;
            comment.order1Id = product.order1Id;
            comment.orderCode = order.orderMain.orderCode;
            comments.add(comment);
        }
        Activity activity = open(OrderCommentActivity.class, new Intent().putExtra("data", comments));
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildAt(0);
        ((EditText) row.findViewById(R.id.contentEt)).setText("薯片很脆");
        row.findViewById(R.id.tv_zhongping).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        JsonArray stored = product("3").getAsJsonArray("comments");
        JsonObject comment = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("薯片很脆", comment.get("content").getAsString());
        assertEquals(2, comment.get("evaluate").getAsInt());
        assertEquals(1, serverOrder(RECEIVED).getAsJsonArray("products").get(0).getAsJsonObject()
                .get("commentStatus").getAsInt());
    }

    @Test
    public void batchDeletionListsOnlyTheFinishedOrderAndDeletesIt() throws Exception {
        Activity activity = open(BatchDelOrderActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());

        click(activity, R.id.checkAll);
        click(activity, R.id.delBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        JsonArray orders = mServer.state().userByPhone(USER1).getAsJsonArray("orders");
        assertEquals(1, orders.size());
        assertEquals(SHIPPED, orders.get(0).getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString());
    }

    @Test
    public void theMessageCentreCountsAndListsTheUnreadNotice() throws Exception {
        Activity activity = open(MessageListActivity.class, new Intent());
        TextView badge = activity.findViewById(R.id.itemBadgeTv2);
        StandIn.await(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());

        click(activity, R.id.itemLayout2);
        StandIn.await(() -> texts(activity).contains("系统升级通知"));
    }

    @Test
    public void aNoticeShowsItsContentFromTheServerAndIsThenRead() throws Exception {
        Activity activity = open(NoticeContenActivity.class, new Intent().putExtra("noticeId", "7001"));
        TextView content = activity.findViewById(R.id.noticeContentTv);
        StandIn.await(() -> content.getText().length() > 0);

        assertEquals("5月10日凌晨2点至4点系统维护，期间暂停下单。", content.getText().toString());
        assertEquals("系统升级通知", ((TextView) activity.findViewById(R.id.noticeTitleTv)).getText().toString());
        JsonObject notice = mServer.state().userByPhone(USER1).getAsJsonArray("notices").get(0).getAsJsonObject();
        assertEquals(1, notice.get("isRead").getAsInt());
    }

    @Test
    public void helpListsTheCommonQuestionsAndOpensAnAnswer() throws Exception {
        Activity activity = open(FeedBackIndexActivity.class, new Intent());
        StandIn.await(() -> texts(activity).contains("如何申请退款？"));
        assertTrue(texts(activity).contains("如何发布众享圈动态？"));
        assertFalse(activity.isFinishing());

        ((View) shownText(activity, "如何申请退款？").getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownText(activity, "在订单详情中点击“申请退款”，选择原因后提交，等待审核。");
    }

    @Test
    public void aReturnWithAReasonPutsTheShippedOrderIntoReturning() throws Exception {
        Activity activity = open(RefundGoodsActivity.class, new Intent().putExtra("order", fetch(SHIPPED)));
        assertTrue(texts(activity).contains("红富士苹果"));

        click(activity, R.id.reasonTv);
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        JsonObject order = serverOrder(SHIPPED);
        assertEquals(6, order.getAsJsonObject("orderMain").get("status").getAsInt());
        String reason = activity.getResources().getStringArray(R.array.orders_refund_goods_reasons)[0];
        assertEquals(reason, order.getAsJsonObject("refundOrder").get("refundReason").getAsString());
        assertEquals(1, order.getAsJsonObject("refundOrder").get("refundType").getAsInt());
    }

    @Test
    public void theReturnedGoodsExpressIsStoredOnTheReturn() throws Exception {
        applyReturn();
        Order order = fetch(SHIPPED);
        Activity activity = open(RefundExpressActivity.class,
                new Intent().putExtra("refundId", order.refundOrder.refundId).putExtra("order", order));

        click(activity, R.id.expressNameTv);
        RecyclerView companies = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        StandIn.await(() -> companies.getChildCount() == 3);
        companies.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.expressNoEt)).setText("YT9876543210");
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        JsonObject refund = serverOrder(SHIPPED).getAsJsonObject("refundOrder");
        assertEquals("圆通速递", refund.get("refundGoodsExpressName").getAsString());
        assertEquals("YT9876543210", refund.get("refundGoodsExpressCode").getAsString());
        assertEquals(2, refund.get("refundStatus").getAsInt());
    }

    @Test
    public void theAfterSaleListOffersCancellingTheReturn() throws Exception {
        applyReturn();
        Activity activity = open(ServiceOrderListActivity.class, new Intent());
        StandIn.await(() -> texts(activity).contains("取消退货"));

        shownText(activity, "取消退货").performClick();
        confirmDialog();

        StandIn.await(() -> !texts(activity).contains("取消退货"));
        JsonObject order = serverOrder(SHIPPED);
        assertEquals(3, order.getAsJsonObject("orderMain").get("status").getAsInt());
        assertTrue(order.get("refundOrder").isJsonNull());
    }

    @Test
    public void anOrderTabListsItsOrdersWithTheirProductsAndActions() throws Exception {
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
        activity.search.performClick();
        activity.et_key.setText("苹果");
        activity.view_search.findViewById(R.id.btn_search).performClick();

        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals("红富士苹果", ((TextView) list.getChildAt(0).findViewById(R.id.itemNameTv)).getText().toString());
    }

    @Test
    public void confirmingReceiptFromTheListReceivesTheOrderAndOpensItsReview() throws Exception {
        RecyclerView list = orderTab("dispatched", 3);

        list.getChildAt(0).findViewById(R.id.orderFinishBtn).performClick();
        confirmDialog();

        StandIn.await(() -> list.getChildCount() == 0);
        assertEquals(4, serverOrder(SHIPPED).getAsJsonObject("orderMain").get("status").getAsInt());
        assertEquals(OrderCommentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cancellingAnUnpaidOrderFromTheListClosesIt() throws Exception {
        JsonObject main = serverOrder(SHIPPED).getAsJsonObject("orderMain");
        main.addProperty("status", 1);
        main.addProperty("isPay", 0);
        RecyclerView list = orderTab("wait-pay", 1);

        list.getChildAt(0).findViewById(R.id.itemCancelBtn).performClick();
        confirmDialog();

        StandIn.await(() -> list.getChildCount() == 0);
        assertEquals(0, main.get("status").getAsInt());
    }

    @Test
    public void deletingAReceivedOrderFromTheListRemovesIt() throws Exception {
        RecyclerView list = orderTab("all", 0);

        View received = list.getChildAt(0);
        assertEquals("原味薯片", ((TextView) received.findViewById(R.id.itemNameTv)).getText().toString());
        received.findViewById(R.id.itemDelBtn).performClick();
        confirmDialog();

        StandIn.await(() -> list.getChildCount() == 1);
        assertEquals(1, mServer.state().userByPhone(USER1).getAsJsonArray("orders").size());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theWaitingForReviewTabLeadsToTheReview() throws Exception {
        RecyclerView list = orderTab("wait-comment", 4);

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals(View.GONE, row.findViewById(R.id.itemDelBtn).getVisibility());
        row.findViewById(R.id.commentBtn).performClick();

        Intent next = nextStarted();
        assertEquals(OrderCommentActivity.class.getName(), next.getComponent().getClassName());
        List<OrderComment> comments = (List<OrderComment>) next.getSerializableExtra("data");
        assertEquals(RECEIVED, comments.get(0).orderCode);
    }

    @Test
    public void aMessageKindListsItsMessagesWhichAreThenRead() throws Exception {
        Activity centre = open(MessageListActivity.class, new Intent());
        StandIn.await(() -> texts(centre).contains("交易物流"));
        assertTrue(texts(centre).contains("订单已发货"));

        ((View) shownText(centre, "交易物流").getParent().getParent()).performClick();
        Intent next = nextStarted();
        Activity messages = Robolectric.buildActivity(PropertyActionActivity.class, next).setup().get();

        StandIn.await(() -> texts(messages).contains("您的订单D202405010001已发货"));
        JsonObject message = mServer.state().userByPhone(USER1).getAsJsonArray("messages").get(0).getAsJsonObject();
        assertEquals(1, message.get("isRead").getAsInt());
    }

    @Test
    public void feedbackSentFromTheHelpPageIsStoredWithItsType() throws Exception {
        Activity help = open(FeedBackIndexActivity.class, new Intent());
        click(help, R.id.adviceBtn);
        Intent next = nextStarted();
        Activity advice = Robolectric.buildActivity(AdviceActivity.class, next).setup().get();
        StandIn.await(() -> texts(advice).contains("页面问题"));

        ((View) shownText(advice, "页面问题").getParent()).performClick();
        ((EditText) advice.findViewById(R.id.edt_content)).setText("订单页加载慢");
        click(advice, R.id.submitTv);

        StandIn.await(advice::isFinishing);
        JsonObject feedback = mServer.state().userByPhone(USER1).getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("订单页加载慢", feedback.get("content").getAsString());
        assertEquals(2, feedback.get("type").getAsInt());
    }

    // ---- helpers ----

    private static void applyReturn() {
        ServiceManager.getInstance().createService(IOrderService.class).applyRefundGoods(SHIPPED, "不想要了", "", "[]").blockingFirst();
    }

    static void confirmDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the order screen's tab at this position, opened as the "type" extra names it, once loaded. */
    public static RecyclerView orderTab(String type, int position) throws InterruptedException {
        OrderListActivity activity = (OrderListActivity) open(OrderListActivity.class, new Intent().putExtra("type", type));
        RecyclerView list = activity.mFragments.get(position).getView().findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getChildCount() > 0);
        return list;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown text view with this text. */
    private static TextView shownText(Activity activity, String text) {
        for (TextView view : textViews(activity)) {
            if (view.isShown() && text.contentEquals(view.getText())) return view;
        }
        throw new AssertionError("no " + text);
    }

    static Order fetch(String orderCode) {
        return ServiceManager.getInstance().createService(IOrderService.class).getOrderByCode(orderCode).blockingFirst().data;
    }

    private JsonObject serverOrder(String orderCode) {
        for (JsonElement e : mServer.state().userByPhone(USER1).getAsJsonArray("orders")) {
            if (orderCode.equals(e.getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no order " + orderCode);
    }

    private JsonObject product(String id) {
        for (JsonObject p : mServer.state().products) {
            if (id.equals(p.get("id").getAsString())) return p;
        }
        throw new AssertionError("no product " + id);
    }

    static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(activity)) texts.add(view.getText().toString());
        return texts;
    }

    private static List<TextView> textViews(Activity activity) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views);
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        if (view instanceof TextView) views.add((TextView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), views);
        }
    }
}
