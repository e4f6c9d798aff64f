/*
 * Drives a store's screens with Robolectric, logged in as USER1 through the StandIn.Server rule,
 * and checks lists and buttons against the server state kept per user. Most tests reach a store's
 * home through store(), which opens a product page for a SKU of that store, taps its store button
 * and builds whatever activity that tap started. open(Intent) builds an activity by reflection
 * from a recorded intent's component, while open(Class, Intent) forces the class. click idles the
 * main looper after each tap, and followed() creates the user's collectStoreIds array on first use
 * so tests can both seed and read it.
 */
package com.quasavo.zxyjsc.module.store;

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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.collect.CollectStoreListActivity;
import com.quasavo.zxyjsc.shared.component.CouponBottomDialog;
import com.quasavo.zxyjsc.shared.component.StoreColumnsPop;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A store's screens against the stand-in server, logged in as user 1: its home opened from a
 * product page, its products and their sorting, its coupons, searching in it, its columns, its
 * details, and following it with the list of followed stores.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {
    /**
     * Phone used both for the rule's login and for finding the user in the server state.
     */
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    @Test
    public void aProductPagesStoreButtonOpensTheStoreWithItsProductsSortedByPrice() throws Exception {
        // SKU 11 is store 1's product, the same mapping store() uses.
        Activity page = open(ProductDetailsActivity.class, new Intent().putExtra("skuId", "11"));
        StandIn.await(() -> "鲜果旗舰店".equals(text(page, R.id.tv_title_store)));
        click(page.findViewById(R.id.btn_store));
        Activity store = open(shadowOf(page).getNextStartedActivity());
        // The store home shows its name with a trailing >, which store() also waits for.
        StandIn.await(() -> "鲜果旗舰店>".equals(text(store, R.id.tv_storeName)));
        RecyclerView list = store.findViewById(R.id.recyclerView);
        // Its two products and the list's footer.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        // nameAt scrolls each position into place first, so rows beyond the screen are read too.
        assertEquals("红富士苹果", nameAt(list, 0));
        assertEquals("海南香蕉", nameAt(list, 1));

        // 价格: cheapest first, a second tap dearest first.
        click(store.findViewById(R.id.tab3));
        // Awaited because the re-sorted list arrives after the click; banana first means it is the
        // cheaper of the two, and the apple first after a second tap means the order is reversed.
        StandIn.await(() -> "海南香蕉".equals(nameAt(list, 0)));
        click(store.findViewById(R.id.tab3));
        StandIn.await(() -> "红富士苹果".equals(nameAt(list, 0)));
    }

    @Test
    public void aStoresNewProductsPulledAfterAnotherStoreWasOpenedAreStillItsOwn() throws Exception {
        Activity fruit = store("1");
        // Store 2's home is built but not kept; the test then drives the fruit home opened before
        // it.
        store("2");
        // The tab is found by its title inside magic_indicator1 and clicked directly.
        click(find(fruit.findViewById(R.id.magic_indicator1), "新品上架"));
        RecyclerView list = fruit.findViewById(R.id.recy_commander);
        StandIn.await(() -> shows(list, "红富士苹果 2.5kg"));

        // The shown adapter is kept so the awaited change below can tell the refreshed answer from
        // the first one.
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // The SwipeRefreshLayout is the list's direct parent, so the cast holds only while that
        // layout stays unchanged.
        StandIn.pull((SwipeRefreshLayout) list.getParent());
        // Each answer is shown in a new list.
        StandIn.await(() -> list.getAdapter() != shown);
        // The refreshed list must still show store 1's apple after store 2 was opened.
        assertTrue(shows(list, "红富士苹果 2.5kg"));
    }

    @Test
    public void theStoresCouponSheetListsTheCouponsForItsGoodsAndGivesOne() throws Exception {
        Activity store = store("2");
        click(store.findViewById(R.id.yhq));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof CouponBottomDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Coupons are child views of bottomListContainer, not rows of a RecyclerView, so
        // getChildCount counts them directly.
        ViewGroup coupons = sheet.findViewById(R.id.bottomListContainer);
        // The platform's two; the fruit store's own coupon is not for this store's goods.
        StandIn.await(() -> coupons.getChildCount() == 2);
        assertTrue(shows(coupons.getChildAt(0), "满100减10"));
        assertTrue(shows(coupons.getChildAt(1), "无门槛5元"));

        // The second coupon row's own receive button; its label is what changes once the coupon is
        // given.
        TextView receive = coupons.getChildAt(1).findViewById(R.id.couponReceiveBtn);
        click(receive);
        StandIn.await(() -> "已领取".equals(receive.getText().toString()));
        JsonArray mine = user().getAsJsonArray("coupons");
        assertEquals(1, mine.size());
        // The user's coupon record points at the platform coupon by platformCouponId, 2 for the
        // second one listed.
        assertEquals("2", mine.get(0).getAsJsonObject().get("platformCouponId").getAsString());
    }

    @Test
    public void searchingInAStoreFindsOnlyItsOwnMatchingProducts() throws Exception {
        Activity store = store("1");
        click(store.findViewById(R.id.searchTv));
        // The search screen is built from the intent the store's search field started.
        Activity search = open(shadowOf(store).getNextStartedActivity());
        RecyclerView results = search.findViewById(R.id.recyclerView);
        // The crisps are the other store's.
        typeAndSearch(search, "薯片");
        // A keyword with no match in this store shows noDataLayout, and no row from the other
        // store.
        StandIn.await(() -> search.findViewById(R.id.noDataLayout).getVisibility() == View.VISIBLE);
        assertFalse(shows(results, "原味薯片"));
        // The same screen searches again; the earlier empty result does not block the next answer.
        typeAndSearch(search, "香蕉");
        StandIn.await(() -> shows(results, "海南香蕉"));
    }

    @Test
    public void aStoreColumnOpensItsSubColumnsAndOneListsItsProducts() throws Exception {
        Activity store = store("1");
        // recyclerView1 holds the store's columns; only store 1's column 水果 shows, not 零食.
        RecyclerView columns = store.findViewById(R.id.recyclerView1);
        StandIn.await(() -> shows(columns, "水果"));
        assertFalse(shows(columns, "零食"));
        click(find(columns, "水果"));
        // The sub-columns open as a dialog, reached through ShadowDialog's latest one.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof StoreColumnsPop);
        View pop = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(pop, "苹果"));
        click(find(pop, "香蕉"));

        Activity column = open(shadowOf(store).getNextStartedActivity());
        // A sub-column opens StoreSearchActivity, the same class that runs store search, with the
        // column's name as its title.
        assertEquals(StoreSearchActivity.class, column.getClass());
        assertEquals("香蕉", text(column, R.id.tvBrandName));
        RecyclerView list = column.findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(list, "海南香蕉"));
        // Filtered to the chosen sub-column: banana shows and apple does not.
        assertFalse(shows(list, "红富士苹果"));
    }

    @Test
    public void theStoreNameOpensItsDetailsWithItsCounts() throws Exception {
        Activity store = store("1");
        click(store.findViewById(R.id.tv_storeName));
        Activity detail = open(shadowOf(store).getNextStartedActivity());
        assertEquals("鲜果旗舰店", text(detail, R.id.storeNameTv));
        // Two products on sale, the same two store 1's home lists.
        assertEquals("2", text(detail, R.id.saleProductCount));
        assertEquals("发货地址：广东 广州", text(detail, R.id.addressTv));
        assertEquals("收藏店铺", text(detail, R.id.collectBtn));
    }

    @Test
    public void theFollowButtonAsksALoggedOutUserToLogInAndThenFollowsAndUnfollowsTheStore() throws Exception {
        // Logged out before the store is built, so the home opens without a user.
        SessionUtil.getInstance().setLoginUser(null);
        Activity loggedOut = store("1");
        click(loggedOut.findViewById(R.id.favBtn));
        // The tap only shows the toast: the button stays unselected and the server keeps no
        // follow.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedOut.findViewById(R.id.favBtn).isSelected());
        assertEquals(0, followed().size());

        StandIn.login(USER1, "123456");
        // A new home is opened after logging in, since the logged-out one was built without a
        // user.
        Activity store = store("1");
        click(store.findViewById(R.id.favBtn));
        StandIn.await(() -> store.findViewById(R.id.favBtn).isSelected());
        assertEquals(1, followed().size());
        // collectStoreIds keeps store ids as strings, here store 1's.
        assertEquals("1", followed().get(0).getAsString());

        // Opened again, it shows the follow the server keeps; tapped, it unfollows.
        Activity again = store("1");
        StandIn.await(() -> again.findViewById(R.id.favBtn).isSelected());
        click(again.findViewById(R.id.favBtn));
        StandIn.await(() -> !again.findViewById(R.id.favBtn).isSelected());
        assertEquals(0, followed().size());
    }

    @Test
    public void theFollowedStoresAreListedOpenedAndUnfollowed() throws Exception {
        // Seeded before the screen is built, because the list is loaded as it opens.
        followed().add("1");
        followed().add("2");
        Activity screen = open(CollectStoreListActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest followed first.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shows(first, "百货便利店"));
        assertTrue(shows(list.findViewHolderForAdapterPosition(1).itemView, "鲜果旗舰店"));
        // R.id.main is the row's body; tapping it starts the store home with the store id in
        // pageId.
        click(first.findViewById(R.id.main));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(StoreHomeActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("pageId"));

        click(first.findViewById(R.id.tv_delete));
        // Removing asks for confirmation first; only the dialog's wjConfirmBtn sends the unfollow.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn));
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, followed().size());
        assertEquals("1", followed().get(0).getAsString());
    }

    // ---- helpers ----

    /** The store's home as the store button of its first product's page opens it, once its name shows. */
    private static Activity store(String storeId) throws Exception {
        // Only two stores can be reached: 1 through SKU 11, any other id through SKU 31.
        Activity page = open(ProductDetailsActivity.class, new Intent().putExtra("skuId", "1".equals(storeId) ? "11" : "31"));
        // The store button is tapped only after the page shows a store name.
        StandIn.await(() -> text(page, R.id.tv_title_store).length() > 0);
        click(page.findViewById(R.id.btn_store));
        Activity store = open(shadowOf(page).getNextStartedActivity());
        // The trailing > marks that the store's name has loaded, whatever the store.
        StandIn.await(() -> text(store, R.id.tv_storeName).endsWith(">"));
        // Its follow state, asked for beside the store, is in before a test taps it.
        StandIn.answered();
        return store;
    }

    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    /**
     * Adds an empty array the first time, so size() is 0 instead of a missing field; user()
     * returns the same object each time, so later calls see the array added here.
     */
    private JsonArray followed() {
        if (!user().has("collectStoreIds")) user().add("collectStoreIds", new JsonArray());
        return user().getAsJsonArray("collectStoreIds");
    }

    /**
     * setText does not idle; the click on searchBtn does, after sending the keyword.
     */
    private static void typeAndSearch(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.keywordEt)).setText(keyword);
        click(search.findViewById(R.id.searchBtn));
    }

    /** The product name in the list's row at the position, or null. */
    private static String nameAt(RecyclerView list, int position) {
        // The row must be laid out to be found, hence the scroll and idle before
        // findViewByPosition.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        if (row == null) return null;
        // Only these four product names are recognised; any other row reads as null, the same as a
        // row not laid out.
        for (String name : new String[] {"红富士苹果", "海南香蕉", "原味薯片", "抽纸"}) {
            if (shows(row, name)) return name;
        }
        return null;
    }

    private static Activity open(Intent intent) throws Exception {
        // Needs an explicit component in the intent; asSubclass throws if the class is not an
        // Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass replaces any component in the intent, so the class passed decides what is
        // built.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(View view) {
        // Idling after the tap lets the screen's posted work and dialogs appear before the caller
        // looks.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean shows(View view, String text) {
        // Matches against the texts StandIn.texts gathers under the view; find is still used where
        // the view itself must be clicked.
        return StandIn.texts(view).contains(text);
    }

    /** The TextView in or under the view that shows the text, or null. */
    private static View find(View view, String text) {
        // A TextView ends the search whether it matches or not; a plain View that is neither a
        // TextView nor a ViewGroup skips the loop and returns null.
        if (view instanceof TextView) return text.contentEquals(((TextView) view).getText()) ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
