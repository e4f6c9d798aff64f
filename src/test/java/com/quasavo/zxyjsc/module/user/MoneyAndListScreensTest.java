package com.quasavo.zxyjsc.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cc.fenrenix.code.activity.property.PropertyActionActivity;
import cc.fenrenix.code.fragment.property.DetailFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.qrcode.QrCodeShowActivity;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.auth.AuthCardSuccessActivity;
import com.quasavo.zxyjsc.module.auth.SubmitStatusActivity;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.balance.BalanceListActivity1;
import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.module.collect.CollectListActivity;
import com.quasavo.zxyjsc.module.foot.FootListActivity;
import com.quasavo.zxyjsc.module.getfree.MyCommanderActivity;
import com.quasavo.zxyjsc.module.point.PointListActivity;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceActivity;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICollectService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The money screens (balance, points, commander earnings, bank cards) and the product lists
 * (favourites, footprints) of the logged-in user 1, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyAndListScreensTest {
    private static final String USER1 = "13800000001";
    private StandInServer mServer;

    @Before
    public void startServerAndLogIn() throws Exception {
        mServer = StandIn.start();
        StandIn.login(USER1, "123456");
    }

    @After
    public void stopServer() throws Exception {
        StandIn.stop(mServer);
    }

    @Test
    public void theBalanceListShowsTheBalanceAndItsEntries() throws Exception {
        Activity activity = open(BalanceListActivity1.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2 && texts(activity).contains("¥500.00"));
        assertTrue(texts(activity).contains("充值"));
    }

    @Test
    public void thePointListShowsTheTotalAndTheRecords() throws Exception {
        Activity activity = open(PointListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        String total = mServer.state().userByPhone(USER1).get("score").getAsString();
        assertEquals(total, ((TextView) activity.findViewById(R.id.tvTotalScore)).getText().toString());
        assertTrue(texts(activity).contains("签到奖励"));
        assertTrue(texts(activity).contains("+100"));
    }

    @Test
    public void theCommanderScreenShowsEachMembersEarnings() throws Exception {
        Activity activity = open(MyCommanderActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 2);
        List<String> texts = texts(activity);
        assertTrue(texts.contains("小红"));
        assertTrue(texts.contains("用户A10003"));
        assertTrue(texts.contains("2024-05"));
    }

    @Test
    public void theCardScreenShowsTheBoundCardsAndACardBoundFromItJoinsThem() throws Exception {
        Activity activity = open(AuthCardSuccessActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(activity).contains("中国工商银行"));
        assertTrue(texts(activity).contains("**** **** **** 1234"));

        activity.findViewById(R.id.tvAddCard).performClick();
        Activity binding = open(BindingBankActivity.class, shadowOf(activity).getNextStartedActivity());
        ((EditText) binding.findViewById(R.id.cardNoEdt)).setText("6228480000005678");
        binding.findViewById(R.id.captchaBtn).performClick();
        StandIn.await(() -> mServer.smsCodeOf(USER1) != null);
        ((EditText) binding.findViewById(R.id.authCodeEt)).setText(mServer.smsCodeOf(USER1));
        binding.findViewById(R.id.nextBtn).performClick();

        StandIn.await(() -> texts(activity).contains("**** **** **** 5678"));
        assertEquals(View.VISIBLE, binding.findViewById(R.id.addSucceedLayout).getVisibility());
    }

    @Test
    public void theDetailListShowsEarningsWithAPlusAndSpendingWithAMinus() throws Exception {
        JsonObject spent = new JsonObject();
        spent.addProperty("id", "f2");
        spent.addProperty("type", "pay");
        spent.addProperty("typeStr", "支付");
        spent.addProperty("money", -1250);
        spent.addProperty("createDate", "2024-05-02 10:00:00");
        mServer.state().userByPhone(USER1).getAsJsonArray("profits").add(spent);
        Intent intent = new Intent().putExtra("key_title", "明细").putExtra("key_fragment", DetailFragment.class);
        Activity activity = open(PropertyActionActivity.class, intent);
        StandIn.await(() -> texts(activity).contains("-12.50"));
        assertTrue(texts(activity).contains("+500.00"));
        assertTrue(texts(activity).contains("充值"));
    }

    @Test
    public void theSubmitStatusShowsTheTransferThatItsOpenerPosted() {
        MsgStatus status = new MsgStatus(1);
        status.setMoney(12.5);
        status.setTips("小红已收到你的转赠");
        EventBus.getDefault().postSticky(status);
        Activity activity = open(SubmitStatusActivity.class);

        assertEquals("转赠成功", ((TextView) activity.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("¥12.50", ((TextView) activity.findViewById(R.id.tvMoney)).getText().toString());
        assertTrue(texts(activity).contains("小红已收到你的转赠"));
        assertNull(EventBus.getDefault().getStickyEvent(MsgStatus.class));
    }

    @Test
    public void aCollectedProductIsListedAndDeletingItRemovesItOnTheServer() throws Exception {
        ServiceManager.getInstance().createService(ICollectService.class)
                .changeCollect("collect/addCollect", "11").blockingFirst();
        Activity activity = open(CollectListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 && texts(activity).contains("红富士苹果"));

        list.getChildAt(0).findViewById(R.id.tvDelete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        StandIn.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, mServer.state().userByPhone(USER1).getAsJsonArray("collects").size());
    }

    @Test
    public void aViewedProductShowsInTheHistory() throws Exception {
        ServiceManager.getInstance().createService(IProductService.class)
                .addViewRecord(SessionUtil.getInstance().getLoginUser().id, "21").blockingFirst();
        Activity activity = open(FootListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1 && texts(activity).contains("海南香蕉"));
    }

    @Test
    public void theTeamScreenListsTheInvitedMembersSalesOfThisMonthAndTheirOrders() throws Exception {
        mServer.state().userByPhone("13800000002").add("orders", JsonParser.parseString("[{'orderMain': {'isPay': 1,"
                + " 'orderCode': 'D1', 'totalMoney': 2990, 'createDate': '" + now() + "'}, 'products': []}]"));
        Activity activity = open(TeamServiceActivity.class);
        StandIn.await(() -> texts(activity).contains("本月下单金额: ¥29.90"));
        assertTrue(texts(activity).contains("小红(游客)"));
        StandIn.await(() -> texts(activity).contains("订单号：D1"));
    }

    @Test
    public void theMeTabShowsTheUnreadMessagesAndTheServersButtonsWhichOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView buttons = main.findViewById(R.id.rv_service2);
        TextView unread = main.findViewById(R.id.newsbn).findViewById(R.id.itemBadgeTv);
        // one unread message and one unread notice
        StandIn.await(() -> buttons.getChildCount() == 2 && "2".contentEquals(unread.getText()));

        buttons.getChildAt(0).findViewById(R.id.ivButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QrCodeShowActivity.class.getName(), next.getComponent().getClassName());
        Activity qrCode = open(QrCodeShowActivity.class, next);
        assertEquals("关注公众号", qrCode.getTitle().toString());
    }

    @Test
    public void theMeTabsMaterialsItemOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMeLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View materials = ((RecyclerView) main.findViewById(R.id.rv_service)).getChildAt(0);
        assertEquals("地推物料", ((TextView) materials.findViewById(R.id.itemLabelTv)).getText().toString());
        materials.findViewById(R.id.ico).performClick();
        Activity page = open(CustomPageActivity.class, shadowOf(main).getNextStartedActivity());
        StandIn.await(() -> "地推物料".contentEquals(page.getTitle()));
    }

    @Test
    public void theSeventhDaySignedInARowLightsTheCycleAndItsCouponShowsInTheAwards() throws Exception {
        JsonArray days = new JsonArray();
        for (int i = 6; i > 0; i--) days.add(LocalDate.now().minusDays(i).toString());
        mServer.state().userByPhone(USER1).add("signIns", days);
        Activity activity = open(SignActivity.class);
        RecyclerView cycle = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> cycle.getChildCount() == 7);
        for (int i = 0; i < 7; i++) assertTrue(cycle.getChildAt(i).findViewById(R.id.tvDay).isSelected());

        RecyclerView coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        coupons.getChildAt(0).findViewById(R.id.tvReceive).performClick();
        StandIn.await(() -> mServer.state().userByPhone(USER1).getAsJsonArray("signAwards").size() == 1);
        activity.findViewById(R.id.tvReward).performClick();
        Activity awards = open(SignAwardsListActivity.class, shadowOf(activity).getNextStartedActivity());
        StandIn.await(() -> texts(awards).contains("满100可用"));
        assertTrue(texts(awards).contains("去使用"));
    }

    @Test
    public void theHotSaleListRanksTheCategorysSkusByWhatPaidOrdersBoughtThisWeek() throws Exception {
        mServer.state().userByPhone(USER1).getAsJsonArray("orders").add(JsonParser.parseString(
                "{'orderMain': {'isPay': 1, 'createDate': '" + now() + "'}, 'products': [{'skuId': '11', 'quantity': 2},"
                        + " {'skuId': '21', 'quantity': 5}]}"));
        Activity activity = open(HotSaleActivity.class);
        StandIn.await(() -> texts(activity).contains("已售5件"));
        List<String> texts = texts(activity);
        assertTrue(texts.indexOf("海南香蕉") < texts.indexOf("红富士苹果"));
        assertTrue(texts.contains("已售2件"));
    }

    // ---- helpers ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    private static Activity open(Class<? extends Activity> screen) {
        return open(screen, new Intent());
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
