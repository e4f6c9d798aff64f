/*
 * Drives app screens under Robolectric against the StandIn server: each test first edits user 1's
 * JSON in the server state (orders, grade, posts, files), then checks what the screens show, which
 * activity they start next and what the server state holds afterwards. Every test calls
 * StandIn.login before building a screen, so the state edits are already in place when the app
 * makes its first requests. StandIn.await polls a condition while the app's requests complete. The
 * click and open helpers come from the sibling suites, so clicks here also idle the main looper
 * before anything is checked.
 */
package com.quasavo.zxyjsc.module;

import static com.quasavo.zxyjsc.module.MoneyJobsTest.fromTheMeTab;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.circlePage;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.openFeed;
import static com.quasavo.zxyjsc.module.circle.CircleScreensTest.row;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.key;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.quasavo.zxyjsc.module.circle.MaterialFragment;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.integral.IntegralPayActivity;
import com.quasavo.zxyjsc.module.integral.IntegralShopActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;
import com.quasavo.zxyjsc.module.user.UserCenterFragment;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;
import com.quasavo.zxyjsc.shared.service.ProductService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Jobs whose routes the stand-in serves from its state: the start's order notices and discount
 * time, the Me tab's free-get entry and ads, the points shop's SKU picker, deleting a video post
 * and the Circle's banners; logged in as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ServedRoutesJobsTest {
    /**
     * Phone number that user() looks up in the server state and that every test logs in with.
     */
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    /**
     * Returns the JSON object the server state holds for user 1, so properties added to it change
     * what the server answers to the app's next request.
     */
    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    @Test
    public void theStartAnnouncesTheOrderPaidTodayWithoutAnyUnservedRoute() throws Exception {
        // The orderMain of user 1's first order; the edits below write straight into server state.
        JsonObject order = user().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonObject("orderMain");
        String paid = order.get("createDate").getAsString();
        // Stamps the order with the current time in the "yyyy-MM-dd HH:mm:ss" form so that it
        // counts as paid today; the earlier value is kept in paid and written back once the app
        // has started its notices.
        order.addProperty("createDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        StandIn.login(USER1, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once the list is in, the order is an old one again: the app's next request, after the
        // notice, gets no order and its notices stop before this test ends.
        Field notices = MainActivity.class.getDeclaredField("mThread");
        // getDeclaredField together with setAccessible lets the reflective read work whatever the
        // field's access; the wait ends once MainActivity has set mThread.
        notices.setAccessible(true);
        StandIn.await(() -> {
            try {
                return notices.get(main) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        order.addProperty("createDate", paid);
        // The first notice comes up five seconds after the list.
        StandIn.await(() -> StandIn.texts(main.getWindow().getDecorView()).contains("小明 刚刚购买了 红富士苹果"));
        // A 404 toast would mean one of the start's requests reached a route the server does not
        // serve.
        assertFalse(ShadowToast.showedToast("HTTP 404 Not Found"));
    }

    @Test
    public void inTheDiscountTimeAMemberSeesTheSalePriceThatCheckoutCharges() throws Exception {
        // Grade 0 is written before login, so the session the app starts with already carries it.
        user().addProperty("grade", 0);
        StandIn.login(USER1, "123456");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until ProductService reports the discount time, which is only checked after
        // MainActivity has been set up.
        StandIn.await(ProductService::isActivityTime);
        Activity page = open(ProductDetailsActivity.class, new Intent().putExtra("skuId", "11"));
        // The price is read only after the info fragment is attached; before that, tv_money has
        // not been filled.
        StandIn.await(() -> ((ProductDetailsActivity) page).getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);
        assertEquals("¥29.90", text(page, R.id.tv_money));
        click(page, R.id.btn_action2);
        clickView(ShadowDialog.getLatestDialog().findViewById(R.id.confirmBtn));
        // The SKU dialog's confirm started the checkout, and open builds PayActivity from that
        // same intent, so it keeps its extras.
        Activity checkout = open(PayActivity.class, shadowOf(page).getNextStartedActivity());
        // The checkout total must come to the same ¥29.90 sale price the product page showed.
        StandIn.await(() -> "¥29.90".equals(text(checkout, R.id.totalTv)));
    }

    @Test
    public void theMeTabOffersTheFreeGetAndShowsItsAdsWhichOpenTheirTarget() throws Exception {
        StandIn.login(USER1, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMeLayout);
        RecyclerView services = main.findViewById(R.id.rv_service);
        // 免费领 comes last.
        StandIn.await(() -> key(row(services, services.getAdapter().getItemCount() - 1), "免费领") != null);
        // The click goes to the parent of the found view, the row that carries the click handler.
        clickView((View) key(services, "免费领").getParent());
        assertEquals(NewH5WebViewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // findFirst().get() throws if no UserCenterFragment is attached, so the test fails here
        // rather than on a null view.
        View me = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserCenterFragment).findFirst().get().getView();
        ViewGroup ads = me.findViewById(R.id.banner);
        // The banner is clicked only once its ViewPager has an adapter with at least one page, so
        // there is an ad to open.
        StandIn.await(() -> pager(ads).getAdapter() != null && pager(ads).getAdapter().getCount() > 0);
        clickView(ads);
        assertEquals(HotSaleActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePointsShopsPickerExchangesThePicked5kgAtItsPoints() throws Exception {
        // Grade 3 is written before login; fromTheMeTab then opens IntegralShopActivity from the
        // Me tab.
        user().addProperty("grade", 3);
        StandIn.login(USER1, "123456");
        Activity shop = fromTheMeTab(mStandIn.server(), 3, IntegralShopActivity.class);
        RecyclerView goods = shop.findViewById(R.id.recyclerView);
        // The apple once, though the shop offers both of its SKUs.
        StandIn.await(() -> goods.getChildCount() == 2);
        clickView(goods.getChildAt(0));
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // 100积分 is what the picker shows for its first selection, before any tap.
        StandIn.await(() -> "100积分".equals(shown(picker, R.id.tv_integrals)));
        // The picker's own first lookup lands before the tap's.
        settle();
        clickView(key(picker.findViewById(R.id.recyclerView), "5kg"));
        // After 5kg is chosen, both the points and the stock change: to 200 points and 5 pieces.
        StandIn.await(() -> "200积分".equals(shown(picker, R.id.tv_integrals)) && "库存 5 件".equals(shown(picker, R.id.stockTv)));
        clickView(picker.findViewById(R.id.confirmBtn));
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(IntegralPayActivity.class.getName(), next.getComponent().getClassName());
        // The exchange carries SKU 12 and, as the consumeexp extra, the same 200 points the picker
        // showed.
        assertEquals("12", ((SkuAmount) next.getSerializableExtra("skuAmount")).skuId);
        assertEquals("200", next.getStringExtra("consumeexp"));
    }

    @Test
    public void deletingOwnVideoPostDeletesItsVideoAndThePost() throws Exception {
        // Stores three bytes under v.mp4 in the server's files, so deleting the post has a video
        // to remove.
        mStandIn.server().state().files.put("v.mp4", new byte[]{1, 2, 3});
        // Points the first post's video at the server's /upload/v.mp4 URL, tying the post to the
        // stored file.
        user().getAsJsonArray("posts").get(0).getAsJsonObject().addProperty("video", mStandIn.server().url("/upload/v.mp4"));
        StandIn.login(USER1, "123456");
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        // Row 2 of the feed holds this post's delete button; confirming the dialog sends the
        // deletion.
        clickView(row(feed, 2).findViewById(R.id.tv_delete));
        clickView(ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn));
        StandIn.await(() -> feed.getAdapter().getItemCount() == 2);
        // Both checks read server state: user 1 has no posts left and v.mp4 is gone, so the app
        // sent both deletions.
        assertEquals(0, user().getAsJsonArray("posts").size());
        assertFalse(mStandIn.server().state().files.containsKey("v.mp4"));
    }

    @Test
    public void theCircleTabAndTheMaterialsShowTheirBanners() throws Exception {
        StandIn.login(USER1, "123456");
        RecyclerView feed = openFeed().findViewById(R.id.recyclerView);
        // The first row's imagesLayout turns visible once its banner has loaded; the same check
        // then runs on the materials page reached through circlePage.
        StandIn.await(() -> row(feed, 0).findViewById(R.id.imagesLayout).getVisibility() == View.VISIBLE);
        RecyclerView materials = circlePage(2, MaterialFragment.class).findViewById(R.id.recyclerView);
        StandIn.await(() -> row(materials, 0).findViewById(R.id.imagesLayout).getVisibility() == View.VISIBLE);
    }

    /**
     * Returns the first direct child of the banner that is a ViewPager, or null when there is
     * none; deeper descendants are not searched.
     */
    private static ViewPager pager(ViewGroup banner) {
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i) instanceof ViewPager) return (ViewPager) banner.getChildAt(i);
        }
        return null;
    }

    private static String shown(Dialog dialog, int id) {
        // The id must exist in the dialog and belong to a TextView, otherwise this throws.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
