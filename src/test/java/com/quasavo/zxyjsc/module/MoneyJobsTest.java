/*
 * Exercises the asset screen, transfers from USER1's balance to USER3's, the points lottery with
 * its winning records, and the customer list, all against the StandIn server. Screens are reached
 * the way the app reaches them, and server state is seeded first and read again after the actions.
 * The click, open and text helpers come from ShoppingScreensTest and key from CheckoutJobsTest.
 * Stored balances are in hundredths of the amounts shown, so entering 12.5 moves 1250.
 */
package com.quasavo.zxyjsc.module;

import static com.quasavo.zxyjsc.module.ShoppingScreensTest.click;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.clickView;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.open;
import static com.quasavo.zxyjsc.module.ShoppingScreensTest.text;
import static com.quasavo.zxyjsc.module.pay.CheckoutJobsTest.key;
import static org.junit.Assert.assertEquals;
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
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.code.activity.property.NewPropertyActivity;
import cc.fenrenix.code.activity.property.PropertyActionActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.auth.SubmitStatusActivity;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.module.lottery.NoLotteryView;
import com.quasavo.zxyjsc.module.teamservice.MyFamilyAdapter;
import com.quasavo.zxyjsc.module.teamservice.MyTeamServiceActivity;
import com.quasavo.zxyjsc.module.user.HotSaleActivity;
import com.quasavo.zxyjsc.shared.bean.Family;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.component.WinningRecordDialog;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * The asset screen and transfers between users' balances, the points lottery and its winning
 * records, for the logged-in user 1, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * USER1 is the logged-in sender, and USER3 is the payee and, in the customer tests, an invited
     * member.
     */
    private static final String USER1 = "13800000001";
    private static final String USER3 = "13800000003";
    /**
     * The rule logs in USER1 and supplies the server state that every test reads and seeds.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server(USER1, "123456");

    /**
     * Before each test, USER3 is given a real name, an identity card and authStatus 2. The payee
     * step needs these to show the masked name that enterPayee checks.
     */
    @Before
    public void verifyThePayee() throws Exception {
        JsonObject payee = mStandIn.server().state().userByPhone(USER3);
        payee.addProperty("userName", "李小刚");
        payee.addProperty("identityCard", "440101199202021234");
        payee.addProperty("authStatus", 2);
    }

    // ---- the asset screen and transfers ----

    @Test
    public void theAssetScreenShowsTheBalanceAndItsEarnings() throws Exception {
        Activity assets = open(NewPropertyActivity.class, new Intent());
        // This waits both for the balance and for the update-time line, which shows that the asset
        // reply has been fully applied.
        StandIn.await(() -> "500".equals(text(assets, R.id.availableMoney)) && text(assets, R.id.data).startsWith("更新时间  "));
        // the seed's one earning: a top-up of 500
        assertEquals("500", text(assets, R.id.profitSumMoney));
    }

    @Test
    public void aTransferInStepsMovesTheMoneyToThePayeesBalanceButNotMoreThanItNorWithAWrongPayPassword() throws Exception {
        Activity transfer = openTransfer();
        enterPayee(transfer);
        ((EditText) transfer.findViewById(R.id.moneyEt)).setText("600");
        click(transfer, R.id.btn_next);
        assertEquals("众享豆已超过可转赠数量", ShadowToast.getTextOfLatestToast());

        ((EditText) transfer.findViewById(R.id.moneyEt)).setText("12.5");
        // 12.5 passes the balance check and opens the pay password dialog.
        click(transfer, R.id.btn_next);
        keyInPayPassword("1");
        StandIn.await(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a wrong password, the balance stays at 50000.
        assertEquals(50000, balance(USER1));

        click(transfer, R.id.btn_next);
        // The same amount with the right password, digit 8 six times, moves 1250: the sender goes
        // from 50000 to 48750 and the payee from 2000 to 3250.
        keyInPayPassword("8");
        StandIn.await(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        assertEquals(50000 - 1250, balance(USER1));
        assertEquals(2000 + 1250, balance(USER3));
        // The status screen shows the transfer that the amount step posted.
        Activity status = open(SubmitStatusActivity.class, shadowOf(transfer).getNextStartedActivity());
        assertEquals("转赠成功", text(status, R.id.tvStatus));
        // The status screen formats the amount with two decimals.
        assertEquals("¥12.50", text(status, R.id.tvMoney));
    }

    @Test
    public void anAmountTypedFromItsPointOnIsCheckedAgainstTheBalanceWithoutACrash() throws Exception {
        Activity transfer = openTransfer();
        enterPayee(transfer);
        EditText money = transfer.findViewById(R.id.moneyEt);
        // A lone "." and then ".5" must parse without crashing; .5 is within the balance, so the
        // tips stay hidden.
        money.setText(".");
        money.setText(".5");
        assertEquals(View.GONE, transfer.findViewById(R.id.tv_tips).getVisibility());
        money.setText("600");
        // 600 is over the balance, so the tips show.
        assertEquals(View.VISIBLE, transfer.findViewById(R.id.tv_tips).getVisibility());
    }

    /** The transfer screen as the asset screen's transfer button opens it, once the asset data is in. */
    private Activity openTransfer() throws Exception {
        Activity assets = open(NewPropertyActivity.class, new Intent());
        // The transfer button is tapped only after the balance has arrived.
        StandIn.await(() -> "500".equals(text(assets, R.id.availableMoney)));
        click(assets, R.id.btn_transfer);
        Intent next = shadowOf(assets).getNextStartedActivity();
        assertEquals(PropertyActionActivity.class.getName(), next.getComponent().getClassName());
        return open(PropertyActionActivity.class, next);
    }

    /** Finds user 3 by phone and goes past the check of the payee's name to the amount step. */
    private static void enterPayee(Activity transfer) throws Exception {
        ((EditText) transfer.findViewById(R.id.phoneEt)).setText(USER3);
        click(transfer, R.id.confirmBtn);
        // btn_check exists only once the payee step has loaded the payee found by phone.
        StandIn.await(() -> transfer.findViewById(R.id.btn_check) != null);
        assertEquals("对方手机号：" + USER3, text(transfer, R.id.tv_phone));
        // The payee is shown by nickname, followed by the real name's first character and
        // asterisks.
        assertEquals("小刚（李**）", text(transfer, R.id.tv_name));
        click(transfer, R.id.btn_next);
        // The amount field only exists after the step after the name check.
        StandIn.await(() -> transfer.findViewById(R.id.moneyEt) != null);
    }

    /**
     * Opens nothing itself: it waits for PayPasswordDialog1, then presses the same digit six times
     * on its keyboard. It is package-private so other tests can reuse it.
     */
    static void keyInPayPassword(String digit) throws Exception {
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof PayPasswordDialog1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 6; i++) clickView(key(dialog.findViewById(R.id.custom_key_board), digit));
    }

    private long balance(String phone) {
        // Reads the stored balance in hundredths, as a long.
        return mStandIn.server().state().userByPhone(phone).get("balance").getAsLong();
    }

    // ---- the lottery ----

    @Test
    public void theLotteryWinsThePrizeWithChancesLeftAndShowsNoPrizeWhenNoneAreLeft() throws Exception {
        // Only prizes that have a "left" count are changed: 50积分 keeps one chance and the rest get
        // none. The first draw therefore wins 50 points and the second finds nothing left.
        for (JsonObject prize : mStandIn.server().state().lotteryPrizes) {
            if (prize.has("left")) prize.addProperty("left", "50积分".equals(prize.get("prizeName").getAsString()) ? 1 : 0);
        }
        // powerType 4 is the Me-tab button that opens the lottery.
        Activity lottery = fromTheMeTab(mStandIn.server(), 4, LotteryActivity.class);
        // This waits for the free-draw line and for the score of 120 that the seed gives.
        StandIn.await(() -> "今天还剩1次免费次数".equals(text(lottery, R.id.tvTips)) && "120".equals(text(lottery, R.id.tv_score)));

        NoLotteryView won = draw(lottery);
        assertEquals(View.VISIBLE, won.findViewById(R.id.integralLayout).getVisibility());
        assertEquals("50", ((TextView) won.findViewById(R.id.tvIntegral)).getText().toString());
        // The win dialog is closed so the next draw's dialog can be told apart.
        clickView(won.findViewById(R.id.ivClose));

        // no prize has a chance left
        NoLotteryView none = draw(lottery);
        assertEquals(View.VISIBLE, none.findViewById(R.id.yihan).getVisibility());
        assertEquals("再试试", ((TextView) none.findViewById(R.id.tv_try)).getText().toString());
    }

    @Test
    public void theWinningRecordsListEveryUsersPrizesNewestFirst() throws Exception {
        // Seeds one draw for user 2 and two draws for USER1 on a later day; the type 5 entry is
        // one the records list leaves out.
        mStandIn.server().state().userByPhone("13800000002").add("draws", JsonParser.parseString(
                "[{'id': '1', 'type': 3, 'prizeName': '10积分', 'day': '2024-05-01'}]"));
        mStandIn.server().state().userByPhone(USER1).add("draws", JsonParser.parseString(
                "[{'id': '2', 'type': 4, 'prizeName': '1元现金', 'day': '2024-05-02'},"
                        + " {'id': '3', 'type': 5, 'prizeName': '谢谢参与', 'day': '2024-05-02'}]"));
        Activity lottery = open(LotteryActivity.class, new Intent());
        click(lottery, R.id.tvWinningRecord);
        Dialog records = ShadowDialog.getLatestDialog();
        assertTrue(records instanceof WinningRecordDialog);
        ViewGroup list = records.findViewById(R.id.recordContainer);
        // Two rows: the type 5 entry is not shown, and the other user's prize is listed too.
        StandIn.await(() -> list.getChildCount() == 2);
        // The later draw comes first, shown as the winner's nickname, two spaces, then the prize.
        assertEquals("小明  1元现金", ((TextView) list.getChildAt(0).findViewById(R.id.recordItemTv)).getText().toString());
        assertEquals("小红  10积分", ((TextView) list.getChildAt(1).findViewById(R.id.recordItemTv)).getText().toString());
    }

    // ---- my customers ----

    @Test
    public void myCustomersListTheInvitedMembers() throws Exception {
        // Setting inviterId "1" makes USER3 an invited member of USER1, which brings the count to
        // two.
        mStandIn.server().state().userByPhone(USER3).addProperty("inviterId", "1");
        Activity customers = fromTheMeTab(mStandIn.server(), 7, MyTeamServiceActivity.class);
        StandIn.await(() -> "客户人数：2".equals(text(customers, R.id.customerNumTv)));
        // The adapter's data order is the order the server returned.
        List<Family.DatasEntity> members = ((MyFamilyAdapter) ((RecyclerView) customers.findViewById(R.id.rvList)).getAdapter()).getData();
        assertEquals("小红", members.get(0).nickName);
        assertEquals("小刚", members.get(1).nickName);
    }

    @Test
    public void myCustomersAreAllListedAfterAPeriodWasPickedInTheHotSaleRank() throws Exception {
        // USER3 is made an invited member, as in the test above, so the expected count is again
        // two.
        mStandIn.server().state().userByPhone(USER3).addProperty("inviterId", "1");
        Activity assets = open(NewPropertyActivity.class, new Intent());
        View banner = assets.findViewById(R.id.img_protocol);
        // The banner shows only once the asset data has loaded.
        StandIn.await(() -> banner.getVisibility() == View.VISIBLE);
        clickView(banner);
        Activity rank = open(HotSaleActivity.class, shadowOf(assets).getNextStartedActivity());
        ViewPager pager = rank.findViewById(R.id.viewPager);
        // Both rank pages must exist before the pager is moved to page 1.
        StandIn.await(() -> pager.getChildCount() == 2);
        // 近一月 on 零食's page: its id, 2, is in 小红's phone number but not in 小刚's
        pager.setCurrentItem(1);
        // Child 1 of the flow layout is the 近一月 period tag.
        clickView(((TagFlowLayout) rank.findViewById(R.id.id_flowlayout1)).getChildAt(1));
        Activity customers = fromTheMeTab(mStandIn.server(), 7, MyTeamServiceActivity.class);
        // This waits until the count text is filled, then checks that picking a period on the rank
        // left the customer count unfiltered.
        StandIn.await(() -> !text(customers, R.id.customerNumTv).isEmpty());
        assertEquals("客户人数：2", text(customers, R.id.customerNumTv));
    }

    /** The screen that user 1's Me-tab service button of type 3 and this powerType opens. */
    static Activity fromTheMeTab(StandInServer server, int powerType, Class<? extends Activity> screen) throws Exception {
        // The button's position is its index among the seeded controlButtons with this powerType.
        // If none matches, seeded.get runs past the end and throws.
        JsonArray seeded = server.state().userByPhone(USER1).getAsJsonArray("controlButtons");
        int position = 0;
        while (seeded.get(position).getAsJsonObject().get("powerType").getAsInt() != powerType) position++;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView buttons = main.findViewById(R.id.rv_service2);
        // This waits until the adapter holds exactly as many buttons as were seeded, so the seed's
        // index matches the adapter position.
        StandIn.await(() -> buttons.getAdapter() != null && buttons.getAdapter().getItemCount() == seeded.size());
        // Scrolling binds a view holder at that position; without it,
        // findViewHolderForAdapterPosition can return null.
        buttons.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        buttons.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The button must have started the expected screen, which is then built from that intent.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Draws, lets the wheel turn until it stops, and returns the result that the dialog shows. */
    private static NoLotteryView draw(Activity lottery) throws Exception {
        // The dialog from before the draw is remembered, so a result left over from an earlier
        // draw is not taken as the new one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(lottery, R.id.btn_action);
        StandIn.await(() -> {
            // Each poll advances the main looper by 500 ms, so the wheel's animation runs until
            // the result dialog appears.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != before && result(latest.getWindow().getDecorView()) != null;
        });
        return result(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /**
     * A depth-first search for the first NoLotteryView under the view, or null if there is none.
     */
    private static NoLotteryView result(View view) {
        if (view instanceof NoLotteryView) return (NoLotteryView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            NoLotteryView found = result(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
