/*
 * Runs a balance payment for one order through up to three server calls. onCreate checks the
 * order, shows its amount and the masked phone, then asks whether a pay password exists. The
 * answer is kept in mHasPayPassword and picks the form. confirmToPay reads that flag: with a
 * password it goes straight to pay; without one it first sets the password with the entered code
 * through forgetPaypwd, and pays only after that succeeds. Both code buttons sign their request
 * with sign() over the same phone.
 */
package com.quasavo.zxyjsc.module.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.ICaptchaService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays an order ("order" extra) from the account balance with the pay password. A member who has
 * no pay password yet first confirms the phone with a code (text or voice), and the password typed
 * here becomes the pay password before the order is paid. Once paid, Event.paySuccess is posted
 * and the order's detail opens.
 */
public class PayBalanceActivity extends BaseActivity {
    /** The sign the captcha requests carry, made as the other captcha forms make it. */
    private static final String CAPTCHA_SIGN_KEY = "CAPTCHA_SIGN_SALT_PLACEHOLDER";

    protected TextView mPhoneTv;
    protected EditText mCaptchaEt;
    protected CaptchaBtn mCaptchaBtn;
    protected EditText mPasswordEt;
    /**
     * tv_tips1 and btn_verification appear after a text code is sent and hide after a voice call,
     * while tv_tips2 does the opposite, so only one hint row shows at a time.
     */
    protected TextView tv_tips1;
    protected TextView tv_tips2;
    protected TextView btn_verification;
    protected View view_code;

    private View mCaptchaLayout;
    private Order mOrder;
    /**
     * Never null: it stays empty when no user or phone is logged in, and feeds the masked label,
     * sign() and every request.
     */
    private String mPhone = "";
    /** Whether the member already has a pay password; until known, none is assumed. */
    private boolean mHasPayPassword = false;
    private IUserService mUserService;
    private ICaptchaService mCaptchaService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_balance);
        ButterKnife.bind(this);
        showHeader("余额支付", true);
        mOrder = (Order) getIntent().getSerializableExtra("order");
        // The order is checked before anything else, so later code reads mOrder.orderMain with no
        // null check; returning after finish skips all service and view setup.
        if (mOrder == null || mOrder.orderMain == null) {
            ToastUtil.error("订单不存在");
            finish();
            return;
        }
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mCaptchaService = ServiceManager.getInstance().createService(ICaptchaService.class);
        mCaptchaLayout = findViewById(R.id.captchaLayout);
        ((TextView) findViewById(R.id.amountTv)).setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.totalMoney));
        User user = SessionUtil.getInstance().getLoginUser();
        if (user != null && user.phone != null) {
            mPhone = user.phone;
        }
        mPhoneTv.setText(StringUtil.maskPhone(mPhone));
        // Until payPasswordIsExist answers, the code row and the captcha layout stay hidden; the
        // answer then decides whether the captcha layout appears.
        view_code.setVisibility(View.GONE);
        showPasswordOnly(true);
        APIManager.startRequest(mUserService.payPasswordIsExist(), new BaseRequestListener<IsExist>(this) {
            @Override
            public void onSuccess(IsExist result) {
                // A null result counts as having no password, which leads to the set-password
                // form.
                mHasPayPassword = result != null && result.flag;
                showPasswordOnly(mHasPayPassword);
            }
        });
    }

    /**
     * With a pay password only the password is asked for; without one, the phone is confirmed with
     * a code and the password is set.
     */
    private void showPasswordOnly(boolean passwordOnly) {
        mCaptchaLayout.setVisibility(passwordOnly ? View.GONE : View.VISIBLE);
        mPasswordEt.setHint(passwordOnly ? "请输入支付密码" : "请设置6位支付密码");
    }

    /**
     * Sends a text code to the member's phone.
     */
    protected void getCaptcha() {
        // The button stays disabled while the request runs; start() follows success and stop()
        // follows an error.
        mCaptchaBtn.setEnabled(false);
        APIManager.startRequest(mCaptchaService.getCaptchaForUpdate(sign(), mPhone, "0"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("验证码已发送");
                mCaptchaBtn.start();
                view_code.setVisibility(View.VISIBLE);
                tv_tips1.setVisibility(View.VISIBLE);
                btn_verification.setVisibility(View.VISIBLE);
                tv_tips2.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mCaptchaBtn.stop();
            }
        });
    }

    /**
     * Calls the member's phone with a voice code instead.
     */
    protected void getCaptcha2(View view) {
        // The tapped view is disabled for the request and enabled again only on error.
        view.setEnabled(false);
        APIManager.startRequest(mCaptchaService.getCaptchaForUpdate(sign(), mPhone, "1"), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                tv_tips1.setVisibility(View.GONE);
                btn_verification.setVisibility(View.GONE);
                tv_tips2.setVisibility(View.VISIBLE);
                mCaptchaBtn.start();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                view.setEnabled(true);
            }
        });
    }

    protected void confirmToPay() {
        String password = TextUtils.getStr(mPasswordEt);
        // Only the length is checked, so "12345" or "1234567" is refused here, before any request
        // is sent.
        if (password.length() != 6) {
            ToastUtil.error("请输入6位支付密码");
            mPasswordEt.requestFocus();
            return;
        }
        if (mHasPayPassword) {
            pay(password);
            return;
        }
        // Reached only without a pay password, and the code must be non-empty before the reset
        // request goes out.
        if (TextUtils.isNull(mCaptchaEt)) {
            ToastUtil.error("请输入验证码");
            mCaptchaEt.requestFocus();
            return;
        }
        // The password is sent as an MD5 hash, the same hash pay() sends, so the password just set
        // is the one checked. For example, "123456" is hashed the same way in both requests.
        APIManager.startRequest(mUserService.forgetPaypwd(StringUtil.md5(password), TextUtils.getStr(mCaptchaEt), mPhone), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Setting the flag before paying means a second tap after a failed payment goes
                // straight to pay() instead of setting the password again.
                mHasPayPassword = true;
                showPasswordOnly(true);
                pay(password);
            }
        });
    }

    private void pay(String password) {
        String orderCode = mOrder.orderMain.orderCode;
        APIManager.startRequest(mUserService.payPwdBalance(orderCode, StringUtil.md5(password)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("支付成功");
                // The event carries the paid order to listeners of Event.paySuccess; the detail
                // screen then opens by order code, and this screen closes.
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                EventUtil.viewOrderDetail(PayBalanceActivity.this, orderCode);
                finish();
            }
        });
    }

    private String sign() {
        // MD5 of the constant followed by the phone, so the sign changes with mPhone.
        return StringUtil.md5(CAPTCHA_SIGN_KEY + mPhone);
    }
}
