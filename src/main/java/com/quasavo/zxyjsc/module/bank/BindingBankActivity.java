/*
 * Screen for adding a bank card: the user enters card number, holder name, ID number and phone,
 * requests an SMS or voice code, and submits. For a verified user the name and ID come from the
 * session user, and those fields are locked and show masked values. A weak-referenced Handler
 * drives a once-per-second countdown for either code type, and onDestroy removes its pending
 * messages. When binding succeeds it posts a bindingBank event, switches to the success layout and
 * writes the submitted name and ID back to the session user.
 */
package com.quasavo.zxyjsc.module.bank;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class BindingBankActivity extends BaseActivity{

    @BindView(R.id.cardNoEdt) protected EditText mCardNoEdt;
    @BindView(R.id.payNameEdt) protected EditText mPayNameEdt;
    @BindView(R.id.IdNoEdt) protected EditText mIdNoEdt;
    @BindView(R.id.phoneEdt) protected EditText mPhoneEdt;
    @BindView(R.id.authCodeEt) protected EditText mAuthCodeEt;
    @BindView(R.id.captchaBtn) protected CaptchaBtn mCaptchaBtn;
    @BindView(R.id.nextBtn) protected TextView nextBtn;
    @BindView(R.id.addLayout) protected LinearLayout addLayout;
    @BindView(R.id.addSucceedLayout) protected LinearLayout addSucceedLayout;
    @BindView(R.id.numTv1) protected TextView numTv1;
    @BindView(R.id.numTv2) protected TextView numTv2;
    @BindView(R.id.line) protected View line;
    @BindView(R.id.tipsTv1) protected TextView tipsTv1;
    @BindView(R.id.tipsTv2) protected TextView tipsTv2;
    @BindView(R.id.payNameTv1) TextView payNameTv1;
    @BindView(R.id.IdNumberTv) protected TextView mIdNumberTv;
    @BindView(R.id.IdNoTv) TextView IdNoTv;
    @BindView(R.id.cardNoTv) protected TextView mCardNoTv;
    @BindView(R.id.payNameTv) protected TextView mPayNameTv;
    @BindView(R.id.tv_tips1)TextView tv_tips1;
    @BindView(R.id.tv_tips2)TextView tv_tips2;
    @BindView(R.id.btn_verification)TextView btn_verification;
    @BindView(R.id.view_code)View view_code;

    /**
     * Session user read in onCreate; nextBtnClick checks it again to choose between stored and
     * typed identity details.
     */
    User user;

    private IUserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindingbank);
        ButterKnife.bind(this);
        showHeader("添加银行卡", true);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);

        addLayout.setVisibility(View.VISIBLE);
        addSucceedLayout.setVisibility(View.GONE);

        user = SessionUtil.getInstance().getLoginUser();
        // Fields are locked only when authStatus is 2 and both identity card and user name are
        // set; the locked fields then hold masked text, not the real values.
        if (user.authStatus == 2 && !com.quasavo.zxyjsc.shared.util.TextUtils.isNull(user.identityCard) && !com.quasavo.zxyjsc.shared.util.TextUtils.isNull(user.userName)) {
            mPayNameEdt.setText(StringUtil.userNameReplaceWithStar(user.userName));
            mPayNameEdt.setTextColor(getResources().getColor(R.color.grayDark));
            mPayNameEdt.setEnabled(false);
            payNameTv1.setTextColor(getResources().getColor(R.color.black1));
            mIdNoEdt.setText(StringUtil.maskIdCard(user.identityCard));
            mIdNoEdt.setTextColor(getResources().getColor(R.color.grayDark));
            mIdNoEdt.setEnabled(false);
            IdNoTv.setTextColor(getResources().getColor(R.color.black1));
            // The phone is prefilled unmasked and stays editable.
            mPhoneEdt.setText(user.phone);
        }

    }

    /**
     * Reveals the code area; isVoice true shows the voice-code button with its tip, while false
     * hides the button and shows the voice countdown tip instead.
     */
    private void showCode(boolean isVoice){
        view_code.setVisibility(View.VISIBLE);
        if (isVoice){
            btn_verification.setVisibility(View.VISIBLE);
            tv_tips1.setVisibility(View.VISIBLE);
            tv_tips2.setVisibility(View.GONE);
        }else {
            btn_verification.setVisibility(View.GONE);
            tv_tips1.setVisibility(View.GONE);
            tv_tips2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The handler keeps only a weak reference, so queued countdown messages do not keep a finished
     * activity alive.
     */
    private final BindingBankHandler mHandler = new BindingBankHandler(this);
    /**
     * Starts a countdown from 60; what is 1 for the SMS button text and 2 for the voice-code tip.
     */
    private void sendMsg(int what) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = 60;
        mHandler.sendMessage(msg);
    }

    private static class BindingBankHandler extends Handler {
        Reference<BindingBankActivity> reference;
        public BindingBankHandler(BindingBankActivity activity) {
            reference = new WeakReference<>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            BindingBankActivity activity = reference.get();
            // Messages other than 1 and 2, or ones that arrive after the activity is gone, are
            // dropped.
            if ((msg.what == 1 || msg.what ==2) && activity != null) {
                // The post-decrement compares the old value: starting at 60 the text shows 59,
                // then 58, down to 0, and the message carrying 0 ends the countdown. Each tick
                // posts a fresh message one second later, because the delivered one is recycled
                // after handling.
                if (msg.arg1-- > 0) {
                    if (msg.what == 1) {
                        activity.mCaptchaBtn.setText(String.format("%ss", msg.arg1));
                    }else{
                        activity.tv_tips2.setText(String.format("语音验证码发送成功，请接听语音(%ss)", msg.arg1));
                    }
                    Message message =new Message();
                    message.what=msg.what;
                    message.arg1=msg.arg1;
                    sendMessageDelayed(message, 1000);

                } else {
                    // When either countdown ends, the SMS button is enabled again and the
                    // voice-code option is shown again.
                    activity.mCaptchaBtn.setEnabled(true);
                    activity.showCode(true);
                    if (msg.what==1){
                        activity.mCaptchaBtn.setText("重新发送");
                    }else  {
                        activity.tv_tips2.setText("语音验证码发送成功，请接听语音");
                    }
                }
            }
        }
    }
    /**
     * Checks that the phone is present and well formed, then requests a code with flag "0" (the
     * voice request uses "1"); success starts countdown 1, and failure re-enables the button.
     */
    @OnClick(R.id.captchaBtn)
    protected void getCaptcha() {
        IUserService userService = ServiceManager.getInstance().createService(IUserService.class);
        if (Strings.isNullOrEmpty(TextUtils.getStr(mPhoneEdt))) {
            ToastUtil.error("请输入手机号");
            mPhoneEdt.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(TextUtils.getStr(mPhoneEdt))) {
            ToastUtil.error("手机号格式不正确");
            mPhoneEdt.requestFocus();
            return;
        }
        // Disabled before the request so repeated taps cannot send more codes; only the countdown
        // end or an error enables it again.
        mCaptchaBtn.setEnabled(false);
        APIManager.startRequest(userService.getbindBankMsg(TextUtils.getStr(mPhoneEdt),"0"), new BaseRequestListener<Object>(this) {

            @Override
            public void onSuccess(Object result) {
                sendMsg(1);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                mCaptchaBtn.setEnabled(true);
            }
        });
    }
    /**
     * Voice-code variant with the same phone checks and flag "1": on success the voice button is
     * hidden and countdown 2 runs in the tip text, and on error the voice button is shown again.
     */
    @OnClick(R.id.btn_verification)
    protected void getCaptcha2(View view) {
        IUserService userService = ServiceManager.getInstance().createService(IUserService.class);
        if (Strings.isNullOrEmpty(TextUtils.getStr(mPhoneEdt))) {
            ToastUtil.error("请输入手机号");
            mPhoneEdt.requestFocus();
            return;
        }
        if (!ValidateUtil.isPhone(TextUtils.getStr(mPhoneEdt))) {
            ToastUtil.error("手机号格式不正确");
            mPhoneEdt.requestFocus();
            return;
        }
        // The SMS button is disabled here as well, so the two code requests cannot overlap; the
        // end of countdown 2 enables it again.
        mCaptchaBtn.setEnabled(false);
        APIManager.startRequest(userService.getbindBankMsg(TextUtils.getStr(mPhoneEdt),"1"), new BaseRequestListener<Object>(this) {

            @Override
            public void onSuccess(Object result) {
                showCode(false);
                sendMsg(2);
            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
                mCaptchaBtn.setEnabled(true);
                showCode(true);
            }
        });
    }


    /**
     * Checks card number, holder name, phone and code in that order and focuses the first empty
     * field; the ID number is not checked.
     */
    @OnClick(R.id.nextBtn)
    protected void nextBtnClick() {
        if (Strings.isNullOrEmpty(TextUtils.getStr(mCardNoEdt))) {
            ToastUtil.error("请输入银行卡号");
            mCardNoEdt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(TextUtils.getStr(mPayNameEdt))) {
            ToastUtil.error("请选输入卡人姓名");
            mPayNameEdt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(TextUtils.getStr(mPhoneEdt))) {
            ToastUtil.error("请输入手机号");
            mPhoneEdt.requestFocus();
            return;
        }
        if (Strings.isNullOrEmpty(TextUtils.getStr(mAuthCodeEt))) {
            ToastUtil.error("请输入验证码");
            mAuthCodeEt.requestFocus();
            return;
        }
        String payName = "";
        String payId = "";
        // Same condition as in onCreate: a verified user's real name and ID are sent instead of
        // the masked text in the locked fields.
        if (user.authStatus == 2 && !com.quasavo.zxyjsc.shared.util.TextUtils.isNull(user.identityCard) && !com.quasavo.zxyjsc.shared.util.TextUtils.isNull(user.userName)) {
            payName = user.userName;
            payId = user.identityCard;
        } else {
            payName = TextUtils.getStr(mPayNameEdt);
            payId = TextUtils.getStr(mIdNoEdt);
        }

        HashMap<String, String> params = new HashMap<>();

        params.put("s1_PayerName", payName);
        params.put("s3_PayerCardNo", payId);
        params.put("s4_PayerBankCardNo", TextUtils.getStr(mCardNoEdt));
        params.put("s7_BankMobile", TextUtils.getStr(mPhoneEdt));
        params.put("authCode", TextUtils.getStr(mAuthCodeEt));
        ToastUtil.showLoading(this);
        // Effectively final copies so the success callback can read them.
        String finalPayName = payName;
        String finalPayId = payId;
        APIManager.startRequest(mUserService.bindBank(params), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Listeners of Event.bindingBank are notified before the screen switches to the
                // success view.
                EventBus.getDefault().post(new EventMessage(Event.bindingBank));
                addLayout.setVisibility(View.GONE);
                nextBtn.setVisibility(View.GONE);
                addSucceedLayout.setVisibility(View.VISIBLE);
                showHeader("添加成功", true);
                numTv2.setBackgroundResource(R.drawable.shape_oval_red1);
                line.setBackgroundResource(R.color.red);
                tipsTv2.setTextColor(getResources().getColor(R.color.red));
                // The summary copies the edit boxes, so for a verified user it shows the masked
                // name and ID.
                mPayNameTv.setText(TextUtils.getStr(mPayNameEdt));
                mIdNumberTv.setText(TextUtils.getStr(mIdNoEdt));
                mCardNoTv.setText(TextUtils.getStr(mCardNoEdt));

                // The session user takes the submitted identity and authStatus 2, so a later visit
                // finds the fields locked.
                User user = SessionUtil.getInstance().getLoginUser();
                user.userName = finalPayName;
                user.identityCard = finalPayId;
                user.authStatus = 2;
                SessionUtil.getInstance().setLoginUser(user);


            }

            @Override
            public void onError(Throwable error) {
                super.onError(error);
            }
        });
    }

    /**
     * Closes the success view; when the intent has an isAuthorized extra, a goToAuthorization
     * event is posted first.
     */
    @OnClick(R.id.bindBtn)
    protected void bindBtnClick() {
        if (getIntent().hasExtra("isAuthorized")) {
            EventBus.getDefault().post(new EventMessage(Event.goToAuthorization));
        }
        ToastUtil.success("添加成功");
        finish();
    }


    private void removeMsg() {
        mHandler.removeMessages(1);
        mHandler.removeMessages(2);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending countdown messages of both kinds so none arrive after the screen is
        // gone.
        removeMsg();
    }

}
