package com.quasavo.zxyjsc.module.pay;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.category.CategoryAndSearchJobsTest.tappable;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.key;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.payFromBalance;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.circle.CircleScreensTest;
import com.quasavo.zxyjsc.module.circle.MyCircleFragment;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.groupBuy.JoinGroupActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.server.State;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout jobs reached from a product page's buy button: opening a group of a group-buy product,
 * which user 3 (balance ¥20) joins from its circle post, an overseas product's real-name prompt,
 * WeChat pay and a store's 满赠券. Logged in as user 1 (balance ¥500, pay password 888888, a
 * default address).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobs3Test {
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void aGroupOpenedOnTheProductPageIsSharedToTheCircleAndJoinedFromThePostAtTheGroupPrice() throws Exception {
        JsonArray groups = State.byId(mStandIn.server().state().products, "2").getAsJsonArray("groups");
        Activity checkout = checkoutFrom("21", page -> ((LinearLayout) page.findViewById(R.id.view_group)).getChildCount() == 1
                && text(page, R.id.btn_action2).endsWith("一键开团"));
        StandIn.await(() -> "¥12.90".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        payFromBalance(checkout);

        // The paid order's detail leads to its group, which still needs one member.
        StandIn.await(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Activity detail = open(OrderDetailActivity.class, shadowOf(checkout).getNextStartedActivity());
        StandIn.await(() -> detail.findViewById(R.id.itemGoGroupBuy).isShown());
        click(detail, R.id.itemGoGroupBuy);
        Activity leader = open(JoinGroupActivity.class, shadowOf(detail).getNextStartedActivity());
        StandIn.await(() -> "还差1人拼团成功".equals(text(leader, R.id.statusTv)));
        assertEquals("拼团价 ¥12.90", text(leader, R.id.groupPriceTv));
        JsonObject group = groups.get(1).getAsJsonObject();
        assertEquals("[\"1\"]", group.get("memberIds").toString());

        // Inviting friends shares the group to the circle.
        click(leader, R.id.actionBtn);
        clickView(tappable(key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "众享圈")));
        post(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "一起拼香蕉");

        // User 3 reposts it from the feed and joins from the post on their own circle page.
        JsonObject address = user().getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        mStandIn.server().state().userByPhone("13800000003").add("addresses", addresses);
        StandIn.login("13800000003", "123456");
        CircleScreensTest.grantStorage();
        RecyclerView feed = CircleScreensTest.openFeed().findViewById(R.id.recyclerView);
        assertTrue(StandIn.texts(CircleScreensTest.row(feed, 1)).contains("一起拼香蕉"));
        clickView(CircleScreensTest.row(feed, 1).findViewById(R.id.transpondLayout));
        post(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "来参团");
        RecyclerView mine = CircleScreensTest.circlePage(1, MyCircleFragment.class).findViewById(R.id.recyclerView);
        clickView(CircleScreensTest.row(mine, 1).findViewById(R.id.productShareLayout));
        Activity member = open(JoinGroupActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StandIn.await(() -> "一键参团".equals(text(member, R.id.actionBtn)));
        click(member, R.id.actionBtn);
        Activity joining = open(PayActivity.class, shadowOf(member).getNextStartedActivity());
        StandIn.await(() -> "¥12.90".equals(text(joining, R.id.totalTv)) && joining.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        payFromBalance(joining);

        StandIn.await(() -> group.getAsJsonArray("memberIds").size() == 2);
        assertEquals("[\"1\",\"3\"]", group.get("memberIds").toString());
    }

    @Test
    public void anOverseasProductAsksForTheBuyersRealNameAndThenOrders() throws Exception {
        mStandIn.server().state().products.add(JsonParser.parseString("{\"id\":\"9\",\"name\":\"澳洲奶粉\",\"categoryId\":\"5\","
                + "\"storeId\":\"1\",\"image\":\"\",\"skus\":[{\"id\":\"91\",\"spec\":\"800g\",\"price\":19900,"
                + "\"marketPrice\":25900,\"stock\":10,\"type\":4}]}").getAsJsonObject());
        user().addProperty("authStatus", 0);
        StandIn.login(USER1, "123456");
        Activity checkout = checkoutFrom("91", page -> true);
        StandIn.await(() -> "¥189.00".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        int orders = user().getAsJsonArray("orders").size();
        click(checkout, R.id.confirmBtn);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = prompt.getContentView();

        clickView(form.findViewById(R.id.tvOk));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        ((EditText) form.findViewById(R.id.edtMemberName)).setText("王小明");
        ((EditText) form.findViewById(R.id.edtIdentityCard)).setText("11010519491231002X");
        clickView(form.findViewById(R.id.tvOk));

        StandIn.await(() -> user().getAsJsonArray("orders").size() == orders + 1);
        assertFalse(prompt.isShowing());
        assertEquals(2, user().get("authStatus").getAsInt());
        assertEquals("11010519491231002X", user().get("identityCard").getAsString());
        assertEquals("91", lastOrder().getAsJsonArray("products").get(0).getAsJsonObject().get("skuId").getAsString());
    }

    @Test
    public void weChatPayWithoutWeChatSaysSoAndLeavesTheOrderUnpaid() throws Exception {
        Activity checkout = checkoutFrom("11", page -> true);
        StandIn.await(() -> checkout.findViewById(R.id.payWepayTv).isShown() && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.payWepayTv);
        click(checkout, R.id.confirmBtn);

        StandIn.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, lastOrder().getAsJsonObject("orderMain").get("status").getAsInt());
        assertEquals(50000, user().get("balance").getAsLong());
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void aStoresCouponGivenAfterDeliveryDoesNotComeOffWhatIsPaid() throws Exception {
        State.byId(mStandIn.server().state().stores, "1").getAsJsonArray("discounts").add(JsonParser.parseString(
                "{\"type\":1,\"typeStr\":\"满赠券\",\"title\":\"满20送5\",\"minOrderMoney\":2000,\"cost\":500,"
                        + "\"amount\":0,\"frequency\":0,\"terminals\":[1]}"));
        Activity checkout = checkoutFrom("11", page -> true);
        RecyclerView stores = checkout.findViewById(R.id.recyclerView);
        StandIn.await(() -> stores.findViewById(R.id.discount1Tv) != null && stores.findViewById(R.id.discount1Tv).isShown()
                && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        assertEquals("满20送5  价值5元优惠券", text(checkout, R.id.discount1Tv));
        assertEquals("¥29.90", text(checkout, R.id.totalTv));
        payFromBalance(checkout);

        StandIn.await(() -> lastOrder().getAsJsonObject("orderMain").get("status").getAsInt() == 2);
        assertEquals(50000 - 2990, user().get("balance").getAsLong());
    }

    // ---- helpers ----

    /** Posts the circle post that the posting screen of the intent prepares, with the text. */
    private static void post(Intent release, String text) throws InterruptedException {
        Activity screen = open(ReleaseActivity.class, release);
        ((EditText) screen.findViewById(R.id.edt_release)).setText(text);
        click(screen, R.id.tv_release);
        StandIn.await(screen::isFinishing);
    }

    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    private JsonObject lastOrder() {
        JsonArray orders = user().getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /**
     * The checkout that the product page of the SKU opens, once the page is ready: its buy button's
     * SKU picker, confirmed with one piece.
     */
    public static Activity checkoutFrom(String skuId, Predicate<Activity> ready) throws InterruptedException {
        Activity page = open(ProductDetailsActivity.class, new Intent().putExtra("skuId", skuId));
        StandIn.await(() -> ready.test(page));
        return buyFrom(page);
    }

    /** The checkout that the product page's buy button opens once the page is ready: its SKU picker, confirmed with one piece. */
    public static Activity buyFrom(Activity page) throws InterruptedException {
        StandIn.await(() -> ((ProductDetailsActivity) page).getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);
        click(page, R.id.btn_action2);
        clickView(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
        return open(PayActivity.class, shadowOf(page).getNextStartedActivity());
    }
}
