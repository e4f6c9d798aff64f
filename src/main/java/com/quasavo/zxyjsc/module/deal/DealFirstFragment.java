/*
 * Runs a form for exchanging the available balance into a bank payout. The amount typed into
 * mEtMoney is capped at NewPropertyActivity.sResult.availableMoney, converted from cents, and the
 * fee and net amount are recomputed from rate and feeType, which getFee loads. The target card
 * comes from getBank, or from an isDeal EventBus event after the user picks a card elsewhere.
 * Submitting runs the local checks in addDeal, then IsExist, then a keypad password dialog, then
 * addPayPwdDeal, which posts a sticky MsgStatus and closes the host activity. initData reloads the
 * cards, fee and notice text when the view is created and each time the fragment becomes visible
 * again.
 */
package com.quasavo.zxyjsc.module.deal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.property.NewPropertyActivity;
import cc.fenrenix.code.bean.DealGetMessageBean;
import cc.fenrenix.code.widget.TextChanged;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.AuthCardSuccessActivity;
import com.quasavo.zxyjsc.module.auth.SubmitStatusActivity;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.auth.model.CardDetailModel;
import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.module.user.EditPayPasswordActivity;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.MyStatus;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.pay.CustomerKeyboard;
import com.quasavo.zxyjsc.shared.component.pay.PasswordEditText;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.PayUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DealFirstFragment extends BaseFragment {

    /**
     * Created in initData and used by getFee, getBank and IsExist, so initData must run before any
     * of them.
     */
    private IUserService mUserService;

    //兑换
    private IBalanceService mBalanceService;
    private MyStatus mMyStatus;
    /**
     * Becomes true once a card is known, from getBank or an isDeal event. addDeal checks it before
     * submitting, and tvChooseBank1 checks it before opening the card screen.
     */
    private boolean isBinding = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_deal_first, container, false);
        ButterKnife.bind(this, rootView);
        // Recomputes the fee and net labels on every edit, including the edits made by the cap
        // below and by the all-balance button.
        mEtMoney.addTextChangedListener(new TextChanged() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field also resets the fee label to the waived text, whatever the
                // loaded rate is.
                if (TextUtils.isEmpty(s)) {
                    tvActual.setText("");
                    tvFee.setText("服务费：免收");
                    return;
                }
                double inputMoney;
                try {
                    inputMoney = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Over-balance input is replaced by the maximum. That setText fires this watcher
                // again with the capped text, which passes the check, and the outer call then
                // continues with the capped value.
                if (inputMoney > ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney)) {
                    mEtMoney.setText(ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney) + "");
                    mEtMoney.setSelection(mEtMoney.length());
                    inputMoney = ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney);
                }
                // rate stays null until getFee succeeds, so until then the cap is applied but no
                // fee is shown.
                if (rate == null) {
                    return;
                }
                // Reads the field text again rather than using s, so after capping it holds the
                // capped amount.
                BigDecimal bigDecimal = new BigDecimal(mEtMoney.getText().toString());
                BigDecimal bigDecimal2 = new BigDecimal(rate);
                // For feeType 0, rate is a fixed fee in cents: rate "200" and input 100 give 100 -
                // 2.0 = 98.0. For feeType 1, rate is a fraction of the amount rounded down to
                // cents: "0.006" × 100 = 0.60, so the net is 99.4.
                tvActual.setText("实际到账：" + (inputMoney - (feeType == 0 ? Double.parseDouble(rate) / 100 :
                        bigDecimal.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_DOWN).doubleValue()) + "元"));
                // The fee label changes per keystroke in proportional mode; the fixed-fee label is
                // set once in getFee.
                if (feeType == 1) {
                    tvFee.setText("服务费：" + new BigDecimal(bigDecimal.multiply(bigDecimal2).setScale(2, BigDecimal.ROUND_DOWN).toString()));
                }
                // A zero rate overrides any fee text set above with the waived label.
                if (Double.parseDouble(rate) == 0) {
                    tvFee.setText("服务费：免收");
                }
            }
        });
        // The login user decides which notice text goes into tips: users with isStore 0 get the
        // weekly review text, and all others get the twice-monthly review text. tips travels with
        // the success MsgStatus.
        user = SessionUtil.getInstance().getLoginUser();
        tips = user.isStore == 0 ? "每周三下午2点审核当前时间点之前已发起的提现申请，并进行打款工作（审核通过后48小时内完成打款）" : "货款部分由财务审核后自动划分到账，不参与兑换\n每月15、30号进行兑换审核（遇到周末节假日顺延），兑换审核当天下午14点30分截止。打款后因银行不同，到账时间将存在差异（最迟3个工作日），请耐心等待！";
        initData();
        return rootView;

    }

    /**
     * Kept as a field so the dialog's own listeners can dismiss it.
     */
    PayPasswordDialog1.Builder builder;
    /**
     * 0 means rate is a fixed fee in cents; 1 means rate is multiplied by the amount. Set by
     * getFee, defaults to 0.
     */
    int feeType;
    @BindView(R.id.etMoney)
    EditText mEtMoney;
    @BindView(R.id.tvAll)
    TextView mTvAll;
    @BindView(R.id.tvSubmit)
    Button mTvSubmit;
    @BindView(R.id.unDealTv)
    TextView unDealTv;
    @BindView(R.id.tvChooseBank)
    TextView tvChooseBank;
    @BindView(R.id.tvCommonTitle)
    TextView tvCommonTitle;
    @BindView(R.id.tvFee)
    TextView tvFee;
    @BindView(R.id.tvActual)
    TextView tvActual;
    @BindView(R.id.tvDescription)
    TextView tvDescription;

    /**
     * Reloads data when a pager shows this page again. The getView check skips calls made before
     * onCreateView has bound the views that initData writes to.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            initData();
        }
    }

    /**
     * Generated once per fragment instance and sent with every submit from this instance.
     */
    String token = CommonUtil.UUID();
    /**
     * Full list from getBank. It is passed to the card picker, and its remark flags are rewritten
     * when an isDeal event selects a card.
     */
    private List<CardDetailModel> cardDetailModels;
    /**
     * Card whose accountId addPayPwdDeal sends. A type 0 card shows unDealTv and disables submit.
     */
    private CardDetailModel mCardDetailModel;
    User user;

    /**
     * Services are created again on each call. The hint with the available balance is set only
     * when the host activity's class name matches PropertyActionActivity.
     */
    private void initData() {
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        if (((Activity) getContext()).getComponentName().getClassName().equals("cc.fenrenix.code.activity.property.PropertyActionActivity")) {
            mEtMoney.setHint("可兑换众享豆 " + ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney));
        }
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        getBank();
        getFee();
        getTakeMoney();
    }

    /*
     * 获取兑换须知
     * */
    private void getTakeMoney() {
        // Runs the request on a new thread and handles the result on the main thread. Success
        // writes the message into tvDescription; failure only hides the loading indicator.
        ServiceManager.getInstance().createService(IUserService.class).dealGetMessage()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DealGetMessageBean>() {
                    @Override
                    public void accept(DealGetMessageBean s) throws Exception {
                        Log.e("返回", s.getData().getMessage() + "");
                        tvDescription.setText(s.getData().getMessage() + "");

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        PayUtil.hideLoading();
                    }
                });
    }

    /**
     * 获取手续费
     */
    private void getFee() {

        // The response is typed Object. A String result means no fee config, so defaults are used;
        // any other result is read field by field.
        APIManager.startRequest(mUserService.getFee(), new BaseRequestListener<Object>(getActivity()) {
            @Override
            public void onSuccess(Object result) {
                int dealNum = 0;
                try {
                    if (result instanceof String) {
                        rate = "0";
                        feeType = 0;
                        // A value in cents: addDeal divides by 100, so this default sets a minimum
                        // of 10.0.
                        minDealMoney = 1000;
                        // With rate fixed at "0" this branch always shows the waived label.
                        if (Double.parseDouble(rate) == 0) {
                            tvFee.setText("服务费：免收");
                        } else {
                            if (feeType == 0) {
                                tvFee.setText("服务费：" + Double.parseDouble(rate) / 100);
                            } else {
                                tvFee.setText("服务费：" + "0.00");
                            }
                        }


                    } else {
                        // Because the result is an untyped object, it is serialized to JSON with
                        // Gson and parsed again so its fields can be read by name.
                        JSONObject obj = new JSONObject(new Gson().toJson(result));
                        rate = obj.optString("rate");
                        feeType = obj.optInt("feeType");
                        // Kept in cents, like the default above; addDeal divides by 100 when
                        // comparing.
                        minDealMoney = obj.optDouble("minDealMoney");
                        if (Double.parseDouble(rate) == 0) {
                            tvFee.setText("服务费：免收");
                        } else {
                            String a;
                            // In proportional mode the label shows 0.00 until an amount is typed
                            // and the text watcher fills in the real fee.
                            if (feeType == 0) {
                                tvFee.setText("服务费：" + Double.parseDouble(rate) / 100);
                            } else {
                                tvFee.setText("服务费：" + "0.00");
                            }
                            if (feeType == 0) {
                                a = getActivity().getResources().getString(R.string.currency) + Double.parseDouble(rate) / 100;
                            } else {
                                a = Double.parseDouble(rate) * 100 + "%";
                            }
                        }
                        dealNum = obj.optInt("dealNum");
                    }
                    if (dealNum != 0 && user.isStore == 1) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The empty override replaces the base listener's start callback for this request;
            // errors are passed on to the base listener.
            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * Minimum exchange amount in cents, set by getFee.
     */
    double minDealMoney;
    /**
     * Fee value as a string from getFee, null until the first success. Its meaning depends on
     * feeType.
     */
    String rate;


    /**
     * 获取卡列表
     */
    private void getBank() {
        // A card with remark "1" is the default and is selected first; otherwise the first card is
        // used. An empty list switches the title to an add-account prompt and clears isBinding.
        APIManager.startRequest(mUserService.getBank1(), new BaseRequestListener<PaginationEntity<CardDetailModel, Object>>(getActivity()) {

            @Override
            public void onSuccess(PaginationEntity<CardDetailModel, Object> result) {
                if (result.list.size() != 0) {
                    cardDetailModels = result.list;
                    for (CardDetailModel model : result.list) {
                        if (model.remark.equals("1")) {
                            // The title shows the card name plus the last four characters of
                            // bankAccount, so bankAccount needs at least four characters or
                            // substring throws.
                            tvCommonTitle.setText(model.bankcardName + "(" + model.bankAccount
                                    .substring(model.bankAccount.length() - 4) + ")");
                            isBinding = true;
                            mCardDetailModel = model;
                            unDealTv.setVisibility(mCardDetailModel.type == 0 ? View.VISIBLE : View.GONE);
                            mTvSubmit.setEnabled(mCardDetailModel.type == 0 ? false : true);
                            // Returning here skips the colour, icon and chooser visibility updates
                            // made on the fallback path below.
                            return;
                        }
                    }
                    mCardDetailModel = result.list.get(0);
                    tvCommonTitle.setText(mCardDetailModel.bankcardName + "(" + mCardDetailModel.bankAccount
                            .substring(mCardDetailModel.bankAccount.length() - 4) + ")");
                    tvCommonTitle.setTextColor(getResources().getColor(R.color.text_black));
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_deal_card);
                    tvCommonTitle.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvChooseBank.setVisibility(View.VISIBLE);

                    unDealTv.setVisibility(mCardDetailModel.type == 0 ? View.VISIBLE : View.GONE);
                    mTvSubmit.setEnabled(mCardDetailModel.type == 0 ? false : true);
                    isBinding = true;
                } else {
                    // With no cards, tapping the title opens the card screen through
                    // tvChooseBank1, and submitting prompts the user to bind a card.
                    tvCommonTitle.setText("+   添加账号");
                    tvCommonTitle.setTextColor(getResources().getColor(R.color.grayDark));
                    tvCommonTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    tvChooseBank.setVisibility(View.GONE);
                    isBinding = false;
                }

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();

        // onStart can run several times while unregistering happens only in onDestroy, so the
        // check prevents a second registration, which EventBus rejects.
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
     * An isDeal event carries the chosen CardDetailModel. It marks the card as bound, reloads the
     * fee and applies the card's type rules. It also moves the remark "1" flag in the cached list
     * to the matching accountId, so the picker opened next shows this selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            case isDeal:
                isBinding = true;
                getFee();
                mCardDetailModel = (CardDetailModel) eventMessage.getData();
                unDealTv.setVisibility(mCardDetailModel.type == 0 ? View.VISIBLE : View.GONE);
                mTvSubmit.setEnabled(mCardDetailModel.type == 0 ? false : true);
                if (cardDetailModels != null) {
                    for (CardDetailModel model : cardDetailModels) {
                        model.remark = mCardDetailModel.accountId.equals(model.accountId) ? "1" : "0";
                    }
                }
                tvCommonTitle.setText(mCardDetailModel.bankcardName + "(" + mCardDetailModel.bankAccount
                        .substring(mCardDetailModel.bankAccount.length() - 4) + ")");
                // A hidden chooser means the title still has the add-account styling from an empty
                // getBank result, so the card styling is applied here.
                if (tvChooseBank.getVisibility() == View.GONE) {
                    tvCommonTitle.setTextColor(getResources().getColor(R.color.text_black));
                    Drawable drawableLeft = getResources().getDrawable(R.drawable.ic_deal_card);
                    tvCommonTitle.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    tvChooseBank.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Opens the card picker in deal mode with the cached list as a Serializable extra; the list is
     * null if getBank has not filled it.
     */
    @OnClick({R.id.tvChooseBank, 2131298717})
    public void tvChooseBank() {
        Intent intent = new Intent(getActivity(), AuthCardSuccessActivity.class);
        intent.putExtra("isDeal", true);
        intent.putExtra("data", (Serializable) cardDetailModels);
        startActivity(intent);

    }

    @OnClick(R.id.tvCommonTitle)
    public void tvChooseBank1() {
        // Once a card is bound, tapping the title does nothing; the chooser link is used instead.
        if (isBinding) {
            return;
        }
        Intent intent = new Intent(getActivity(), AuthCardSuccessActivity.class);
        intent.putExtra("isDeal", true);
        startActivity(intent);

    }


    /**
     * 全部兑换
     */
    @OnClick(R.id.tvAll)
    public void onMTvAllClicked() {
        // Fills in the whole balance with two decimals. The text watcher then recomputes the fee
        // and net amount.
        mEtMoney.setText(String.format("%.2f", ConvertUtil.cent2yuan(NewPropertyActivity.sResult.availableMoney)));
        mEtMoney.setSelection(mEtMoney.length());
    }

    /**
     * 提交兑换
     */
    @OnClick(R.id.tvSubmit)
    public void onMTvSubmitClicked() {
        addDeal();
    }

    /**
     * Checks run in order, and the first failure stops: card bound, amount present, amount parses,
     * fee loaded, fixed fee not above the amount, minimum met. A null rate triggers a new getFee,
     * so the user has to tap submit again. Example: minDealMoney 1000 and an amount of 5 show the
     * error with 10.0.
     */
    private void addDeal() {
        if (!isBinding) {
            final WJDialog wjDialog = new WJDialog(getActivity());
            wjDialog.show();
            wjDialog.setConfirmText("去绑定");
            wjDialog.setContentText("请先绑定银行卡");
            wjDialog.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wjDialog.dismiss();
                    Intent intent = new Intent(getActivity(), BindingBankActivity.class);
                    startActivity(intent);
                }
            });
            return;
        }

        if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
            ToastUtil.error("请输入兑换金额");
            return;
        }
        double money;
        try {
            money = Double.parseDouble(mEtMoney.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        if (rate == null) {
            getFee();
            return;
        }
        if (feeType == 0 && Double.parseDouble(rate) / 100 > money) {
            ToastUtil.error("当前兑换金额数值过低");
            return;
        }
        if ((minDealMoney / 100 > money)) {
            ToastUtil.error("兑换金额必须≥" + minDealMoney / 100);
            return;
        }
        IsExist();

    }

    /**
     * When a pay password exists, the keypad dialog opens. Otherwise a single-button dialog sends
     * the user to EditPayPasswordActivity with flag false.
     */
    private void IsExist() {
        APIManager.startRequest(mUserService.payPasswordIsExist(), new BaseRequestListener<IsExist>(getActivity()) {
            @Override
            public void onSuccess(IsExist result) {
                if (result.flag) {
                    openPayPasswordDialog();
                } else {
                    final WJDialog wjDialog = new WJDialog(getActivity());
                    wjDialog.show();
                    wjDialog.setTitle("温馨提示");
                    wjDialog.setmCenterText("前往设置");
                    wjDialog.setContentSize(14);
                    wjDialog.setContentText("为了您的账户安全，请先设置支付密码");
                    wjDialog.setCenterTextColor(getResources().getColor(R.color.white));
                    wjDialog.setCenterBtnVisibility(true);
                    wjDialog.setConfirmBtnVisibility(false);
                    wjDialog.setCancelBtnVisibility(false);
                    wjDialog.setLineVisibility(false);
                    wjDialog.setOnCenterListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wjDialog.dismiss();
                            Intent intent = new Intent(getActivity(), EditPayPasswordActivity.class);
                            intent.putExtra("flag", result.flag);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * A new dialog is built on each call. Keypad digits fill the PasswordEditText, and the
     * full-password callback dismisses the dialog and submits. The close button and the forget key
     * only dismiss it.
     */
    private void openPayPasswordDialog() {
        builder = new PayPasswordDialog1.Builder(getActivity())
                .fullWidth()
                .fromBottom()
                .setView(R.layout.dialog_customer_keyboard);
        builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.create().show();

        // The keypad and password field are wired to each other here, so digits typed on the
        // custom keyboard go into the password field.
        final CustomerKeyboard view = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
        final PasswordEditText mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);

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
        mPasswordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                builder.dismiss();
                addPayPwdDeal(password);
            }
        });
    }

    private void addPayPwdDeal(String s) {
        // The amount text goes through ConvertUtil.cent2yuan's String overload and the int cast
        // drops any fraction before the value is sent. The password is sent hashed with
        // StringUtil.md5, together with the selected card's accountId and this instance's token.
        int withdrawBeanNum = (int) ConvertUtil.cent2yuan(mEtMoney.getText().toString().trim());
        APIManager.startRequest(mBalanceService.addPayPwdDeal(withdrawBeanNum, mCardDetailModel.accountId, StringUtil.md5(s), token), new BaseRequestListener<Object>(getActivity()) {
            @Override
            public void onSuccess(Object result) {
                // On success it opens the status screen and posts a sticky MsgStatus with action
                // 2, the typed amount and tips, so a subscriber that registers later still
                // receives it. Then it finishes the host activity.
                Intent intent = new Intent(getContext(), SubmitStatusActivity.class);
                startActivity(intent);
                MsgStatus mMsgStatus = new MsgStatus(2);
                mMsgStatus.setMoney(Double.parseDouble(mEtMoney.getText().toString().trim()));
                mMsgStatus.setTips(tips);
                EventBus.getDefault().postSticky(mMsgStatus);
                getActivity().finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    /**
     * Replaced in onCreateView, which runs after field initializers, by the text matching the
     * user's isStore value.
     */
    String tips = "";

    /**
     * Any MsgStatus with action 2 finishes the host activity. This includes the one addPayPwdDeal
     * posts, because this fragment is registered at that point.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(MsgStatus m) {
        if (m.getAction() == 2) {
            getActivity().finish();
        }
    }
}
