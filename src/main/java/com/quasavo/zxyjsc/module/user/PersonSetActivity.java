/*
 * Settings screen for the signed-in user: it shows the masked phone, the email, the bank-binding
 * status and the push-message status, and opens the sub-screens for editing them. On create it
 * starts a user-info request and a status request; their results are cached in mUser and
 * mMyStatus, which click handlers read to choose a target screen or to pass extras. EventBus
 * events from other screens refresh parts of the view or close the activity, for example after
 * logout, a phone or password change, or a status message with action 4.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.auth.AuthCardSuccessActivity;
import com.quasavo.zxyjsc.module.auth.AuthIdentitySuccessActivity;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.module.feedback.FeedBackIndexActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.MyStatus;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.contracts.RequestListener;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CSUtils;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;
import com.drarira.app.activity.CancelUserActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonSetActivity extends BaseActivity {
    /**
     * Made in onCreate before initLoad, which needs it to build its requests.
     */
    private IUserService mUserService;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.verifyTv)
    protected TextView mVerifyTv;
    @BindView(R.id.bindCardTv)
    protected TextView mBindCardTv;
    @BindView(R.id.emailTv)
    protected TextView mEmailTv;
    @BindView(R.id.verifyLayout)
    protected LinearLayout verifyLayout;
    /**
     * Null until getUserInfo succeeds; editPhone and emailLayoutClick return early while it is
     * null.
     */
    private User mUser;
    /**
     * Null until getMyStatus succeeds; bindCard uses null to mean "load first" rather than
     * choosing a screen.
     */
    private MyStatus mMyStatus;
    @BindView(R.id.layoutTS)
    LinearLayout mLayoutTS;
    @BindView(R.id.ts_massege_stasu)
    TextView mTsMassegeStasu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, or the required view lookups find
        // nothing.
        setContentView(R.layout.activity_personset_layout);
        Eyes.setStatusBarLightMode(this, Color.WHITE);
        ButterKnife.bind(this);
        showHeader("设置", true);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        initLoad();
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the screen returns to the foreground, and EventBus rejects
        // a second registration of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    private void initLoad() {
        // Shows a loading indicator while user info loads and hides it on both error and
        // completion; onSuccess fills the masked phone and either the masked email or the "未绑定"
        // label when email is empty.
        APIManager.startRequest(mUserService.getUserInfo(), new RequestListener<User>() {
            @Override
            public void onStart() {
                ToastUtil.showLoading(PersonSetActivity.this);
            }

            @Override
            public void onSuccess(User user) {
                mPhoneTv.setText(StringUtil.maskPhone(user.phone));
                // editPhone and emailLayoutClick read mUser and do nothing until this request has
                // succeeded.
                mUser = user;
                if (TextUtils.isNull(user.email)) {
                    mEmailTv.setText("未绑定");
                } else {
                    mEmailTv.setText(StringUtil.maskEmail(user.email));
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.hideLoading();
            }

            @Override
            public void onComplete() {
                ToastUtil.hideLoading();
            }
        });
        // Started right after the user-info request is issued, not from its callbacks, so neither
        // request waits on the other's result.
        reloadMyStatus();
    }

    private void reloadMyStatus() {
        APIManager.startRequest(mUserService.getMyStatus(), new BaseRequestListener<MyStatus>(this) {
            @Override
            public void onSuccess(MyStatus myStatus) {
                mMyStatus = myStatus;
                mBindCardTv.setText(TextUtils.trimToEmpty(myStatus.bindBankStatusStr));
                // Only value 1 shows the enabled label; any other value, including 0, shows the
                // closed label.
                if (myStatus.messageStatus == 1) {
                    mTsMassegeStasu.setText("已开启");
                } else {
                    mTsMassegeStasu.setText("已关闭");
                }
            }
        });
    }

    @OnClick(R.id.personDataLayout)
    protected void onClickPersonData() {
        startActivity(new Intent(this, PersonDataActivity.class));
    }
    @OnClick(R.id.verifyTv)
    protected void verifyTvTo() {
        // Reads the session's login user, not mUser, so it works before this screen's own request
        // has returned.
        User user = SessionUtil.getInstance().getLoginUser();
        if (user == null) {
            return;
        }
        // A fully verified identity shows the success screen; otherwise start bank binding.
        if (user.authStatus == 2 && !TextUtils.isNull(user.identityCard) && !TextUtils.isNull(user.userName)) {
            Intent intent = new Intent(this, AuthIdentitySuccessActivity.class);
            intent.putExtra("userName", user.userName);
            intent.putExtra("identityCard", user.identityCard);
            startActivity(intent);
        } else {
            startActivity(new Intent(this, BindingBankActivity.class));
        }
    }
    @OnClick(R.id.bindCardLayout)
    protected void bindCard() {
        // The first click before the status has arrived only reloads it; a later click then opens
        // the success screen when bindBankStatus is 1, or bank binding for any other value.
        if (this.mMyStatus == null) {
            reloadMyStatus();
        } else if (this.mMyStatus.bindBankStatus != 1) {
            startActivity(new Intent(this, BindingBankActivity.class));
        } else {
            startActivity(new Intent(this, AuthCardSuccessActivity.class));
        }
    }

    @OnClick(R.id.logoutBtn)
    protected void logout() {
        // Local session teardown, closing the screen and the logout broadcast run only after the
        // server call succeeds; on failure the user stays signed in here.
        APIManager.startRequest(mUserService.logout(), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object user) {
                UserService.logout();
                finish();
                EventBus.getDefault().post(new EventMessage(Event.logout));
            }
        });
    }

    @OnClick(R.id.phoneLayout)
    protected void editPhone() {
        if (mUser == null) {
            return;
        }
        Intent intent = new Intent(this, BindPhoneActivity.class);
        intent.putExtra("phone", mUser.phone);
        startActivity(intent);
    }

    @OnClick(R.id.passwordLayout)
    protected void editPassword() {
        startActivity(new Intent(this, PasswordManagerActivity.class));
    }

    @OnClick(R.id.aboutUsLayout)
    protected void onClickAboutUs() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @OnClick(R.id.addressLayout)
    protected void viewAddressList() {
        startActivity(new Intent(this, AddressListActivity.class));
    }

    @OnClick(R.id.layoutCS)
    public void goCS() {
        CSUtils.start(this);
    }

    @OnClick(R.id.emailLayout)
    protected void emailLayoutClick() {
        if (mUser == null) {
            return;
        }
        Intent intent = new Intent(this, BindingEmailActivity.class);
        // The extra may be null when the user has no email bound.
        intent.putExtra("email", mUser.email);
        startActivity(intent);
    }

    @OnClick(R.id.feedbackLayout)
    protected void feedbackLayoutClick() {
        startActivity(new Intent(this, FeedBackIndexActivity.class));
    }

    @OnClick(R.id.accountCancelLayout)
    protected void viewAccountCancelTips() {
        startActivity(new Intent(this, CancelUserActivity.class));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus status) {
        // Only action 4 closes the screen; other actions are ignored.
        if (status.getAction() == 4) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operation(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            case bindingemail:
                // The event data must be a String, or the cast throws; it is shown as received,
                // without the masking initLoad applies.
                mEmailTv.setText((String) eventMessage.getData());
                break;
            case bindingphone:
            case logout:
            case modifypwdoperation:
                finish();
                break;
            // Re-fetches status so that the bank label and mMyStatus reflect the new binding
            // before the next bindCard click.
            case bindingBank:
                reloadMyStatus();
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.layoutTS)
    public void onViewClicked() {
        startActivity(new Intent(this, TS_MasseSetActivity.class));
    }
}
