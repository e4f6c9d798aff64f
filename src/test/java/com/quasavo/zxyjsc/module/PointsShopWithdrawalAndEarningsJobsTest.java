/*
 * Drives the points shop, the withdrawal from the balance to a bound card, the asset screen's
 * banner, the team's order tab and the performance and monthly-report screens through Robolectric,
 * then checks both the screens and the server state that mStandIn holds. logInAtGradeThree runs
 * before each test. The points-shop tests share exchangeTheApple, which also stores the shop in
 * mShop for later checks. The withdrawal tests share openWithdraw. paid adds the orders that the
 * earnings screens sum. Amounts on the server are whole cents: a balance of 50000 shows as "500".
 */
package com.quasavo.zxyjsc.module;

import static com.quasavo.zxyjsc.module.MoneyJobsTest.fromTheMeTab;
import static com.quasavo.zxyjsc.module.MoneyJobsTest.keyInPayPassword;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.property.NewPropertyActivity;
import cc.fenrenix.code.activity.property.PerformanceActivity;
import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.auth.SubmitStatusActivity;
import com.quasavo.zxyjsc.module.integral.IntegralPayActivity;
import com.quasavo.zxyjsc.module.integral.IntegralShopActivity;
import com.quasavo.zxyjsc.module.teamservice.MyFamilyOrderAdapter;
import com.quasavo.zxyjsc.module.teamservice.MyFamlyOrderFragment;
import com.quasavo.zxyjsc.module.teamservice.MyTeamServiceActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;
import com.quasavo.zxyjsc.shared.bean.FamilyOrder;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

