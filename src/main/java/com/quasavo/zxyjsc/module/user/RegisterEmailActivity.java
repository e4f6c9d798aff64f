/*
 * Runs an email registration screen: the user types the part before the at sign, picks a domain
 * suffix from a dropdown popup, and the two are joined for both the captcha request and the
 * registration request. An optional invitation code can be looked up; if its owner is a
 * shopkeeper, that profile replaces the code entry panel and its code goes into the registration.
 * onCreate must bind views and create the services before initView and setupViews attach listeners
 * and build the popup that every click handler relies on. Registration checks each field in a
 * fixed order, sends an md5 of the password, and on success posts an EventBus event with the full
 * address and closes the screen.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.user.spiner.AbstractSpinerAdapter;
import com.quasavo.zxyjsc.module.user.spiner.CustemObject;
import com.quasavo.zxyjsc.module.user.spiner.CustemSpinerAdapter;
import com.quasavo.zxyjsc.module.user.spiner.SpinerPopWindow;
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
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 邮箱注册
 */
public class RegisterEmailActivity extends BaseActivity implements AbstractSpinerAdapter.IOnItemSelectListener {

    @BindView(R.id.phoneEt)
    protected EditText mPhoneEt;
    @BindView(R.id.passwordEt)
    protected EditText mPasswordEt;
    @BindView(R.id.tv_value)
    protected TextView mTView;
    @BindView(R.id.bt_dropdown)
    protected ImageButton mBtnDropDown;
    @BindView(R.id.captchaEt)
    protected EditText mCaptchaEt;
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
    protected ImageView mInvitateEnter;
    @BindView(R.id.captchaBtn)
    protected CaptchaBtn mCaptchaBtn;
    @BindView(R.id.contentTv1)
    protected TextView contentTv1;
    /**
     * Domain suffixes, each prefixed with "@". Their indexes match the popup positions passed to
     * onItemClick and setHero.
     */
    private final List<CustemObject> nameList = new ArrayList<>();
    /**
     * Selected domain suffix. It stays null until the user picks a popup item, and both getCaptcha
     * and registerByEmailView refuse to proceed while it is empty.
     */
    private String mEamilType;
    private AbstractSpinerAdapter mAdapter;
    private SpinerPopWindow mSpinerPopWindow;

