/*
 * Exercises the category product list, the search screen and its history, the coupon's product
 * list and the home tab's category carousel under Robolectric, against a StandIn.Server signed in
 * as user 1. Category lists are always reached through the home: categoryFromTheHome pages the
 * carousel until it finds the category by its label, taps that category's icon and builds
 * CategoryActivity from the started Intent. Each list's first row is read through firstName, and
 * rows are tapped and checked with assertOpensProduct, which takes the next started Intent and
 * compares its class and sku. Search history written by one SearchActivity is read back by a later
 * instance, so those tests depend on the order of the screens they open.
 */
package com.quasavo.zxyjsc.module.category;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.shows;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.key;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.coupon.CouponDetailActivity;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.module.search.SearchByProductCouponActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A category's product list (its sort tabs, the 综合 popup, the in-stock switch), the search
 * screen's history, the products a coupon applies to, a home tab's category carousel, and opening
 * a product from each list; against the stand-in server, logged in as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryAndSearchJobsTest {
    /**
     * The rule signs user 1 in against a fresh server for each test, as JUnit makes a new test
     * instance for every method.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server("13800000001", "123456");

    @Test
    public void theSortTabsOrderACategorysProductsAndARowOpensItsProduct() throws Exception {
        Activity activity = fruit();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        // tabLayout3 sorts by price. The first click sorts ascending, so the banana at ¥15.90
        // comes before the apple at ¥29.90 and the tab reads 价格↑; a second click flips to
        // descending.
        click(activity, R.id.tabLayout3);
        StandIn.await(() -> "海南香蕉".equals(firstName(list)));
        assertEquals("价格↑", text(activity, R.id.tab3));
        click(activity, R.id.tabLayout3);
        StandIn.await(() -> "红富士苹果".equals(firstName(list)));
        assertEquals("价格↓", text(activity, R.id.tab3));
        // tabLayout2 puts the banana first again and resets the price tab's label to plain 价格,
        // with both products still listed.
        click(activity, R.id.tabLayout2);
        StandIn.await(() -> "海南香蕉".equals(firstName(list)));
        assertEquals("价格", text(activity, R.id.tab3));
        assertEquals(2, list.getAdapter().getItemCount());

        clickView(list.getChildAt(0));
        // The first row is the banana, so the detail screen is started with sku 21.
        assertOpensProduct(activity, "21");
    }

    @Test
    public void aSortPickedInTheComprehensivePopupReordersTheList() throws Exception {
        Activity activity = fruit();
        RecyclerView list = activity.findViewById(R.id.recyclerView);

        click(activity, R.id.tabLayout1);
        // The 综合 popup is a Dialog subclass, so it is found through ShadowDialog. The first icon
        // marks the sort currently in use.
        CategoryPop pop = (CategoryPop) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ivIcon1).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.ivIcon2).getVisibility());
        clickView(pop.findViewById(R.id.layout2));
        // Picking 新品 dismisses the popup and renames the first tab after the pick.
        assertFalse(pop.isShowing());
        assertEquals("新品", text(activity, R.id.tab1));
        StandIn.await(() -> "海南香蕉".equals(firstName(list)));
    }

    @Test
    public void theInStockSwitchHidesWhatIsSoldOut() throws Exception {
        // 日用 holds only the tissues, sold out.
        Activity activity = categoryFromTheHome("日用");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> "抽纸".equals(firstName(list)));
        assertTrue(shows(list, "已售罄"));

        // The in-stock switch drops the sold-out tissues, which leaves the list empty and shows
        // the empty-category message.
        click(activity, R.id.tvSupport);
        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noDataLayout).getVisibility());
        assertTrue(shows(activity.findViewById(R.id.noDataLayout), "该分类下暂无商品"));
    }

    @Test
    public void searchesAreKeptInTheHistoryAndATappedOneIsSearchedAgain() throws Exception {
        Activity first = open(SearchActivity.class, new Intent());
        click(first, R.id.searchBtn);
        // An empty keyword is refused with a toast before anything is searched.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        typeAndSearch(first, "苹果");
        // Two searches in a row; the later one is listed first in the history.
        typeAndSearch(first, "香蕉");
        RecyclerView results = first.findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(results, "海南香蕉"));
        // The first result is the banana because 香蕉 was the last search.
        clickView(results.getChildAt(0));
        assertOpensProduct(first, "21");

        // A new search screen reads the history the first screen left behind, so the history
        // outlives the screen.
        Activity second = open(SearchActivity.class, new Intent());
        RecyclerView history = second.findViewById(R.id.historyRv);
        assertEquals(View.VISIBLE, second.findViewById(R.id.historyLayout).getVisibility());
        assertEquals("香蕉", ((TextView) history.getChildAt(0).findViewById(R.id.tv_key)).getText().toString());
        assertEquals("苹果", ((TextView) history.getChildAt(1).findViewById(R.id.tv_key)).getText().toString());
        // Tapping the older entry searches for 苹果 again, which hides the history and replaces the
        // results.
        clickView(history.getChildAt(1).findViewById(R.id.tv_key));
        RecyclerView list = second.findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(list, "红富士苹果"));
        assertFalse(shows(list, "海南香蕉"));
        assertEquals(View.GONE, second.findViewById(R.id.historyLayout).getVisibility());
    }

    @Test
    public void clearingTheHistoryEmptiesItForLaterSearches() throws Exception {
        typeAndSearch(open(SearchActivity.class, new Intent()), "香蕉");
        Activity second = open(SearchActivity.class, new Intent());
        RecyclerView history = second.findViewById(R.id.historyRv);
        assertEquals(1, history.getAdapter().getItemCount());

        // Clearing empties the adapter at once, and the third screen shows that the empty history
        // was stored too.
        click(second, R.id.clearHistoryBtn);
        assertEquals(0, history.getAdapter().getItemCount());
        Activity third = open(SearchActivity.class, new Intent());
        assertEquals(0, ((RecyclerView) third.findViewById(R.id.historyRv)).getAdapter().getItemCount());
    }

    @Test
    public void aCouponsUseButtonListsTheProductsItAppliesTo() throws Exception {
        // 鲜果店满50减8 is for the fruit store's goods only: not the crisps of the other store.
        Activity detail = open(CouponDetailActivity.class, new Intent().putExtra("couponId", "3"));
        click(detail, R.id.useBtn);
        Intent use = shadowOf(detail).getNextStartedActivity();
        assertEquals("3", use.getStringExtra("couponId"));

        Activity screen = open(SearchByProductCouponActivity.class, use);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Two products and the list's footer.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        // Idling lets the laid-out rows bind their texts before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list, "红富士苹果"));
        assertTrue(shows(list, "领券50减8"));
        assertEquals("限时促销：以下商品可使用满50减8的优惠券", text(screen, R.id.tvCouponTips));
        assertEquals("再买50元下单可使用该券可立减¥8", text(screen, R.id.tvCouponResult));

        // Row 1 may not be laid out yet. Scrolling to it and idling gives it a view holder,
        // because findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        View banana = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shows(banana, "海南香蕉"));
        clickView(banana);
        assertOpensProduct(screen, "21");
    }

    @Test
    public void theCategoryCarouselOfAHomeTabPagesItsNineCategoriesAndOneOpensItsProducts() throws Exception {
        // The home is built directly, with no Intent, as the app's launcher opens it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager carousel = carousel(main);
        // Eight to a page: the ninth, 薯片, is on the second.
        assertEquals(2, carousel.getAdapter().getCount());
        FragmentPagerAdapter pages = (FragmentPagerAdapter) carousel.getAdapter();
        carousel.setCurrentItem(1);
        // Idling after paging lets the second page's view be created before it is searched.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(pages.getItem(0).getView(), "休闲零食"));
        assertFalse(shows(pages.getItem(0).getView(), "薯片"));
        // The label's parent holds the icon that takes the tap, so the icon is reached from the
        // label.
        View crisps = (View) find(pages.getItem(1).getView(), "薯片").getParent();
        clickView(crisps.findViewById(R.id.eleIconIv));

        // The started Intent is built into the category screen, which shows the crisps under their
        // category's name.
        Activity list = open(CategoryActivity.class, shadowOf(main).getNextStartedActivity());
        RecyclerView products = list.findViewById(R.id.recyclerView);
        StandIn.await(() -> "原味薯片".equals(firstName(products)));
        assertEquals("薯片", text(list, R.id.tvBrandName));
    }

    @Test
    public void theHomeWithItsCategoryCarouselOutlivesTurningTheScreen() throws Exception {
        // The controller is kept so that the activity can be recreated as the system does on
        // rotation.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        carousel(main.get());
        // Turning the screen makes the system build the carousel's pages anew.
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.get().getWindow().getDecorView();
        // The new activity's window has to show the home's tabs again without failing while it
        // restores the carousel's pages.
        StandIn.await(() -> find(screen, "分类精选") != null);
    }

    // ---- helpers ----

    /**
     * The product list that a category of the home tab 分类精选's carousel opens, as a tap on its
     * icon opens it.
     */
    public static Activity categoryFromTheHome(String name) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager carousel = carousel(main);
        FragmentPagerAdapter pages = (FragmentPagerAdapter) carousel.getAdapter();
        // Pages through the carousel until a start is pending. Each page is shown and idled so
        // that its view exists, and the icon next to a matching label is tapped; peek leaves the
        // Intent in place for open below.
        for (int i = 0; shadowOf(main).peekNextStartedActivity() == null; i++) {
            carousel.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            TextView label = find(pages.getItem(i).getView(), name);
            if (label != null) clickView(((View) label.getParent()).findViewById(R.id.eleIconIv));
        }
        // getNextStartedActivity consumes the Intent that peek only looked at.
        return open(CategoryActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** The category carousel of the home tab 分类精选, picked from the home's tabs, once it has its pages. */
    private static ViewPager carousel(MainActivity main) throws InterruptedException {
        View screen = main.getWindow().getDecorView();
        StandIn.await(() -> find(screen, "分类精选") != null);
        // The tab's label need not take taps itself, so the nearest ancestor that does is clicked.
        clickView(tappable(find(screen, "分类精选")));
        StandIn.await(() -> main.findViewById(R.id.ViewPager) != null);
        ViewPager carousel = main.findViewById(R.id.ViewPager);
        // The carousel's view appears only after the tab switch and its adapter only after the
        // categories load, hence two waits; nine categories at eight to a page make two pages.
        StandIn.await(() -> carousel.getAdapter() != null && carousel.getAdapter().getCount() == 2);
        return carousel;
    }

    /**
     * 水果 opened from the home's category carousel, once its products show in seed order: the
     * apple (¥29.90, 120 sold), then the banana (¥15.90, 300 sold).
     */
    private static Activity fruit() throws InterruptedException {
        Activity activity = categoryFromTheHome("水果");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Seed order, apple first, is awaited, so each sort test starts from a known order.
        StandIn.await(() -> "红富士苹果".equals(firstName(list)));
        return activity;
    }

    private static void typeAndSearch(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.keywordEt)).setText(keyword);
        click(search, R.id.searchBtn);
    }

    private static void assertOpensProduct(Activity from, String skuId) {
        // Consumes the next started Intent and checks the detail activity by class name and the
        // sku by its extra.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(skuId, next.getStringExtra("skuId"));
    }

    /** The first TextView under the view that shows the text, or null. */
    private static TextView find(View view, String text) {
        // A cast of what CheckoutJobsTest.key finds under the view for the text.
        return (TextView) key(view, text);
    }

    /** The view, or the nearest view above it, that takes taps. */
    public static View tappable(View view) {
        // Climbs through parents recursively until a view with a click listener is found.
        return view.hasOnClickListeners() ? view : tappable((View) view.getParent());
    }

    /** The name on the list's first row, once it is laid out. */
    private static String firstName(RecyclerView list) {
        View row = list.getChildAt(0);
        // getChildAt(0) is null before the first layout. Returning null then lets an await keep
        // polling instead of failing.
        return row == null ? null : ((TextView) row.findViewById(R.id.itemTitleTv)).getText().toString();
    }
}
