/*
 * Final transfer step: shows the payee, takes an amount and a remark, validates them, and sends
 * the transfer once the user enters a pay password. onSubmit checks the amount, then IsExist asks
 * whether a pay password exists. If it does, openPayPasswordDialog shows a keypad, and a full
 * password triggers doTransferForPaypwd; otherwise the password setup screen opens. The dialog
 * builder is kept in a field because the request callbacks dismiss it. A successful transfer opens
 * SubmitStatusActivity, posts a sticky MsgStatus and finishes the host activity, while a
 * transferSuccess event sends the user back to the first step.
 */
package com.quasavo.zxyjsc.module.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.property.NewPropertyActivity;
import cc.fenrenix.code.activity.property.PropertyActionActivity;
import cc.fenrenix.code.widget.TextChanged;

import com.blankj.utilcode.util.StringUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.SubmitStatusActivity;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.user.EditPayPasswordActivity;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.pay.CustomerKeyboard;
import com.quasavo.zxyjsc.shared.component.pay.PasswordEditText;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StepSecondFragment extends BaseFragment implements PropertyActionActivity.Action {

    @BindView(R.id.avatarIv)
    protected SimpleDraweeView mAvatarIv;
    @BindView(R.id.nameTv)
    protected TextView mNameTv;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.moneyEt)
    protected EditText mMoneyEt;
    @BindView(R.id.remarkEt)
    protected EditText mRemarkEt;
    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private IUserService mUserService;

    private User mPayee;
    /**
     * The token passed from earlier steps and sent with the transfer request. It stays empty only
     * when no arguments were given.
     */
    String token = "";



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_transfer_step_second, container, false);
        ButterKnife.bind(this, view);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);

        Bundle bundle = this.getArguments();
        if(bundle != null) {
            mPayee = (User) bundle.getSerializable("payee");
            token = bundle.getString("token");
            // An empty or missing token is replaced by a new UUID, so the request always carries
            // one when arguments exist.
            token = StringUtils.isEmpty(token) ? CommonUtil.UUID():token;
        }
        if(mPayee == null) {
            ToastUtil.error("参数错误");
            goBack();
        }
        // Both the hint and the live check read NewPropertyActivity.sResult, which must be
        // populated before this view is created.
        mMoneyEt.setHint("可转赠众享豆 "+ ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney));
        mMoneyEt.addTextChangedListener(new TextChanged() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or unparsable text returns early and leaves the tip as it was, so clearing
                // the field keeps a previously shown over-limit tip visible.
                if (android.text.TextUtils.isEmpty(s))
                    return;
                double count1;
                try {
                    count1 = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (count1 > ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney)) {
                    tv_tips.setVisibility(View.VISIBLE);
                } else {
                    tv_tips.setVisibility(View.GONE);
                }
            }
        });

        FrescoUtil.setImage(mAvatarIv, mPayee.avatar);
        // Unlike StepCheckFragment, this screen shows the full real name unmasked.
        mNameTv.setText(String.format("%s（%s）",mPayee.nickname, mPayee.userName));
        mPhoneTv.setText(mPayee.phone);


        return view;
    }



    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    /**
     * On a transferSuccess event, delivered on the main thread, the flow returns to a fresh first
     * step.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void transferHandler(EventMessage msg) {
        Event event = msg.getEvent();
        if (event.equals(Event.transferSuccess)) {
            goBack();
        }
    }

    @OnClick(R.id.btn_next)
    protected void onSubmit() {
        // The checks run in order: non-empty, money format, range, then balance. The first failure
        // shows a toast and stops.
        String amount = mMoneyEt.getText().toString();
        if (com.quasavo.zxyjsc.shared.util.TextUtils.isNull(amount)) {
            ToastUtil.error("请填写转赠数量");
            return;
        }
        if (!ValidateUtil.isMoney(amount)) {
            ToastUtil.error("转赠数量格式不正确");
            return;
        }
        double dAmount = Double.parseDouble(amount);
        // The bounds are inclusive: exactly 1 or 1000000 passes this check, while 0.99 or
        // 1000000.01 fails it.
        if (1d > dAmount || dAmount > 1000000d) {
            ToastUtil.error("数量只能为 1 到 1000000 之间");
            return;
        }

        // An amount over the converted available balance only shows a toast; otherwise the
        // pay-password check starts.
        if (dAmount > ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney)) {
            ToastUtil.success("众享豆已超过可转赠数量");
        } else {

            String remark = mRemarkEt.getText().toString();
            IsExist();
        }
    }

    /**
     * Set by openPayPasswordDialog and dismissed by the transfer callbacks, which run only after
     * the dialog has been opened.
     */
    PayPasswordDialog1.Builder builder;

    private void doTransferForPaypwd(String paypwd){
        // Rereads the amount field at send time and converts it with ConvertUtil.cent2yuan into
        // the long value the request takes.
        long amount = ConvertUtil.cent2yuan(com.quasavo.zxyjsc.shared.util.TextUtils.getStr(mMoneyEt));
        // The pay password is sent as its MD5 hash, together with the payee phone, the amount, the
        // token and the current remark text.
        APIManager.startRequest(
                mUserService.doTransferForPaypwd1(mPayee.phone, amount,StringUtil.md5(paypwd),token,mRemarkEt.getText().toString()),
                new BaseRequestListener<Object>(getContext()) {
                    @Override
                    public void onSuccess(Object result) {
                        builder.dismiss();
                        Intent it = new Intent(getContext(), SubmitStatusActivity.class);
                        startActivity(it);
                        MsgStatus msgStatus = new MsgStatus(1);
                        msgStatus.setTips(mPayee.nickname + "已收到你的转赠");
                        msgStatus.setMoney(Double.parseDouble(com.quasavo.zxyjsc.shared.util.TextUtils.getStr(mMoneyEt)));
                        // Posted sticky, so a subscriber that registers after this call still
                        // receives the latest MsgStatus.
                        EventBus.getDefault().postSticky(msgStatus);
                        getActivity().finish();
                    }
                    @Override
                    public void onError(Throwable t) {
                        // On failure the dialog closes, so the user must press next again to
                        // re-enter the password.
                        ToastUtil.error(t.getMessage());
                        builder.dismiss();
                    }
                });
    }

    private void IsExist() {
        APIManager.startRequest(mUserService.payPasswordIsExist(),
                new BaseRequestListener<IsExist>(getContext()) {

                    @Override
                    public void onSuccess(IsExist isExist) {
                        // A true flag means a pay password exists and the keypad opens. Otherwise
                        // the setup screen starts, with the false flag as its extra.
                        if(isExist.flag){
                            openPayPasswordDialog();
                                    }else{
                            Intent intent = new Intent(getContext(), EditPayPasswordActivity.class);
                            intent.putExtra("flag", isExist.flag);
                            startActivity(intent);
                            ToastUtil.success("请先设置支付密码");
                        }
                    }
                });

    }

    private void openPayPasswordDialog(){

        builder = new PayPasswordDialog1.Builder(getContext())
                .fullWidth()//设置宽度为屏幕的
                .fromBottom()//设置从底部弹出
                .setView(R.layout.dialog_customer_keyboard);
        builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.create().show();
        // The keypad and password views are looked up only after create().show(), from the shown
        // dialog's layout.
        CustomerKeyboard view = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
        PasswordEditText mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);

        // Keypad digits are appended to the password field and delete removes the last one. The
        // fotget callback only closes the dialog.
        view.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                mPasswordEditText.addPassword(number);
            }

            @Override
            public void delete() {
                mPasswordEditText.deleteLastPassword();
            }

            @Override
            public void fotget() {
                builder.dismiss();
            }

        });
        // Once the field is full, the transfer is sent with the entered password; no other path
        // calls doTransferForPaypwd.
        mPasswordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                doTransferForPaypwd(password);
            }
        });
    }

    @OnClick(R.id.btn_pre)
    void onPre(View view) {
        goBack();
    }

    /**
     * Returns true after replacing this step with a new StepFirstFragment, which gets its own
     * fresh token.
     */
    @Override
    public boolean goBack() {
        ((PropertyActionActivity) getActivity()).replace(new StepFirstFragment(), true);
        return true;
    }
}
