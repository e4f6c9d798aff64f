/*
 * Drives the Me tab and the account screens behind it through Robolectric against the StandIn
 * server, from login and settings to invitation, pay password and phone binding. Tests start as a
 * guest and log in with StandIn.login where needed. Each test then builds screens with open() and
 * acts on them with type() and click(), idling the main looper after every tap. Answers from the
 * server are waited for with StandIn.await and checked both on the screen and in the server's
 * state. withText finds a view by its shown text and is also used by MoneyAndListScreensTest.
 */
package com.quasavo.zxyjsc.module.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cc.fenrenix.album.Media;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.drarira.app.activity.LoginActivity;
import com.drarira.app.activity.LoginPasswordActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.StandIn;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceActivity;
import com.quasavo.zxyjsc.server.State;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.Serializable;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * The Me tab and the screens behind it (login, settings, logout, reminders, avatar) and the account
 * security screens (pay password, phone) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserJobsTest {
    private static final String USER1 = "13800000001";
    private static final String USER2 = "13800000002";
    private static final String USER3 = "13800000003";
    /**
     * The rule is built without a user, so each test begins logged out.
     */
    @Rule public final StandIn.Server mStandIn = new StandIn.Server();

    // ---- the Me tab and settings ----

    @Test
    public void theMeTabOfAGuestOpensTheLoginWhereAWrongPasswordIsRefusedAndTheRightOneLogsIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMeLayout);
        // The login screen's start is read from the application's shadow, not from the main
        // screen's.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = open(LoginActivity.class, next);
        click(login, R.id.passwordLoginTv);
        Activity password = open(LoginPasswordActivity.class, shadowOf(login).getNextStartedActivity());
        type(password, R.id.phoneEdt, USER1);
        // The refused password differs from the seeded "123456" that succeeds later.
        type(password, R.id.passwordEdt, "1234567");
        click(password, R.id.checkboxLayout);
        click(password, R.id.loginTv);
        StandIn.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionUtil.getInstance().isLogin());
        // After the refusal there is no session and the login screen stays open. Its finishing is
        // the success signal awaited below.
        assertFalse(login.isFinishing());
        type(password, R.id.passwordEdt, "123456");
        click(password, R.id.loginTv);

        StandIn.await(login::isFinishing);
        assertEquals(USER1, SessionUtil.getInstance().getLoginUser().phone);
    }

    @Test
    public void theMeTabShowsTheUserHisOrdersMoneyAndCountsAndOpensSettings() throws Exception {
        mStandIn.server().state().userByPhone(USER1).add("collects", JsonParser.parseString("['11', '21']"));
        StandIn.login(USER1, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMeLayout);
        TextView goods = main.findViewById(R.id.tvGoodsCollectCount);
        TextView nickname = main.findViewById(R.id.nicknameTv);
        // The two ids seeded in collects give the count line "2\n商品收藏".
        StandIn.await(() -> "2\n商品收藏".contentEquals(goods.getText()) && "小明".contentEquals(nickname.getText()));
        // one shipped order waits to be received
        assertEquals("1", badge(main, R.id.orderDispatchedCmp));
        // The button is tapped only when not yet selected, so the amounts end up shown whatever
        // the initial state. An unconditional tap could hide them.
        if (!main.findViewById(R.id.btn_visible_money).isSelected()) click(main, R.id.btn_visible_money);
        // the two paid orders: 29.90 + 13.00
        TextView spent = main.findViewById(R.id.tv_consumption_all);
        StandIn.await(() -> "42.90\n累计花费".contentEquals(spent.getText()));

        click(main, R.id.setbn);
        Activity settings = open(PersonSetActivity.class, shadowOf(main).getNextStartedActivity());
        TextView phone = settings.findViewById(R.id.phoneTv);
        // The phone 13800000001 keeps its first three and last four digits: 138****0001.
        StandIn.await(() -> "138****0001".contentEquals(phone.getText()));
        assertEquals("未绑定", ((TextView) settings.findViewById(R.id.emailTv)).getText().toString());
    }

    @Test
    public void theMeTabHidesTheAdvertAreaWhenNoAdvertIsConfigured() throws Exception {
        // Emptying the config of the page with id "adv" leaves no advert to show.
        State.byId(mStandIn.server().state().pages, "adv").add("config", new JsonArray());
        StandIn.login(USER1, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMeLayout);
        TextView nickname = main.findViewById(R.id.nicknameTv);
        StandIn.await(() -> "小明".contentEquals(nickname.getText()));
        StandIn.answered();
        assertEquals(View.GONE, main.findViewById(R.id.view_game).getVisibility());
    }

    @Test
    public void loggingOutInSettingsEndsTheSessionOnBothSides() throws Exception {
        StandIn.login(USER1, "123456");
        Activity settings = open(PersonSetActivity.class, new Intent());
        click(settings, R.id.logoutBtn);

        StandIn.await(settings::isFinishing);
        assertFalse(SessionUtil.getInstance().isLogin());
        // Logout is checked on the server too, where user 1's token becomes the empty string.
        assertEquals("", mStandIn.server().state().userByPhone(USER1).get("token").getAsString());
    }

    @Test
    public void aReminderSwitchedOffInSettingsStaysOffWhenOpenedAgain() throws Exception {
        StandIn.login(USER1, "123456");
        Activity settings = open(PersonSetActivity.class, new Intent());
        click(settings, R.id.layoutTS);
        Intent next = shadowOf(settings).getNextStartedActivity();
        Activity reminders = open(TS_MasseSetActivity.class, next);
        CheckBox orders = reminders.findViewById(R.id.ck2);
        // The switch is tapped only after it shows the loaded setting, so the tap turns it off
        // rather than racing the load.
        StandIn.await(orders::isChecked);
        orders.performClick();
        StandIn.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // The same intent is reused. open() sets its class again, so the second screen reads the
        // settings afresh.
        Activity again = open(TS_MasseSetActivity.class, next);
        CheckBox reminded = again.findViewById(R.id.ck1);
        // The wait is on ck1, because an unloaded ck2 would also read unchecked. A checked ck1
        // proves the settings arrived before ck2 is asserted.
        StandIn.await(reminded::isChecked);
        assertFalse(((CheckBox) again.findViewById(R.id.ck2)).isChecked());
    }

    @Test
    public void aPickedPictureIsUploadedAndBecomesTheAvatar() throws Exception {
        StandIn.login(USER1, "123456");
        Activity person = open(PersonDataActivity.class, new Intent());
        click(person, R.id.avatarLayout);
        Intent album = shadowOf(person).getNextStartedActivity();
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        Media media = new Media();
        media.uri = picture;
        Set<Media> picked = new HashSet<>();
        picked.add(media);
        // The cast picks the Serializable overload of putExtra, which HashSet satisfies. The
        // screen receives the picked set under "result" as if the album had returned it.
        shadowOf(person).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("result", (Serializable) picked));

        StandIn.await(() -> mStandIn.server().state().userByPhone(USER1).has("avatar"));
        String url = mStandIn.server().state().userByPhone(USER1).get("avatar").getAsString();
        StandIn.await(() -> url.equals(SessionUtil.getInstance().getLoginUser().avatar));
        // The file key is the URL's last path segment. For example ".../x.jpg" gives "x.jpg",
        // which the server's files map must hold.
        assertTrue(mStandIn.server().state().files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void theQrCodeIconOfAShopkeeperOpensHisInvitationPosters() throws Exception {
        // The grade is raised in the server state before the Me tab loads the user.
        mStandIn.server().state().userByPhone(USER1).addProperty("grade", 3);
        StandIn.login(USER1, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tabMeLayout);
        View icon = main.findViewById(R.id.linkQrCodeIv);
        // The icon is tapped only once it has become visible after the user data loads.
        StandIn.await(() -> icon.getVisibility() == View.VISIBLE);
        click(main, R.id.linkQrCodeIv);
        Activity qrCode = open(QRCode2Activity.class, shadowOf(main).getNextStartedActivity());
        ViewPager posters = qrCode.findViewById(R.id.viewPager);
        StandIn.await(() -> posters.getAdapter() != null);
        assertEquals(2, posters.getAdapter().getCount());
        // The downloaded picture, not the placeholder that an unserved address leaves.
        ImageView poster = qrCode.findViewById(R.id.img);
        StandIn.await(() -> poster.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) poster.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }

    // ---- the inviter, the joint founder, overseas buyer data ----

    @Test
    public void aUserWithoutInviterAddsAShopkeeperByHisCode() throws Exception {
        StandIn.login(USER3, "123456");
        Activity person = open(PersonDataActivity.class, new Intent());
        click(person, R.id.invitationLayout);
        // A user without an inviter gets a WJDialog. Its confirm leads to the invitation screen.
        StandIn.await(() -> ShadowDialog.getLatestDialog() instanceof WJDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();
        Activity invitation = open(InvitationActivity.class, shadowOf(person).getNextStartedActivity());
        click(invitation, R.id.invitateEnter);
        // The empty code is refused at once, with no server call, so the toast is asserted without
        // waiting.
        assertEquals("邀请人或邀请码不能为空", ShadowToast.getTextOfLatestToast());
        type(invitation, R.id.invitationCode, "A10001");
        click(invitation, R.id.invitateEnter);
        TextView found = invitation.findViewById(R.id.nicknameTv1);
        // The lookup by code A10001 fills the found nickname line before confirming is possible.
        StandIn.await(() -> "昵称：小明".contentEquals(found.getText()));
        click(invitation, R.id.confirmBtn);
        ShadowDialog.getLatestDialog().findViewById(R.id.wjConfirmBtn).performClick();

        TextView nickname = invitation.findViewById(R.id.nicknameTv);
        StandIn.await(() -> "小明".contentEquals(nickname.getText()));
        // The binding is checked on the server, where user 3's inviterId becomes "1".
        assertEquals("1", mStandIn.server().state().userByPhone(USER3).get("inviterId").getAsString());
    }

    @Test
    public void theJointFounderIsTheNearestShopkeeperAboveTheUser() throws Exception {
        StandIn.login(USER2, "654321");
        Activity person = open(PersonDataActivity.class, new Intent());
        click(person, R.id.iLcMemberLayout);
        Activity founder = open(LcMemberActivity.class, shadowOf(person).getNextStartedActivity());
        TextView code = founder.findViewById(R.id.inviteCode);
        // For user 2, the expected founder is user 1, with code A10001 and nickname 小明.
        StandIn.await(() -> "A10001".contentEquals(code.getText()));
        assertEquals("小明", ((TextView) founder.findViewById(R.id.nickName)).getText().toString());
    }

    @Test
    public void overseasBuyerDataIsAddedOnceAndShownWhenOpenedAgain() throws Exception {
        StandIn.login(USER1, "123456");
        Activity person = open(PersonDataActivity.class, new Intent());
        click(person, R.id.overseasLayout);
        // peekNextStartedActivity does not consume the intent, so the test can wait until the
        // start happens and then take it.
        StandIn.await(() -> shadowOf(person).peekNextStartedActivity() != null);
        Activity overseas = open(OverSeasShopActivity.class, shadowOf(person).getNextStartedActivity());
        click(overseas, R.id.confirmBtn);
        // The empty name is refused before any request, so the toast is read without waiting.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(overseas, R.id.edtMemberName, "王小明");
        type(overseas, R.id.edtIdentityCard, "440101199001011234");
        click(overseas, R.id.confirmBtn);
        StandIn.await(() -> "添加海外购身份信息成功".equals(ShadowToast.getTextOfLatestToast()));

        // The same personal data screen is tapped again, so the second overseas screen must load
        // the saved name from the server.
        click(person, R.id.overseasLayout);
        StandIn.await(() -> shadowOf(person).peekNextStartedActivity() != null);
        Activity again = open(OverSeasShopActivity.class, shadowOf(person).getNextStartedActivity());
        assertEquals("王小明", ((EditText) again.findViewById(R.id.edtMemberName)).getText().toString());
    }

    @Test
    public void aMemberTappedOnTheTeamScreenShowsWhoHeIs() throws Exception {
        StandIn.login(USER1, "123456");
        Activity team = open(TeamServiceActivity.class, new Intent());
        StandIn.await(() -> StandIn.texts(team.getWindow().getDecorView()).contains("小红(游客)"));
        View row = withText(team.getWindow().getDecorView(), "小红(游客)");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        Activity member = open(InvitationActivity3.class, shadowOf(team).getNextStartedActivity());
        View decor = member.getWindow().getDecorView();
        StandIn.await(() -> StandIn.texts(decor).contains("手机：" + USER2));
        assertTrue(StandIn.texts(decor).contains("昵称：小红"));
    }

    // ---- pay password ----

    @Test
    public void aPayPasswordIsSetFromThePasswordManagerOnceBothEntriesMatch() throws Exception {
        StandIn.login(USER2, "654321");
        Activity manager = open(PasswordManagerActivity.class, new Intent());
        TextView exists = manager.findViewById(R.id.isExistTv);
        // User 2 has no pay password, so the manager opens the edit screen directly. User 1's path
        // below passes a verification dialog first.
        StandIn.await(() -> "未设置".contentEquals(exists.getText()));
        click(manager, R.id.payPwLayout);
        Activity edit = open(EditPayPasswordActivity.class, shadowOf(manager).getNextStartedActivity());
        type(edit, R.id.newPasswordEt, "135790");
        type(edit, R.id.surePasswordEt, "135791");
        click(edit, R.id.editBtn);
        // Mismatched entries are refused locally, so the toast is asserted without waiting.
        assertEquals("两次支付密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.surePasswordEt, "135790");
        click(edit, R.id.editBtn);

        StandIn.await(edit::isFinishing);
        // The server stores the password as its md5, so the expected value is computed with
        // StringUtil.md5.
        assertEquals(StringUtil.md5("135790"), mStandIn.server().state().userByPhone(USER2).get("payPassword").getAsString());
    }

    @Test
    public void theOldPayPasswordMustBeRightBeforeItIsChanged() throws Exception {
        StandIn.login(USER1, "123456");
        Activity manager = open(PasswordManagerActivity.class, new Intent());
        TextView exists = manager.findViewById(R.id.isExistTv);
        StandIn.await(() -> "已设置".contentEquals(exists.getText()));
        click(manager, R.id.payPwLayout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Six 7s are refused and the manager stays open.
        keyIn(dialog, "7");
        StandIn.await(() -> "支付密码验证不通过，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(manager.isFinishing());
        keyIn(dialog, "8");
        // Six 8s pass verification, after which the manager finishes and starts the edit screen.
        StandIn.await(manager::isFinishing);

        Activity edit = open(EditPayPasswordActivity.class, shadowOf(manager).getNextStartedActivity());
        // Reached through verification, the edit screen is titled as a change rather than a first
        // setting.
        assertEquals("修改支付密码", edit.getTitle().toString());
        type(edit, R.id.newPasswordEt, "246810");
        type(edit, R.id.surePasswordEt, "246810");
        click(edit, R.id.editBtn);
        StandIn.await(edit::isFinishing);
        assertEquals(StringUtil.md5("246810"), mStandIn.server().state().userByPhone(USER1).get("payPassword").getAsString());
    }

    // ---- phone ----

    @Test
    public void theBoundPhoneShowsMaskedAndANewOneIsBoundWithItsCodeAndTheLoginPasswordThenTheUserLogsInAgain() throws Exception {
        StandIn.login(USER1, "123456");
        String newPhone = "13900000010";
        Activity settings = open(PersonSetActivity.class, new Intent());
        TextView masked = settings.findViewById(R.id.phoneTv);
        StandIn.await(() -> "138****0001".contentEquals(masked.getText()));
        click(settings, R.id.phoneLayout);
        Activity bound = open(BindPhoneActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("138****0001", ((TextView) bound.findViewById(R.id.phoneTv)).getText().toString());
        click(bound, R.id.changeBtn);
        Activity modify = open(ModifyPhoneActivity.class, shadowOf(bound).getNextStartedActivity());
        type(modify, R.id.newPhoneEt, newPhone);
        click(modify, R.id.captchaBtn);
        StandIn.await(() -> mStandIn.server().smsCodeOf(newPhone) != null);
        type(modify, R.id.captchaEt, mStandIn.server().smsCodeOf(newPhone));
        type(modify, R.id.passwordEt, "654321");
        click(modify, R.id.bindBtn);
        // "654321" is not user 1's login password, so binding is refused with 登录密码错误.
        StandIn.await(() -> "登录密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(modify, R.id.passwordEt, "123456");
        click(modify, R.id.bindBtn);

        StandIn.await(modify::isFinishing);
        // The user with id "1" is now found under the new phone, so the phone was moved rather
        // than a new user being made.
        assertEquals("1", mStandIn.server().state().userByPhone(newPhone).get("id").getAsString());
        assertFalse(SessionUtil.getInstance().isLogin());
        // After binding, the session ends and the login screen is started.
        assertEquals(LoginActivity.class.getName(), shadowOf(modify).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- helpers ----

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        // setClass overrides the intent's component, so intents taken from a shadow are re-aimed
        // at the given screen. setup() runs the lifecycle through resume.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs work posted by the tap, so its local effects are visible when click()
        // returns. Server answers still need StandIn.await.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String badge(Activity activity, int id) {
        TextView badge = activity.findViewById(id).findViewById(R.id.itemBadgeTv);
        // A hidden badge gives "", so an assertion can tell a hidden badge from one that shows a
        // count.
        return badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
    }

    /** Keys the digit six times on the pay password dialog's number pad. */
    private static void keyIn(Dialog dialog, String digit) {
        // Each key is found by its label on every press. The loop idles after each press so the
        // dialog handles the digit before the next one.
        ViewGroup pad = dialog.findViewById(R.id.custom_key_board);
        for (int i = 0; i < 6; i++) {
            withText(pad, digit).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first TextView in the view and below it that shows the text. */
    static View withText(View view, String text) {
        // contentEquals compares characters of any CharSequence, so styled text matches too. The
        // search is depth-first and returns null when no view shows the text.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
