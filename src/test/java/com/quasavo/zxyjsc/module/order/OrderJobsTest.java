/*
 * Runs order workflows end to end: a test may first edit the server's JSON through orders() or
 * product(), then drive screens with the helpers imported from OrderAndMessageScreensTest, and
 * finally check views and state, often reading the order back with fetch. Screens hand over by
 * started intents: a tap queues an intent, nextStarted takes it and open launches the next screen
 * with it, so nextStarted must be called in the order screens were started. Dialogs are reached
 * through the latest ShadowDialog or ShadowAlertDialog, and the main looper is idled so posted
 * work runs. Review tests answer the photo picker with temp files holding PHOTO and compare the
 * bytes the server stored.
 */
package com.quasavo.zxyjsc.module.order;

import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.click;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.confirmDialog;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.fetch;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.nextStarted;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.open;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.orderTab;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.shown;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.texts;
import static org.junit.Assert.assertArrayEquals;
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

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.server.State;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * The order jobs from the order list and an order's detail: the detail and its actions, tracking
 * the parcel, a refund and a return with its parcel, a review with a picture, the draw offered on
 * receipt and batch deletion.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
    private static final String USER1 = "13800000001";
    /**
     * fetch reads this order back from the server; it is orders().get(0) in the state the tests
     * edit.
     */
    private static final String SHIPPED = "D202405010001";
    /** The product of the shipped order. */
    private static final String APPLES = "红富士苹果";
    /** The bytes of a photo picked for a review. */
    private static final byte[] PHOTO = {(byte) 0xFF, (byte) 0xD8, 0x0D, 0x0A, 0x2D, 0x2D, (byte) 0xFF, (byte) 0xD9};
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void aRowOpensTheOrderWithItsProductsAddressMoneyAndActions() throws Exception {
        JsonObject order = orders().get(0).getAsJsonObject();
        // Adds a second product, 2 at a price of 1590, to the first order, so its detail must list
        // two items.
        order.getAsJsonArray("products").add(JsonParser.parseString("{\"order1Id\":\"9103\",\"productId\":\"2\","
                + "\"skuId\":\"21\",\"name\":\"海南香蕉\",\"quantity\":2,\"price\":1590,\"commentStatus\":0}"));
        RecyclerView list = orderTab("dispatched", 3);
        list.getChildAt(0).performClick();
        Activity detail = open(OrderDetailActivity.class, nextStarted());
        TextView status = detail.findViewById(R.id.statusTv);
        StandIn.await(() -> status.getText().length() > 0);

        assertEquals("已发货", status.getText().toString());
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(texts(detail).contains("海南香蕉"));
        assertEquals("收货人：小明", text(detail, R.id.contactsTv));
        assertEquals("收货地址：广东省广州市天河区体育西路1号", text(detail, R.id.addressDetailTv));
        // The total matches the apples' ¥29.90 plus 2 × 15.90 for the bananas, i.e. 29.90 + 31.80
        // = 61.70, which fits prices stored in hundredths.
        assertEquals("¥61.70", text(detail, R.id.productTotalTv));
        assertEquals("物流信息：顺丰速运(SF1234567890)", text(detail, R.id.expressCodeTv));
        // A dispatched order offers only a return here; cancel and delete stay hidden, and the
        // return parcel button waits until a return exists.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.itemApplyRefundGoodsBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.itemCancelBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.itemDelBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.addRefundGoodExpressBtn).getVisibility());

        click(detail, R.id.itemApplyRefundGoodsBtn);
        Intent next = nextStarted();
        // Only the target screen is checked; the return screen itself is not opened.
        assertEquals(RefundGoodsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theParcelIsTrackedFromTheDetailNewestStepFirst() throws Exception {
        Activity detail = detail(APPLES);
        click(detail, R.id.itemViewExpressBtn);
        Activity express = open(ExpressActivity.class, nextStarted());
        RecyclerView steps = express.findViewById(R.id.recyclerView);
        // Two trace rows are expected, with the newest step first; row 1 shows the older step's
        // time.
        StandIn.await(() -> steps.getChildCount() == 2);

        assertEquals("运单编号：SF1234567890", text(express, R.id.tvExpressCode));
        assertEquals("国内承运人：顺丰速运", text(express, R.id.tvExpressName));
        assertEquals("【广州】快件已到达天河营业点，正在派送", ((TextView) steps.getChildAt(0).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("2024-05-01 18:00:00", ((TextView) steps.getChildAt(1).findViewById(R.id.tvTime)).getText().toString());
    }

    @Test
    public void aWaybillWithoutTrackingSaysSoFromTheListsParcelButton() throws Exception {
        // Without expressTraces the express screen must fall back to its no-data label; this time
        // it is opened from the list row's own parcel button.
        orders().get(0).getAsJsonObject().remove("expressTraces");
        RecyclerView list = orderTab("dispatched", 3);
        list.getChildAt(0).findViewById(R.id.itemExpressBtn).performClick();
        Activity express = open(ExpressActivity.class, nextStarted());
        TextView label = express.findViewById(R.id.noDataLabel);
        StandIn.await(() -> label.getText().length() > 0);

        assertEquals("暂无物流信息 去官网查询", label.getText().toString());
        assertEquals(View.VISIBLE, express.findViewById(R.id.noDataLayout).getVisibility());
    }

    @Test
    public void cancellingAnUnpaidOrderFromItsDetailClosesIt() throws Exception {
        JsonObject main = orders().get(0).getAsJsonObject().getAsJsonObject("orderMain");
        // Status 1 with isPay 0 makes the detail treat the order as unpaid, showing both the pay
        // and cancel buttons.
        main.addProperty("status", 1);
        main.addProperty("isPay", 0);
        Activity detail = detail(APPLES);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.itemPayBtn).getVisibility());

        click(detail, R.id.itemCancelBtn);
        // No idle is needed after the confirm because the await below keeps waiting for the status
        // text to change.
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();

        StandIn.await(() -> "已关闭".equals(text(detail, R.id.statusTv)));
        // Cancelling sets the server status to 0 and hides the cancel and pay buttons in the same
        // detail.
        assertEquals(0, fetch(SHIPPED).orderMain.status);
        assertEquals(View.GONE, detail.findViewById(R.id.itemCancelBtn).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.itemPayBtn).getVisibility());
    }

    @Test
    public void aRefundAppliedFromThePaidOrdersDetailShowsItsReasonThereAndCancellingItOffersItAgain() throws Exception {
        // Status 2 is set before the detail opens so that it shows the refund-money button.
        orders().get(0).getAsJsonObject().getAsJsonObject("orderMain").addProperty("status", 2);
        Activity paid = detail(APPLES);
        click(paid, R.id.itemApplyRefundMoneyBtn);
        Activity refund = open(RefundMoneyActivity.class, nextStarted());
        assertTrue(texts(refund).contains("红富士苹果"));
        pickFirstReason(refund);
        click(refund, R.id.submitBtn);
        // Submitting closes both the refund screen and the detail that opened it, so a fresh
        // detail is opened below.
        StandIn.await(() -> refund.isFinishing() && paid.isFinishing());
        // Applying moves the server status to 5; cancelling the refund later must bring it back to
        // 2.
        assertEquals(5, fetch(SHIPPED).orderMain.status);

        Activity detail = detail(APPLES);
        assertEquals("不想要了", text(detail, R.id.refundReasonValueTv));
        assertEquals(View.GONE, detail.findViewById(R.id.itemApplyRefundMoneyBtn).getVisibility());
        click(detail, R.id.itemCancelRefundOrder);

        StandIn.await(() -> detail.findViewById(R.id.itemApplyRefundMoneyBtn).getVisibility() == View.VISIBLE);
        assertEquals(2, fetch(SHIPPED).orderMain.status);
    }

    @Test
    public void aReturnAppliedFromTheDetailGetsItsParcelThereAndIsCancelledInTheAfterSaleList() throws Exception {
        Activity shipped = detail(APPLES);
        click(shipped, R.id.itemApplyRefundGoodsBtn);
        Activity apply = open(RefundGoodsActivity.class, nextStarted());
        pickFirstReason(apply);
        click(apply, R.id.submitBtn);
        StandIn.await(() -> apply.isFinishing() && shipped.isFinishing());
        JsonObject refund = orders().get(0).getAsJsonObject().getAsJsonObject("refundOrder");
        // The stored reason is the first entry of orders_refund_goods_reasons, and a return is
        // stored with refundType 1.
        assertEquals(apply.getResources().getStringArray(R.array.orders_refund_goods_reasons)[0],
                refund.get("refundReason").getAsString());
        assertEquals(1, refund.get("refundType").getAsInt());

        Activity detail = detail(APPLES);
        assertEquals("退货原因：", text(detail, R.id.refundReasonLabelTv));
        click(detail, R.id.addRefundGoodExpressBtn);
        Activity express = open(RefundExpressActivity.class, nextStarted());
        click(express, R.id.expressNameTv);
        RecyclerView companies = ShadowDialog.getLatestDialog().findViewById(R.id.mRecyclerView);
        // The company list comes from a dialog and loads after it opens; three companies must be
        // shown, and the second is the one that must come back as 圆通速递.
        StandIn.await(() -> companies.getChildCount() == 3);
        companies.getChildAt(1).performClick();
        click(express, R.id.submitBtn);
        // Submitting without a waybill number leaves the screen open.
        assertFalse(express.isFinishing());
        ((EditText) express.findViewById(R.id.expressNoEt)).setText("YT9876543210");
        click(express, R.id.submitBtn);
        // The earlier detail screen updates in place after the parcel is submitted, so the test
        // waits on it rather than opening a new one.
        StandIn.await(() -> "YT9876543210".equals(text(detail, R.id.refundExpressCodeValueTv)));
        assertEquals("圆通速递", text(detail, R.id.refundExpressCompanyValueTv));
        assertEquals(View.GONE, detail.findViewById(R.id.itemRefundExpressBtn).getVisibility());

        Activity afterSale = open(ServiceOrderListActivity.class, new Intent());
        // The after-sale list loads after setup, so the test waits for its cancel button's text
        // before tapping it.
        StandIn.await(() -> texts(afterSale).contains("取消退货"));
        shown(afterSale, "取消退货").performClick();
        confirmDialog();
        StandIn.await(() -> !texts(afterSale).contains("取消退货"));
        // Cancelling the return sets the server status to 3.
        assertEquals(3, fetch(SHIPPED).orderMain.status);
    }

    @Test
    public void aReviewFromTheWaitingForReviewTabStoresItsTextGradeAndPictureOnTheProduct() throws Exception {
        RecyclerView list = orderTab("wait-comment", 4);
        // Rows on the waiting-for-review tab show no delete button.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.itemDelBtn).getVisibility());
        list.getChildAt(0).findViewById(R.id.commentBtn).performClick();
        OrderCommentActivity comment = (OrderCommentActivity) open(OrderCommentActivity.class, nextStarted());
        RecyclerView rows = comment.findViewById(R.id.recyclerView);
        click(comment, R.id.submitBtn);
        // Submitting before any text or grade is entered leaves the screen open.
        assertFalse(comment.isFinishing());

        pickPhotos(comment, 1);

        ((EditText) rows.getChildAt(0).findViewById(R.id.contentEt)).setText("薯片很脆");
        // The tv_zhongping grade must be stored as evaluate 2.
        click(comment, R.id.tv_zhongping);
        click(comment, R.id.submitBtn);
        StandIn.await(comment::isFinishing);
        // The newest review is the last entry of product "3"'s comments.
        JsonArray stored = product("3").getAsJsonArray("comments");
        JsonObject review = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("薯片很脆", review.get("content").getAsString());
        assertEquals(2, review.get("evaluate").getAsInt());
        String url = review.getAsJsonArray("images").get(0).getAsString();
        // The picture URL's last path segment is the key into state.files, whose bytes must equal
        // PHOTO as written to the temp file.
        assertArrayEquals(PHOTO, mStandIn.server().state().files.get(url.substring(url.lastIndexOf('/') + 1)));
        // The second order's first product is marked commentStatus 1 once it is reviewed.
        assertEquals(1, orders().get(1).getAsJsonObject().getAsJsonArray("products").get(0).getAsJsonObject()
                .get("commentStatus").getAsInt());
    }

    @Test
    public void aGradePickedBeforeAPictureIsKeptWhenThePictureIsAdded() throws Exception {
        OrderCommentActivity comment = review();
        click(comment, R.id.tv_chaping);
        pickPhotos(comment, 1);
        // The grade set before picking must survive the row being redrawn with the new picture;
        // tv_chaping is stored as evaluate 1.
        assertTrue(comment.findViewById(R.id.tv_chaping).isSelected());
        ((EditText) comment.findViewById(R.id.contentEt)).setText("不够脆");
        click(comment, R.id.submitBtn);
        StandIn.await(comment::isFinishing);
        JsonArray stored = product("3").getAsJsonArray("comments");
        assertEquals(1, stored.get(stored.size() - 1).getAsJsonObject().get("evaluate").getAsInt());
    }

    @Test
    public void theThirdPictureOfAReviewIsPreviewedWithTheOthers() throws Exception {
        OrderCommentActivity comment = review();
        pickPhotos(comment, 3);
        RecyclerView rows = comment.findViewById(R.id.recyclerView);
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.fl_comment)).getChildAt(2).findViewById(R.id.iv_comment_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("3/3"));
    }

    @Test
    public void confirmingReceiptOfAProductWithADrawOffersTheDraw() throws Exception {
        // Gives product "1" a draw with a prize and two entries, so that confirming receipt of its
        // order offers the draw.
        product("1").add("lottery", JsonParser.parseString("{\"prizeBean\":{\"prizeId\":\"8001\",\"free\":1,\"score\":10,"
                + "\"type\":0},\"lotteryList\":[{\"prizeName\":\"10积分\"},{\"prizeName\":\"谢谢参与\"}]}"));
        RecyclerView list = orderTab("dispatched", 3);
        list.getChildAt(0).findViewById(R.id.orderFinishBtn).performClick();
        confirmDialog();

        // The draw dialog appears after the receipt call returns, so the test waits for both the
        // dialog and its iknow button.
        StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iknow) != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.iknow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(4, fetch(SHIPPED).orderMain.status);
        StandIn.await(() -> list.getChildCount() == 0);
        // LotteryActivity is started before OrderCommentActivity, and nextStarted must take them
        // in that order.
        assertEquals(LotteryActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(OrderCommentActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void confirmingReceiptOnTheAllTabShowsTheRowAsReceived() throws Exception {
        RecyclerView list = orderTab("all", 0);
        // Row 1 of the all tab is the shipped order; it stays in this tab after receipt.
        list.getChildAt(1).findViewById(R.id.orderFinishBtn).performClick();
        confirmDialog();

        // The delete button shows once the row has been redrawn with the received status 4.
        StandIn.await(() -> list.getChildAt(1).findViewById(R.id.itemDelBtn).getVisibility() == View.VISIBLE);
        assertEquals(4, fetch(SHIPPED).orderMain.status);
        assertEquals("已收货", ((TextView) list.getChildAt(1).findViewById(R.id.itemStatusTv)).getText().toString());
    }

    @Test
    public void theTitleMenusBatchDeletionListsOnlyTheFinishedOrderAndDeletesIt() throws Exception {
        OrderListActivity orders = (OrderListActivity) orderTab("all", 0).getContext();
        TextView title = orders.getHeaderLayout().getTitleView();
        title.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The title stays selected while its menu dialog is open and is cleared once an entry is
        // chosen.
        assertTrue(title.isSelected());
        ShadowDialog.getLatestDialog().findViewById(R.id.batchDelTv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(title.isSelected());

        Activity batch = open(BatchDelOrderActivity.class, nextStarted());
        RecyclerView list = batch.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() > 0);
        // Of the seeded orders only one is finished, so the batch list must hold exactly one row.
        assertEquals(1, list.getAdapter().getItemCount());
        click(batch, R.id.checkAll);
        click(batch, R.id.delBtn);
        confirmDialog();
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(1, orders().size());
        // After the batch delete only the shipped order is left on the server.
        assertEquals(SHIPPED, orders().get(0).getAsJsonObject().getAsJsonObject("orderMain").get("orderCode").getAsString());
    }

    // ---- helpers ----

    /** The detail of the order with this product, opened by a tap on its row in the 全部 tab, once loaded. */
    private static Activity detail(String product) throws InterruptedException {
        RecyclerView list = orderTab("all", 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Every row whose product name matches is tapped; with no match nextStarted returns
            // null and open fails, and with several only the first queued intent is used.
            if (product.contentEquals(((TextView) row.findViewById(R.id.itemNameTv)).getText())) row.performClick();
        }
        Activity detail = open(OrderDetailActivity.class, nextStarted());
        // A non-empty status text marks the end of the detail's load.
        StandIn.await(() -> text(detail, R.id.statusTv).length() > 0);
        return detail;
    }

    /** The review screen of the first order of the 待评价 tab, as its 评价 button opens it. */
    private static OrderCommentActivity review() throws InterruptedException {
        // The first row of the waiting-for-review tab is the chips order, whose product has id
        // "3".
        orderTab("wait-comment", 4).getChildAt(0).findViewById(R.id.commentBtn).performClick();
        return (OrderCommentActivity) open(OrderCommentActivity.class, nextStarted());
    }

    /** Picks this many photos through the first product's add tile, once they are uploaded and shown before it. */
    private static void pickPhotos(OrderCommentActivity comment, int count) throws Exception {
        RecyclerView rows = comment.findViewById(R.id.recyclerView);
        ((ViewGroup) rows.getChildAt(0).findViewById(R.id.fl_comment)).getChildAt(0).performClick();
        Intent picker = shadowOf(comment).getNextStartedActivityForResult().intent;
        assertEquals(BGAPhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), PHOTO);
            chosen.add(photo.getPath());
        }
        shadowOf(comment).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("EXTRA_SELECTED_PHOTOS", chosen));
        StandIn.await(() -> {
            ViewGroup tags = rows.getChildAt(0).findViewById(R.id.fl_comment);
            // Pictures are inserted before the add tile, so the wait ends when the count-th child
            // exists and shows its remove button, e.g. child 2 for three pictures.
            return tags.getChildCount() >= count && tags.getChildAt(count - 1).findViewById(R.id.itemRemoveBtn).isShown();
        });
    }

    /** Picks the first reason of a refund or return screen's reason list. */
    private static void pickFirstReason(Activity refund) {
        click(refund, R.id.reasonTv);
        // The reason list is an AlertDialog whose item 0 is the first reason; the idle runs the
        // selection's posted work.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with this id is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private JsonArray orders() {
        // Edits to this array before a screen opens change what that screen loads, which is how
        // tests set an order's status or products.
        return mStandIn.server().state().userByPhone(USER1).getAsJsonArray("orders");
    }

    private JsonObject product(String id) {
        // Finds the product with this id among the server's products so a test can read or add its
        // fields.
        return State.byId(mStandIn.server().state().products, id);
    }
}
