package com.quasavo.zxyjsc.module.pay;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.line;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.order.OrderAndMessageScreensTest.orderTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.cart.CartActivity;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Checkout from the cart into a new order, paid from the balance with the pay password, against
 * the stand-in server, logged in as user 1 (balance ¥500, pay password 888888, a default address).
 * An unpaid order from the order list is paid the same way by user 3 (balance ¥20, same pay password).
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutJobsTest {
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void theTickedLineBecomesAnOrderPaidFromTheBalanceWithThePayPassword() throws Exception {
        Activity activity = cartOf(4, line("11", 2), line("31", 1));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // the chips of the second store only
        clickView(list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.itemCheckBox));
        click(activity, R.id.checkoutBtn);

        Activity checkout = open(PayActivity.class, shadowOf(activity).getNextStartedActivity());
        StandIn.await(() -> "¥6.00".equals(text(checkout, R.id.freightTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        assertEquals("收货人：王小明", text(checkout, R.id.contactsTv));
        // the chips at their flash-sale price ¥3.90 and the store's ¥6.00 freight
        assertEquals("¥9.90", text(checkout, R.id.totalTv));
        payFromBalance(checkout);
        JsonArray orders = user().getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        StandIn.await(() -> order.getAsJsonObject("orderMain").get("status").getAsInt() == 2);
        assertEquals(50000 - 990, user().get("balance").getAsLong());
        assertEquals("31", order.getAsJsonArray("products").get(0).getAsJsonObject().get("skuId").getAsString());
        assertEquals(1, user().getAsJsonArray("cart").size());
        assertEquals("11", user().getAsJsonArray("cart").get(0).getAsJsonObject().get("skuId").getAsString());
        assertTrue(checkout.isFinishing());
        Intent result = shadowOf(checkout).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(order.getAsJsonObject("orderMain").get("orderCode").getAsString(), result.getStringExtra("orderCode"));
    }

    @Test
    public void aClaimedStoreCouponChosenAtCheckoutLowersTheOrder() throws Exception {
        JsonObject mine = new JsonObject();
        mine.addProperty("couponId", "c1");
        mine.addProperty("platformCouponId", "3");
        mine.addProperty("limitStartDate", "2024-01-01 00:00:00");
        mine.addProperty("limitEndDate", "2099-12-31 23:59:59");
        mine.addProperty("isUsed", false);
        JsonArray coupons = new JsonArray();
        coupons.add(mine);
        user().add("coupons", coupons);
        Activity checkout = checkout(cartOf(2, line("11", 2)));
        StandIn.await(() -> "有可用优惠券".equals(text(checkout, R.id.couponTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());

        chooseFirstCoupon(checkout);
        StandIn.await(() -> "¥51.80".equals(text(checkout, R.id.totalTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());
        settle();
        click(checkout, R.id.payBalanceTv);
        click(checkout, R.id.confirmBtn);

        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog1);
        JsonArray orders = user().getAsJsonArray("orders");
        JsonObject main = orders.get(orders.size() - 1).getAsJsonObject().getAsJsonObject("orderMain");
        assertEquals(5180, main.get("totalMoney").getAsLong());
        assertEquals(800, main.get("discountCoupon").getAsLong());
    }

    @Test
    public void theCouponTickedLastAtCheckoutIsTheOneTakenOff() throws Exception {
        claim(user(), 0, 1, 2);
        Activity checkout = checkout(cartOf(2, line("11", 4)));
        StandIn.await(() -> "有可用优惠券".equals(text(checkout, R.id.couponTv)) && checkout.findViewById(R.id.confirmBtn).isEnabled());

        click(checkout, R.id.couponLayout);
        ShadowActivity.IntentForResult select = shadowOf(checkout).getNextStartedActivityForResult();
        Activity choice = open(CouponListActivity.class, select.intent);
        ListView list = choice.findViewById(R.id.listView);
        // 满100减10, then, once its row is scrolled away, 鲜果店满50减8
        clickView(list.getChildAt(0));
        list.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        clickView(list.getChildAt(list.getChildCount() - 1));
        click(choice, R.id.confirmBtn);
        shadowOf(checkout).receiveResult(select.intent, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        // ¥119.60 less the store's ¥10 off over ¥99 and the coupon's ¥8
        StandIn.await(() -> "¥101.60".equals(text(checkout, R.id.totalTv)));
    }

    @Test
    public void aCartLineGoesNoHigherThanTheStock() throws Exception {
        Activity activity = cartOf(2, line("11", 100));
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        clickView(list.findViewById(R.id.numberPlusBtn));
        StandIn.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
        StandIn.await(() -> "100".contentEquals(((TextView) list.findViewById(R.id.numberValueTv)).getText()));
    }

    @Test
    public void anUnpaidOrderInTheListIsPaidFromTheBalanceWithThePayPassword() throws Exception {
        StandIn.login("13800000003", "123456");
        RecyclerView list = orderTab("wait-pay", 1);
        Activity orders = (Activity) list.getContext();
        clickView(list.getChildAt(0).findViewById(R.id.itemPayBtn));
        StandIn.await(() -> shadowOf(orders).peekNextStartedActivity() != null);

        Activity pay = open(PayOrderActivity.class, shadowOf(orders).getNextStartedActivity());
        // the balance and the pay methods (the balance row shows once they arrive) answer apart
        StandIn.await(() -> text(pay, R.id.payBalanceTv).contains("20.00") && pay.findViewById(R.id.payBalanceTv).isShown());
        assertEquals("¥15.90", text(pay, R.id.priceTv));
        payFromBalance(pay);

        JsonObject user = mStandIn.server().state().userByPhone("13800000003");
        StandIn.await(() -> user.get("balance").getAsLong() == 2000 - 1590);
        JsonObject main = user.getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonObject("orderMain");
        assertEquals(2, main.get("status").getAsInt());
        assertEquals(1, main.get("isPay").getAsInt());
    }

    // ---- helpers ----

    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    /** The cart screen with user 1's cart holding these lines, once it shows its rows (stores and lines). */
    private Activity cartOf(int rows, JsonObject... lines) throws InterruptedException {
        JsonArray cart = new JsonArray();
        for (JsonObject line : lines) cart.add(line);
        user().add("cart", cart);
        Activity activity = open(CartActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == rows);
        return activity;
    }

    /** The checkout that the cart's 结算 opens for all its lines. */
    public static Activity checkout(Activity cart) {
        click(cart, R.id.selectAllCb);
        click(cart, R.id.checkoutBtn);
        return open(PayActivity.class, shadowOf(cart).getNextStartedActivity());
    }

    /** Claims the coupon centre's offers at these positions with their buttons, as this user. */
    public static void claim(JsonObject user, int... positions) throws InterruptedException {
        Activity center = open(CouponCenterActivity.class, new Intent());
        RecyclerView offers = center.findViewById(R.id.recyclerView);
        StandIn.await(() -> offers.getAdapter().getItemCount() == 3);
        for (int i = 0; i < positions.length; i++) {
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
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) clickView(key(dialog.findViewById(R.id.custom_key_board), "8"));
    }

    /** The key of the pay password dialog's number pad that shows the text. */
    public static View key(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
