package com.quasavo.zxyjsc.module.pay;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.line;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.checkout;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.chooseCoupon;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.chooseFirstCoupon;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.claim;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.key;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.payFromBalance;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.cart.CartActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout jobs beside CheckoutJobsTest's: a store's discount and the third-party pay routes
 * (Alipay, the Yibao card cashier, Huiju), whose stand-ins never report a payment, so the order
 * stays unpaid. Logged in as user 1 (balance ¥500, pay password
 * 888888, a default address).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobs2Test {
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void aStoresDiscountReachedAtCheckoutLowersWhatIsPaid() throws Exception {
        Activity checkout = checkoutOf(line("11", 4));
        // 4 × ¥29.90 reaches the store's 满99减10
        StandIn.await(() -> "¥109.60".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        payFromBalance(checkout);

        StandIn.await(() -> user().get("balance").getAsLong() == 50000 - 10960);
        JsonObject order = lastOrder(user());
        assertEquals(10960, order.getAsJsonObject("orderMain").get("totalMoney").getAsLong());
        assertEquals("满99减10", order.getAsJsonArray("storeDiscounts").get(0).getAsJsonObject().get("title").getAsString());
    }

    @Test
    public void aCouponThatTakesTheSecondStoreBelowItsDiscountDropsTheDiscount() throws Exception {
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

        chooseCoupon(checkout, "满100减10");
        settle();
        String shown = text(checkout, R.id.totalTv);
        payFromBalance(checkout);

        StandIn.await(() -> user().get("balance").getAsLong() < 50000);
        long charged = lastOrder(user()).getAsJsonObject("orderMain").get("totalMoney").getAsLong();
        assertEquals(50000 - charged, user().get("balance").getAsLong());
        assertEquals(ConvertUtil.centToCurrency(checkout, charged), shown);
    }

    @Test
    public void alipayLeavesTheOrderUnpaid() throws Exception {
        Activity checkout = checkoutOf(line("11", 1));
        StandIn.await(() -> checkout.findViewById(R.id.payAlipayTv).isSelected() && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.confirmBtn);

        StandIn.await(checkout::isFinishing);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(1, lastOrder(user()).getAsJsonObject("orderMain").get("status").getAsInt());
    }

    @Test
    public void theCardCashierOpensAndTheOrderStaysUnpaid() throws Exception {
        payTypes(0, 3);
        Activity checkout = checkoutOf(line("11", 1));
        StandIn.await(() -> checkout.findViewById(R.id.payYiBaoTv).isShown() && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.payYiBaoTv);
        click(checkout, R.id.confirmBtn);
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) clickView(key(dialog.findViewById(R.id.custom_key_board), "8"));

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
        Intent alipay = shadowOf(checkout).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        assertTrue(alipay.getDataString().startsWith("https://qr.alipay.com/"));
        assertEquals(1, lastOrder(user()).getAsJsonObject("orderMain").get("status").getAsInt());
    }

    // ---- helpers ----

    /** The pay methods that the server offers user 1. */
    private void payTypes(int... types) {
        JsonArray list = new JsonArray();
        for (int type : types) list.add(type);
        user().add("payTypes", list);
    }

    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    private static JsonObject lastOrder(JsonObject user) {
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
        StandIn.await(() -> list.getAdapter().getItemCount() > lines.length);
        return checkout(activity);
    }
}
