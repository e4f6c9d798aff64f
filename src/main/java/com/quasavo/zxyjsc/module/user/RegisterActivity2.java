/*
 * Runs the sign-up screen where a new user enters an inviter's phone number or code, a phone
 * number, an SMS captcha and a password twice. The inviter is looked up automatically once the
 * field holds an 11-character valid phone number, or when the arrow is tapped. A successful lookup
 * swaps the entry row (mLinearLayout1) for an inviter card (mLinearLayout2) and stores the result
 * in userInfo and mInvitationCode. onRegister then checks the inputs in a fixed order and submits
 * them. The EditText watcher and the lookup callbacks both toggle registerBtn, so whichever ran
 * last decides whether it is enabled.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.AnimationTools;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册界面
 */
public class RegisterActivity2 extends BaseActivity {

    @BindView(R.id.captchaBtn)
    protected CaptchaBtn mCaptchaBtn;
    @BindView(R.id.phoneEt)
    protected EditText mPhoneEt;
    @BindView(R.id.captchaEt)
    protected EditText mCaptchaEt;
    @BindView(R.id.passwordEt)
    protected EditText mPasswordEt;
    @BindView(R.id.confirmedEt)
    protected EditText mConfirmedEt;
    @BindView(R.id.linearLayout1)
    protected LinearLayout mLinearLayout1;
    @BindView(R.id.linearLayout2)
    protected LinearLayout mLinearLayout2;
    @BindView(R.id.invitationCode)
    protected EditText invitationCodeEv;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.nicknameTv)
    protected TextView mNicknameTv;
    @BindView(R.id.avatarIv)
    protected SimpleDraweeView mAvatarIv;
    @BindView(R.id.emailTv)
    protected TextView mEmailTv;
    @BindView(R.id.contentTv)
    protected TextView mContentTv;
    @BindView(R.id.invitateEnter)
    protected TextView mInvitateEnter;
    @BindView(R.id.contentTv1)
    protected TextView contentTv1;
    @BindView(R.id.registerBtn)
    protected TextView registerBtn;

    /**
     * Service proxies are created once in onCreate and reused by every request on this screen.
     */
    private IUserService mUserService;
    private ICaptchaService mCaptchaService;
    /**
     * Inviter from the last lookup that passed the shopkeeper check, or from an inviterUpdate
     * event; still null until one of those happens.
     */
    private User userInfo;
    /**
     * Invitation value that onRegister requires to be non-empty; it is written by the text
     * watcher, by focus loss, by the arrow click and by setUserViews, and the last writer wins.
     */
    private String mInvitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register3);
        ButterKnife.bind(this);

        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        // An inviter passed in the launch intent is filled in here, before onStart attaches the
        // text watcher, so this setText does not start a second lookup.
        if (getIntent().hasExtra("invitationCode")) {
            initIntentData(getIntent().getStringExtra("invitationCode") + "");
        } else {
            // Without an intent code, the button starts disabled unless the field already holds
            // text.
            registerBtn.setEnabled(TextUtils.getStr(invitationCodeEv).length() > 0);
        }

    }

    /**
     * Puts a non-empty code into the field and looks it up straight away; an empty code only shows
     * an error toast.
     */
    private void initIntentData(String invitationCode) {
        if (!Strings.isNullOrEmpty(invitationCode)) {
            invitationCodeEv.setText(invitationCode);
            getUserInfoByCode(invitationCode);
        } else {
            ToastUtil.error("数据异常");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitle("注册");
        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
        getHeaderLayout().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // From here on every edit of the invitation field runs EditChangedListener, including the
        // programmatic clear in afreshTvView.
        invitationCodeEv.addTextChangedListener(new EditChangedListener());

        invitationCodeEv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reveals the hint line; losing focus copies the field text into
                // mInvitationCode.
                if (hasFocus) {
                    mContentTv.setVisibility(View.VISIBLE);
                } else {
                    mInvitationCode = invitationCodeEv.getText().toString();
                    if (!Strings.isNullOrEmpty(mInvitationCode)) {
                    }
                }
            }
        });
    }

    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private final int charMaxNum = 10;

        EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke, so a lookup is sent only at the moment the text is exactly
            // 11 characters and passes ValidateUtil.isPhone; shorter codes need the arrow button.
            mInvitationCode = com.quasavo.zxyjsc.shared.util.TextUtils.getStr(invitationCodeEv);
            if (com.quasavo.zxyjsc.shared.util.TextUtils.getStr(invitationCodeEv).length() == 11) {
                if (!Strings.isNullOrEmpty(mInvitationCode)) {
                    if (ValidateUtil.isPhone(mInvitationCode)) {
                        getUserInfoByCode(mInvitationCode);
                    }
                }
            }

            // Enables the button for 7 to 11 characters inclusive: 6 characters disable it, while
            // 7 or 11 enable it. A later lookup result can still override this.
            registerBtn.setEnabled(com.quasavo.zxyjsc.shared.util.TextUtils.getStr(invitationCodeEv).length()>=7&&com.quasavo.zxyjsc.shared.util.TextUtils.getStr(invitationCodeEv).length()<=11);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Non-empty text shows the confirm hint and the arrow; empty text restores the
            // required hint, but nothing here hides the arrow again.
            if (!"".equals(s.toString())) {
                mContentTv.setText("*可点击箭头确定");
                mInvitateEnter.setVisibility(View.VISIBLE);
            } else {
                mContentTv.setText("*必填");
            }
        }
    }

    /**
     * Manual confirm: unlike the automatic lookup, any non-empty text is sent, whatever its length
     * or format.
     */
    @OnClick(R.id.invitateEnter)
    protected void invitateView() {
        mInvitationCode = invitationCodeEv.getText().toString();
        if (!Strings.isNullOrEmpty(mInvitationCode)) {
            getUserInfoByCode(mInvitationCode);
        } else {
            ToastUtil.error("请输入邀请人手机号");
        }
    }

    /**
     * Returns to the entry row and clears the field; through the watcher, the clear sets the
     * required hint and disables the button, because a length of 0 is below 7.
     */
    @OnClick(R.id.afreshTv)
    protected void afreshTvView() {
        mLinearLayout1.setVisibility(View.VISIBLE);
        mLinearLayout2.setVisibility(View.GONE);
        invitationCodeEv.setText("");
        invitationCodeEv.requestFocus();
    }

    //修改用户信息对话框
    protected void showChangeUserInfoDialog() {
        new ChangeUserDialog(this).show();
    }

    //根据手机号/邀请码获取推荐人基本信息
    private void getUserInfoByCode(String code) {
        // The shopkeeper check decides the outcome: a non-shopkeeper result only shows a toast and
        // disables the button, leaving userInfo, mInvitationCode and the visible layout untouched.
        APIManager.startRequest(mUserService.getUserInfoByCode(code), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User result) {
                if (!result.isShopkeeper()) {
                    ToastUtils.showShort("推荐人非店主");
                    RegisterActivity2.this.registerBtn.setEnabled(false);
                    return;
                }
                // Only an accepted inviter is stored, shown on the card, and enables registration.
                userInfo = result;
                setUserViews(result);

                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);

                registerBtn.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                // After the base listener handles the error, the button is disabled so a failed
                // lookup cannot be followed by a registration.
                super.onError(e);
                RegisterActivity2.this.registerBtn.setEnabled(false);
            }
        });
    }

    //设置用户信息到View
    private void setUserViews(User user) {
        // Replaces whatever the user typed, for example a phone number, with the inviter's own
        // invitation code, which onRegister checks.
        mInvitationCode = user.invitationCode;
        mNicknameTv.setText("昵称：" + user.nickname);
        FrescoUtil.setImage(mAvatarIv, user.avatar);

        // The phone number is shown masked through ConvertUtil.maskPhone rather than in full.
        mPhoneTv.setText("手机号：" + ConvertUtil.maskPhone(user.phone));
        mEmailTv.setText("邮箱：" + user.email);
    }

    /**
     * EventBus delivers this on the main thread; only inviterUpdate events are used, and their
     * data is cast to User to replace the stored inviter and redraw the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoFromDialog(EventMessage message) {
        if (message.getEvent().equals(Event.inviterUpdate)) {
            User user = (User) message.getData();
            userInfo = user;
            setUserViews(user);
        }
    }

    //注册
    @OnClick(R.id.registerBtn)
    protected void onRegister() {
        // Checks run in order: invitation, phone, captcha, password, confirmation, match, then
        // password format. The first failure shows a message, usually moves focus to the offending
        // field, and stops.
        if (Strings.isNullOrEmpty(mInvitationCode)) {
            ToastUtil.error("请输入邀请码/手机号");
            return;
        }

        String phone = mPhoneEt.getText().toString().trim();
        if (Strings.isNullOrEmpty(phone)) {
            ToastUtil.error("请输入手机号");
            mPhoneEt.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("手机号格式不正确");
            mPhoneEt.requestFocus();
            return;
        }

        String captcha = mCaptchaEt.getText().toString();
        if (Strings.isNullOrEmpty(captcha)) {
            ToastUtil.error("请输入验证码");
            mCaptchaEt.requestFocus();
            return;
        }
        String pass = mPasswordEt.getText().toString();
        String confirmed = mConfirmedEt.getText().toString();
        if (Strings.isNullOrEmpty(pass)) {
            ToastUtil.error("请输入密码");
            mPasswordEt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(confirmed)) {
            ToastUtil.error("请再次输入密码");
            mConfirmedEt.requestFocus();
            return;
        }
        if (!confirmed.equals(pass)) {
            ToastUtil.error("两次输入的密码不一致");
            return;
        }

        // A password that fails the format rule gets no toast; contentTv1 is animated instead.
        if (!ValidateUtil.isPassword(pass)) {
            AnimationTools.BindingPendulum(this, contentTv1);
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        // While the inviter card is showing, the looked-up user's code is sent; otherwise the raw
        // field text is sent as the invitation code.
        if (mLinearLayout2.getVisibility() == View.VISIBLE && !TextUtils.isNull(TextUtils.getStr(invitationCodeEv))) {
            param.put("invitationCode", userInfo.invitationCode);
        } else {
            param.put("invitationCode", TextUtils.getStr(invitationCodeEv));
        }
        param.put("phone", phone);
        // Only the MD5 hash of the password is sent, and each attempt carries a new UUID token.
        param.put("password", StringUtil.md5(pass));
        param.put("checkNumber", captcha);
        param.put("token", CommonUtil.UUID());
        ToastUtil.showLoading(this);
        APIManager.startRequest(mUserService.register(param), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The phone is remembered in login.sp under userName only when the screen was not
                // opened with an invitationCode extra; commit() writes it synchronously before the
                // activity finishes.
                boolean isReferee = getIntent().hasExtra("invitationCode");
                if (!isReferee) {
                    getSharedPreferences("login.sp", Context.MODE_PRIVATE).edit().putString("userName", mPhoneEt.getText().toString().trim()).commit();
                }
                ToastUtil.success("注册成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // On failure the captcha countdown is stopped so a new code can be requested at
                // once.
                mCaptchaBtn.stop();
            }
        });
    }

    @OnClick(R.id.captchaBtn)
    protected void getCaptcha() {
        // Unlike onRegister, this reads the phone without trim(), so leading or trailing spaces
        // reach validation.
        String phone = mPhoneEt.getText().toString();
        if (Strings.isNullOrEmpty(phone)) {
            ToastUtil.error("请输入手机号");
            mPhoneEt.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(phone)) {
            ToastUtil.error("手机号格式不正确");
            mPhoneEt.requestFocus();
            return;
        }

        // The request is signed with the MD5 of a fixed prefix followed by the phone number.
        String sign = StringUtil.md5("YOUR_VERIFY_KEY" + phone);

        APIManager.startRequest(mCaptchaService.getCaptchaForRegister(sign, phone, "0"),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        // The countdown starts only after the server accepts the request; a failed
                        // request leaves the button available.
                        mCaptchaBtn.start();
                    }
                });
    }


    /**
     * 跳转用户协议
     */
    @OnClick(R.id.agreementNameTv)
    protected void agreementNameView() {
        openActivity(ProtocolActivity.class);
    }
}
