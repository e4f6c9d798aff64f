package com.quasavo.zxyjsc.module.product;

import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.click;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.open;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.shows;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.MaterialReportActivity;
import cc.fenrenix.code.activity.MaterialShareActivity;
import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.circle.ProductCircleActivity;
import com.quasavo.zxyjsc.module.getfree.BottomDialogBase;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.server.State;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The product page's free-get and rights-purchase flows, its circle button, and the feedback pane's
 * paging, report, edit and delete, against the stand-in server: user 1 is a rights member until
 * 2099 with two addresses, user 3 is no member.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageJobs2Test {
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    /**
     * The rights card (SKU 51, type 7) and a free-get product (SKU 61, type 8, with a video and the
     * user's material that review refused), added to the store's state only here so that no list
     * of the other tests holds them.
     */
    static final String PRODUCTS = "[{'id':'5','name':'超级会员权益卡','storeId':'2','image':'',"
            + "'skus':[{'id':'51','spec':'年卡','type':7,'price':6800,'marketPrice':6800,'stock':100,'sales':5}]},"
            + "{'id':'6','name':'免费领洗衣液','storeId':'2','image':'','video':'https://m.shop.example/video/detergent.mp4',"
            + "'materials':[{'id':'m3','memberId':'1','content':'洗衣液香味很淡','img':'[\"https://m.shop.example/img/d.jpg\"]',"
            + "'createDate':'2024-05-04 09:00:00','status':2}],"
            + "'skus':[{'id':'61','spec':'2kg','type':8,'price':3990,'marketPrice':4990,'stock':30,'sales':12}]}]";

    @Before
    public void addTheProducts() throws Exception {
        for (JsonElement p : JsonParser.parseString(PRODUCTS).getAsJsonArray()) mStandIn.server().state().products.add(p.getAsJsonObject());
    }

    @Test
    public void theFreeAreasHelpButtonStartsAFreeGetToAChosenAddress() throws Exception {
        StandIn.login(USER1, "123456");
        Activity area = open(NewH5WebViewActivity.class, new Intent().putExtra("url", "https://m.mall.example/freeArea"));
        BridgeWebView web = area.findViewById(R.id.webview);
        ((BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .callNative("BridgeStarProductDetails", "{\"skuId\":\"61\",\"productFrom\":\"help\",\"freeStatus\":\"no\"}", "1");
        shadowOf(Looper.getMainLooper()).idle();
        ProductDetailsActivity page = (ProductDetailsActivity) open(ProductDetailsActivity.class, shadowOf(area).getNextStartedActivity());
        StandIn.await(() -> "邀请助力".equals(text(page, R.id.btn_getfree))
                && page.getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);

        click(page.findViewById(R.id.btn_getfree));
        click(shown(SkuSelectorDialog.class).findViewById(R.id.confirmBtn));
        RecyclerView addresses = shown(BottomDialogBase.class).findViewById(R.id.recy_addren);
        StandIn.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(addresses, "广东省广州市天河区天河路1号"));
        click(addresses.findViewHolderForAdapterPosition(1).itemView);
        Dialog confirm = shown(AlertDialog.class);
        assertEquals("广东省深圳市南山区科技园路1号", ((TextView) confirm.findViewById(R.id.detailTv)).getText().toString());
        click(confirm.findViewById(R.id.comit));
        StandIn.await(page::isFinishing);

        JsonObject sponsor = mStandIn.server().state().userByPhone(USER1).getAsJsonArray("sponsors").get(0).getAsJsonObject();
        assertEquals("61", sponsor.get("skuId").getAsString());
        assertEquals("2", sponsor.get("addressId").getAsString());
        // Opened from a list afterwards, the page offers to go on with it.
        ProductDetailsActivity again = page("61");
        StandIn.await(() -> "继续领".equals(text(again, R.id.btn_getfree)));
    }

    @Test
    public void aNonMemberTappingFreeGetIsSentToBecomeAMember() throws Exception {
        StandIn.login("13800000003", "123456");
        ProductDetailsActivity page = page("61");
        StandIn.await(() -> "免费领".equals(text(page, R.id.btn_getfree)));
        click(page.findViewById(R.id.btn_getfree));
        click(shown(AlertDialog.class).findViewById(R.id.iknow));
        Intent member = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomPageActivity.class.getName(), member.getComponent().getClassName());
        assertEquals("b9bb7b009b664090a0d8fa5409c9dd2a", member.getStringExtra("pageId"));
    }

    @Test
    public void theRightsCardIsBoughtThroughCheckout() throws Exception {
        StandIn.login("13800000003", "123456");
        ProductDetailsActivity page = page("51");
        StandIn.await(() -> page.findViewById(R.id.btn_rights_pay).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.btn_rights_pay));
        click(shown(SkuSelectorDialog.class).findViewById(R.id.confirmBtn));
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("51", ((SkuInfo) checkout.getSerializableExtra("skuInfo")).skuId);
    }

    @Test
    public void aMemberWithinTheRightsTermMayNotBuyTheRightsCard() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("51");
        StandIn.await(() -> page.findViewById(R.id.btn_wait).getVisibility() == View.VISIBLE);
        assertEquals("您已经成为68超级会员,不能购买", text(page, R.id.btn_wait));
        assertEquals(View.GONE, page.findViewById(R.id.btn_rights_pay).getVisibility());
    }

    @Test
    public void theFeedbackPaneLoadsTheSixteenthMaterialWhenPulledUpPastTheFifteenth() throws Exception {
        StandIn.login(USER1, "123456");
        JsonArray materials = State.byId(mStandIn.server().state().products, "1").getAsJsonArray("materials");
        for (int i = 10; i < 24; i++) {
            JsonObject m = materials.get(1).getAsJsonObject().deepCopy();
            m.addProperty("id", "n" + i);
            m.addProperty("createDate", "2024-06-" + i + " 09:00:00");
            materials.add(m);
        }
        RecyclerView list = feedback(page("11"));
        // The header row, fifteen materials and the load row.
        StandIn.await(() -> list.getAdapter().getItemCount() == 17);
        list.scrollToPosition(16);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
        StandIn.await(() -> list.getAdapter().getItemCount() == 18);
        list.scrollToPosition(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list.findViewHolderForAdapterPosition(16).itemView, "脆甜多汁，一口爆汁"));
    }

    @Test
    public void myOwnMaterialIsDeletedOnTheSecondTapOfDelete() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("11");
        RecyclerView list = feedback(page);
        StandIn.await(() -> list.getAdapter().getItemCount() == 4);
        click(ProductPageJobsTest.mutual(page).getView().findViewById(R.id.btn_type2));
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_menu));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.btn_2));
        assertEquals("请再次确实是否删除？", ((TextView) menu.findViewById(R.id.tv_1)).getText().toString());
        click(menu.findViewById(R.id.btn_2));
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        JsonArray left = State.byId(mStandIn.server().state().products, "1").getAsJsonArray("materials");
        assertEquals(1, left.size());
        assertEquals("m1", left.get(0).getAsJsonObject().get("id").getAsString());
    }

    @Test
    public void anotherMembersMaterialIsReportedWithAReasonAndADescription() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("11");
        RecyclerView list = feedback(page);
        StandIn.await(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_menu));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_2));
        Activity report = open(MaterialReportActivity.class, shadowOf(page).getNextStartedActivity());
        ViewGroup reasons = report.findViewById(R.id.rg_select);
        // Three reasons with a divider between each two.
        StandIn.await(() -> reasons.getChildCount() == 5);
        click(ProductPageJobsTest.find(reasons, "其他"));
        click(report.findViewById(R.id.btn_commit));
        assertEquals("描述内容不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.et_context)).setText("图片是别人的");
        click(report.findViewById(R.id.btn_commit));
        StandIn.await(report::isFinishing);
        JsonObject filed = State.byId(mStandIn.server().state().products, "1").getAsJsonArray("materials").get(0).getAsJsonObject()
                .getAsJsonArray("reports").get(0).getAsJsonObject();
        assertEquals(2, filed.get("type").getAsInt());
        assertEquals("图片是别人的", filed.get("content").getAsString());
    }

    @Test
    public void aRefusedMaterialIsEditedAndGoesBackToReview() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("61");
        RecyclerView list = feedback(page);
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        click(ProductPageJobsTest.mutual(page).getView().findViewById(R.id.btn_type2));
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shows(row, "审核失败"));
        click(row.findViewById(R.id.btn_share));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_2));
        Activity edit = open(MaterialShareActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals("洗衣液香味很淡", text(edit, R.id.et_context));
        ((EditText) edit.findViewById(R.id.et_context)).setText("洗衣液香味很淡，去污很强");
        click(edit.findViewById(R.id.btn_share));
        StandIn.await(edit::isFinishing);
        JsonObject material = State.byId(mStandIn.server().state().products, "6").getAsJsonArray("materials").get(0).getAsJsonObject();
        assertEquals("洗衣液香味很淡，去污很强", material.get("content").getAsString());
        assertEquals(0, material.get("status").getAsInt());
    }

    @Test
    public void theCircleButtonOpensTheProductsOfficialMaterials() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("11");
        click(page.findViewById(R.id.ivCircle));
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("productId"));
        Activity circle = open(ProductCircleActivity.class, next);
        RecyclerView list = circle.findViewById(R.id.recyclerView);
        // The apple's one official material (no banner header on a product's page); the banana's is left out.
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StandIn.texts(list.findViewHolderForAdapterPosition(0).itemView).contains("新鲜红富士到货，图文可直接转发"));
    }

    /** The page as every product list opens it, with the SKU's id. */
    static ProductDetailsActivity page(String skuId) throws InterruptedException {
        ProductDetailsActivity page = (ProductDetailsActivity) open(ProductDetailsActivity.class, new Intent().putExtra("skuId", skuId));
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);
        return page;
    }

    /** The last shown dialog of the type, once one shows; a loading dialog may have come after it. */
    static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        StandIn.await(() -> last(type) != null);
        return last(type);
    }

    private static <T extends Dialog> T last(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    /** The list of the feedback pane that the page's feedback button opens. */
    private static RecyclerView feedback(ProductDetailsActivity page) {
        click(page.findViewById(R.id.btn_material));
        return ProductPageJobsTest.mutual(page).getView().findViewById(R.id.rv_list);
    }
}
