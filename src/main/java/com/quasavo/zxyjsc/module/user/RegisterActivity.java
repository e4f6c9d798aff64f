/*
 * Registers a new account under an inviter. The inviter comes either from looking up the intent's
 * code on create or from ChangeUserDialog, whose result arrives on EventBus at userInfoFromDialog.
 * Both paths end in setInviter, which stores mInviter and shows its avatar, name and masked phone.
 * The captcha button requests an SMS code for the typed phone. onRegister checks the inviter, the
 * phone, the code and passwords, and the agreement, in that order, then hands everything to
 * UserService.register.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;


import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册: a phone, an SMS code and a password, under an inviter who is a shopkeeper. The inviter comes
 * from the "invitationCode" extra or is picked in ChangeUserDialog by tapping the inviter card.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.avatarIv)
    protected SimpleDraweeView mAvatarIv;
    @BindView(R.id.nicknameTv)
    protected TextView mNicknameTv;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.agreeIv)
    protected ImageView mAgreeIv;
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
    @BindView(R.id.contentTv)
    protected TextView contentTv;

    /**
     * Created with the activity instance, before onCreate, and reused for every request.
     */
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
    private final ICaptchaService mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
    /**
     * Null until a lookup succeeds. onRegister will not continue without it, and only its
     * invitationCode is sent.
     */
    private User mInviter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        showHeader("注册", true);
        // Registered before the lookup starts and before the dialog can be opened, so an
        // inviterUpdate posted by ChangeUserDialog is not missed; the matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        String invitationCode = getIntent().getStringExtra("invitationCode");
        if (!Strings.isNullOrEmpty(invitationCode)) {
            // Any user this lookup returns becomes the inviter directly; the shopkeeper check is
            // made only in ChangeUserDialog.
            APIManager.startRequest(mUserService.getUserInfoByCode(invitationCode), new BaseRequestListener<User>(this) {
                @Override
                public void onSuccess(User user) {
                    setInviter(user);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this call, EventBus would keep delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void setInviter(User user) {
        mInviter = user;
        FrescoUtil.setImage(mAvatarIv, user.avatar);
        // nullToEmpty stops a missing nickname from showing as the text null.
        mNicknameTv.setText("邀请人：" + Strings.nullToEmpty(user.nickname));
        mPhoneTv.setText("手机号：" + StringUtil.maskPhone(user.phone));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userInfoFromDialog(EventMessage message) {
        if (message.getEvent() == Event.inviterUpdate) {
            setInviter((User) message.getData());
        }
    }

    @OnClick(R.id.userInfoLayout)
    protected void showChangeUserInfoDialog() {
        new ChangeUserDialog(this).show();
    }

    @OnClick(R.id.agreeIv)
    protected void changeAgreeStatus() {
        // The selected state of mAgreeIv is the only record of agreement, and onRegister reads it.
        mAgreeIv.setSelected(!mAgreeIv.isSelected());
    }

    @OnClick(R.id.captchaBtn)
    protected void getCaptcha() {
        // A null from typedPhone means the phone cannot be used, and no SMS is requested.
        String phone = ValidateUtil.typedPhone(mPhoneEt);
        if (phone == null) {
            return;
        }
        // The request is signed with the MD5 of a fixed key followed by the phone, so each number
        // gets a different sign.
        String sign = StringUtil.md5("YOUR_VERIFY_KEY" + phone);
        APIManager.startRequest(mCaptchaService.getCaptchaForRegister(sign, phone, "0"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button ready for another try.
                mCaptchaBtn.start();
            }
        });
    }

    @OnClick(R.id.registerBtn)
    protected void onRegister() {
        if (mInviter == null) {
            ToastUtil.error("请先填写邀请人");
            // Opens the dialog right away instead of only showing the toast.
            showChangeUserInfoDialog();
            return;
        }
        String phone = ValidateUtil.typedPhone(mPhoneEt);
        // isCodeAndPassword checks the SMS code and both password fields together and is given
        // contentTv for its feedback.
        if (phone == null || !ValidateUtil.isCodeAndPassword(mCaptchaEt, mPasswordEt, mConfirmedEt, contentTv)) {
            return;
        }
        if (!mAgreeIv.isSelected()) {
            ToastUtil.error("请先阅读并同意用户协议");
            return;
        }
        // The captcha is trimmed but the password is sent as typed. mCaptchaBtn::stop is passed so
        // UserService.register can stop the button's countdown.
        UserService.register(this, mInviter.invitationCode, phone, mPasswordEt.getText().toString(),
                mCaptchaEt.getText().toString().trim(), mCaptchaBtn::stop);
    }

    @OnClick(R.id.agreementNameTv)
    protected void agreementNameView() {
        ProtocolActivity.startAty(this, 0);
    }
}
