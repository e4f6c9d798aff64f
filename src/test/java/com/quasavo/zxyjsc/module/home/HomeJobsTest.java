/*
 * These Robolectric tests build MainActivity or a bare Activity, wait with StandIn.await until the
 * Home tab has bound the page element under test, and then click its views and check the Intent
 * that was started. Page elements load asynchronously, so every lookup sits inside an await
 * instead of running once. The element helper finds holders by collecting each rv_list
 * RecyclerView under the Home tab's ViewPager and scrolling every adapter position into view,
 * idling the main looper so that the holder gets bound. The next helper empties the shadow
 * activity's queues of started activities and returns the last Intent, so a test calls it after
 * each click whose start it checks. Effects on the server side, such as cart lines and coupons,
 * are read back from the state of the rule's server.
 */
package com.quasavo.zxyjsc.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.FreeRulesActivity;
import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.WaitGeTActivity;
import cc.fenrenix.code.adapter.ShopRecommendProductAdapter;
import cc.fenrenix.code.adapter.holder.BannerItemViewHolder;
import cc.fenrenix.code.adapter.holder.CarouselItemViewHolder;
import cc.fenrenix.code.adapter.holder.CategoryRecommendViewHolder;
import cc.fenrenix.code.adapter.holder.H5HtmlItemViewHolder;
import cc.fenrenix.code.adapter.holder.InstantSwiperItemViewHolder;
import cc.fenrenix.code.adapter.holder.ProductRankItemViewHolder;
import cc.fenrenix.code.adapter.holder.ProductTwoColumnItemViewHolder;
import cc.fenrenix.code.adapter.holder.ShopRecommendItemViewHolder;
import cc.fenrenix.code.adapter.holder.SuperSecKillItemViewHolder;
import cc.fenrenix.code.adapter.holder.SwiperItemViewHolder;
import cc.fenrenix.code.adapter.holder.VideoItemViewHolder;
import cc.fenrenix.code.adapter.holder.ViewHolderFactory;
import cc.fenrenix.code.bean.SkuBean;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.coupon.CouponCenterActivity;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.module.feedback.FeedBackIndexActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.category.CategoryActivity;
import com.quasavo.zxyjsc.module.instant.InstantActivity;
import com.quasavo.zxyjsc.module.message.MessageListActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.module.order.OrderListActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.page.CustomSeletPageActivity;
import com.quasavo.zxyjsc.module.page.NewPersonSpecialActivity;
import com.quasavo.zxyjsc.module.page.NewProductFallsActivity;
import com.quasavo.zxyjsc.module.page.ShopkeeperActivity;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.module.search.SearchByProductCouponActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.module.user.AboutUsActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;
import com.quasavo.zxyjsc.module.user.SignActivity;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.common.CouponEventView;
import com.quasavo.zxyjsc.shared.common.MainAdView;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.view.ImageAreaClickView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The Home tab (its page elements and the screens they open, a page's loading of more blocks, its
 * search box and scanner), the dialogs the main screen shows at start, and the event names that
 * page elements, banners and ads carry; against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * As an instance-field JUnit rule, a new server is created for each test, because JUnit builds
     * a new test instance per test method; tests seed and read it through server().state().
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    /**
     * Clicks the banner and then the H5 block, and checks the screen each one starts and the url
     * extra that the H5 block passes along.
     */
    @Test
    public void theHomeBannerOpensTheHotSaleRankAndTheH5BlockItsLink() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Because element scrolls every position into view, this await also binds holders lower in
        // the list, not only the ones visible at start.
        StandIn.await(() -> element(main, BannerItemViewHolder.class) != null);
        element(main, BannerItemViewHolder.class).iv.performClick();
        assertEquals(HotSaleActivity.class.getName(), next(main).getComponent().getClassName());

        // The H5 holder is looked up again rather than kept, because element returns whichever
        // holder is bound at that position after its own scrolling.
        element(main, H5HtmlItemViewHolder.class).iv.performClick();
        // next drops every earlier start, so the banner's Intent cannot be mistaken for this one.
        Intent h5 = next(main);
        assertEquals(NewH5WebViewActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals("https://m.shop.example/activity/summer", h5.getStringExtra("url"));
    }

    /**
     * The swiper's inner list fills after the block itself is bound, so the await also requires
     * two rows before anything is read or clicked.
     */
    @Test
    public void theHomeSwiperShowsTheSkusItNamesAndItsMoreLinkOpensTheNewProducts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.await(() -> element(main, SwiperItemViewHolder.class) != null
                && element(main, SwiperItemViewHolder.class).rv_list.getAdapter().getItemCount() == 2);
        SwiperItemViewHolder swiper = element(main, SwiperItemViewHolder.class);
        assertEquals("热卖推荐", swiper.tv_title.getText().toString());
        assertTrue(shows(swiper.rv_list, "海南香蕉"));
        // Child 0 is the first bound row, and its click starts product details with the SKU id as
        // a String extra, expected to be 11.
        swiper.rv_list.getChildAt(0).performClick();
        Intent product = next(main);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("11", product.getStringExtra("skuId"));

        swiper.tv_more.performClick();
        assertEquals(NewProductFallsActivity.class.getName(), next(main).getComponent().getClassName());
    }

    /**
     * The flash sale block keeps its sessions in recy_hor and the products of the current session
     * in recy_vert, and the two get their adapters separately, so the await checks both.
     */
    @Test
    public void theHomeFlashSaleBlockShowsTheSessionsAndTheCurrentOnesProducts() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda hand back the holder it found, because a lambda can
        // only capture effectively final locals.
        SuperSecKillItemViewHolder[] found = new SuperSecKillItemViewHolder[1];
        StandIn.await(() -> (found[0] = element(main, SuperSecKillItemViewHolder.class)) != null
                && found[0].recy_vert.getAdapter() != null && found[0].recy_hor.getAdapter() != null);
        SuperSecKillItemViewHolder block = found[0];
        // More than one session must be listed for the check of which session is current to mean
        // anything.
        assertTrue(block.recy_hor.getAdapter().getItemCount() > 1);
        // The 10:00 session is on; the 20:00 one starts in 2099.
        assertTrue(shows(block.recy_vert, "原味薯片 70g"));
        assertFalse(shows(block.recy_vert, "红富士苹果 5kg"));
    }

    @Test
    public void theCategoryBlocksSortPopupListsItsProductsNewestFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each bind gives the block a new list, so it is found once and kept.
        CategoryRecommendViewHolder[] found = new CategoryRecommendViewHolder[1];
        // A non-null firstOf means the block's product list has data, not only that the holder is
        // bound.
        StandIn.await(() -> (found[0] = element(main, CategoryRecommendViewHolder.class)) != null && firstOf(found[0]) != null);
        CategoryRecommendViewHolder block = found[0];
        // Two products, sorted in the default order, with the expected name first.
        assertEquals(2, block.mRecyclerView.getAdapter().getItemCount());
        assertEquals("红富士苹果", firstOf(block));

        // tabLayout1 opens the CategoryPopHome dialog, which getLatestDialog returns and the cast
        // requires.
        block.tabLayout1.performClick();
        CategoryPopHome popup = (CategoryPopHome) ShadowDialog.getLatestDialog();
        // layout2 picks the second sort option; picking it closes the popup, relabels tab1 and
        // reloads the list, and the await below covers the reload finishing later.
        popup.findViewById(R.id.layout2).performClick();
        assertFalse(popup.isShowing());
        assertEquals("新品", block.tab1.getText().toString());
        StandIn.await(() -> "海南香蕉".equals(firstOf(block)));
    }

    @Test
    public void theCategoryBlocksCartButtonAddsThePickedSkuToTheCart() throws Exception {
        // Logs in before the activity is built, so that the cart line read back below lands on
        // this user's record.
        StandIn.login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryRecommendViewHolder[] found = new CategoryRecommendViewHolder[1];
        StandIn.await(() -> (found[0] = element(main, CategoryRecommendViewHolder.class)) != null && firstOf(found[0]) != null);
        // Idles the looper so the rows are laid out before child 0 and its addcart button are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        found[0].mRecyclerView.getChildAt(0).findViewById(R.id.addcart).performClick();
        // The SKU picker appears only after a load, so the test waits for it and does not read
        // getLatestDialog at once.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.confirmBtn).performClick();

        StandIn.await(() -> !picker.isShowing());
        JsonObject line = mStandIn.server().state().userByPhone("13800000001").getAsJsonArray("cart").get(0).getAsJsonObject();
        assertEquals("11", line.get("skuId").getAsString());
    }

    /**
     * Grants the camera permission up front, so the scan path does not stop at a permission
     * request.
     */
    @Test
    public void theSearchBoxOpensSearchAndAScannedBarcodeOpensItsProduct() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = home(main).getView();
        home.findViewById(R.id.searchTv).performClick();
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());

        // The scan helper returns the Intent the scan button started for a result, which must name
        // the capture screen.
        Intent scan = scan(main, home);
        assertEquals(MyCaptureActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult hands the capture result back to main, with read building the result_type
        // and result_string extras that the scanner returns.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, read("6901234567892"));
        // The barcode lookup is asynchronous, so the test waits until some start is queued before
        // reading it.
        StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent product = next(main);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("21", product.getStringExtra("skuId"));

        // A code that names no product.
        shadowOf(main).receiveResult(scan(main, home), Activity.RESULT_OK, read("6900000000000"));
        StandIn.await(() -> "没有该产品".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(next(main));
    }

    /**
     * Seeds a main_ad page, checks that the ad dialog shows at start, that tapping the ad opens
     * its named screen, and that the close button dismisses it.
     */
    @Test
    public void theMainAdShowsAtStartAndOpensWhatItNames() throws Exception {
        // Added to the server's pages before MainActivity is built, so the start-up fetch already
        // sees it; its config names a native event with the hotSaleRank target.
        mStandIn.server().state().pages.add(JsonParser.parseString("{'id': 'main_ad', 'config': {'backUrl': "
                + "'https://img.example/ad.gif', 'event': 'native', 'target': 'hotSaleRank'}}").getAsJsonObject());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dialogWith picks the shown dialog that contains a MainAdView, since other dialogs may
        // also be open at start.
        StandIn.await(() -> dialogWith(MainAdView.class) != null);
        Dialog dialog = dialogWith(MainAdView.class);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layoutMainAd).getVisibility());
        dialog.findViewById(R.id.ivAd).performClick();
        assertEquals(HotSaleActivity.class.getName(), next(main).getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.ivClose).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Logs a new number in by SMS code and expects the campaign's coupon dialog to list the same
     * two coupons that the server put in the account.
     */
    @Test
    public void aNewMemberIsToldOfTheCouponsTheCampaignPutInTheirAccount() throws Exception {
        String phone = "13900000009";
        // The server's sendSmsCode supplies the code for loginCode, and blockingFirst waits for
        // the first emission of the login call.
        RequestResult<User> result = ServiceManager.getInstance().createService(IUserService.class)
                .loginCode(phone, mStandIn.server().sendSmsCode(phone)).blockingFirst();
        // Stores the returned user, so MainActivity starts logged in as that member.
        UserService.login(result.data);
        Robolectric.buildActivity(MainActivity.class).setup();
        StandIn.await(() -> dialogWith(CouponEventView.class) != null);
        Dialog dialog = dialogWith(CouponEventView.class);
        assertEquals("新人专享优惠券", ((TextView) dialog.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView coupons = dialog.findViewById(R.id.recyclerView);
        assertEquals(2, coupons.getAdapter().getItemCount());
        assertTrue(shows(coupons, "新人满59减15"));
        // The account on the server holds the same count as the dialog lists, so the dialog shows
        // what was granted and not a fixed list.
        assertEquals(2, mStandIn.server().state().userByPhone(phone).getAsJsonArray("coupons").size());

        dialog.findViewById(R.id.btn_receive).performClick();
        assertFalse(dialog.isShowing());
    }

    /** Each event name a page element, banner or ad carries opens the screen it names. */
    @Test
    public void eachEventNameOpensTheScreenItNames() throws Exception {
        StandIn.login("13800000001", "123456");
        // LinkedHashMap keeps the insertion order, so entries run in order and a failure names its
        // key through the assertion message.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("home", MainActivity.class);
        screens.put("cart", MainActivity.class);
        screens.put("user-center", MainActivity.class);
        screens.put("upgradeSV3", NewH5WebViewActivity.class);
        screens.put("hotSaleRank", HotSaleActivity.class);
        screens.put("to-be-shopkeeper", ShopkeeperActivity.class);
        screens.put("coupon", CouponListActivity.class);
        screens.put("coupon-center", CouponCenterActivity.class);
        screens.put("coupon-products?couponId=1", SearchByProductCouponActivity.class);
        screens.put("product-list?categoryId=2", CategoryActivity.class);
        screens.put("product?skuId=11", ProductDetailsActivity.class);
        screens.put("product-instant?skuId=11", ProductDetailsActivity.class);
        screens.put("message", MessageListActivity.class);
        screens.put("about-us", AboutUsActivity.class);
        screens.put("h5?url=https://m.shop.example/a", NewH5WebViewActivity.class);
        screens.put("store?storeId=1", StoreHomeActivity.class);
        screens.put("h5activity?actId=7", NewH5WebViewActivity.class);
        screens.put("sign-in", SignActivity.class);
        screens.put("order-detail?orderCode=A1", OrderDetailActivity.class);
        screens.put("order-list?type=paid", OrderListActivity.class);
        screens.put("newPersonSpecial", NewPersonSpecialActivity.class);
        screens.put("newProductFalls", NewProductFallsActivity.class);
        screens.put("instant?id=2", InstantActivity.class);
        screens.put("custom?pageId=1003", CustomPageActivity.class);
        screens.put("multTabConfigPage?pageId=1003", CustomSeletPageActivity.class);
        screens.put("feedBackVC", FeedBackIndexActivity.class);
        // A bare Activity as the source means only the event's own start is queued on its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            EventUtil.compileEvent(from, "native", screen.getKey());
            // getNextStartedActivity takes one Intent off the queue per pass, so each entry is
            // checked against its own start only.
            Intent opened = shadowOf(from).getNextStartedActivity();
            assertEquals(screen.getKey(), screen.getValue().getName(), opened.getComponent().getClassName());
        }
        // A link without a scheme opens as https.
        EventUtil.compileEvent(from, "link", "m.shop.example/a");
        assertEquals("https://m.shop.example/a", shadowOf(from).getNextStartedActivity().getStringExtra("url"));
    }

    /** A tap on a custom image runs the event of the area it falls in (areas in percent of the image). */
    @Test
    public void aTapOnAnImageRunsTheEventOfTheAreaUnderIt() {
        // Two areas split the image at 50% of its width, and each tap is traced through to the
        // area under it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageAreaClickView view = new ImageAreaClickView(from);
        List<String> tapped = new ArrayList<>();
        view.setOnClickListener((v, area) -> tapped.add(area.getTarget()));
        // Each target carries its area as x0, x1, y0 and y1 query values in percent of the image.
        view.setImageAsBitmap(new String[]{"product?skuId=11&x0=0&x1=50&y0=0&y1=100",
                "product?skuId=21&x0=50&x1=100&y0=0&y1=100"}, new String[]{"native", "native"},
                Bitmap.createBitmap(750, 300, Bitmap.Config.ARGB_8888), ImageAreaClickView.FIT_XY, 750, 300);
        // On the 750-wide image, x=600 is 80%, which falls in the 50 to 100 area for SKU 21; x=100
        // is about 13%, which falls in the 0 to 50 area for SKU 11. The list records them in tap
        // order.
        tap(view, 600, 150);
        tap(view, 100, 150);
        assertEquals(2, tapped.size());
        assertTrue(tapped.get(0).startsWith("product?skuId=21"));
        assertTrue(tapped.get(1).startsWith("product?skuId=11"));
    }

    /** An image given with its targets alone: the areas are in percent of that image. */
    @Test
    public void aTapOnAnImageGivenWithItsTargetsAloneRunsTheAreaUnderIt() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ImageAreaClickView view = new ImageAreaClickView(from);
        List<String> tapped = new ArrayList<>();
        view.setOnClickListener((v, area) -> tapped.add(area.getTarget()));
        view.setImageAsBitmap(new String[]{"product?skuId=11&x0=0&x1=100&y0=0&y1=100"}, new String[]{"native"},
                Bitmap.createBitmap(750, 300, Bitmap.Config.ARGB_8888), ImageAreaClickView.FIT_XY, 750, 300);
        // ImageIO writes a blank 100 by 100 PNG into memory, whose bytes feed the stream that
        // setImageBitmap1 decodes.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB), "png", png);
        view.setImageBitmap1(new String[]{"product?skuId=11&x0=0&x1=50&y0=0&y1=100",
                "product?skuId=21&x0=50&x1=100&y0=0&y1=100"}, new ByteArrayInputStream(png.toByteArray()), ImageAreaClickView.FIT_XY);
        tap(view, 75, 50);
        // One entry shows that the tap ran a single area, the one from the later call.
        assertEquals(1, tapped.size());
        assertTrue(tapped.get(0).startsWith("product?skuId=21"));
    }

    /** A product offered free ("N返1") in a two-column block shows its free count in place of the subsidy. */
    @Test
    public void aFreeProductInTheTwoColumnBlockShowsItsFreeCount() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The type code passed to the factory builds the two-column holder, as the cast requires.
        ProductTwoColumnItemViewHolder holder = (ProductTwoColumnItemViewHolder) ViewHolderFactory.make(new FrameLayout(from), 296);
        SkuBean sku = new SkuBean();
        sku.thumbUrl = "";
        sku.skuName = "洗衣液";
        // freeType 1 with freeCount 5 is expected to turn tv_marketPrice into the count-based free
        // label and make it visible.
        sku.freeType = 1;
        sku.freeCount = 5;
        sku.salePrice = 3990;
        sku.memberPrice = 3500;
        sku.tags = new ArrayList<>();
        holder.setElementData(sku);
        assertEquals("5返1", holder.tv_marketPrice.getText().toString());
        assertEquals(View.VISIBLE, holder.tv_marketPrice.getVisibility());
    }

    /** An H5 event hands the user's session to a page of the app's own H5 site, not to another host. */
    @Test
    public void anH5EventHandsTheSessionOnlyToThePagesOfTheAppsOwnSite() throws Exception {
        StandIn.login("13800000001", "123456");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        EventUtil.compileEvent(from, "native", "h5?url=https://m.shop.example/a");
        // A page on another host must get no xauthId in its url.
        assertFalse(next(from).getStringExtra("url").contains("xauthId"));
        // The h5_base_url string resource plus a path names a page of the app's own site, whose
        // url then gains an xauthId query value.
        EventUtil.compileEvent(from, "native", "h5?url=" + from.getString(R.string.h5_base_url) + "a");
        assertTrue(next(from).getStringExtra("url").contains("&xauthId="));
    }

    /**
     * The rank holder shows the count of free orders given, its guiz button opens the rules, and
     * wait_get opens the records, whose rows are checked newest first.
     */
    @Test
    public void theRankCountsTheFreeOrdersGivenAndOpensItsRulesAndTheNewestRecordsFirst() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // holder keeps the first bound instance, because a later rebind can reload this block.
        ProductRankItemViewHolder rank = holder(main, ProductRankItemViewHolder.class);
        StandIn.await(() -> "已返2免单".equals(rank.yf.getText().toString()));
        rank.guiz.performClick();
        assertEquals(FreeRulesActivity.class.getName(), next(main).getComponent().getClassName());

        rank.wait_get.performClick();
        Intent records = next(main);
        assertEquals(WaitGeTActivity.class.getName(), records.getComponent().getClassName());
        // Builds the records screen from the Intent it was started with, so that it receives the
        // same extras.
        Activity list = Robolectric.buildActivity(WaitGeTActivity.class, records).setup().get();
        RecyclerView rows = list.findViewById(R.id.recy);
        StandIn.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // Row 0 must hold the newer record's masked phone and row 1 the older one's.
        assertTrue(StandIn.texts(rows.getChildAt(0)).contains("138****0003"));
        assertTrue(StandIn.texts(rows.getChildAt(1)).contains("138****0002"));
    }

    /**
     * The strip shows the products of the session that is on now, its product tap opens details
     * for SKU 31, and its more link opens the flash sale screen.
     */
    @Test
    public void theFlashSaleStripShowsTheSessionOnNowAndOpensItsProductsAndTheFlashSale() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        InstantSwiperItemViewHolder strip = holder(main, InstantSwiperItemViewHolder.class);
        // Both product names must show before reading, since the strip's list fills after the
        // holder binds.
        StandIn.await(() -> shows(strip.rv_list, "原味薯片 70g") && shows(strip.rv_list, "抽纸 6包"));
        assertEquals("限时抢购", strip.tv_title.getText().toString());
        // The sold-out one is tagged.
        assertEquals(View.VISIBLE, strip.rv_list.getChildAt(1).findViewById(R.id.iv_tag).getVisibility());
        strip.rv_list.getChildAt(0).performClick();
        Intent product = next(main);
        assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("31", product.getStringExtra("skuId"));

        strip.tv_more.performClick();
        assertEquals(InstantActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void eachPageOfTheCarouselOpensWhatItNames() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The carousel's inner ViewPager holds the pages, and each page has an imgs view that
        // takes the click.
        ViewPager pager = holder(main, CarouselItemViewHolder.class).cyRollPagerView.getViewPager();
        Set<String> opened = new HashSet<>();
        // Only the pages the ViewPager currently has attached are clicked, and a Set merges
        // repeats, so the check is on the distinct screens opened.
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).findViewById(R.id.imgs).performClick();
            opened.add(next(main).getComponent().getClassName());
        }
        // Exactly these two screens, in any order, must be opened across all pages.
        assertEquals(Set.of(HotSaleActivity.class.getName(), NewProductFallsActivity.class.getName()), opened);
    }

    @Test
    public void theVideoBlockIsSetUpWithItsVideo() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // video.url must carry the block's configured video.
        assertEquals("https://video.example/intro.mp4", holder(main, VideoItemViewHolder.class).video.url);
    }

    @Test
    public void eachRecommendedStoreShowsItsNameAndProductsAndOpensItsHome() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stores = holder(main, ShopRecommendItemViewHolder.class).mRecyclerView;
        // Waits for both rows' store names and a product of each, so neither row is read
        // half-filled.
        StandIn.await(() -> shows(stores.getChildAt(0), "鲜果旗舰店") && shows(stores.getChildAt(1), "百货便利店")
                && shows(stores.getChildAt(0), "海南香蕉") && shows(stores.getChildAt(1), "抽纸"));
        // Row 1 must not list row 0's product, so each store shows its own products.
        assertFalse(shows(stores.getChildAt(1), "海南香蕉"));
        stores.getChildAt(1).findViewById(R.id.tvStoreHome).performClick();
        Intent store = next(main);
        assertEquals(StoreHomeActivity.class.getName(), store.getComponent().getClassName());
        // The store's id travels in the pageId extra.
        assertEquals("2", store.getStringExtra("pageId"));
    }

    /**
     * Moves to the third page of the pager, pulls up to load the last block, refreshes, and checks
     * that pull-ups after the refresh add blocks again.
     */
    @Test
    public void aPageOfProductBlocksLoadsItsLastBlockOnPullsUpAfterARefresh() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StandIn.answered();
        ViewPager pages = home(main).getView().findViewById(R.id.viewPager);
        // false switches pages without a smooth scroll, so the new page is in place at once.
        pages.setCurrentItem(2, false);
        StandIn.answered();
        View page = null;
        // ViewPager children are not kept in item order, so the current page is the child whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) page = pages.getChildAt(i);
        }
        RecyclerView list = page.findViewById(R.id.rv_list);
        // Before any pull the list ends with a product of an earlier block, and the pull-up
        // appends the next block.
        StandIn.await(() -> endShows(list, "海南香蕉"));
        pullUp(list);
        StandIn.await(() -> endShows(list, "原味薯片"));

        // Within ten minutes the refreshed page's blocks come from the cache.
        StandIn.pull(page.findViewById(R.id.refresh));
        StandIn.await(() -> endShows(list, "海南香蕉"));
        // After the refresh, the block loaded by the pull-up must be gone again.
        assertFalse(shows(list, "原味薯片"));
        pullUp(list);
        // No await here: this block is expected to show at once after the pull, as it comes from
        // the cache.
        assertTrue(endShows(list, "原味薯片"));
        pullUp(list);
        // The pull after that needs an await before the next block's product shows at the end.
        StandIn.await(() -> endShows(list, "抽纸"));
    }

    // ---- helpers ----

    public static void tap(View view, float x, float y) {
        // A down and an up at the same point and time give the view a tap with no movement between
        // them.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The name of the first product a category block lists, or null. */
    private static String firstOf(CategoryRecommendViewHolder block) {
        // The cast exposes the adapter's data list, whose first entry gives the product name.
        List<SkuBean> products = ((ShopRecommendProductAdapter) block.mRecyclerView.getAdapter()).getData();
        return products.isEmpty() ? null : products.get(0).skuName;
    }

    /** Taps the scan button; the scanner it starts for a result. */
    private static Intent scan(MainActivity main, View home) {
        // Idles the looper before the tap, so work already posted on the home view runs first.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.scanItem).performClick();
        ShadowActivity.IntentForResult scan = null;
        // Keeps the last for-result start, which is taken as the scanner if the tap queued more
        // than one.
        for (ShadowActivity.IntentForResult r = shadowOf(main).getNextStartedActivityForResult(); r != null;
                r = shadowOf(main).getNextStartedActivityForResult()) {
            scan = r;
        }
        // Drains the remaining plain starts, so a later call to next sees only the starts that
        // follow.
        next(main);
        return scan.intent;
    }

    /** What the scanner hands back for a decoded code. */
    private static Intent read(String code) {
        // result_type 1 paired with the code in result_string is the shape the result handler
        // reads.
        return new Intent().putExtra("result_type", 1).putExtra("result_string", code);
    }

    /** The screen the activity started last (a fragment's start is also seen as one for a result), or null. */
    public static Intent next(Activity activity) {
        // The for-result queue is emptied too, so a fragment's for-result start does not linger
        // into a later check.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // drained
        }
        Intent last = null;
        // Pops every queued start and keeps the last, so earlier starts from the same click are
        // dropped; an empty queue gives null.
        for (Intent i = shadowOf(activity).getNextStartedActivity(); i != null; i = shadowOf(activity).getNextStartedActivity()) {
            last = i;
        }
        return last;
    }

    /**
     * Returns the first HomeFragment among the fragment manager's fragments, or null if none is
     * attached.
     */
    static HomeFragment home(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) return (HomeFragment) fragment;
        }
        return null;
    }

    /** The shown dialog whose content holds a view of the type, or null. */
    private static Dialog dialogWith(Class<? extends View> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // isShowing is checked because the shown-dialogs list can also hold dialogs that have
            // since been dismissed.
            if (dialog.isShowing() && holds(dialog.getWindow().getDecorView(), type)) return dialog;
        }
        return null;
    }

    /**
     * Walks the view tree depth first and returns as soon as any view is an instance of the type.
     */
    private static boolean holds(View view, Class<? extends View> type) {
        if (type.isInstance(view)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), type)) return true;
            }
        }
        return false;
    }

    /** The Home tab's first page element holder of the type, scrolled into view, or null. */
    static <T> T element(MainActivity main, Class<T> type) {
        // Scans every list in order and returns the first holder of the type, so when a type
        // appears twice the first one wins.
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(home(main).getView().findViewById(R.id.viewPager), lists);
        for (RecyclerView list : lists) {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // A position's holder exists only once it is bound, so each position is scrolled
                // to and the looper idled before findViewHolderForAdapterPosition, which returns
                // null otherwise.
                list.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (type.isInstance(holder)) return type.cast(holder);
            }
        }
        return null;
    }

    private static void collectLists(View view, List<RecyclerView> lists) {
        // Only rv_list views that already have an adapter are collected, since element reads
        // getItemCount from each one.
        if (view.getId() == R.id.rv_list && view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            lists.add((RecyclerView) view);
        }
        // The walk does not descend into a RecyclerView, so lists nested inside a page element's
        // holder are not collected as page lists.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectLists(((ViewGroup) view).getChildAt(i), lists);
        }
    }

    /** Whether a TextView under the view shows the text. */
    static boolean shows(View view, String text) {
        // contentEquals compares the text's characters, so a styled CharSequence matches the plain
        // String.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A finger drawn up over the end of the list, as the pull that loads more. */
    private static void pullUp(RecyclerView list) {
        // Called only for its scrolling to the end and idling; its result is not used.
        endShows(list, "");
        long now = SystemClock.uptimeMillis();
        // The finger goes down at y=240 and rises to y=100, a 140-pixel upward drag at a fixed x
        // of 10; the repeated 100 means the lift comes with no further movement.
        int[] ys = {240, 200, 180, 100, 100};
        for (int i = 0; i < ys.length; i++) {
            // The first event is a down, the last an up, and those in between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, ys[i], 0));
        }
    }

    /** Whether the list, scrolled to its end, shows the text there. */
    private static boolean endShows(RecyclerView list, String text) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling 100 ms of looper time lets delayed work, such as a posted load, run before the
        // text is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shows(list, text);
    }

    /**
     * The Home tab's first holder of the type, found once and kept: scrolling the list again
     * rebinds holders, and a rebind loads some blocks anew.
     */
    public static <T> T holder(MainActivity main, Class<T> type) throws InterruptedException {
        // A list lets the lambda pass out the holder it found, because a lambda cannot assign a
        // local.
        List<T> found = new ArrayList<>();
        StandIn.await(() -> {
            T holder = element(main, type);
            if (holder != null) found.add(holder);
            return holder != null;
        });
        // The first entry is returned; the await returns only after a holder was found and added.
        return found.get(0);
    }
}
