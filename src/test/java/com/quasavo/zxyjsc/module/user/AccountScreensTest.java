/*
 * Drives the account screens through Robolectric against a StandIn.Server rule built without a
 * login, so each test logs in itself through StandIn.login or uses a screen that needs no user.
 * SMS codes are read back from the server with smsCodeOf once requested and typed into the screen,
 * so no code is written into a test. Results are judged three ways: the activity finishing, the
 * SessionUtil session, and the per-user JSON in the server state found by phone. Helpers build
 * activities from a class or from a recorded intent, type with setText without idling, and click
 * with performClick followed by idling the main looper.
 */
package com.quasavo.zxyjsc.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import cc.fenrenix.code.activity.user.ForgetActivity;
import cc.fenrenix.code.activity.user.PhoneCodeActivity;
import cc.fenrenix.code.activity.user.SignupActivity;
import cc.fenrenix.code.activity.user.SignupInviteActivity;

import com.drarira.app.activity.CancelUserActivity;
import com.drarira.app.activity.LoginCaptchaActivity;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.auth.AuthIdentitySuccessActivity;
import com.quasavo.zxyjsc.module.home.MyCaptureActivity;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account screens (login by code, a WeChat login bound by a code, registration under an inviter
 * scanned or picked, nickname, WeChat id, e-mail, password change and reset, identity, account
 * cancellation) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    /**
     * USER1 logs in with 123456 and USER2 with 654321 in the tests below.
     */
    private static final String USER1 = "13800000001";
    private static final String USER2 = "13800000002";
    /**
     * A phone with no account yet; both registration tests create it.
     */
    private static final String NEW_PHONE = "13900000009";
    /**
     * No phone or password, unlike the other test classes, so each test starts logged out.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    // ---- logging in ----

    @Test
    public void aCodeFromTheServerLogsIn() throws Exception {
        Activity activity = open(LoginCaptchaActivity.class);
        type(activity, R.id.phoneEdt, USER1);
        // Requesting the code makes the server hold one for this phone, which the await below
        // waits for.
        click(activity, R.id.captchaBtn);
        StandIn.await(() -> mStandIn.server().smsCodeOf(USER1) != null);
        type(activity, R.id.codedEdt, mStandIn.server().smsCodeOf(USER1));
        click(activity, R.id.checkboxLayout);
        click(activity, R.id.loginTv);

        // Finishing is the screen's sign of a successful login; the session is checked only after
        // it.
        StandIn.await(activity::isFinishing);
        assertTrue(SessionUtil.getInstance().isLogin());
        assertEquals(USER1, SessionUtil.getInstance().getLoginUser().phone);
    }

    @Test
    public void aWechatLoginIsBoundToThePhoneThatItsCodeLogsIn() throws Exception {
        // Phone and Openid arrive as extras.
        Intent intent = new Intent().putExtra("phone", USER2).putExtra("Openid", "wx-openid-2");
        Activity activity = open(PhoneCodeActivity.class, intent);
        // No button is pressed: the code for USER2 is already requested once the screen is built.
        StandIn.await(() -> mStandIn.server().smsCodeOf(USER2) != null);
        type(activity, R.id.captchaEt, mStandIn.server().smsCodeOf(USER2));
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        assertEquals(USER2, SessionUtil.getInstance().getLoginUser().phone);
        // The binding is stored on USER2's record as loginWechatOpenId.
        assertEquals("wx-openid-2", mStandIn.server().state().userByPhone(USER2).get("loginWechatOpenId").getAsString());
    }

    // ---- registration ----

    @Test
    public void theInviteScreensScannerFindsTheInviterUnderWhomThePhoneSignsUp() throws Exception {
        // The camera permission is granted on the application's shadow before the invite screen is
        // built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity invite = open(SignupInviteActivity.class);
        click(invite, R.id.btn_scan);
        // The scan is started for a result; the call below takes the same start off the plain list
        // as well, so the later peekNextStartedActivity sees only what the result starts.
        ShadowActivity.IntentForResult scan = shadowOf(invite).getNextStartedActivityForResult();
        shadowOf(invite).getNextStartedActivity();
        assertEquals(MyCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        Activity scanner = open(MyCaptureActivity.class, scan.intent);
        // bb changes the flash label, and aa closes the scanner.
        click(scanner, R.id.bb);
        assertEquals("轻触关闭", ((TextView) scanner.findViewById(R.id.flashTv)).getText().toString());
        click(scanner, R.id.aa);
        assertTrue(scanner.isFinishing());
        // What the camera would read: the invitation link of user 1.
        Intent read = new Intent().putExtra("result_type", 1).putExtra("result_string", "https://m.shop.example/user/userLogin/A10001");
        // The result is handed to the invite screen by hand, under the request intent that started
        // the scanner.
        shadowOf(invite).receiveResult(scan.intent, Activity.RESULT_OK, read);
        StandIn.await(() -> shadowOf(invite).peekNextStartedActivity() != null);

        // assertStarted takes the started intent off the list and checks it names SignupActivity
        // before the screen is built.
        Activity activity = open(SignupActivity.class, assertStarted(invite, SignupActivity.class));
        // The inviter found from the link is shown by nickname.
        assertEquals("昵称：小明", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        type(activity, R.id.et_phone, NEW_PHONE);
        click(activity, R.id.btn_code_get);
        StandIn.await(() -> mStandIn.server().smsCodeOf(NEW_PHONE) != null);
        type(activity, R.id.et_code, mStandIn.server().smsCodeOf(NEW_PHONE));
        type(activity, R.id.et_password1, "abc123");
        type(activity, R.id.et_password2, "abc123");
        // btn_check is ticked before btn_signup.
        click(activity, R.id.btn_check);
        click(activity, R.id.btn_signup);

        StandIn.await(activity::isFinishing);
        // The new account's inviterId is 1, the user whose invitation the scanner read.
        assertEquals("1", mStandIn.server().state().userByPhone(NEW_PHONE).get("inviterId").getAsString());
    }

    @Test
    public void theRegisterScreenTakesAShopkeeperPickedInTheDialogAsInviter() throws Exception {
        Activity activity = open(RegisterActivity.class);
        click(activity, R.id.userInfoLayout);
        ChangeUserDialog dialog = (ChangeUserDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.wjEditText)).setText("A10002");
        dialog.findViewById(R.id.wjConfirmBtn).performClick();
        StandIn.await(() -> "推荐人非店主".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.wjEditText)).setText(USER1);
        dialog.findViewById(R.id.wjConfirmBtn).performClick();
        StandIn.await(() -> !dialog.isShowing());
        assertEquals("邀请人：小明", ((TextView) activity.findViewById(R.id.nicknameTv)).getText().toString());

        type(activity, R.id.phoneEt, NEW_PHONE);
        click(activity, R.id.captchaBtn);
        StandIn.await(() -> mStandIn.server().smsCodeOf(NEW_PHONE) != null);
        type(activity, R.id.captchaEt, mStandIn.server().smsCodeOf(NEW_PHONE));
        type(activity, R.id.passwordEt, "abc123");
        // The confirmation differs by one character, so the screen must refuse before registering.
        type(activity, R.id.confirmedEt, "abc124");
        click(activity, R.id.agreeIv);
        click(activity, R.id.registerBtn);
        // Asserted straight after the click, with no await, then corrected and sent again.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.confirmedEt, "abc123");
        click(activity, R.id.registerBtn);

        StandIn.await(activity::isFinishing);
        // The server keeps the MD5 of the password as StringUtil.md5 computes it, not the typed
        // text.
        assertEquals(StringUtil.md5("abc123"), mStandIn.server().state().userByPhone(NEW_PHONE).get("password").getAsString());
    }

    // ---- profile and password ----

    @Test
    public void aNewNicknameIsSavedOnTheServerAndInTheSessionAndShowsInThePersonalData() throws Exception {
        StandIn.login(USER1, "123456");
        // personData waits until the user's code shows, so the screen's data is in before the tap.
        Activity person = personData();
        click(person, R.id.nicknameLayout);
        Activity activity = open(EditNicknameActivity.class, assertStarted(person, EditNicknameActivity.class));
        type(activity, R.id.nicknameEt, "大明");
        click(activity, R.id.saveBtn);

        StandIn.await(activity::isFinishing);
        assertEquals("大明", mStandIn.server().state().userByPhone(USER1).get("nickName").getAsString());
        assertEquals("大明", SessionUtil.getInstance().getLoginUser().nickname);
        // The personal data screen that was already open shows the new nickname without being
        // rebuilt.
        assertEquals("大明", ((TextView) person.findViewById(R.id.nicknameTv)).getText().toString());
    }

    @Test
    public void changingThePasswordSavesItsMd5AndLogsOut() throws Exception {
        StandIn.login(USER1, "123456");
        // Opened after StandIn.login, so the session's user is the one whose password changes.
        Activity activity = open(EditPasswordActivity.class);
        type(activity, R.id.oldPasswordEt, "123456");
        type(activity, R.id.passwordEt, "abc123");
        type(activity, R.id.confirmedEt, "abc123");
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        assertEquals(StringUtil.md5("abc123"), mStandIn.server().state().userByPhone(USER1).get("password").getAsString());
        // A password change ends the session as well as saving the new hash.
        assertFalse(SessionUtil.getInstance().isLogin());
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeAndTheNewOneLogsIn() throws Exception {
        // No login: the reset works by phone and code alone.
        Activity activity = open(ForgetActivity.class);
        type(activity, R.id.phoneEt, USER2);
        click(activity, R.id.captchaBtn);
        StandIn.await(() -> mStandIn.server().smsCodeOf(USER2) != null);
        type(activity, R.id.captchaEt, mStandIn.server().smsCodeOf(USER2));
        type(activity, R.id.passwordEt, "new123");
        type(activity, R.id.confirmedEt, "new123");
        click(activity, R.id.submitBtn);

        StandIn.await(activity::isFinishing);
        // StandIn.login returns non-null for the new password, so the reset took effect on the
        // server.
        assertNotNull(StandIn.login(USER2, "new123"));
        assertTrue(SessionUtil.getInstance().isLogin());
    }

    // ---- bound phone, e-mail and WeChat; certificates; about ----

    @Test
    public void aBoundEmailShowsMaskedAndLeadsToBindingAnother() throws Exception {
        // Seeded on the server before login, so the settings screen reads the address from there.
        mStandIn.server().state().userByPhone(USER1).addProperty("email", "ming@example.com");
        StandIn.login(USER1, "123456");
        Activity settings = open(PersonSetActivity.class);
        TextView email = settings.findViewById(R.id.emailTv);
        StandIn.await(() -> "m****@example.com".contentEquals(email.getText()));
        click(settings, R.id.emailLayout);
        Activity activity = open(BindingEmailActivity.class, assertStarted(settings, BindingEmailActivity.class));
        assertEquals("m****@example.com", ((TextView) activity.findViewById(R.id.emailTv)).getText().toString());
        // With an address already bound, the button reads as a change and leads to
        // RegisterEmailActivity.
        assertEquals("更换邮箱", ((TextView) activity.findViewById(R.id.bindBtn)).getText().toString());
        click(activity, R.id.bindBtn);

        assertStarted(activity, RegisterEmailActivity.class);
    }

    @Test
    public void aNewWechatIdIsSavedOnTheServerAndInTheSessionAndShowsInThePersonalData() throws Exception {
        StandIn.login(USER1, "123456");
        Activity person = personData();
        click(person, R.id.wechatIdTv);
        Activity activity = open(EditWeChatActivity.class, assertStarted(person, EditWeChatActivity.class));
        type(activity, R.id.wechatEt, "ming_2024");
        click(activity, R.id.saveBtn);

        StandIn.await(activity::isFinishing);
        // Stored under wechat on the server and in the session's wechat field.
        assertEquals("ming_2024", mStandIn.server().state().userByPhone(USER1).get("wechat").getAsString());
        assertEquals("ming_2024", SessionUtil.getInstance().getLoginUser().wechat);
        assertEquals("ming_2024", ((TextView) person.findViewById(R.id.wechatIdTv)).getText().toString());
    }

    @Test
    public void aBoundWechatLoginIsUnboundFromTheBottomSheet() throws Exception {
        // Seeded so the personal data screen starts out showing the WeChat login as bound.
        mStandIn.server().state().userByPhone(USER1).addProperty("loginWechatOpenId", "wx-openid-1");
        StandIn.login(USER1, "123456");
        Activity activity = open(PersonDataActivity.class);
        TextView bound = activity.findViewById(R.id.bindwechatIdTv);
        StandIn.await(() -> "已绑定".contentEquals(bound.getText()));
        click(activity, R.id.BindwechatIdLayout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The options open as a sheet pinned to the bottom of the window.
        assertEquals(Gravity.BOTTOM, sheet.getWindow().getAttributes().gravity);
        // personage closes the sheet and opens a second dialog, whose bt button is what unbinds.
        sheet.findViewById(R.id.personage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.bt).performClick();

        StandIn.await(() -> "未绑定".contentEquals(bound.getText()));
        // Unbinding removes the field from the record, not only the label.
        assertFalse(mStandIn.server().state().userByPhone(USER1).has("loginWechatOpenId"));
    }

    @Test
    public void theCertificateIsMadeOutToTheVerifiedNameAndCode() throws Exception {
        StandIn.login(USER1, "123456");
        Activity activity = open(AuthorizationActivity.class);
        TextView code = activity.findViewById(R.id.codeTv);
        // Awaited because the code and name arrive after the screen is built.
        StandIn.await(() -> "授权编号：A10001".contentEquals(code.getText()));
        assertEquals("被授权人：王小明", ((TextView) activity.findViewById(R.id.nameTv)).getText().toString());
        // The certificate shows the ID number with its middle digits starred.
        assertEquals("身份证号：4401**********1234", ((TextView) activity.findViewById(R.id.idCardTv)).getText().toString());
    }

    @Test
    public void theVerifiedIdentityFromTheSettingsShowsPartlyStarred() {
        StandIn.login(USER1, "123456");
        Activity settings = open(PersonSetActivity.class);
        click(settings, R.id.verifyTv);
        Activity activity = open(AuthIdentitySuccessActivity.class, assertStarted(settings, AuthIdentitySuccessActivity.class));
        // The name keeps its first and last characters and stars the middle one.
        assertEquals("王*明", ((TextView) activity.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("4401**********1234", ((TextView) activity.findViewById(R.id.tvIdentityCard)).getText().toString());
    }

    @Test
    public void aboutUsShowsTheVersionAndLeadsToThePrivacyPolicy() {
        Activity activity = open(AboutUsActivity.class);
        // The version label is read once the screen is built, with no await.
        assertEquals("版本 1.0", ((TextView) activity.findViewById(R.id.versionTv)).getText().toString());
        click(activity, R.id.privacyLayout);

        // Only the start of ProtocolActivity is checked; the screen itself is not built.
        assertStarted(activity, ProtocolActivity.class);
    }

    // ---- cancellation ----

    @Test
    public void anAccountWithMoneyLeftIsNotCancelled() throws Exception {
        StandIn.login(USER1, "123456");
        // USER1 has money left, so the server refuses cancellation.
        Activity activity = confirmCancellation();

        StandIn.await(() -> "账户余额未清零，无法注销".equals(ShadowToast.getTextOfLatestToast()));
        // The account still exists and the user stays logged in, with the screen open.
        assertNotNull(mStandIn.server().state().userByPhone(USER1));
        assertTrue(SessionUtil.getInstance().isLogin());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anAccountWithoutMoneyIsCancelledAndLoggedOut() throws Exception {
        StandIn.login(USER2, "654321");
        // USER2 has no money, so the account is removed and the session ends.
        Activity activity = confirmCancellation();

        StandIn.await(activity::isFinishing);
        assertNull(mStandIn.server().state().userByPhone(USER2));
        assertFalse(SessionUtil.getInstance().isLogin());
    }

    /**
     * Ticks the checkbox, taps cancel, then confirms in the dialog; the final idle lets the
     * request go out before callers await its answer.
     */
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
        // A fresh intent each time, so no extras are carried in.
        return open(screen, new Intent());
    }

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass replaces any component in the intent, so the class argument decides which
        // activity is built.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The personal data screen, once the user's data is in. */
    private static Activity personData() throws InterruptedException {
        Activity person = open(PersonDataActivity.class);
        TextView code = person.findViewById(R.id.idTv);
        // The code A10001 shows once the user's data has come back.
        StandIn.await(() -> "A10001".contentEquals(code.getText()));
        return person;
    }

    /** The screen that activity started next, which must be the given one. */
    private static Intent assertStarted(Activity activity, Class<? extends Activity> screen) {
        // Takes the start off Robolectric's list, so each start is checked once; if nothing was
        // started this is null and getComponent throws rather than the assertion failing.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static void click(Activity activity, int id) {
        // Idling after the tap lets toasts, dialogs and starts appear before the test looks.
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
