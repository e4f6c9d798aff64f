/*
 * Drives the shopping screens through taps and typing and checks them two ways: what the views
 * show and what user 1's JSON in the server state holds afterwards. Its public static helpers
 * (open, text, click, clickView, shows, line) are imported by the other suites, so a change to
 * them changes how every suite builds screens and clicks. open runs an activity through setup, and
 * clickView idles the main looper after each click so that posted UI work has run before any
 * assert. Waiting for network answers goes through StandIn.await instead.
 */
package com.quasavo.zxyjsc.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.FreeRulesActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.cart.CartActivity;
import com.quasavo.zxyjsc.module.category.CategoryActivity;
import com.quasavo.zxyjsc.module.category.CategoryFragment;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.coupon.CouponDetailActivity;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shopping screens (the cart, coupons, the Category tab, adding to the cart from a search
 * result, the free-order rules) against the stand-in server, logged in as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingScreensTest {
    private static final String USER1 = "13800000001";
    /**
     * Built with user 1's phone and password, unlike the suites that call StandIn.login inside
     * each test.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void theCartShowsItsLineAndTotalAndChangesReachTheServer() throws Exception {
        Activity activity = cartOfTwoApples();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertTrue(shows(list, "红富士苹果"));

        click(activity, R.id.selectAllCb);
        // Select-all counts the two apples: 2 × ¥29.90 = ¥59.80.
        assertEquals("合计：¥59.80", text(activity, R.id.totalTv));

        list.findViewById(R.id.numberPlusBtn).performClick();
        // The plus button raises the server-side amount to 3, and the total follows: 3 × ¥29.90 =
        // ¥89.70.
        StandIn.await(() -> amountInCart() == 3);
        StandIn.await(() -> "合计：¥89.70".equals(text(activity, R.id.totalTv)));

        // Delete is reached through edit mode and confirmed in the dialog; the waits then require
        // both the server cart and the list to be empty.
        click(activity, R.id.editTv);
        click(activity, R.id.deleteBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        StandIn.await(() -> user().getAsJsonArray("cart").size() == 0);
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void aCouponClaimedInTheCentreIsListedInMyCoupons() throws Exception {
        Activity center = open(CouponCenterActivity.class, new Intent());
        RecyclerView list = center.findViewById(R.id.recyclerView);
        // The centre lists three coupons; position 2 is the one claimed below.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(shows(list, "无门槛5元"));

        clickView(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.getCouponBtn));
        StandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server records the claim as the user's first coupon, with platformCouponId 3 for the
        // third entry in the centre.
        assertEquals("3", user().getAsJsonArray("coupons").get(0).getAsJsonObject().get("platformCouponId").getAsString());
        Activity mine = open(CouponListActivity.class, new Intent());
        ListView coupons = mine.findViewById(R.id.listView);
        // My coupons then list exactly that one coupon, under its name.
        StandIn.await(() -> coupons.getAdapter().getCount() == 1);
        StandIn.await(() -> shows(coupons, "鲜果店满50减8"));
    }

    @Test
    public void aCouponsDetailFromTheCentreShowsItAndClaimsIt() throws Exception {
        Activity center = open(CouponCenterActivity.class, new Intent());
        RecyclerView list = center.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        // Tapping the row itself, not its claim button, opens the detail, which is built from the
        // intent the centre started.
        clickView(list.findViewHolderForAdapterPosition(2).itemView);
        Activity detail = open(CouponDetailActivity.class, shadowOf(center).getNextStartedActivity());
        StandIn.await(() -> "鲜果店满50减8".equals(text(detail, R.id.itemTitleTv)));
        assertEquals("满50元可用", text(detail, R.id.itemDescTv));
        assertEquals("限鲜果旗舰店使用", text(detail, R.id.itemScopeTv));

        click(detail, R.id.getCouponBtn);
        // The claim button's label changes to 已领取 once the claim has gone through, and the server
        // holds the same coupon as in the centre flow.
        StandIn.await(() -> "已领取".equals(text(detail, R.id.getCouponBtn)));
        assertEquals("3", user().getAsJsonArray("coupons").get(0).getAsJsonObject().get("platformCouponId").getAsString());
    }

    @Test
    public void aSearchResultsCartButtonAddsThePickedSkuToTheCart() throws Exception {
        Activity search = open(SearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.keywordEt)).setText("苹果");
        click(search, R.id.searchBtn);
        RecyclerView results = search.findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(results, "红富士苹果"));
        // The first result's addcart button opens the SKU picker instead of adding to the cart
        // straight away.
        clickView(results.getChildAt(0).findViewById(R.id.addcart));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(shows(picker.getWindow().getDecorView(), "2.5kg"));

        // Confirming without another pick adds one piece of SKU 11 to the server cart.
        clickView(picker.findViewById(R.id.confirmBtn));
        StandIn.await(() -> !picker.isShowing());
        assertEquals(1, amountInCart());
        assertEquals("11", user().getAsJsonArray("cart").get(0).getAsJsonObject().get("skuId").getAsString());
    }

    @Test
    public void theCategoryTabShowsTheChosenCategorysGroups() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabCategoryLayout);
        CategoryFragment tab = null;
        // Keeps the last CategoryFragment found; if the Category tab made none, tab stays null and
        // the next line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) tab = (CategoryFragment) f;
        }
        View pane = tab.getView();
        // The pane holds two views with the recyclerView id, so each is looked up inside its own
        // container: the groups under refreshLayout, the top categories under leftContainer.
        RecyclerView groups = pane.findViewById(R.id.refreshLayout).findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(groups, "香蕉"));
        assertTrue(shows(groups, "苹果"));

        RecyclerView tops = pane.findViewById(R.id.leftContainer).findViewById(R.id.recyclerView);
        // Choosing the second top category replaces the groups: 薯片 appears and 香蕉 disappears.
        clickView(tops.findViewHolderForAdapterPosition(1).itemView);
        StandIn.await(() -> shows(groups, "薯片"));
        assertFalse(shows(groups, "香蕉"));
        RecyclerView chips = groups.getChildAt(0).findViewById(R.id.categoryRv);
        // The first chip of the first group opens CategoryActivity with categoryId 6.
        clickView(chips.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("categoryId"));
    }

    @Test
    public void freeRulesCloseOnATap() throws Exception {
        Activity activity = open(FreeRulesActivity.class, new Intent());
        assertTrue(shows(activity.getWindow().getDecorView(), "免单规则"));
        // Tapping img finishes the activity.
        click(activity, R.id.img);
        assertTrue(activity.isFinishing());
    }

    // ---- helpers ----

    private JsonObject user() {
        // The JSON object the server state holds for user 1; writes to it change the server's
        // later answers.
        return mStandIn.server().state().userByPhone(USER1);
    }

    /** The cart screen with user 1's cart holding two of SKU 11, once it has loaded (a store row and a line). */
    private Activity cartOfTwoApples() throws InterruptedException {
        // Replaces the user's whole cart with one line before the screen opens, so the screen's
        // first load already sees it.
        JsonArray cart = new JsonArray();
        cart.add(line("11", 2));
        user().add("cart", cart);
        Activity activity = open(CartActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    private int amountInCart() {
        JsonArray cart = user().getAsJsonArray("cart");
        // Reads only the first line's amount, or 0 for an empty cart, which is enough while the
        // cart holds at most one SKU.
        return cart.size() == 0 ? 0 : cart.get(0).getAsJsonObject().get("amount").getAsInt();
    }

    /**
     * Builds a cart line in the server's JSON shape: skuId as a string and amount as a number.
     */
    public static JsonObject line(String skuId, int amount) {
        JsonObject line = new JsonObject();
        line.addProperty("skuId", skuId);
        line.addProperty("amount", amount);
        return line;
    }

    public static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass overwrites any component the intent already names, so an intent taken from
        // getNextStartedActivity opens the given screen and keeps its extras.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        // setup takes the activity through create, start and resume until it is visible, then
        // returns it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        clickView(activity.findViewById(id));
    }

    public static void clickView(View view) {
        // Idling after the click lets handlers, dialogs and activity starts settle before the
        // caller asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView under the view shows the text. */
    public static boolean shows(View view, String text) {
        // contentEquals needs the whole text to match exactly, not just a part of it; any TextView
        // subclass, such as a Button, counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // Searches the children depth first and stops at the first match; a view that is neither a
        // TextView nor a ViewGroup gives false.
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
