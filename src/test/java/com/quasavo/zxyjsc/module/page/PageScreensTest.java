/*
 * Drives the app's page screens under Robolectric against the StandIn.Server rule, which logs in
 * as user 1 before each test. Each test reaches its screen the way a page element does: openNative
 * gives a native target string to EventUtil.compileNative from a bare host activity, then builds
 * whatever activity that starts, extras included. The tests wait with StandIn.await until the
 * server's answers have filled the lists, then inspect rows or click them. Clicks that start
 * another screen are followed through open. shows and find search the view tree for a TextView
 * whose whole text matches.
 */
package com.quasavo.zxyjsc.module.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The page screens (custom and to-be-shopkeeper pages, new products, new-person specials, a store's
 * new products) against the stand-in server, logged in as user 1; each opened as the app
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageScreensTest {
    /**
     * The phone number is used both for the rule's login and as the key that user() looks up in
     * the server state.
     */
    private static final String USER1 = "13800000001";
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own
     * StandIn.Server instance.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void aCustomPageShowsItsTitleItsElementsAndTheProductsItNames() throws Exception {
        Activity page = openNative("custom?pageId=1003");
        RecyclerView list = page.findViewById(R.id.rv_list);
        // The list fills asynchronously, so the test waits until both product names show before it
        // checks the title and the other elements.
        StandIn.await(() -> shows(list, "海南香蕉") && shows(list, "红富士苹果"));
        assertEquals("好物专区", text(page, R.id.headerTitleTv));
        assertTrue(shows(list, "限时抢购"));
        // The flash-sale image counts down to its end, days ahead.
        View countDown = list.findViewById(R.id.eleCountDown);
        assertEquals(View.VISIBLE, countDown.findViewById(R.id.tv_days).getVisibility());
    }

    @Test
    public void aLinkOfACustomPageOpensTheNewProductsNewestFirst() throws Exception {
        Activity page = openNative("custom?pageId=1003");
        RecyclerView list = page.findViewById(R.id.rv_list);
        StandIn.await(() -> shows(list, "新品上架"));
        ((View) find(list, "新品上架").getParent()).performClick();
        // getNextStartedActivity also takes the intent off the queue, so each started screen is
        // followed only once.
        Activity falls = open(shadowOf(page).getNextStartedActivity());
        RecyclerView products = falls.findViewById(R.id.recy);
        // The wait asks for exactly four items, so a partly loaded list keeps it waiting, and
        // position 0 is then the newest product.
        StandIn.await(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 4);
        assertTrue(shows(products.getLayoutManager().findViewByPosition(0), "抽纸 6包"));
        assertEquals(View.VISIBLE, falls.findViewById(R.id.nomore).getVisibility());
    }

    @Test
    public void theShopkeeperPageShowsItsConfigWithTheGroupPrice() throws Exception {
        Activity page = openNative("to-be-shopkeeper");
        RecyclerView list = page.findViewById(R.id.rv_list);
        StandIn.await(() -> shows(list, "升级店主") && shows(list, "¥12.90"));
        assertEquals(View.GONE, page.findViewById(R.id.nd_nodata).getVisibility());
    }

    @Test
    public void theNewPersonSpecialsOnSaleAreListedAndARowOpensItsProduct() throws Exception {
        Activity special = openNative("newPersonSpecial");
        RecyclerView list = special.findViewById(R.id.newperson_recy);
        // The wait needs laid-out children as well as an adapter, because getChildAt(0) below
        // reads a real row view.
        StandIn.await(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // The banana's special starts in 2099: only the apple's is on sale now.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertTrue(shows(row, "红富士苹果 2.5kg"));
        assertTrue(shows(row, "立即抢购"));
        row.performClick();
        // The product page is not built; only the target class and the skuId extra of the intent
        // are checked.
        Intent product = shadowOf(special).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("11", product.getStringExtra("skuId"));

        special.findViewById(R.id.ruler).performClick();
        Activity rules = open(shadowOf(special).getNextStartedActivity());
        // The rules text is searched from the decor view, so it is found wherever the rules screen
        // places it.
        assertTrue(shows(rules.getWindow().getDecorView(), rules.getString(R.string.pages_new_person_rules)));
    }

    @Test
    public void aMemberAboveGrade2SeesHowManySpecialsTheyMayStillBuy() throws Exception {
        // This edits user 1's record in the server state, and the login that follows makes the app
        // hold grade 3 before the screen opens.
        user().addProperty("grade", 3);
        StandIn.login(USER1, "123456");
        Activity special = openNative("newPersonSpecial");
        assertEquals(View.VISIBLE, special.findViewById(R.id.person).getVisibility());
        special.findViewById(R.id.person).performClick();
        Activity specials = open(shadowOf(special).getNextStartedActivity());
        RecyclerView list = specials.findViewById(R.id.recy);
        StandIn.await(() -> shows(list, "可抢1份"));
        assertTrue(shows(list, "红富士苹果 2.5kg"));
        assertEquals(View.VISIBLE, specials.findViewById(R.id.nomore).getVisibility());
    }

    @Test
    public void aStoresNewProductsTabListsItsProducts() throws Exception {
        Activity store = openNative("store?storeId=1");
        // Waiting for the store name, with the trailing ">" the screen adds, ensures the store has
        // loaded before the tab is switched.
        StandIn.await(() -> "鲜果旗舰店>".equals(text(store, R.id.tv_storeName)));
        ((ViewPager) store.findViewById(R.id.view_pager)).setCurrentItem(1);
        RecyclerView list = store.findViewById(R.id.recy_commander);
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        View newest = list.getLayoutManager().findViewByPosition(0);
        assertTrue(shows(newest, "海南香蕉 1.5kg"));
        newest.performClick();
        assertEquals("21", shadowOf(store).getNextStartedActivity().getStringExtra("skuId"));
    }

    // ---- helpers ----

    /** Opens the screen that a page element's native target starts, with the extras EventUtil gives it. */
    private static Activity openNative(String target) throws Exception {
        // setup() drives the host through its lifecycle up to resumed, so compileNative can start
        // activities from it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EventUtil.compileNative(from, target);
        // If compileNative starts nothing, getNextStartedActivity returns null and open throws
        // NullPointerException.
        return open(shadowOf(from).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        // The screen class is loaded by name from the intent's component; asSubclass throws
        // ClassCastException when the target is not an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent to buildActivity makes it the screen's getIntent(), so the extras set
        // by the caller reach it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a TextView under the view shows the text. */
    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The first TextView under the view that shows the text, or null. */
    private static TextView find(View view, String text) {
        // contentEquals compares the whole character sequence, so a TextView that holds the text
        // inside longer text does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Children are searched depth-first in child order, and the first match wins; a tree
        // without the text gives null, which makes shows false.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
