/*
 * Drives the product page through Robolectric against the StandIn.Server rule, logged in with
 * USER1's phone and password, and checks both what the screens show and what the server state
 * records for that user. Every test starts from applePage, which walks from the home's fruit
 * category to its first row and builds the ProductDetailsActivity from the intent that row
 * started. From there, materials, mutual and dialogFrom reach the feedback pane, whatever fragment
 * sits in fragment_mutual, and the latest dialog. Each helper click runs performClick and then
 * idles the main looper, so posted work and fragment transactions have run before the next
 * assertion. Text lookups walk the view tree depth first through find and match a TextView's whole
 * text.
 */
package com.quasavo.zxyjsc.module.product;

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
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.fragment.ProductInfoFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.category.CategoryAndSearchJobsTest;
import com.quasavo.zxyjsc.shared.component.ProductDiscuntDialog;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The product page (ProductDetailsActivity) opened from a category's product row, logged in as
 * user 1, against the stand-in server: what it shows, picking a SKU into the cart, buying now,
 * and collecting.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageJobsTest {
    /**
     * Phone of the logged-in user; user() looks the same account up in the server state by this
     * phone, so it must match the login given to the rule.
     */
    private static final String USER1 = "13800000001";
    /**
     * Built per test with this phone and password; user() reads the server's state through
     * server().state().
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void aCategoryRowOpensThePageWithTheProductItsStoreCouponsAndMaterialCount() throws Exception {
        ProductDetailsActivity page = applePage();
        assertTrue(text(page, R.id.tv_title).endsWith("红富士苹果"));
        // Only title, SKU and price are asserted at once, because applePage already waited for the
        // info fragment; the store, hot list, coupons and material count are each awaited below.
        assertEquals("已选：2.5kg", text(page, R.id.tv_sku_info));
        assertEquals("¥29.90", text(page, R.id.tv_money));
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.fragment_info) instanceof ProductInfoFragment);
        StandIn.await(() -> "鲜果旗舰店".equals(text(page, R.id.tv_title_store)));
        assertEquals("快递：顺丰速运", text(page, R.id.tv_delivery));
        // The store's other product as a hot recommendation, and the coupons that reach the product.
        StandIn.await(() -> shows(page.findViewById(R.id.view_hot), "海南香蕉"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutCoupon).getVisibility());
        assertEquals("满100减10", text(page, R.id.tvCouponItem1Tips));
        // Two materials, the same two that materials() expects as the middle rows of its four-item
        // list.
        StandIn.await(() -> "2".equals(text(page, R.id.tv_materialCount)));
    }

    @Test
    public void theSkuRowPicksAnotherSkuIntoTheCart() throws Exception {
        ProductDetailsActivity page = applePage();
        // dialogFrom clicks the SKU row and takes ShadowDialog's latest dialog, so the instanceof
        // check is what proves this tap opened the picker and not an earlier dialog.
        Dialog picker = dialogFrom(page.findViewById(R.id.view_sku_info));
        assertTrue(picker instanceof SkuSelectorDialog);
        // tag finds the TextView in the picker's decor view whose whole text is 5kg; the new price
        // is awaited because it need not be set by the time the click returns.
        click(tag(picker, "5kg"));
        StandIn.await(() -> "¥54.90".equals(((TextView) picker.findViewById(R.id.priceTv)).getText().toString()));

        click(picker.findViewById(R.id.confirmBtn));
        StandIn.await(() -> !picker.isShowing());
        // The cart is read from the server state, not from the screen: one line for SKU 12 with
        // amount 1 shows that confirm sent the picked SKU and not the page's own SKU 11.
        JsonArray cart = user().getAsJsonArray("cart");
        assertEquals(1, cart.size());
        assertEquals("12", cart.get(0).getAsJsonObject().get("skuId").getAsString());
        assertEquals(1, cart.get(0).getAsJsonObject().get("amount").getAsInt());
    }

    @Test
    public void theHeartCollectsAndUncollectsTheSku() throws Exception {
        ProductDetailsActivity page = applePage();
        click(page.findViewById(R.id.btn_fav));
        StandIn.await(() -> "已收藏".equals(text(page, R.id.btn_fav)));
        // collects holds SKU ids as strings; 11 is the SKU the apple page was opened on, the same
        // one StoreJobsTest opens for store 1.
        assertEquals("11", user().getAsJsonArray("collects").get(0).getAsString());

        click(page.findViewById(R.id.btn_fav));
        // The uncollected label is compared with its spaces, since equals checks the whole string.
        StandIn.await(() -> " 喜 欢 ".equals(text(page, R.id.btn_fav)));
        assertEquals(0, user().getAsJsonArray("collects").size());
    }

    @Test
    public void theDetailsTabScrollsToTheProductsDescription() throws Exception {
        ProductDetailsActivity page = applePage();
        StandIn.answered(); // the page has its pictures and its height
        ViewGroup scroll = page.findViewById(R.id.sv_scroll);
        // Starting at the top makes the later non-zero check proof that the tab moved the page.
        assertEquals(0, scroll.getScrollY());
        click(page.findViewById(R.id.view_details));
        assertTrue(((Checkable) page.findViewById(R.id.btn_details)).isChecked());
        // The page scrolls to the description below the product's part, or as far as it goes.
        int description = page.findViewById(R.id.view_divide).getBottom() + page.findViewById(R.id.view_titlebar).getHeight();
        // The furthest a scroll view can go is content height minus its own height; with content
        // 3000 and view 1800 that is 1200, so a description at 1500 would be clamped to 1200,
        // which the Math.min below mirrors.
        int end = scroll.getChildAt(0).getHeight() - scroll.getHeight();
        assertTrue(scroll.getScrollY() > 0);
        assertEquals(Math.min(description, end), scroll.getScrollY());
        // The description is loaded into the WebView that is group_web's first child; the shadow
        // records the last loadDataWithBaseURL call, whose data must hold the product's text.
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.group_web)).getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("新鲜红富士苹果，产地直发"));
    }

    @Test
    public void theFeedbackButtonListsTheProductsMaterialsNewestFirstAndMyTabOnlyMine() throws Exception {
        ProductDetailsActivity page = applePage();
        RecyclerView list = materials(page);
        // Position 0 is the header row, so materials start at 1; the first material above the
        // second is the newest-first order the test name claims.
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "家里人都爱吃的苹果"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(2).itemView, "脆甜多汁，一口爆汁"));

        // btn_type2 is the my-feedback tab; it is reached through the pane fragment's view, not
        // the activity.
        click(mutual(page).getView().findViewById(R.id.btn_type2));
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        // The count can change before rows are bound, and an unbound position has no view holder,
        // so the looper is idled before reading one.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "家里人都爱吃的苹果"));
        // The tab's label carries the count of my materials, one here.
        assertEquals("我的反馈 · 1", ((TextView) mutual(page).getView().findViewById(R.id.btn_type2)).getText().toString());
    }

    @Test
    public void aMaterialsMenuCollectsItIntoTheCollectedTabAndUncollectsIt() throws Exception {
        ProductDetailsActivity page = applePage();
        RecyclerView list = materials(page);
        // Position 2 is the older material; its menu is a PopupWindow, read back as the latest one
        // through the application's shadow.
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_menu));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shows(menu, "收藏"));
        click(menu.findViewById(R.id.btn_1));
        // Collecting switches the pane to btn_type3, and the list then holds header, the one
        // collected material and the load row, three items.
        StandIn.await(() -> ((RadioButton) mutual(page).getView().findViewById(R.id.btn_type3)).isChecked()
                && list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "脆甜多汁，一口爆汁"));
        // materialCollects keeps material ids; m1 is the one just collected.
        assertEquals("m1", user().getAsJsonArray("materialCollects").get(0).getAsString());

        // The same material now sits at position 1 in the collected tab, and its menu offers the
        // reverse action on the same btn_1.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_menu));
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertTrue(shows(again, "取消收藏"));
        click(again.findViewById(R.id.btn_1));
        // Uncollecting removes it from the tab, leaving only header and load row.
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(0, user().getAsJsonArray("materialCollects").size());
    }

    @Test
    public void seeAllOpensTheProductsReviewsOnThePage() throws Exception {
        ProductDetailsActivity page = applePage();
        StandIn.await(() -> shows(page.findViewById(R.id.view_evaluate), "苹果很甜，包装完好"));
        click(page.findViewById(R.id.view_comment_all));
        // The see-all link swaps the comment fragment into the same fragment_mutual container that
        // the feedback pane uses.
        assertTrue(mutual(page) instanceof ProductCommentFragment);
        assertEquals(View.VISIBLE, page.findViewById(R.id.fragment_mutual).getVisibility());
        RecyclerView list = mutual(page).getView().findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list, "小红"));
    }

    @Test
    public void theOffersRowShowsTheStoresDiscounts() throws Exception {
        ProductDetailsActivity page = applePage();
        Dialog sheet = dialogFrom(page.findViewById(R.id.btn_activity));
        assertTrue(sheet instanceof ProductDiscuntDialog);
        assertTrue(shows(sheet.getWindow().getDecorView(), "满减"));
        assertTrue(shows(sheet.getWindow().getDecorView(), "满99减10"));
    }

    @Test
    public void myTabTappedBeforeTheFeaturedMaterialsAnswerListsOnlyMine() throws Exception {
        ProductDetailsActivity page = applePage();
        // performClick directly, not the click helper, so the looper is not idled and queued work
        // stays pending.
        page.findViewById(R.id.btn_material).performClick();
        // Only the tap's debounce is let through, and the pane is built at once, so the tab is
        // tapped before the featured materials have answered.
        shadowOf(Looper.getMainLooper()).runOneTask();
        // Runs the queued transaction now, so the pane fragment has a view to find the tab in.
        page.getSupportFragmentManager().executePendingTransactions();
        mutual(page).getView().findViewById(R.id.btn_type2).performClick();
        // All pending answers are let in only after the tab switch, so the featured answer lands
        // late, and the assertions check it did not replace the mine list.
        StandIn.answered();
        RecyclerView list = mutual(page).getView().findViewById(R.id.rv_list);
        // The header row, my one material and the load row.
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(shows(list, "脆甜多汁，一口爆汁"));
    }

    // ---- helpers ----

    /** The feedback pane opened by the page's feedback button, once it lists the apple's two materials. */
    static RecyclerView materials(ProductDetailsActivity page) throws InterruptedException {
        // click idles the looper, so the fragment transaction has run and mutual returns a
        // fragment with a view.
        click(page.findViewById(R.id.btn_material));
        RecyclerView list = mutual(page).getView().findViewById(R.id.rv_list);
        // The header row, the two materials and the load row.
        StandIn.await(() -> list.getAdapter().getItemCount() == 4);
        // Items counted are not yet bound to view holders until the looper runs again.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * Null before any pane opens; its type depends on which button filled the container, the
     * feedback pane or ProductCommentFragment.
     */
    static Fragment mutual(ProductDetailsActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_mutual);
    }

    /**
     * Fetched anew on each call, so assertions see what requests have changed since.
     */
    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    /** The apple's page, opened from the first row of the fruit category's list, once its SKU and product have loaded. */
    static ProductDetailsActivity applePage() throws InterruptedException {
        // Reuses CategoryAndSearchJobsTest's path from the home; the fruit list has two rows and
        // row 0 is the apple.
        Activity category = CategoryAndSearchJobsTest.categoryFromTheHome("水果");
        RecyclerView list = category.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        // Idled so row 0 has a bound view holder to click.
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The row's start is only recorded by Robolectric, so the page is built here from that
        // intent with its class set explicitly.
        ProductDetailsActivity page = (ProductDetailsActivity) open(ProductDetailsActivity.class, shadowOf(category).getNextStartedActivity());
        // Callers rely on the info fragment being attached, as the first test's instanceof check
        // shows.
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);
        return page;
    }

    /**
     * Relies on click having idled the looper so the dialog has been shown; if the button shows
     * none, the result is whatever dialog was shown last.
     */
    static Dialog dialogFrom(View button) {
        click(button);
        return ShadowDialog.getLatestDialog();
    }

    private static View tag(Dialog picker, String value) {
        return find(picker.getWindow().getDecorView(), value);
    }

    /**
     * setClass replaces any component the intent carried, so the class argument decides what is
     * built; setup drives the activity through create, start and resume.
     */
    static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The TextView under the view that shows the text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