/**
 * The points shop, withdrawing the balance to a bound card, and the earnings screens, for the
 * logged-in user 1 at grade three, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsShopWithdrawalAndEarningsJobsTest {
    /**
     * The phone number that user() and paid look users up by in the server state.
     */
    private static final String USER1 = "13800000001";
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    /**
     * Grade is set on the server's user record before logging in, so the login already sees grade
     * 3.
     */
    @Before
    public void logInAtGradeThree() throws Exception {
        user().addProperty("grade", 3);
        StandIn.login(USER1, "123456");
    }

    /**
     * Returns the live JsonObject from the server state, not a snapshot, so reads after a request
     * see what the server changed.
     */
    private JsonObject user() {
        return mStandIn.server().state().userByPhone(USER1);
    }

    // ---- the points shop ----

    @Test
    public void buyingInThePointsShopTakesThePointsOnTheServer() throws Exception {
        // The user holds 120 points, as the wrong-password test shows. The apple costs 100, so a
        // paid exchange leaves 120 − 100 = 20.
        Activity pay = exchangeTheApple();
        click(pay, R.id.confirmBtn);
        keyInPayPassword("8");
        // Waits for three things: the pay screen closes, the points drop to 20, and the first
        // score product's stock drops to 9.
        StandIn.await(() -> pay.isFinishing() && user().get("score").getAsInt() == 20
                && mStandIn.server().state().scoreProducts.get(0).get("stock").getAsInt() == 9);
    }

    @Test
    public void theShopShowsThePointsLeftAfterAnExchange() throws Exception {
        // Without a reload of the shop, this fails even though the server already holds 20.
        Activity pay = exchangeTheApple();
        click(pay, R.id.confirmBtn);
        keyInPayPassword("8");
        StandIn.await(() -> "20".equals(text(mShop, R.id.tv_score)));
    }

    /**
     * 50 points is below the apple's 100. The app refuses before it asks for a pay password, so
     * the server's 50 stays unchanged.
     */
    @Test
    public void tooFewPointsAreRefused() throws Exception {
        user().addProperty("score", 50);
        Activity pay = exchangeTheApple();
        click(pay, R.id.confirmBtn);
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        assertEquals(50, user().get("score").getAsInt());
    }

    /**
     * The refused password ("1") must neither charge points nor close the screen. The same screen
     * then takes the accepted password ("8").
     */
    @Test
    public void aWrongPayPasswordInThePointsShopLeavesTheExchangeOpenToTryAgain() throws Exception {
        Activity pay = exchangeTheApple();
        click(pay, R.id.confirmBtn);
        keyInPayPassword("1");
        StandIn.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals(120, user().get("score").getAsInt());

        click(pay, R.id.confirmBtn);
        keyInPayPassword("8");
        StandIn.await(() -> pay.isFinishing() && user().get("score").getAsInt() == 20);
    }

    /**
     * Set only by exchangeTheApple. A test that reads it, such as
     * theShopShowsThePointsLeftAfterAnExchange, must call that helper first.
     */
    private Activity mShop;

    /**
     * Opens the points shop (mShop) from the Me tab, picks its first good (100 points) and goes on to
     * the exchange order, once it shows 100 points with free shipping.
     */
    private Activity exchangeTheApple() throws Exception {
        // fromTheMeTab opens IntegralShopActivity. Its result is kept both locally and in mShop.
        Activity shop = mShop = fromTheMeTab(mStandIn.server(), 3, IntegralShopActivity.class);
        RecyclerView goods = shop.findViewById(R.id.recyclerView);
        // The score is read before the shop loads. In tooFewPointsAreRefused the shop must
        // therefore show "50", not 120.
        int score = user().get("score").getAsInt();
        StandIn.await(() -> goods.getChildCount() == 2 && String.valueOf(score).equals(text(shop, R.id.tv_score)));
        // The second good is priced at 50 points. Only the first one is exchanged.
        assertEquals("50", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_integrals)).getText().toString());
        clickView(goods.getChildAt(0));
        // Clicking the good opens SkuSelectorDialog. Its confirm button starts
        // IntegralPayActivity.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof SkuSelectorDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        clickView(picker.findViewById(R.id.confirmBtn));
        // getNextStartedActivity takes the intent off the shadow's queue, so a later call sees
        // only activities started after this one.
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(IntegralPayActivity.class.getName(), next.getComponent().getClassName());
        Activity pay = open(IntegralPayActivity.class, next);
        // The order screen shows 100 as the total, the first good's price, with free shipping.
        StandIn.await(() -> "100".equals(text(pay, R.id.totalTv)) && "包邮".equals(text(pay, R.id.freightTv)));
        return pay;
    }

    // ---- withdrawing to a bound card ----

    @Test
    public void aWithdrawalToTheBoundCardTakesItFromTheBalanceButNotMoreThanItNorWithAWrongPayPassword() throws Exception {
        // The balance is 50000 cents, which openWithdraw waits to see as "500".
        Activity deal = openWithdraw();
        ((EditText) deal.findViewById(R.id.etMoney)).setText("600");
        // Typing 600 is capped at the balance and rewritten as "500.0", so no more than the
        // balance can be asked for.
        assertEquals("500.0", text(deal, R.id.etMoney));
        click(deal, R.id.tvSubmit);
        keyInPayPassword("1");
        StandIn.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused password starts no status screen and leaves the 50000 balance untouched.
        assertNull(shadowOf(deal).getNextStartedActivity());
        assertEquals(50000, user().get("balance").getAsLong());

        ((EditText) deal.findViewById(R.id.etMoney)).setText("100");
        // With the fixed 2.0 service fee, 100 − 2.0 = 98.0 arrives.
        assertEquals("实际到账：98.0元", text(deal, R.id.tvActual));
        click(deal, R.id.tvSubmit);
        keyInPayPassword("8");
        StandIn.await(deal::isFinishing);
        // After the accepted password, the status screen follows. The server takes the full 100
        // yuan, 10000 cents, fee included, so 50000 becomes 40000.
        assertEquals(SubmitStatusActivity.class.getName(), shadowOf(deal).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50000 - 10000, user().get("balance").getAsLong());
    }

    @Test
    public void aLonePointInTheWithdrawalAmountIsNoNumberYetAndTheAmountCanStillBeTyped() throws Exception {
        // Typing "." alone must not end the input. The next text, "100", is still read and still
        // yields 98.0.
        Activity deal = openWithdraw();
        ((EditText) deal.findViewById(R.id.etMoney)).setText(".");
        ((EditText) deal.findViewById(R.id.etMoney)).setText("100");
        assertEquals("实际到账：98.0元", text(deal, R.id.tvActual));
    }

    /** The withdraw screen as the asset screen's exchange button opens it, once its card and fee are in. */
    private Activity openWithdraw() throws Exception {
        // The asset screen shows "500", the 50000-cent balance, once it has loaded.
        Activity assets = open(NewPropertyActivity.class, new Intent());
        StandIn.await(() -> "500".equals(text(assets, R.id.availableMoney)));
        click(assets, R.id.btn_convert);
        Intent next = shadowOf(assets).getNextStartedActivity();
        assertEquals(PropertyActionActivity.class.getName(), next.getComponent().getClassName());
        Activity deal = open(PropertyActionActivity.class, next);
        // The bound card's title, the fee and a description starting with the rule text must all
        // be in before the helper returns. Only then can an amount be checked.
        StandIn.await(() -> "中国工商银行(1234)".equals(text(deal, R.id.tvCommonTitle))
                && "服务费：2.0".equals(text(deal, R.id.tvFee)) && text(deal, R.id.tvDescription).startsWith("单笔兑换"));
        return deal;
    }

    // ---- the asset screen's banner ----

    @Test
    public void theAssetScreenShowsItsBannerWhichOpensItsTarget() throws Exception {
        // The banner view stays hidden until its data arrives. Clicking it starts HotSaleActivity.
        Activity assets = open(NewPropertyActivity.class, new Intent());
        View banner = assets.findViewById(R.id.img_protocol);
        StandIn.await(() -> banner.getVisibility() == View.VISIBLE);
        clickView(banner);
        assertEquals(HotSaleActivity.class.getName(), shadowOf(assets).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- my customers' orders ----

    @Test
    public void theCustomerOrdersTabListsTheTeamsPaidOrders() throws Exception {
        // The orders go to user 2, the one whose orders this tab lists. Two are paid and D13 is
        // not, so the list should hold two rows.
        mStandIn.server().state().userByPhone("13800000002").add("orders", JsonParser.parseString("["
                + "{'orderMain': {'isPay': 1, 'orderCode': 'D11', 'totalMoney': 2990, 'createDate': '2024-05-06 10:00:00'}},"
                + "{'orderMain': {'isPay': 1, 'orderCode': 'D12', 'totalMoney': 990, 'createDate': '2024-05-07 10:00:00'}},"
                + "{'orderMain': {'isPay': 0, 'orderCode': 'D13', 'totalMoney': 500, 'createDate': '2024-05-08 10:00:00'}}]"));
        FragmentActivity customers = (FragmentActivity) fromTheMeTab(mStandIn.server(), 7, MyTeamServiceActivity.class);
        ((ViewPager) customers.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The order tab's fragment is found among the manager's fragments by type rather than by
        // position.
        Fragment tab = customers.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MyFamlyOrderFragment).findFirst().get();
        RecyclerView rows = tab.getView().findViewById(R.id.rvList);
        // A count of 2 also shows that the unpaid order was left out.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 2);
        List<FamilyOrder> orders = ((MyFamilyOrderAdapter) rows.getAdapter()).getData();
        // newest first; the unpaid D13 is left out
        assertEquals("D12", orders.get(0).orderCode);
        assertEquals("D11", orders.get(1).orderCode);
    }

    // ---- the month's performance ----

    @Test
    public void thePerformanceScreenShowsTheMonthsSalesOfTheUserAndTheTeam() throws Exception {
        // 3000 cents this month. The screen shows it as "30".
        paid(USER1, 3000, 0);
        Activity performance = fromTheMeTab(mStandIn.server(), 14, PerformanceActivity.class);
        // the request starts once the window has focus after layout, as the width scales the bars
        shadowOf(Looper.getMainLooper()).idle();
        performance.onWindowFocusChanged(true);
        StandIn.await(() -> "30".equals(text(performance, R.id.grxs)));
        // Checks the label shown at the top of the bar scale.
        assertEquals("5w", text(performance, R.id.maxtx));
        // The message repeats the 30 yuan spent this month.
        assertEquals("本月个人消费30元，个人需消费200元可达到激活条件", text(performance, R.id.grxf_sm));
    }

    @Test
    @Config(qualifiers = "h2000dp") // room for the three reports
    public void theMonthlyReportsListTheLastMonthsSales() throws Exception {
        // The order is dated one month back, so it lands in last month's report.
        paid(USER1, 3000, 1);
        Activity assets = open(NewPropertyActivity.class, new Intent());
        click(assets, R.id.lsyb);
        // The reports button starts PropertyActionActivity, which hosts the report list.
        FragmentActivity reports = (FragmentActivity) open(PropertyActionActivity.class, shadowOf(assets).getNextStartedActivity());
        RecyclerView rows = reports.findViewById(R.id.recyclerView);
        StandIn.await(() -> rows.getAdapter().getItemCount() == 3);
        // Idling the main looper lets the rows lay out before children are read.
        shadowOf(Looper.getMainLooper()).idle();
        // YearMonth prints as year-month with a dash. The first row's title is that text, two
        // spaces, then the report label.
        String lastMonth = YearMonth.now().minusMonths(1).toString();
        assertEquals(lastMonth + "  月报", ((TextView) rows.getChildAt(0).findViewById(R.id.itemTitleTv)).getText().toString());
        assertEquals("30", ((TextView) rows.getChildAt(0).findViewById(R.id.monthMeSumMoney)).getText().toString());
        // the one-month button asks for the last month only
        click(reports, R.id.m1);
        // The list goes from 3 rows to 1 once the button is pressed.
        StandIn.await(() -> rows.getAdapter().getItemCount() == 1);
    }

    /** A paid order of the user's, monthsAgo months back. */
    private void paid(String phone, long totalMoney, int monthsAgo) {
        // minusMonths keeps the day where it can and otherwise clamps it to the month's last day,
        // for example the 31st to the 30th. With monthsAgo 0 the order is dated today.
        String day = LocalDate.now().minusMonths(monthsAgo) + " 10:00:00";
        JsonObject user = mStandIn.server().state().userByPhone(phone);
        // The orders array is created on first use, so a user with no orders can still be given
        // one.
        if (!user.has("orders")) user.add("orders", new JsonArray());
        // The order code is "M" plus the amount, so paid(USER1, 3000, 0) adds a paid order "M3000"
        // of 3000 cents.
        user.getAsJsonArray("orders").add(JsonParser.parseString("{'orderMain': {'isPay': 1, 'orderCode': 'M"
                + totalMoney + "', 'totalMoney': " + totalMoney + ", 'createDate': '" + day + "'}}"));
    }
}
