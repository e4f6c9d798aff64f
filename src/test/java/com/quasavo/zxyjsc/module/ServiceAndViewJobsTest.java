/*
 * Exercises the app's hand-offs to outside services, and a few screens, under Robolectric against
 * the StandIn server: the product page's service button, push registration after the privacy
 * agreement, the home page's shopkeeper link, the exchange prompt, the transfer tip and the e-mail
 * registration form. Screens are built with the shared open helper and tapped with clickView,
 * which idles the main looper so that posted work has run before the asserts. Tests that need a
 * session call StandIn.login first; the push test agrees to the policy and only then logs in.
 */
package com.quasavo.zxyjsc.module;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.property.NewPropertyActivity;
import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.page.ShopkeeperActivity;
import com.quasavo.zxyjsc.module.user.BindingEmailActivity;
import com.quasavo.zxyjsc.module.user.RegisterEmailActivity;
import com.quasavo.zxyjsc.shared.component.dialog.PrivacyPolicyDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The outside services the app hands its jobs to (七鱼 customer service, Aliyun push) and the views
 * that the jobs rest on: the home page's shopkeeper link, the upgrade prompt, the transfer's tip and
 * the e-mail password rule. A test that needs a member logs in as 小明 (13800000001, grade 1).
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceAndViewJobsTest {
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    @Test
    public void theProductPagesServiceButtonHandsTheServiceTheProductCard() throws Exception {
        StandIn.login(USER1, "123456");
        Activity page = open(ProductDetailsActivity.class, new Intent().putExtra("skuId", "21"));
        TextView price = page.findViewById(R.id.tv_money);
        TextView title = page.findViewById(R.id.tv_title);
        // The wait ends only when the price, the title and the store name have all loaded, so the
        // service button acts on a complete product.
        StandIn.await(() -> price.length() > 0 && title.getText().toString().endsWith("海南香蕉")
                && "鲜果旗舰店".contentEquals(((TextView) page.findViewById(R.id.tv_title_store)).getText()));
        clickView(page.findViewById(R.id.btn_service_bar));

        // The expected toast joins a line saying the service is unavailable, the product title and
        // the price text as shown at the click, with newlines between them; for SKU 21 the title
        // part is 海南香蕉.
        assertEquals("在线客服在此不可用\n海南香蕉\n" + price.getText(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void agreeingAtStartRegistersPushAndTheMeTabBindsTheGradeTag() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog policy = null;
        // Keeps the last PrivacyPolicyDialog among the shown dialogs; if none was shown, policy
        // stays null and the click below throws.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PrivacyPolicyDialog) policy = shown;
        }
        clickView(policy.findViewById(R.id.tvOK));
        // Login comes after the agreement, and the Me tab click that follows lets the app bind the
        // grade tag.
        StandIn.login(USER1, "123456");
        clickView(main.findViewById(R.id.tabMeLayout));

        // A one-element array, so that the anonymous callback can pass its response out to the
        // polling lambda.
        String[] tags = {null};
        StandIn.await(() -> {
            // The tags are asked for afresh on every poll, since the binding may still be in
            // flight.
            PushServiceFactory.getCloudPushService().listTags(1, new CommonCallback() {
                @Override
                public void onSuccess(String response) {
                    tags[0] = response;
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            });
            // Idling the main looper runs the callback before the check; SV1 is the tag expected
            // for this grade-1 user.
            shadowOf(Looper.getMainLooper()).idle();
            return "SV1".equals(tags[0]);
        });
    }

    @Test
    public void theHomePagesShopkeeperLinkOpensTheShopkeeperPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View link = main.findViewById(R.id.linkToBeShopkeeper);
        int[] at = new int[2];
        link.getLocationInWindow(at);
        // The tap is sent as a down and an up event at the centre of the link, in window
        // coordinates, so it goes through the decor view's touch dispatch instead of performClick.
        long now = SystemClock.uptimeMillis();
        float x = at[0] + link.getWidth() / 2f;
        float y = at[1] + link.getHeight() / 2f;
        View window = main.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();

        // A non-zero height shows the link was laid out, so the centre point really lay on it.
        assertTrue(link.getHeight() > 0);
        assertEquals(ShopkeeperActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGradeOneUsersExchangeShowsTheUpgradePromptWhichLeadsToTheUpgrade() throws Exception {
        StandIn.login(USER1, "123456");
        Activity assets = open(NewPropertyActivity.class, new Intent());
        // Waiting for 500 in availableMoney makes sure the assets have loaded before the exchange
        // button is tapped.
        StandIn.await(() -> "500".contentEquals(((TextView) assets.findViewById(R.id.availableMoney)).getText()));
        clickView(assets.findViewById(R.id.btn_convert));

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(StandIn.texts(prompt.getWindow().getDecorView()).contains("兑换仅对SV3及以上会员开放，升级后即可兑换"));
        assertEquals("取消", ((TextView) prompt.findViewById(R.id.cancel)).getText().toString());
        // iknow carries the 去升级 label; tapping it must both close the prompt and start
        // NewH5WebViewActivity from the assets screen.
        TextView upgrade = prompt.findViewById(R.id.iknow);
        assertEquals("去升级", upgrade.getText().toString());
        clickView(upgrade);
        assertFalse(prompt.isShowing());
        assertEquals(NewH5WebViewActivity.class.getName(), shadowOf(assets).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTransferToAPayeeWithoutARealNameShowsWhyItStops() throws Exception {
        StandIn.login(USER1, "123456");
        Activity assets = open(NewPropertyActivity.class, new Intent());
        StandIn.await(() -> "500".contentEquals(((TextView) assets.findViewById(R.id.availableMoney)).getText()));
        clickView(assets.findViewById(R.id.btn_transfer));
        // The transfer screen is built from the intent the assets screen started.
        Activity transfer = open(PropertyActionActivity.class, shadowOf(assets).getNextStartedActivity());
        TextView tip = transfer.findViewById(R.id.view_tips);
        // The tip stays hidden until a submission is refused.
        assertEquals(View.GONE, tip.getVisibility());
        ((EditText) transfer.findViewById(R.id.phoneEt)).setText("13800000003");
        clickView(transfer.findViewById(R.id.confirmBtn));

        StandIn.await(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("对方未实名认证，无法转赠", tip.getText().toString());
        // The form is still in place after the refusal.
        assertNotNull(transfer.findViewById(R.id.phoneEt));
    }

    @Test
    public void anEmailBindingWithADigitsOnlyPasswordShowsThePasswordRule() throws Exception {
        StandIn.login(USER1, "123456");
        Activity binding = open(BindingEmailActivity.class, new Intent());
        clickView(binding.findViewById(R.id.bindBtn));
        // bindBtn started RegisterEmailActivity, which is built here from that intent.
        Activity register = open(RegisterEmailActivity.class, shadowOf(binding).getNextStartedActivity());
        ((EditText) register.findViewById(R.id.phoneEt)).setText("ming");
        clickView(register.findViewById(R.id.bt_dropdown));
        // The popup opened by the dropdown is found through the application's shadow;
        // performItemClick at position 1 picks its second entry.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) popup.getContentView().findViewById(R.id.listview)).performItemClick(null, 1, 1);
        ((EditText) register.findViewById(R.id.captchaEt)).setText("123456");
        ((EditText) register.findViewById(R.id.passwordEt)).setText("123456");
        ((EditText) register.findViewById(R.id.confirmedEt)).setText("123456");
        TextView rule = register.findViewById(R.id.contentTv1);
        register.findViewById(R.id.registerBtn).performClick();

        // The refusal shakes the rule (checked before the looper draws the shake's frames) and sends nothing.
        assertNotNull(rule.getAnimation());
        assertEquals("密码为6-16位字母和数字组合", rule.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
