/*
 * Drives ProductDetailsActivity, opened with only a "skuId" extra, through Robolectric against the
 * StandIn server, and checks both the screen and the JSON state the server keeps. Each test logs
 * in through StandIn.login if it needs a user, opens the page with page(), and waits with
 * StandIn.await for the page's requests to land before tapping. Taps and view lookups use the
 * helpers imported from ProductPageJobsTest, and dialogs are read back through shown(). Activities
 * the page starts are followed by reopening the intent taken from getNextStartedActivity. Results
 * are asserted on the server's products and users as well as on the views, so a change to either
 * the screens or the request bodies shows up here.
 */
package com.quasavo.zxyjsc.module.product;

import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.click;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.dialogFrom;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.find;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.open;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.shows;
import static com.quasavo.zxyjsc.module.product.ProductPageJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.MaterialReportActivity;
import cc.fenrenix.code.activity.MaterialShareActivity;
import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.VideoActivity;
import cc.fenrenix.code.fragment.ProductInfoFragment;
import cc.fenrenix.code.fragment.VideoFragment2;
import cc.fenrenix.code.global.VideoInfo;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.drarira.app.activity.LoginActivity;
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
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The product page opened by its SKU's id, as every product list opens it, with nobody logged in
 * until a test logs in, against the stand-in server: its free-get and rights-purchase flows, its
 * circle button, the feedback pane's paging, report, edit and delete, its share sheet and QR
 * poster, and its video: the image/video switch, the small player that takes over when the page
 * scrolls past the picture, and the full-screen player. User 1 is a rights member until 2099 with
 * two addresses, user 3 is no member.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductPageBySkuJobsTest {
    /**
     * User 1's phone is both the login name passed to StandIn.login and the key for userByPhone
     * lookups in the server state. Every login here uses the password "123456".
     */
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

    /**
     * Runs before every test, inside the rule, and appends two products to the server's product
     * list. Tests that use SKU 51 or 61 depend on it having run.
     */
    @Before
    public void addTheProducts() throws Exception {
        // Gson's parseString reads leniently, which is why PRODUCTS may use single quotes. Each
        // array element is appended as its own JsonObject, after the products already in the
        // state.
        for (JsonElement p : JsonParser.parseString(PRODUCTS).getAsJsonArray()) mStandIn.server().state().products.add(p.getAsJsonObject());
    }

    /**
     * Walks the free-get path end to end. A bridge call from the free area's web page starts the
     * product page, the user picks a SKU and the second of user 1's two addresses, and a sponsor
     * record is left in the server. The test then checks that the page, opened again, continues
     * that free-get.
     */
    @Test
    public void theFreeAreasHelpButtonStartsAFreeGetToAChosenAddress() throws Exception {
        StandIn.login(USER1, "123456");
        Activity area = open(NewH5WebViewActivity.class, new Intent().putExtra("url", "https://m.mall.example/freeArea"));
        // The bridge call sent next acts as the page's JavaScript would. It passes skuId 61 with
        // productFrom "help" and callback id "1" through the interface registered under
        // "WebViewJavascriptBridgeNative".
        BridgeWebView web = area.findViewById(R.id.webview);
        ((BridgeWebView.NativeSide) shadowOf(web).getJavascriptInterface("WebViewJavascriptBridgeNative"))
                .callNative("BridgeStarProductDetails", "{\"skuId\":\"61\",\"productFrom\":\"help\",\"freeStatus\":\"no\"}", "1");
        // The native side posts its work to the main looper. Idling the looper makes the product
        // page's start intent available to getNextStartedActivity on the next line.
        shadowOf(Looper.getMainLooper()).idle();
        ProductDetailsActivity page = (ProductDetailsActivity) open(ProductDetailsActivity.class, shadowOf(area).getNextStartedActivity());
        // Waits for two things together: the button's label coming from the server and the info
        // fragment being attached. Tapping before both are there would act on a page that has not
        // loaded.
        StandIn.await(() -> "邀请助力".equals(text(page, R.id.btn_getfree))
                && page.getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);

        click(page.findViewById(R.id.btn_getfree));
        click(shown(SkuSelectorDialog.class).findViewById(R.id.confirmBtn));
        // The address sheet fills its list from a request. The wait below holds until the adapter
        // exists and reports both of user 1's addresses.
        RecyclerView addresses = shown(BottomDialogBase.class).findViewById(R.id.recy_addren);
        StandIn.await(() -> addresses.getAdapter() != null && addresses.getAdapter().getItemCount() == 2);
        // Idling lays out the rows, so findViewHolderForAdapterPosition below returns a holder
        // instead of null.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(addresses, "广东省广州市天河区天河路1号"));
        // Position 1 is the second address. The confirm dialog must echo that address, not the
        // first one shown at position 0.
        click(addresses.findViewHolderForAdapterPosition(1).itemView);
        Dialog confirm = shown(android.app.AlertDialog.class);
        assertEquals("广东省深圳市南山区科技园路1号", ((TextView) confirm.findViewById(R.id.detailTv)).getText().toString());
        click(confirm.findViewById(R.id.comit));
        // The page finishing is the only sign on screen that the free-get request has succeeded.
        StandIn.await(page::isFinishing);

        JsonObject sponsor = mStandIn.server().state().userByPhone(USER1).getAsJsonArray("sponsors").get(0).getAsJsonObject();
        assertEquals("61", sponsor.get("skuId").getAsString());
        // The chosen row (adapter position 1) is stored with addressId "2". This ties the picked
        // row to the address's id, not to its position.
        assertEquals("2", sponsor.get("addressId").getAsString());
        // Opened from a list afterwards, the page offers to go on with it.
        ProductDetailsActivity again = page("61");
        StandIn.await(() -> "继续领".equals(text(again, R.id.btn_getfree)));
        // Going on with it opens the free area's tab of the free-gets under way.
        click(again.findViewById(R.id.btn_getfree));
        // Continuing does not open the product again. It opens the free area's URL with the two
        // query parameters appended, which selects the tab of free-gets under way.
        assertEquals("https://m.mall.example/freeArea?interTerminal=1&freeTabCt=1",
                shadowOf(again).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * User 3 has no membership. The free-get tap shows a notice, and closing it through iknow
     * starts the member page.
     */
    @Test
    public void aNonMemberTappingFreeGetIsSentToBecomeAMember() throws Exception {
        StandIn.login("13800000003", "123456");
        ProductDetailsActivity page = page("61");
        StandIn.await(() -> "免费领".equals(text(page, R.id.btn_getfree)));
        click(page.findViewById(R.id.btn_getfree));
        click(shown(android.app.AlertDialog.class).findViewById(R.id.iknow));
        Intent member = shadowOf(page).getNextStartedActivity();
        assertEquals(CustomPageActivity.class.getName(), member.getComponent().getClassName());
        // The member page is picked by a fixed pageId extra, so the expected value must match the
        // one the app sends.
        assertEquals("b9bb7b009b664090a0d8fa5409c9dd2a", member.getStringExtra("pageId"));
    }

    /**
     * User 3, not a member, buys the rights card (SKU 51, type 7). The SKU chosen in the selector
     * must reach PayActivity inside the serialized SkuInfo extra.
     */
    @Test
    public void theRightsCardIsBoughtThroughCheckout() throws Exception {
        StandIn.login("13800000003", "123456");
        ProductDetailsActivity page = page("51");
        // The pay button only becomes visible after the product loads. Tapping earlier would hit a
        // hidden view.
        StandIn.await(() -> page.findViewById(R.id.btn_rights_pay).getVisibility() == View.VISIBLE);
        click(page.findViewById(R.id.btn_rights_pay));
        click(shown(SkuSelectorDialog.class).findViewById(R.id.confirmBtn));
        Intent checkout = shadowOf(page).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("51", ((SkuInfo) checkout.getSerializableExtra("skuInfo")).skuId);
    }

    /**
     * User 1's membership runs until 2099. For that user the page shows the waiting button with
     * its notice in place of the pay button.
     */
    @Test
    public void aMemberWithinTheRightsTermMayNotBuyTheRightsCard() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("51");
        StandIn.await(() -> page.findViewById(R.id.btn_wait).getVisibility() == View.VISIBLE);
        assertEquals("您已经成为68超级会员,不能购买", text(page, R.id.btn_wait));
        assertEquals(View.GONE, page.findViewById(R.id.btn_rights_pay).getVisibility());
    }

    /**
     * Pushes product 1's materials past one page and checks that pulling up from the last row
     * fetches the sixteenth. The extra copies are added to the server state before the page opens,
     * so its first request already sees them.
     */
    @Test
    public void theFeedbackPaneLoadsTheSixteenthMaterialWhenPulledUpPastTheFifteenth() throws Exception {
        StandIn.login(USER1, "123456");
        JsonArray materials = State.byId(mStandIn.server().state().products, "1").getAsJsonArray("materials");
        // Makes fourteen copies of the material at index 1, with ids n10 to n23. Because i starts
        // at 10, the day in createDate always has two digits, e.g. i = 10 gives "2024-06-10
        // 09:00:00".
        for (int i = 10; i < 24; i++) {
            JsonObject m = materials.get(1).getAsJsonObject().deepCopy();
            m.addProperty("id", "n" + i);
            m.addProperty("createDate", "2024-06-" + i + " 09:00:00");
            materials.add(m);
        }
        RecyclerView list = feedback(page("11"));
        // The header row, fifteen materials and the load row.
        StandIn.await(() -> list.getAdapter().getItemCount() == 17);
        // Position 16 is the last of the 17 rows, the load row. It has to be on screen for the
        // pull-up to count.
        list.scrollToPosition(16);
        shadowOf(Looper.getMainLooper()).idle();
        // Builds a drag by hand: moves at y 300 and then y 200, ending with a lift at y 200, all
        // at x 100. That is an upward pull of 100 pixels with equal down and event times.
        long now = SystemClock.uptimeMillis();
        for (int[] move : new int[][]{{MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, move[0], 100, move[1], 0));
        }
        // Eighteen rows means exactly one more material arrived with the second page.
        StandIn.await(() -> list.getAdapter().getItemCount() == 18);
        // Scrolling again and idling lays out the row for the new material, so its holder can be
        // read.
        list.scrollToPosition(16);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(list.findViewHolderForAdapterPosition(16).itemView, "脆甜多汁，一口爆汁"));
    }

    /**
     * Deletes user 1's own material from product 1. The first tap on delete only swaps the popup
     * to a confirm prompt; the second tap sends the delete. The server must then keep only m1.
     */
    @Test
    public void myOwnMaterialIsDeletedOnTheSecondTapOfDelete() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("11");
        RecyclerView list = feedback(page);
        StandIn.await(() -> list.getAdapter().getItemCount() == 4);
        // The second filter button in the feedback fragment limits the list to the user's own
        // materials. The count falls from 4 to 3 rows.
        click(ProductPageJobsTest.mutual(page).getView().findViewById(R.id.btn_type2));
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        // The row's menu opens as a PopupWindow, not a Dialog, so the next line reads it from the
        // application's latest popup.
        click(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_menu));
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The same btn_2 is tapped twice. After the first tap the popup's text must have turned
        // into the confirm prompt, otherwise the second tap would not delete.
        click(menu.findViewById(R.id.btn_2));
        assertEquals("请再次确实是否删除？", ((TextView) menu.findViewById(R.id.tv_1)).getText().toString());
        click(menu.findViewById(R.id.btn_2));
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        JsonArray left = State.byId(mStandIn.server().state().products, "1").getAsJsonArray("materials");
        assertEquals(1, left.size());
        assertEquals("m1", left.get(0).getAsJsonObject().get("id").getAsString());
    }

    /**
     * Reports another member's material on product 1 from the row at position 2. Submitting with
     * an empty description must fail with a toast. After a description is typed, the report is
     * stored on the server with its reason type and text.
     */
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
        // Only a reason is chosen here, no description, so the commit is refused and the toast
        // text is checked.
        click(report.findViewById(R.id.btn_commit));
        assertEquals("描述内容不能为空!", ShadowToast.getTextOfLatestToast());

        ((EditText) report.findViewById(R.id.et_context)).setText("图片是别人的");
        click(report.findViewById(R.id.btn_commit));
        // The report screen finishing marks a successful submit. Only after that is the server
        // state read.
        StandIn.await(report::isFinishing);
        JsonObject filed = State.byId(mStandIn.server().state().products, "1").getAsJsonArray("materials").get(0).getAsJsonObject()
                .getAsJsonArray("reports").get(0).getAsJsonObject();
        // The "其他" reason is stored as type 2, and the typed description is stored as the report's
        // content.
        assertEquals(2, filed.get("type").getAsInt());
        assertEquals("图片是别人的", filed.get("content").getAsString());
    }

    /**
     * Uses the refused material m3 that PRODUCTS gives product 6. Editing it from its row's share
     * menu must store the new text and set its status back to 0.
     */
    @Test
    public void aRefusedMaterialIsEditedAndGoesBackToReview() throws Exception {
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("61");
        RecyclerView list = feedback(page);
        // The first wait is for the unfiltered list. The second, after the filter tap, checks that
        // m3, being user 1's own, stays in the filtered list, so the count is still 3.
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        click(ProductPageJobsTest.mutual(page).getView().findViewById(R.id.btn_type2));
        StandIn.await(() -> list.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(shows(row, "审核失败"));
        click(row.findViewById(R.id.btn_share));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_2));
        // The edit screen is opened from the intent the popup's second button started. It must
        // show m3's current content before the new text is typed.
        Activity edit = open(MaterialShareActivity.class, shadowOf(page).getNextStartedActivity());
        assertEquals("洗衣液香味很淡", text(edit, R.id.et_context));
        ((EditText) edit.findViewById(R.id.et_context)).setText("洗衣液香味很淡，去污很强");
        click(edit.findViewById(R.id.btn_share));
        StandIn.await(edit::isFinishing);
        JsonObject material = State.byId(mStandIn.server().state().products, "6").getAsJsonArray("materials").get(0).getAsJsonObject();
        assertEquals("洗衣液香味很淡，去污很强", material.get("content").getAsString());
        // Status 2 was the refused state in PRODUCTS. After the edit the server has it at 0.
        assertEquals(0, material.get("status").getAsInt());
    }

    /**
     * SKU 11 belongs to product 1. The circle button passes the product id, not the SKU id, and
     * the circle screen lists only that product's official materials.
     */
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

    /**
     * Run with no user logged in at first, so the share tap starts LoginActivity. After
     * StandIn.login the same button opens JShareDialog, and picking a chat share shows the toast
     * for a missing client.
     */
    @Test
    public void theShareButtonAsksToLogInThenOpensTheShareSheetWhoseResultShows() throws Exception {
        ProductDetailsActivity page = page("11");
        click(page.findViewById(R.id.btn_share));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        StandIn.login(USER1, "123456");
        Dialog sheet = dialogFrom(page.findViewById(R.id.btn_share));
        assertTrue(sheet instanceof JShareDialog);
        assertTrue(StandIn.texts(sheet.getWindow().getDecorView()).contains("二维码"));
        // The label's parent is tapped, not the label, as in the poster test below. The click is
        // read from the parent view.
        click((View) find(sheet.getWindow().getDecorView(), "微信好友").getParent());
        assertEquals("分享失败：没有安装客户端", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Serves a real PNG as product 1's picture so Glide has something to decode. The QR poster
     * must then show the invite line, fade the picture in, and save exactly one file under the
     * external "zxyj" folder.
     */
    @Test
    public void theShareSheetsQrCodeShowsThePosterWithTheStoredPictureAndSavesIt() throws Exception {
        // ImageIO builds an 8 by 8 RGB PNG in memory. Its bytes go into the server's file store
        // under "apple.png".
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        mStandIn.server().state().files.put("apple.png", png.toByteArray());
        // Points product 1's image at the server's own upload URL, so the poster's download is
        // answered by the server and not by the network.
        State.byId(mStandIn.server().state().products, "1").addProperty("image", mStandIn.server().url("/upload/apple.png"));
        StandIn.login(USER1, "123456");
        ProductDetailsActivity page = page("11");
        Dialog sheet = dialogFrom(page.findViewById(R.id.btn_share));
        click((View) find(sheet.getWindow().getDecorView(), "二维码").getParent());
        ProductQrcodeDialog poster = shown(ProductQrcodeDialog.class);
        // The poster puts the invite code and the product link in one TextView, joined by a
        // newline. The whole string is checked as a single text.
        assertTrue(StandIn.texts(poster.getWindow().getDecorView()).contains("邀请码：A10001\nhttps://m.shop.example/product/11/A10001"));
        ImageView picture = poster.findViewById(R.id.posterImageIv);
        // The downloaded picture fades in over the placeholder.
        StandIn.await(() -> picture.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) picture.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);

        // Saving writes to external storage and reports the folder path in a toast. The wait below
        // compares the full message.
        click(poster.findViewById(R.id.posterSaveBtn));
        File folder = new File(Environment.getExternalStorageDirectory(), "zxyj");
        StandIn.await(() -> ("图片已保存至" + folder.getPath()).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file must be in the folder after a single save.
        assertEquals(1, folder.list().length);
    }

    /**
     * SKU 61 has a video, so the info container starts with VideoFragment2. The two radio buttons
     * swap it for ProductInfoFragment and back, and each becomes checked when tapped.
     */
    @Test
    public void theImageAndVideoSwitchSwapsThePlayerForThePictures() throws Exception {
        ProductDetailsActivity page = page("61");
        assertTrue(info(page) instanceof VideoFragment2);
        click(page.findViewById(R.id.btn_img));
        assertTrue(info(page) instanceof ProductInfoFragment);
        assertTrue(((Checkable) page.findViewById(R.id.btn_img)).isChecked());
        click(page.findViewById(R.id.btn_video));
        assertTrue(info(page) instanceof VideoFragment2);
        assertTrue(((Checkable) page.findViewById(R.id.btn_video)).isChecked());
    }

    /**
     * Starts the video in the large player, scrolls the page far past it, and checks that playback
     * moves to the small player. Closing the small player then hides it and stops it.
     */
    @Test
    public void aPlayingVideoGoesOnInTheSmallWindowWhenThePageScrollsPastIt() throws Exception {
        // Set on the VideoInfo instance before the page opens. With it set, this test expects the
        // play tap to show a confirmation dialog first.
        VideoInfo.getInstance().isTips = true;
        ProductDetailsActivity page = page("61");
        VideoFragment2 video = (VideoFragment2) info(page);
        VideoFragment2 small = (VideoFragment2) page.getSupportFragmentManager().findFragmentById(R.id.videoFragmentSmall);
        // Both players' media report the clip's length, as a prepared player does.
        for (VideoFragment2 player : new VideoFragment2[]{video, small}) {
            // Setting the shadowed VideoView's duration to 60000 ms makes each player act as if
            // its clip were prepared. Both are set, so the handover to the small player can play
            // too.
            shadowOf((VideoView) player.getView().findViewById(R.id.vv_video)).setDuration(60000);
        }
        click(video.getView().findViewById(R.id.btn_play));
        // Not on WiFi: the player asks first.
        AlertDialog tips = shown(AlertDialog.class);
        // Playback starts only after the positive button, so isPlaying is checked after this tap
        // and not after the play tap.
        click(tips.getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(video.isPlaying());

        ((NestedScrollView) page.findViewById(R.id.sv_scroll)).scrollTo(0, 5000);
        // The scroll to y 5000 is dispatched through the main looper. Idling runs the page's
        // scroll handling before the players are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.video_small).getVisibility());
        assertTrue(small.isPlaying());
        assertFalse(video.isPlaying());

        click(small.getView().findViewById(R.id.btn_video_close));
        assertEquals(View.GONE, page.findViewById(R.id.video_small).getVisibility());
        assertFalse(small.isPlaying());
    }

    /**
     * The scale button starts VideoActivity with the product's video URL. Back on that screen
     * finishes it with RESULT_OK for the product page.
     */
    @Test
    public void theScaleButtonPlaysTheVideoFullScreen() throws Exception {
        ProductDetailsActivity page = page("61");
        VideoFragment2 video = (VideoFragment2) info(page);
        click(video.getView().findViewById(R.id.btn_scale));
        Intent full = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), full.getComponent().getClassName());
        VideoActivity screen = (VideoActivity) open(VideoActivity.class, full);
        // The URL must equal the one given to product 6 in PRODUCTS. It is read straight from the
        // player's url field.
        assertEquals("https://m.shop.example/video/detergent.mp4",
                ((JCVideoPlayerStandard) screen.findViewById(R.id.videoPlayer)).url);
        // Back closes it with a result for the page.
        screen.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    /** The page as every product list opens it, with the SKU's id. */
    static ProductDetailsActivity page(String skuId) throws InterruptedException {
        // The waiting on the next line is the part callers rely on. Each returned page has its
        // info fragment attached, so the product has loaded before any tap.
        ProductDetailsActivity page = (ProductDetailsActivity) open(ProductDetailsActivity.class, new Intent().putExtra("skuId", skuId));
        StandIn.await(() -> page.getSupportFragmentManager().findFragmentById(R.id.fragment_info) != null);
        return page;
    }

    /** The last shown dialog of the type, once one shows; a loading dialog may have come after it. */
    static <T extends Dialog> T shown(Class<T> type) throws InterruptedException {
        // Polls until a showing dialog of the type exists, then looks it up once more to return
        // it. Searching from the newest dialog skips a loading dialog shown later.
        StandIn.await(() -> last(type) != null);
        return last(type);
    }

    /**
     * Walks ShadowDialog's shown dialogs from newest to oldest and skips any already dismissed.
     * Returns null when none matches, which shown() treats as not yet.
     */
    private static <T extends Dialog> T last(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) return type.cast(dialogs.get(i));
        }
        return null;
    }

    /** The list of the feedback pane that the page's feedback button opens. */
    private static RecyclerView feedback(ProductDetailsActivity page) {
        // The tap attaches the feedback fragment that ProductPageJobsTest.mutual finds. The list
        // returned has no rows yet, so callers wait on its count.
        click(page.findViewById(R.id.btn_material));
        return ProductPageJobsTest.mutual(page).getView().findViewById(R.id.rv_list);
    }

    /**
     * Reads whichever fragment the info container holds at the moment of the call. The image/video
     * switch replaces it, so callers call this again after each switch.
     */
    private static Fragment info(ProductDetailsActivity page) {
        return page.getSupportFragmentManager().findFragmentById(R.id.fragment_info);
    }
}
