package com.quasavo.zxyjsc.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.FreeRulesActivity;
import cc.fenrenix.code.activity.VideoActivity;
import cc.fenrenix.code.activity.user.SignupActivity;
import cc.fenrenix.code.activity.user.SignupInviteActivity;
import cc.fenrenix.code.adapter.holder.ProductOneColumnItemViewHolder;
import cc.fenrenix.code.bean.SkuBean;
import cc.fenrenix.code.global.VideoInfo;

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
import com.quasavo.zxyjsc.module.home.MyCaptureActivity;
import com.quasavo.zxyjsc.module.order.OrderDetailActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.module.pay.PayBalanceActivity;
import com.quasavo.zxyjsc.module.product.ProductCommentFragment;
import com.quasavo.zxyjsc.module.product.ProductQrcodeDialog;
import com.quasavo.zxyjsc.module.store.StoreDetailActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.EventUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.net.URLEncoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The shopping screens (cart and checkout, coupons, search, category, store detail, a product's
 * reviews, share poster, video and free-order rules, adding to the cart from a page, paying from
 * the balance, the scanner) against the stand-in server, logged in as user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class ShoppingScreensTest {
    private static final String USER1 = "13800000001";
    /** Has an unpaid order, a balance and the pay password 888888. */
    private static final String USER3 = "13800000003";
    private static final String UNPAID = "D202405030001";
    private StandInServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = StandIn.start();
        StandIn.login(USER1, "123456");
    }

    @After
    public void stopServer() throws Exception {
        StandIn.stop(mServer);
    }

    @Test
    public void theCartShowsItsLineAndTotalAndChangesReachTheServer() throws Exception {
        Activity activity = cartOfTwoApples();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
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

    @Test
    public void aCouponsDetailFromTheCentreShowsItAndClaimsIt() throws Exception {
        Activity center = open(CouponCenterActivity.class, new Intent());
        RecyclerView list = center.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        clickView(list.findViewHolderForAdapterPosition(2).itemView);
        Activity detail = open(CouponDetailActivity.class, shadowOf(center).getNextStartedActivity());
        StandIn.await(() -> "鲜果店满50减8".equals(text(detail, R.id.itemTitleTv)));
        assertEquals("满50元可用", text(detail, R.id.itemDescTv));
        assertEquals("限鲜果旗舰店使用", text(detail, R.id.itemScopeTv));

        click(detail, R.id.getCouponBtn);
        StandIn.await(() -> "已领取".equals(text(detail, R.id.getCouponBtn)));
        assertEquals("3", user().getAsJsonArray("coupons").get(0).getAsJsonObject().get("platformCouponId").getAsString());
    }

    @Test
    public void theProductPagesReviewsListTheProductsComments() throws Exception {
        // Hosted as ProductDetailsActivity.select hosts it, with the product's id.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString("id", "1");
        ProductCommentFragment fragment = new ProductCommentFragment();
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.rv_list);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list, "苹果很甜，包装完好"));
        assertTrue(shows(list, "小红"));
    }

    @Test
    public void theSharePosterShowsTheProductWithTheInvitationCodeAndIsSaved() throws Exception {
        IProductService service = ServiceManager.getInstance().createService(IProductService.class);
        Product product = service.getDetailById("1", "3.0").blockingFirst().data;
        SkuInfo sku = service.getSkuById("11", "2.0").blockingFirst().data;
        Activity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductQrcodeDialog poster = new ProductQrcodeDialog(activity, product, sku, "A10001");
        poster.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("红富士苹果", ((TextView) poster.findViewById(R.id.posterNameTv)).getText().toString());
        assertEquals("¥29.90", ((TextView) poster.findViewById(R.id.posterPriceTv)).getText().toString());
        assertTrue(((TextView) poster.findViewById(R.id.posterCodeTv)).getText().toString().contains("A10001"));

        clickView(poster.findViewById(R.id.posterSaveBtn));
        StandIn.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片已保存至"));
        assertFalse(poster.isShowing());
    }

    @Test
    public void aPageProductsCartButtonAddsThePickedSkuToTheCart() throws Exception {
        // The one-column product element of a page, as ViewHolderFactory builds it.
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SkuBean apple = ServiceManager.getInstance().createService(IProductService.class)
                .getCategorySortProductList2(1, 10, "").blockingFirst().data.list.get(0);
        ProductOneColumnItemViewHolder row = new ProductOneColumnItemViewHolder(
                page.getLayoutInflater().inflate(R.layout.page_element_product_1_column, null));
        row.setElementData(apple);
        clickView(row.addcart);
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(shows(picker.getWindow().getDecorView(), "2.5kg"));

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
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment) tab = (CategoryFragment) f;
        }
        View pane = tab.getView();
        RecyclerView groups = pane.findViewById(R.id.refreshLayout).findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(groups, "香蕉"));
        assertTrue(shows(groups, "苹果"));

        RecyclerView tops = pane.findViewById(R.id.leftContainer).findViewById(R.id.recyclerView);
        clickView(tops.findViewHolderForAdapterPosition(1).itemView);
        StandIn.await(() -> shows(groups, "薯片"));
        assertFalse(shows(groups, "香蕉"));
        RecyclerView chips = groups.getChildAt(0).findViewById(R.id.categoryRv);
        clickView(chips.getChildAt(0));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("categoryId"));
    }

    @Test
    public void theFullScreenVideoGoesOnFromTheSavedPlaceAndClosesWithAResult() throws Exception {
        // As the product page's scale button leaves it: the video, where it stood, playing.
        VideoInfo info = VideoInfo.getInstance();
        info.url = "http://127.0.0.1:8089/video/apple.mp4";
        info.isPlaying = true;
        info.mCurrentPosition = 5000;
        Activity screen = open(VideoActivity.class, new Intent());
        JCVideoPlayerStandard player = screen.findViewById(R.id.videoPlayer);
        assertEquals(info.url, player.url);
        assertEquals(5000, player.seekToInAdvance);
        assertEquals(JCVideoPlayer.CURRENT_STATE_PREPARING, player.currentState);

        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void freeRulesCloseOnATap() throws Exception {
        Activity activity = open(FreeRulesActivity.class, new Intent());
        assertTrue(shows(activity.getWindow().getDecorView(), "免单规则"));
        click(activity, R.id.img);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void checkoutFromTheCartListsTheTickedLinesByStore() throws Exception {
        Activity activity = cartOfTwoApples();
        click(activity, R.id.selectAllCb);
        click(activity, R.id.checkoutBtn);

        Activity checkout = open(PayActivity.class, shadowOf(activity).getNextStartedActivity());
        RecyclerView stores = checkout.findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(stores, "小计：¥59.80"));
        assertTrue(shows(stores, "鲜果旗舰店"));
        assertTrue(shows(stores, "红富士苹果"));
        assertTrue(shows(stores, "× 2"));
    }

    @Test
    public void anAddOrderLinkOpensTheCheckoutWithItsSkus() throws Exception {
        Activity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        String params = "{\"skus\":[{\"skuId\":\"21\",\"quantity\":2}]}";
        EventUtil.compileNative(page, "add-order?params=" + URLEncoder.encode(params, "UTF-8"));

        Activity checkout = open(PayActivity.class, shadowOf(page).getNextStartedActivity());
        RecyclerView stores = checkout.findViewById(R.id.recyclerView);
        StandIn.await(() -> shows(stores, "海南香蕉"));
        assertTrue(shows(stores, "× 2"));
    }

    @Test
    public void anOrderIsPaidFromTheBalanceOnlyWithTheRightPayPassword() throws Exception {
        StandIn.login(USER3, "123456");
        Order order = ServiceManager.getInstance().createService(IOrderService.class)
                .getOrderByCode(UNPAID).blockingFirst().data;
        Activity activity = open(PayBalanceActivity.class, new Intent().putExtra("order", order));
        assertEquals("¥15.90", text(activity, R.id.amountTv));
        // The loading dialog closes once the server has said that a pay password is set.
        StandIn.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        EditText password = activity.findViewById(R.id.passwordEt);

        password.setText("111111");
        click(activity, R.id.confirmBtn);
        StandIn.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2000, user3().get("balance").getAsLong());

        password.setText("888888");
        click(activity, R.id.confirmBtn);
        StandIn.await(activity::isFinishing);
        assertEquals(410, user3().get("balance").getAsLong());
        JsonObject paid = user3().getAsJsonArray("orders").get(0).getAsJsonObject().getAsJsonObject("orderMain");
        assertEquals(2, paid.get("status").getAsInt());
        assertEquals(OrderDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScannerOpensFromTheInviteScreenAndAScannedCodeFindsTheInviter() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity invite = open(SignupInviteActivity.class, new Intent());
        click(invite, R.id.btn_scan);
        ShadowActivity.IntentForResult scan = shadowOf(invite).getNextStartedActivityForResult();
        shadowOf(invite).getNextStartedActivity();
        assertEquals(MyCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Activity scanner = open(MyCaptureActivity.class, scan.intent);
        click(scanner, R.id.bb);
        assertEquals("轻触关闭", text(scanner, R.id.flashTv));
        click(scanner, R.id.aa);
        assertTrue(scanner.isFinishing());

        // What the camera would read: the invitation link of user 1.
        Intent read = new Intent().putExtra("result_type", 1).putExtra("result_string", "https://m.shop.example/user/userLogin/A10001");
        shadowOf(invite).receiveResult(scan.intent, Activity.RESULT_OK, read);
        StandIn.await(() -> shadowOf(invite).peekNextStartedActivity() != null);
        Intent signup = shadowOf(invite).getNextStartedActivity();
        assertEquals(SignupActivity.class.getName(), signup.getComponent().getClassName());
        assertEquals("13800000001", ((User) signup.getSerializableExtra("key_user_info")).phone);
    }

    // ---- helpers ----

    private JsonObject user() {
        return mServer.state().userByPhone(USER1);
    }

    /** The cart screen with user 1's cart holding two of SKU 11, once it has loaded (a store row and a line). */
    private Activity cartOfTwoApples() throws InterruptedException {
        JsonArray cart = new JsonArray();
        cart.add(line("11", 2));
        user().add("cart", cart);
        Activity activity = open(CartActivity.class, new Intent());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        return activity;
    }

    private JsonObject user3() {
        return mServer.state().userByPhone(USER3);
    }

    private int amountInCart() {
        JsonArray cart = user().getAsJsonArray("cart");
        return cart.size() == 0 ? 0 : cart.get(0).getAsJsonObject().get("amount").getAsInt();
    }

    public static JsonObject line(String skuId, int amount) {
        JsonObject line = new JsonObject();
        line.addProperty("skuId", skuId);
        line.addProperty("amount", amount);
        return line;
    }

    public static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        clickView(activity.findViewById(id));
    }

    public static void clickView(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether a TextView under the view shows the text. */
    public static boolean shows(View view, String text) {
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