    private IUserService mUserService;
    private ICaptchaService mCaptchaService;
    /**
     * Written on focus loss, on the confirm click and by setUserViews. Registration reads userInfo
     * instead, so a code typed here is only sent once its lookup succeeds.
     */
    private String mInvitationCode;
    /**
     * Set only after a successful lookup of a shopkeeper. Registration sends its invitationCode,
     * or "1" when it is null.
     */
    private User userInfo;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_email);
        // Binding has to come before initView and setupViews, because they attach listeners to the
        // bound fields.
        ButterKnife.bind(this);
        context = this;
        // The services are created before any click handler can start a request with them.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        initView();
        setupViews();
    }

    private void initView() {
        /*是否填写邀请码文本框显示*/
        invitationCodeEv.addTextChangedListener(new EditChangedListener());
        /*文本框获取去焦点，直接赋值*/
        invitationCodeEv.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus only reveals the hint. Losing focus copies the current text into
                // mInvitationCode.
                if (hasFocus) {
                    mContentTv.setVisibility(View.VISIBLE);
                } else {
                    mInvitationCode = invitationCodeEv.getText().toString();
                }
            }
        });
    }

    /**
     * 填充数据
     */
    private void setupViews() {
        String[] emailNameArry = getResources().getStringArray(R.array.email_name);
        for (int i = 0; i < emailNameArry.length; i++) {
            CustemObject custemItem = new CustemObject();
            // For example, an array entry "x.com" becomes "@x.com", which is later appended
            // directly to the typed text.
            custemItem.data = "@" + emailNameArry[i];
            nameList.add(custemItem);
        }
        mAdapter = new CustemSpinerAdapter(this);
        // This only gives the adapter its data and initial position. mTView and mEamilType are
        // left unset until an item is clicked.
        mAdapter.refreshData(nameList, 0);

        mSpinerPopWindow = new SpinerPopWindow(this);
        mSpinerPopWindow.setAdatper(mAdapter);
        // The activity itself receives item clicks through onItemClick, which forwards to setHero.
        mSpinerPopWindow.setItemListener(this);
    }


    @OnClick({R.id.bt_dropdown})
    protected void OnClickdropdown() {
        showSpinWindow();
    }

    @OnClick({R.id.tv_value})
    protected void OnclickTv_value() {
        showSpinWindow();
    }

    private void setHero(int pos) {
        if (pos >= 0 && pos <= nameList.size()) {
            // The same toString text is both shown and stored, so the suffix the user sees is
            // exactly what gets appended to the address.
            CustemObject value = nameList.get(pos);
            mTView.setText(value.toString());
            mEamilType = value.toString();
        }
    }

    private void showSpinWindow() {
        Log.e("", "showSpinWindow");
        // The popup is sized to the width of the value text and opened under it, so it lines up
        // with the field it fills.
        mSpinerPopWindow.setWidth(mTView.getWidth());
        mSpinerPopWindow.showAsDropDown(mTView);
    }

    @Override
    public void onItemClick(int pos) {
        setHero(pos);
    }

    /**
     * 完成
     */
    @OnClick({R.id.ivBack})
    protected void finishActivity() {
        finish();
    }

    /**
     * 提交邀请码
     */
    @OnClick({R.id.invitateEnter})
    protected void invitateView() {
        // The field is read directly rather than relying on the focus-loss copy, so a code typed
        // while the field still has focus is used.
        mInvitationCode = invitationCodeEv.getText().toString();
        if (!Strings.isNullOrEmpty(mInvitationCode)) {
            // The lookup is asynchronous, and the panels only change inside its success callback.
            getUserInfoByCode(mInvitationCode);
        } else {
            ToastUtil.error("\u9080\u8bf7\u4eba\u6216\u9080\u8bf7\u7801\u4e0d\u80fd\u4e3a\u7a7a");
        }
    }

    /**
     * 展示用户信息
     */
    private void setUserViews(User userInfo) {
        // Replaces the typed code with the code from the returned profile.
        mInvitationCode = userInfo.invitationCode;
        mNicknameTv.setText("\u6635\u79f0\uff1a" + userInfo.nickname);
        FrescoUtil.setImage(mAvatarIv, userInfo.avatar);
        mPhoneTv.setText("\u624b\u673a\u53f7\uff1a" + ConvertUtil.maskPhone(userInfo.phone));
        mEmailTv.setText("\u90ae\u7bb1\uff1a" + userInfo.email);
    }


    @OnClick({R.id.registerBtn})
    protected void registerByEmailView() {
        // This value is not trimmed, unlike in getCaptcha, so the registered address is built from
        // the raw text.
        final String mPhone = mPhoneEt.getText().toString();
        if (Strings.isNullOrEmpty(mPhone)) {
            ToastUtil.error("\u8bf7\u8f93\u5165\u90ae\u7bb1");
            mPhoneEt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(mEamilType)) {
            ToastUtil.error("\u8bf7\u90ae\u7bb1\u7c7b\u522b");
            return;
        }
        final String mEmailTypeAll = mPhone + mEamilType;
        String captcha = mCaptchaEt.getText().toString().trim();
        if (Strings.isNullOrEmpty(captcha)) {
            ToastUtil.error("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801");
            mCaptchaEt.requestFocus();
            return;
        }
        String password = mPasswordEt.getText().toString();
        String confirmPassword = mConfirmedEt.getText().toString();
        if (Strings.isNullOrEmpty(password)) {
            ToastUtil.error("\u8bf7\u8f93\u5165\u5bc6\u7801");
            mPasswordEt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(confirmPassword)) {
            ToastUtil.error("\u8bf7\u518d\u6b21\u8f93\u5165\u5bc6\u7801");
            mConfirmedEt.requestFocus();
            return;
        }
        // Matching is checked before strength, so the pendulum animation runs only when both
        // entries agree but ValidateUtil rejects them.
        if (!confirmPassword.equals(password)) {
            ToastUtil.error("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4");
            return;
        }
        if (!ValidateUtil.isPassword(password)) {
            // A failed strength check shakes the rule text in contentTv1 instead of showing a
            // toast.
            AnimationTools.BindingPendulum(this, contentTv1);
            return;
        }

        HashMap<String, String> data = new HashMap<>();
        data.put("email", mEmailTypeAll);
        // Only the md5 digest of the password leaves the device.
        data.put("password", StringUtil.md5(password));
        data.put("checkNumber", captcha);
        data.put("nickName", "");
        // Without a confirmed shopkeeper lookup, the literal "1" is sent as the invitation code.
        data.put("invitationCode", userInfo != null ? userInfo.invitationCode : "1");
        data.put("headImage", "");
        data.put("wechatOpenId", "");
        data.put("wechatUnionId", "");
        ToastUtil.showLoading(this);
        APIManager.startRequest(mUserService.registerEmail(data), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Subscribers receive the full joined address, not just the typed part.
                EventBus.getDefault().post(new EventMessage(Event.bindingemail, mEmailTypeAll));
                ToastUtil.success("\u6ce8\u518c\u6210\u529f");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // The binding's unbind sets mCaptchaBtn to null, so a late error callback would
                // otherwise dereference null.
                if (mCaptchaBtn != null) {
                    mCaptchaBtn.stop();
                }
            }
        });
    }

    private void getUserInfoByCode(String code) {
        APIManager.startRequest(mUserService.getUserInfoByCode(code), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User user) {
                // A non-shopkeeper only produces a toast: userInfo and both panels stay unchanged,
                // so registration still falls back to "1".
                if (!user.isShopkeeper()) {
                    ToastUtils.showShort("\u63a8\u8350\u4eba\u975e\u5e97\u4e3b");
                    return;
                }
                userInfo = user;
                setUserViews(user);
                // Hides the code entry panel and shows the profile panel. Nothing in this file
                // switches them back.
                mLinearLayout1.setVisibility(View.GONE);
                mLinearLayout2.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 获取验证码
     */
    @OnClick(R.id.captchaBtn)
    protected void getCaptcha() {
        String mPhone = mPhoneEt.getText().toString().trim();
        if (Strings.isNullOrEmpty(mPhone)) {
            ToastUtil.error("\u8bf7\u8f93\u5165\u90ae\u7bb1");
            mPhoneEt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(mEamilType)) {
            ToastUtil.error("\u8bf7\u9009\u62e9\u90ae\u7bb1\u7c7b\u522b");
            mPhoneEt.requestFocus();
            return;
        }
        // Joined the same way as in registerByEmailView, so the code is requested for the same
        // address that registration sends.
        String mEmailType = mPhone + mEamilType;
        APIManager.startRequest(mCaptchaService.getCaptchaEmailForRegister(mEmailType), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The countdown starts only after the server accepts the request. A failure leaves
                // the button ready for another try.
                mCaptchaBtn.start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Bound to the same view as agreementView. The binding calls agreementView first and then this
     * method on each click.
     */
    @OnClick({R.id.agreementNameTv})
    protected void agreementNameView() {
        ToastUtil.error("\u8fd8\u6ca1\u6709\u505a");
    }

    @OnClick({R.id.agreementNameTv})
    protected void agreementView() {

    }

    /**
     * Only afterTextChanged affects the screen. The other callbacks and fields do not change what
     * is shown.
     */
    class EditChangedListener implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;
        private final int charMaxNum = 10;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The whole text is tested after every edit, so clearing the field hides the confirm
            // button again.
            if (!"".equals(s.toString())) {
                mContentTv.setText("*\u8bf7\u70b9\u51fb\u786e\u5b9a");
                mInvitateEnter.setVisibility(View.VISIBLE);
            } else {
                mContentTv.setText("*\u53ef\u4ee5\u9009\u586b");
                mInvitateEnter.setVisibility(View.GONE);
            }
        }
    }
}
