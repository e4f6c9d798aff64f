/*
 * Drives checkout end to end under Robolectric against StandIn.Server. Each test seeds user 1's
 * cart, coupons, pay types or the catalogue in the server's JSON state, opens a screen (the cart,
 * a product page, the coupon centre or the order list), and follows each started intent by
 * building the next activity with open. Asynchronous answers are awaited with StandIn.await, and
 * settle runs before any click that depends on them, because the totals and pay methods are
 * fetched again. Payment ends by keying the password into PayPasswordDialog1, and the results are
 * read back from the state: order status, totals, balance in cents and cart. The public static
 * helpers take every screen or user as an argument and keep no state of their own.
 */
package com.quasavo.zxyjsc.module.pay;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.line;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.category.CategoryAndSearchJobsTest.tappable;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.orderTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.cart.CartActivity;
import com.quasavo.zxyjsc.module.circle.CircleScreensTest;
import com.quasavo.zxyjsc.module.circle.MyCircleFragment;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.module.groupBuy.JoinGroupActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.server.State;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import java.util.function.Predicate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout against the stand-in server, logged in as user 1 (balance ¥500, pay password 888888, a
 * default address): from the cart into a new order, paid from the balance with the pay password,
 * with coupons and a store's discount; the third-party pay routes (Alipay, the Yibao card cashier,
 * Huiju), whose stand-ins never report a payment, so the order stays unpaid; and jobs reached from
 * a product page's buy button: opening a group of a group-buy product, which user 3 (balance ¥20)
 * joins from its circle post, an overseas product's real-name prompt, WeChat pay and a store's
 * 满赠券. An unpaid order from the order list is paid from the balance by user 3 (same pay password).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    /**
     * The phone number is both the rule's login and the key user() looks up in the server state.
     */
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void theTickedLineBecomesAnOrderPaidFromTheBalanceWithThePayPassword() throws Exception {
        // Two lines from two stores make four rows, a store row and a line row each, so position 3
        // is the second store's line.
        Activity activity = cartOf(4, line("11", 2), line("31", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // the chips of the second store only
        clickView(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.itemCheckBox));
        click(activity, R.id.checkoutBtn);

        Activity checkout = open(PayActivity.class, shadowOf(activity).getNextStartedActivity());
        // The freight and an enabled confirm button are awaited, and settle follows, so that a
        // later answer does not reset the chosen pay method after the balance is picked.
        StandIn.await(() -> "¥6.00".equals(text(checkout, R.id.freightTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        assertEquals("收货人：王小明", text(checkout, R.id.contactsTv));
        // the chips at their flash-sale price ¥3.90 and the store's ¥6.00 freight
        assertEquals("¥9.90", text(checkout, R.id.totalTv));
        payFromBalance(checkout);
        JsonArray orders = user().getAsJsonArray("orders");
        // New orders are appended to the user's orders, so the last element is the one just
        // placed.
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        // The status becomes 2 once the balance payment is recorded, while the unpaid orders in
        // the other tests stay at 1.
        StandIn.await(() -> order.getAsJsonObject("orderMain").get("status").getAsInt() == 2);
        // The balance is in cents: 50000 less 990 (¥3.90 chips plus ¥6.00 freight) leaves 49010.
        assertEquals(50000 - 990, user().get("balance").getAsLong());
        assertEquals("31", order.getAsJsonArray("products").get(0).getAsJsonObject().get("skuId").getAsString());
        // Only the ticked line leaves the cart; the unticked "11" line stays behind as its only
        // entry.
        assertEquals(1, user().getAsJsonArray("cart").size());
        assertEquals("11", user().getAsJsonArray("cart").get(0).getAsJsonObject().get("skuId").getAsString());
        assertTrue(checkout.isFinishing());
        Intent result = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(order.getAsJsonObject("orderMain").get("orderCode").getAsString(), result.getStringExtra("orderCode"));
    }

    @Test
    public void aClaimedStoreCouponChosenAtCheckoutLowersTheOrder() throws Exception {
        // The coupon is written straight into the user's record instead of being claimed, unused
        // and with a validity window that includes the present.
        JsonObject mine = new JsonObject();
        mine.addProperty("couponId", "c1");
        mine.addProperty("platformCouponId", "3");
        mine.addProperty("limitStartDate", "2024-01-01 00:00:00");
        mine.addProperty("limitEndDate", "2099-12-31 23:59:59");
        mine.addProperty("isUsed", false);
        JsonArray coupons = new JsonArray();
        coupons.add(mine);
        user().add("coupons", coupons);
        // One line of one store gives two cart rows, the store row and the line row.
        Activity checkout = checkout(cartOf(2, line("11", 2)));
        StandIn.await(() -> "有可用优惠券".equals(text(checkout, R.id.couponTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());

        chooseFirstCoupon(checkout);
        // 2 × ¥29.90 = ¥59.80, which is short of the store's ¥99 threshold, so only the coupon's
        // ¥8 comes off: ¥51.80.
        StandIn.await(() -> "¥51.80".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.payBalanceTv);
        click(checkout, R.id.confirmBtn);

        // Only the password dialog is awaited and no key is pressed; the order already exists in
        // the state at this point, so its amounts can be read before any payment.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog1);
        JsonArray orders = user().getAsJsonArray("orders");
        JsonObject main = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonObject("orderMain");
        // Both amounts are in cents: 5180 is the ¥51.80 shown and 800 is the ¥8 coupon.
        assertEquals(5180, main.get("totalMoney").getAsLong());
        assertEquals(800, main.get("discountCoupon").getAsLong());
    }

    @Test
    public void theCouponTickedLastAtCheckoutIsTheOneTakenOff() throws Exception {
        // Positions 0, 1 and 2 claim all three offers of the coupon centre.
        claim(user(), 0, 1, 2);
        Activity checkout = checkout(cartOf(2, line("11", 4)));
        StandIn.await(() -> "有可用优惠券".equals(text(checkout, R.id.couponTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());

        click(checkout, R.id.couponLayout);
        // The request is kept so that receiveResult can later hand back a result that matches the
        // intent checkout sent.
        ShadowActivity.IntentForResult select = shadowOf(checkout).getNextStartedActivityForResult();
        Activity choice = open(CouponListActivity.class, select.intent);
        ListView list = choice.findViewById(R.id.listView);
        // 满100减10, then, once its row is scrolled away, 鲜果店满50减8
        clickView(list.getChildAt(0));
        // setSelection scrolls the list, and idling the main looper lays out the new rows before
        // the last visible child is clicked.
        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        clickView(list.getChildAt(list.getChildCount() - 1));
        click(choice, R.id.confirmBtn);
        // The choice screen's result intent is delivered to checkout as RESULT_OK, as Android
        // would do after the choice screen finishes.
        shadowOf(checkout).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // ¥119.60 less the store's ¥10 off over ¥99 and the coupon's ¥8
        StandIn.await(() -> "¥101.60".equals(text(checkout, R.id.totalTv)));
    }

    @Test
    public void aCartLineGoesNoHigherThanTheStock() throws Exception {
        // The line starts at 100 pieces, which the test treats as the SKU's whole stock.
        Activity activity = cartOf(2, line("11", 100));
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        clickView(list.findViewById(R.id.numberPlusBtn));
        StandIn.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        // The wait gives the screen time to undo the increase after the refusal, since the count
        // can change after the toast appears.
        StandIn.await(() -> "100".contentEquals(((TextView) list.findViewById(R.id.numberValueTv)).getText()));
    }

    @Test
    public void anUnpaidOrderInTheListIsPaidFromTheBalanceWithThePayPassword() throws Exception {
        // User 3 is logged in, because the unpaid order in the list belongs to that user.
        StandIn.login("13800000003", "123456");
        RecyclerView list = orderTab("wait-pay", 1);
        // The list's context is the order activity that hosts it, which is where the pay button
        // starts its screen.
        Activity orders = (Activity) list.getContext();
        clickView(list.getChildAt(0).findViewById(R.id.itemPayBtn));
        // peek leaves the intent queued, so getNextStartedActivity below still returns it.
        StandIn.await(() -> shadowOf(orders).peekNextStartedActivity() != null);

        Activity pay = open(PayOrderActivity.class, shadowOf(orders).getNextStartedActivity());
        // the balance and the pay methods (the balance row shows once they arrive) answer apart
        StandIn.await(() -> text(pay, R.id.payBalanceTv).contains("20.00") && pay.findViewById(R.id.payBalanceTv).isShown());
        assertEquals("¥15.90", text(pay, R.id.priceTv));
        payFromBalance(pay);

        JsonObject user = mStandIn.server().state().userByPhone("13800000003");
        // User 3's balance in cents: 2000 less the order's 1590 leaves 410.
        StandIn.await(() -> user.get("balance").getAsLong() == 2000 - 1590);
        // User 3's paid order is the first in that user's orders, not the last.
        JsonObject main = user.getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonObject("orderMain");
        assertEquals(2, main.get("status").getAsInt());
        assertEquals(1, main.get("isPay").getAsInt());
    }

    @Test
    public void aStoresDiscountReachedAtCheckoutLowersWhatIsPaid() throws Exception {
        Activity checkout = checkoutOf(line("11", 4));
        // 4 × ¥29.90 reaches the store's 满99减10
        StandIn.await(() -> "¥109.60".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        payFromBalance(checkout);

        // 50000 less 10960 leaves 39040 cents.
        StandIn.await(() -> user().get("balance").getAsLong() == 50000 - 10960);
        JsonObject order = lastOrder(user());
        assertEquals(10960, order.getAsJsonObject("orderMain").get("totalMoney").getAsLong());
        // The store discount that applied is stored on the order under storeDiscounts, with its
        // title.
        assertEquals("满99减10", order.getAsJsonArray("storeDiscounts").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aCouponThatTakesTheSecondStoreBelowItsDiscountDropsTheDiscount() throws Exception {
        // Only the third offer is claimed, the store coupon 鲜果店满50减8.
        claim(user(), 2);
        // the chips' store first, then 3 × ¥29.90 and ¥15.90 of the fruit store, which reach its 满99减10
        Activity checkout = checkoutOf(line("31", 1), line("11", 3), line("21", 1));
        StandIn.await(() -> "有可用优惠券".equals(text(checkout, R.id.couponTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        // the chips at their ¥3.90 with the ¥6.00 freight, and ¥105.60 less ¥10
        StandIn.await(() -> "¥105.50".equals(text(checkout, R.id.totalTv)));

        chooseFirstCoupon(checkout);
        // the coupon's ¥8 takes the fruit store to ¥97.60, below its discount's ¥99
        StandIn.await(() -> "¥107.50".equals(text(checkout, R.id.totalTv)));
    }

    @Test
    public void aSwitchFromTheStoreCouponToAPlatformCouponShowsWhatTheOrderIsCharged() throws Exception {
        claim(user(), 0, 2);
        Activity checkout = checkoutOf(line("31", 1), line("11", 3), line("21", 1));
        StandIn.await(() -> "有可用优惠券".equals(text(checkout, R.id.couponTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        chooseCoupon(checkout, "鲜果店满50减8");
        // the store coupon takes the fruit store below its 满99减10
        StandIn.await(() -> "¥107.50".equals(text(checkout, R.id.totalTv)));

        // No figure is fixed for the platform coupon; the test takes the total as shown after
        // settle and compares it with what the server charges.
        chooseCoupon(checkout, "满100减10");
        settle();
        String shown = text(checkout, R.id.totalTv);
        payFromBalance(checkout);

        // The wait is only for some charge, because the amount is read from the order afterwards.
        StandIn.await(() -> user().get("balance").getAsLong() < 50000);
        long charged = lastOrder(user()).getAsJsonObject("orderMain").get("totalMoney").getAsLong();
        assertEquals(50000 - charged, user().get("balance").getAsLong());
        // The charge is formatted with the app's own ConvertUtil.centToCurrency, so the shown text
        // must match it exactly.
        assertEquals(ConvertUtil.centToCurrency(checkout, charged), shown);
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        Activity checkout = checkoutOf(line("11", 1));
        // Alipay is the method the screen selects by itself, and the test confirms without picking
        // another.
        StandIn.await(() -> checkout.findViewById(R.id.payAlipayTv).isSelected() && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.confirmBtn);

        // The checkout finishes on its own, with the failure toast, and the order it created keeps
        // status 1.
        StandIn.await(checkout::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastOrder(user()).getAsJsonObject("orderMain").get("status").getAsInt());
    }

    @Test
    public void theCardCashierOpensAndTheOrderStaysUnpaid() throws Exception {
        // user 1's payTypes are set to these codes before the checkout opens, so the screen lists
        // them when it asks the server.
        payTypes(0, 3);
        Activity checkout = checkoutOf(line("11", 1));
        StandIn.await(() -> checkout.findViewById(R.id.payYiBaoTv).isShown() && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.payYiBaoTv);
        click(checkout, R.id.confirmBtn);
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Six presses of the key showing "8" key in 888888.
        for (int i = 0; i < 6; i++) clickView(key(dialog.findViewById(R.id.custom_key_board), "8"));

        // peek waits for the cashier intent without removing it, so the next line still gets it.
        StandIn.await(() -> shadowOf(checkout).peekNextStartedActivity() != null);
        Intent cashier = shadowOf(checkout).getNextStartedActivity();
        assertEquals(NewH5WebViewActivity.class.getName(), cashier.getComponent().getClassName());
        assertTrue(cashier.getStringExtra("url").startsWith("https://cash.yeepay.com/cashier/std?"));
        assertEquals(1, lastOrder(user()).getAsJsonObject("orderMain").get("status").getAsInt());
    }

    @Test
    public void huijuAlipayOpensTheAlipayLinkAndTheOrderStaysUnpaid() throws Exception {
        payTypes(0, 8);
        // a browser on the phone
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, web);
        Activity checkout = checkoutOf(line("11", 1));
        StandIn.await(() -> checkout.findViewById(R.id.payhuijuAlipayTv).isSelected() && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.confirmBtn);

        StandIn.await(checkout::isFinishing);
        // The started intent is an ACTION_VIEW of an https link, not a screen of the app.
        Intent alipay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertTrue(alipay.getDataString().startsWith("https://qr.alipay.com/"));
        assertEquals(1, lastOrder(user()).getAsJsonObject("orderMain").get("status").getAsInt());
    }

    @Test
    public void aGroupOpenedOnTheProductPageIsSharedToTheCircleAndJoinedFromThePostAtTheGroupPrice() throws Exception {
        // The group list is taken from product 2's state before the purchase; the new group is
        // read later at index 1, so the product starts with one group.
        JsonArray groups = State.byId(mStandIn.server().state().products, "2").getAsJsonArray("groups");
        // The page is ready once view_group holds one child and the buy button's text ends with
        // 一键开团.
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
        // memberIds is compared as its JSON text, holding only user 1's id.
        assertEquals("[\"1\"]", group.get("memberIds").toString());

        // Inviting friends shares the group to the circle.
        click(leader, R.id.actionBtn);
        // The share dialog's 众享圈 entry is found by its text, and tappable gives the view that
        // takes the click.
        clickView(tappable(key(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "众享圈")));
        // The posting screen is started through the application, so its intent is read from the
        // application's shadow.
        post(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "一起拼香蕉");

        // User 3 reposts it from the feed and joins from the post on their own circle page.
        JsonObject address = user().getAsJsonArray("addresses").get(0).getAsJsonObject().deepCopy();
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        mStandIn.server().state().userByPhone("13800000003").add("addresses", addresses);
        StandIn.login("13800000003", "123456");
        CircleScreensTest.grantStorage();
        RecyclerView feed = CircleScreensTest.openFeed().findViewById(R.id.recyclerView);
        // Row 1 of the feed is expected to hold user 1's post with its text.
        assertTrue(StandIn.texts(CircleScreensTest.row(feed, 1)).contains("一起拼香蕉"));
        clickView(CircleScreensTest.row(feed, 1).findViewById(R.id.transpondLayout));
        post(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), "来参团");
        RecyclerView mine = CircleScreensTest.circlePage(1, MyCircleFragment.class).findViewById(R.id.recyclerView);
        // After the repost, row 1 of user 3's own circle page carries the shared product, and its
        // productShareLayout opens the group.
        clickView(CircleScreensTest.row(mine, 1).findViewById(R.id.productShareLayout));
        Activity member = open(JoinGroupActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        StandIn.await(() -> "一键参团".equals(text(member, R.id.actionBtn)));
        click(member, R.id.actionBtn);
        Activity joining = open(PayActivity.class, shadowOf(member).getNextStartedActivity());
        StandIn.await(() -> "¥12.90".equals(text(joining, R.id.totalTv)) && joining.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        payFromBalance(joining);

        // The group's memberIds array is the same object held earlier, so user 3's joining shows
        // up in it.
        StandIn.await(() -> group.getAsJsonArray("memberIds").size() == 2);
        assertEquals("[\"1\",\"3\"]", group.get("memberIds").toString());
    }

    @Test
    public void anOverseasProductAsksForTheBuyersRealNameAndThenOrders() throws Exception {
        // Product 9 with SKU 91 at 19900 cents is added to store 1 in the catalogue state before
        // the page opens.
        mStandIn.server().state().products.add(JsonParser.parseString("{\"id\":\"9\",\"name\":\"澳洲奶粉\",\"categoryId\":\"5\","
                + "\"storeId\":\"1\",\"image\":\"\",\"skus\":[{\"id\":\"91\",\"spec\":\"800g\",\"price\":19900,"
                + "\"marketPrice\":25900,\"stock\":10,\"type\":4}]}").getAsJsonObject());
        // authStatus 0 is set, and the login that follows makes the app see it.
        user().addProperty("authStatus", 0);
        StandIn.login(USER1, "123456");
        Activity checkout = checkoutFrom("91", page -> true);
        StandIn.await(() -> "¥189.00".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        // The order count is taken before confirming, so the new order is detected as one more.
        int orders = user().getAsJsonArray("orders").size();
        click(checkout, R.id.confirmBtn);
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View form = prompt.getContentView();

        // With the name empty, confirming only shows a toast and the prompt stays open.
        clickView(form.findViewById(R.id.tvOk));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        assertTrue(prompt.isShowing());
        ((EditText) form.findViewById(R.id.edtMemberName)).setText("王小明");
        ((EditText) form.findViewById(R.id.edtIdentityCard)).setText("11010519491231002X");
        clickView(form.findViewById(R.id.tvOk));

        // Once the order is placed, authStatus has become 2 and the entered ID card is stored on
        // the user.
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

        // No WeChat client is installed in the test's package manager, so the app says so; the
        // order already created stays at status 1 and the balance stays at 50000.
        StandIn.await(() -> "您还未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, lastOrder().getAsJsonObject("orderMain").get("status").getAsInt());
        assertEquals(50000, user().get("balance").getAsLong());
        assertFalse(checkout.isFinishing());
    }

    @Test
    public void aStoresCouponGivenAfterDeliveryDoesNotComeOffWhatIsPaid() throws Exception {
        // A 满赠券 discount for store 1 is added, with a 2000-cent threshold and a 500-cent cost.
        State.byId(mStandIn.server().state().stores, "1").getAsJsonArray("discounts").add(JsonParser.parseString(
                "{\"type\":1,\"typeStr\":\"满赠券\",\"title\":\"满20送5\",\"minOrderMoney\":2000,\"cost\":500,"
                        + "\"amount\":0,\"frequency\":0,\"terminals\":[1]}"));
        Activity checkout = checkoutFrom("11", page -> true);
        RecyclerView stores = checkout.findViewById(R.id.recyclerView);
        StandIn.await(() -> stores.findViewById(R.id.discount1Tv) != null && stores.findViewById(R.id.discount1Tv).isShown()
                && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        // ¥29.90 reaches the ¥20 threshold, so the discount row shows the ¥5 coupon while the
        // total stays ¥29.90.
        assertEquals("满20送5  价值5元优惠券", text(checkout, R.id.discount1Tv));
        assertEquals("¥29.90", text(checkout, R.id.totalTv));
        payFromBalance(checkout);

        StandIn.await(() -> lastOrder().getAsJsonObject("orderMain").get("status").getAsInt() == 2);
        // Only the ¥29.90 is charged: 50000 less 2990 leaves 47010 cents.
        assertEquals(50000 - 2990, user().get("balance").getAsLong());
    }

    // ---- helpers ----

    private JsonObject user() {
        // This is the object the server state holds, so changes made on it are what the server
        // answers with.
        return mStandIn.server().state().userByPhone(USER1);
    }

    /** The cart screen with user 1's cart holding these lines, once it shows its rows (stores and lines). */
    private Activity cartOf(int rows, JsonObject... lines) throws InterruptedException {
        JsonArray cart = new JsonArray();
        for (JsonObject line : lines) cart.add(line);
        // The user's cart is replaced whole, so lines from earlier steps are dropped.
        user().add("cart", cart);
        Activity activity = open(CartActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The exact row count counts store rows as well as line rows.
        StandIn.await(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    /** The checkout that the cart's 结算 opens for all its lines. */
    public static Activity checkout(Activity cart) {
        // All lines are ticked before 结算, so the checkout covers the whole cart.
        click(cart, R.id.selectAllCb);
        click(cart, R.id.checkoutBtn);
        return open(PayActivity.class, shadowOf(cart).getNextStartedActivity());
    }

    /** Claims the coupon centre's offers at these positions with their buttons, as this user. */
    public static void claim(JsonObject user, int... positions) throws InterruptedException {
        Activity center = open(CouponCenterActivity.class, new Intent());
        RecyclerView offers = center.findViewById(R.id.recyclerView);
        StandIn.await(() -> offers.getAdapter().getItemCount() == 3);
        // Offers are claimed one at a time, each waiting for the user's coupon count to reach i +
        // 1, so the user must hold no coupons before the first claim.
        for (int i = 0; i < positions.length; i++) {
            // claimed is copied into a new local on each pass because the lambda can only capture
            // an effectively final variable.
            int claimed = i + 1;
            clickView(offers.findViewHolderForAdapterPosition(positions[i]).itemView.findViewById(R.id.getCouponBtn));
            StandIn.await(() -> user.getAsJsonArray("coupons").size() == claimed);
        }
    }

    /** Ticks the first coupon of a checkout's coupon choice and confirms it, handing the choice back. */
    public static void chooseFirstCoupon(Activity checkout) {
        chooseCoupon(checkout, null);
    }

    /** Ticks the coupon with this title (null: the first) in a checkout's coupon choice and confirms it, handing the choice back. */
    public static void chooseCoupon(Activity checkout, String title) {
        click(checkout, R.id.couponLayout);
        ShadowActivity.IntentForResult select = shadowOf(checkout).getNextStartedActivityForResult();
        Activity choice = open(CouponListActivity.class, select.intent);
        ListView list = choice.findViewById(R.id.listView);
        // Only the laid-out rows of the ListView are scanned, and every row whose text contains
        // the title is clicked, not only the first.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (title == null ? i == 0 : StandIn.texts(list.getChildAt(i)).contains(title)) clickView(list.getChildAt(i));
        }
        click(choice, R.id.confirmBtn);
        shadowOf(checkout).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
    }

    /**
     * Lets the answers still on their way arrive: every change of the total asks for the pay
     * methods again, and each answer picks the default method anew.
     */
    public static void settle() throws InterruptedException {
        // Twenty rounds of a 25 ms sleep, each followed by idling the main looper, give roughly
        // half a second for background answers to post and run their callbacks.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the balance on a pay screen, confirms and keys in the pay password 888888. */
    public static void payFromBalance(Activity pay) throws InterruptedException {
        payWith(pay, R.id.payBalanceTv);
    }

    /** Picks the pay method (its view's id) on a pay screen, confirms and keys in the pay password 888888. */
    public static void payWith(Activity pay, int method) throws InterruptedException {
        click(pay, method);
        click(pay, R.id.confirmBtn);
        // The password dialog appears only after the confirm's answer arrives, so it is awaited
        // before keys are pressed.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) clickView(key(dialog.findViewById(R.id.custom_key_board), "8"));
    }

    /** The key of the pay password dialog's number pad that shows the text. */
    public static View key(View view, String text) {
        // The first TextView in depth-first order whose whole text matches is returned; null when
        // none matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The pay methods that the server offers user 1. */
    private void payTypes(int... types) {
        // The codes are stored in the given order as the user's payTypes array.
        JsonArray list = new JsonArray();
        for (int type : types) list.add(type);
        user().add("payTypes", list);
    }

    private static JsonObject lastOrder(JsonObject user) {
        // This works for any user's record; the overload without arguments reads user 1's.
        JsonArray orders = user.getAsJsonArray("orders");
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    /** The checkout of user 1's whole cart, holding these lines. */
    private Activity checkoutOf(JsonObject... lines) throws InterruptedException {
        JsonArray cart = new JsonArray();
        for (JsonObject line : lines) cart.add(line);
        user().add("cart", cart);
        Activity activity = open(CartActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waiting for more rows than lines means at least one store row has arrived, whatever the
        // number of stores.
        StandIn.await(() -> list.getAdapter().getItemCount() > lines.length);
        return checkout(activity);
    }

    /** Posts the circle post that the posting screen of the intent prepares, with the text. */
    private static void post(Intent release, String text) throws InterruptedException {
        Activity screen = open(ReleaseActivity.class, release);
        ((EditText) screen.findViewById(R.id.edt_release)).setText(text);
        click(screen, R.id.tv_release);
        // The posting screen finishes once the post is sent, which is what the wait looks for.
        StandIn.await(screen::isFinishing);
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
        // The product page is opened with the SKU as its skuId extra, and ready decides when it
        // has loaded enough.
        Activity page = open(ProductDetailsActivity.class, new Intent().putExtra("skuId", skuId));
        StandIn.await(() -> ready.test(page));
        return buyFrom(page);
    }

    /** The checkout that the product page's buy button opens once the page is ready: its SKU picker, confirmed with one piece. */
    public static Activity buyFrom(Activity page) throws InterruptedException {
        // The buy button is clicked only once the info fragment is attached to the page.
        StandIn.await(() -> ((ProductDetailsActivity) page).getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);
        click(page, R.id.btn_action2);
        clickView(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
        return open(PayActivity.class, shadowOf(page).getNextStartedActivity());
    }
}
