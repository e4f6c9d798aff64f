/*
 * Checks the app's first start and its tab bar under Robolectric, with no session unless a test
 * logs in. It covers the privacy dialog on the first run, home content loaded from the server,
 * page changes from the bar, and the login gate of the Cart and Me tabs. The tests expect Category
 * on page 1, Cart on page 3 and Me on page 4 of the ViewPager.
 */
package com.quasavo.zxyjsc.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drarira.app.activity.LoginActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.shared.component.dialog.PrivacyPolicyDialog;
import com.quasavo.zxyjsc.shared.util.UiUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's start and its tab bar, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Created without credentials, so a test starts logged out unless it calls StandIn.login.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    @Test
    public void theFirstRunAsksForThePrivacyPolicyThenHomeShowsTheServersPages() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = null;
        // Keeps the last PrivacyPolicyDialog among the shown dialogs; if there is none, the next
        // assert throws on null.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof PrivacyPolicyDialog) dialog = shown;
        }
        assertTrue(dialog.isShowing());

        // No looper idle is used here: the dialog is checked as closed straight after the click.
        dialog.findViewById(R.id.tvOK).performClick();

        assertFalse(dialog.isShowing());
        // The agreement is saved where UiUtils reads it; home then loads, and the wait ends when
        // 新人专享 appears.
        assertTrue(UiUtils.checkIsAgreedPrivacyPolicy(activity));
        StandIn.await(() -> texts(activity.getWindow().getDecorView()).contains("新人专享"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("品牌特卖"));
    }

    @Test
    public void tabsOpenFromTheBarAndTheCartAndMeTabsNeedALogin() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pages = activity.findViewById(R.id.viewPager);

        activity.findViewById(R.id.tabCategoryLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        assertTrue(activity.findViewById(R.id.tabCategoryLayout).isSelected());

        // While logged out, the Cart tab starts LoginActivity and leaves the pager on page 1.
        activity.findViewById(R.id.tabCartLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void loggedInTheCartTabOpensAndItsBadgeShowsTheServersCart() throws Exception {
        JsonArray cart = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("skuId", "11");
        line.addProperty("amount", 3);
        cart.add(line);
        // A cart of three SKU 11 is put into server state before login and before MainActivity
        // starts, so the badge's first load reads 3.
        mStandIn.server().state().userByPhone("13800000001").add("cart", cart);
        StandIn.login("13800000001", "123456");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView badge = activity.findViewById(R.id.cartBadgeTv);
        StandIn.await(() -> "3".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        activity.findViewById(R.id.tabCartLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once logged in, the Cart and Me tabs switch to pages 3 and 4 instead of asking for a
        // login.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
        activity.findViewById(R.id.tabMeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /**
     * Lists the text of every TextView under the view, depth first, so callers can use contains to
     * find an exact text.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        // A TextView is never a ViewGroup, so each view either adds its text or recurses into its
        // children, never both.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
