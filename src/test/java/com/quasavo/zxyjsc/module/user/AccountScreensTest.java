package com.quasavo.zxyjsc.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cc.fenrenix.code.activity.user.ForgetActivity;

import com.drarira.app.activity.CancelUserActivity;
import com.drarira.app.activity.LoginCaptchaActivity;
import com.drarira.app.activity.LoginPasswordActivity;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.server.StandInServer;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens (login by code or password, nickname, password change and reset, account
 * cancellation) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    private static final String USER1 = "13800000001";
    private static final String USER2 = "13800000002";
    private StandInServer mServer;

    @Before
    public void startServer() throws Exception {
        mServer = StandIn.start();
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    // ---- logging in ----

    @Test
    public void aCodeFromTheServerLogsIn() throws Exception {
        Activity activity = open(LoginCaptchaActivity.class);
        type(activity, R.id.phoneEdt, USER1);
        click(activity, R.id.captchaBtn);
        StandIn.await(() -> mServer.smsCodeOf(USER1) != null);
        type(activity, R.id.codedEdt, mServer.smsCodeOf(USER1));
        click(activity, R.id.checkboxLayout);
        click(activity, R.id.loginTv);

        StandIn.await(activity::isFinishing);
        assertTrue(SessionUtil.getInstance().isLogin());
        assertEquals(USER1, SessionUtil.getInstance().getLoginUser().phone);
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        Activity activity = open(LoginPasswordActivity.class);
        type(activity, R.id.phoneEdt, USER1);
        type(activity, R.id.passwordEdt, "1234567");
        click(activity, R.id.checkboxLayout);
        click(activity, R.id.loginTv);
        StandIn.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionUtil.getInstance().isLogin());
        assertFalse(activity.isFinishing());

        type(activity, R.id.passwordEdt, "123456");
        click(activity, R.id.loginTv);
        StandIn.await(activity::isFinishing);
        assertTrue(SessionUtil.getInstance().isLogin());
    }

    // ---- profile and password ----

    @Test
    public void aNewNicknameIsSavedOnTheServerAndInTheSession() throws Exception {
        StandIn.login(USER1, "123456");
        Activity activity = open(EditNicknameActivity.class, new Intent().putExtra("nickname", "小明"));
        assertEquals("小明", text(activity, R.id.nicknameEt));
        type(activity, R.id.nicknameEt, "大明");
        click(activity, R.id.saveBtn);

        StandIn.await(activity::isFinishing);
        assertEquals("大明", mServer.state().userByPhone(USER1).get("nickName").getAsString());
        assertEquals("大明", SessionUtil.getInstance().getLoginUser().nickname);
    }

    @Test
    public void changingThePasswordSavesItsMd5AndLogsOut() throws Exception {
        StandIn.login(USER1, "123456");
        Activity activity = open(EditPasswordActivity.class);
        type(activity, R.id.oldPasswordEt, "123456");
        type(activity, R.id.passwordEt, "abc123");
        type(activity, R.id.confirmedEt, "abc123");
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        assertEquals(StringUtil.md5("abc123"), mServer.state().userByPhone(USER1).get("password").getAsString());
        assertFalse(SessionUtil.getInstance().isLogin());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        Activity activity = open(ForgetActivity.class);
        type(activity, R.id.phoneEt, USER2);
        click(activity, R.id.captchaBtn);
        StandIn.await(() -> mServer.smsCodeOf(USER2) != null);
        type(activity, R.id.captchaEt, mServer.smsCodeOf(USER2));
        type(activity, R.id.passwordEt, "new123");
        type(activity, R.id.confirmedEt, "new123");
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        assertNotNull(StandIn.login(USER2, "new123"));
        assertTrue(SessionUtil.getInstance().isLogin());
    }

    // ---- cancellation ----

    @Test
    public void anAccountWithMoneyLeftIsNotCancelled() throws Exception {
        StandIn.login(USER1, "123456");
        Activity activity = confirmCancellation();

        StandIn.await(() -> "账户余额未清零，无法注销".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(mServer.state().userByPhone(USER1));
        assertTrue(SessionUtil.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAccountWithoutMoneyIsCancelledAndLoggedOut() throws Exception {
        StandIn.login(USER2, "654321");
        Activity activity = confirmCancellation();

        StandIn.await(activity::isFinishing);
        assertNull(mServer.state().userByPhone(USER2));
        assertFalse(SessionUtil.getInstance().isLogin());
    }

    private Activity confirmCancellation() {
        Activity activity = open(CancelUserActivity.class);
        click(activity, R.id.checkboxLayout);
        click(activity, R.id.cancelBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    // ---- helpers ----

    private static Activity open(Class<? extends Activity> screen) {
        return open(screen, new Intent());
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
