package com.quasavo.zxyjsc.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.auth.AuthCardSuccessActivity;
import com.quasavo.zxyjsc.module.balance.BalanceListActivity1;
import com.quasavo.zxyjsc.module.collect.CollectListActivity;
import com.quasavo.zxyjsc.module.foot.FootListActivity;
import com.quasavo.zxyjsc.module.getfree.MyCommanderActivity;
import com.quasavo.zxyjsc.module.point.PointListActivity;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICollectService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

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
    public void stopServer() {
        mServer.stop();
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
    public void theCardScreenShowsTheBoundCards() throws Exception {
        Activity activity = open(AuthCardSuccessActivity.class);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        StandIn.await(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(activity).contains("中国工商银行"));
        assertTrue(texts(activity).contains("**** **** **** 1234"));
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

    // ---- helpers ----

    private static Activity open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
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
