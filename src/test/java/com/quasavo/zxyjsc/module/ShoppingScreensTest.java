package com.quasavo.zxyjsc.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.cart.CartActivity;
import com.quasavo.zxyjsc.module.category.CategoryActivity;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.module.store.StoreDetailActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.bean.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shopping screens (cart, coupon center and list, search, category, store detail) against the
 * stand-in server, logged in as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingScreensTest {
    private static final String USER1 = "13800000001";
    private StandInServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = StandIn.start();
        StandIn.login(USER1, "123456");
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    @Test
    public void theCartShowsItsLineAndTotalAndChangesReachTheServer() throws Exception {
        JsonArray cart = new JsonArray();
        cart.add(line("11", 2));
        user().add("cart", cart);
        Activity activity = open(CartActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(list, "红富士苹果"));

        click(activity, R.id.selectAllCb);
        assertEquals("合计：¥59.80", text(activity, R.id.totalTv));

        list.findViewById(R.id.numberPlusBtn).performClick();
        StandIn.await(() -> amountInCart() == 3);
        StandIn.await(() -> "合计：¥89.70".equals(text(activity, R.id.totalTv)));

        click(activity, R.id.editTv);
        click(activity, R.id.deleteBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        StandIn.await(() -> user().getAsJsonArray("cart").size() == 0);
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aCouponIsClaimedOnceOnly() throws Exception {
        Activity first = open(CouponCenterActivity.class, new Intent());
        Activity second = open(CouponCenterActivity.class, new Intent());
        RecyclerView list1 = first.findViewById(R.id.recyclerView);
        RecyclerView list2 = second.findViewById(R.id.recyclerView);
        StandIn.await(() -> list1.getAdapter().getItemCount() == 3 && list2.getAdapter().getItemCount() == 3);
        assertTrue(shows(list1, "无门槛5元"));

        clickView(list1.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.getCouponBtn));
        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray mine = user().getAsJsonArray("coupons");
        assertEquals(1, mine.size());
        assertEquals("2", mine.get(0).getAsJsonObject().get("platformCouponId").getAsString());

        // The second screen still offers it: the server refuses a second claim.
        clickView(list2.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.getCouponBtn));
        StandIn.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, user().getAsJsonArray("coupons").size());
    }

    @Test
    public void myCouponsListTheClaimedOnes() throws Exception {
        JsonArray mine = new JsonArray();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("couponId", "901");
        coupon.addProperty("platformCouponId", "3");
        coupon.addProperty("limitStartDate", "2020-01-01 00:00:00");
        coupon.addProperty("limitEndDate", "2099-01-01 00:00:00");
        coupon.addProperty("isUsed", false);
        mine.add(coupon);
        user().add("coupons", mine);
        Activity activity = open(CouponListActivity.class, new Intent());
        ListView list = activity.findViewById(R.id.listView);
        StandIn.await(() -> list.getAdapter().getCount() == 1);
        StandIn.await(() -> shows(list, "鲜果店满50减8"));
    }

    @Test
    public void aCategoryListsItsProducts() throws Exception {
        Activity activity = open(CategoryActivity.class,
                new Intent().putExtra("categoryId", "1").putExtra("categoryName", "水果"));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        StandIn.await(() -> shows(list, "海南香蕉"));
        assertTrue(shows(activity.getWindow().getDecorView(), "水果"));
    }

    @Test
    public void aKeywordListsTheMatchingProducts() throws Exception {
        SearchActivity activity = (SearchActivity) open(SearchActivity.class, new Intent());
        activity.search("香蕉");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(list, "海南香蕉"));
        assertFalse(shows(list, "红富士苹果"));
    }

    @Test
    public void followingAndUnfollowingAStoreReachTheServer() throws Exception {
        // The store's home screen (which binds the follow button that the detail screen updates)
        // passes the store it loaded; the stand-in has no store/getIndex, so it is built here.
        open(StoreHomeActivity.class, new Intent().putExtra("pageId", "1"));
        Store store = new Store();
        store.id = "1";
        store.name = "鲜果旗舰店";
        store.phone = "020-10000001";
        Activity detail = open(StoreDetailActivity.class, new Intent().putExtra("data", store));
        assertEquals("收藏店铺", text(detail, R.id.collectBtn));

        click(detail, R.id.collectBtn);
        StandIn.await(() -> "取消收藏".equals(text(detail, R.id.collectBtn)));
        assertEquals("1", user().getAsJsonArray("collectStoreIds").get(0).getAsString());

        click(detail, R.id.collectBtn);
        StandIn.await(() -> "收藏店铺".equals(text(detail, R.id.collectBtn)));
        assertEquals(0, user().getAsJsonArray("collectStoreIds").size());
    }

    // ---- helpers ----

    private JsonObject user() {
        return mServer.state().userByPhone(USER1);
    }

    private int amountInCart() {
        JsonArray cart = user().getAsJsonArray("cart");
        return cart.size() == 0 ? 0 : cart.get(0).getAsJsonObject().get("amount").getAsInt();
    }

    private static JsonObject line(String skuId, int amount) {
        JsonObject line = new JsonObject();
        line.addProperty("skuId", skuId);
        line.addProperty("amount", amount);
        return line;
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        clickView(activity.findViewById(id));
    }

    private static void clickView(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
