/*
 * Lets the user pick a payment method for the order passed in the launching Intent under "order",
 * then hands that order to the matching PayUtil channel or to a balance payment protected by a
 * password. onCreate loads the balance and the enabled pay types, and for orderType 2 it also
 * loads the member score. The amount due, mPaymoney, is the freight for orderType 2 and the total
 * otherwise, both in cents. Tapping a row goes through changePayWay, which stores the row's view
 * id in mPayWayId; the confirm button reloads the order by its code and dispatches on that id.
 * Results come back as EventBus messages, which post paySuccess, open the order detail and finish
 * the screen.
 */
package com.quasavo.zxyjsc.module.pay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceRuleView;
import com.quasavo.zxyjsc.module.user.EditPayPasswordActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.IntegralBean;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderProduct;
import com.quasavo.zxyjsc.shared.bean.PayResult;
import com.quasavo.zxyjsc.shared.bean.PayTypeBean;
import com.quasavo.zxyjsc.shared.bean.ProfitData;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.pay.CustomerKeyboard;
import com.quasavo.zxyjsc.shared.component.pay.PasswordEditText;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.IIntegralService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.PayUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayOrderActivity extends BaseActivity {

    @BindView(R.id.priceTv)
    protected TextView mPriceTv;

    @BindView(R.id.confirmBtn)
    protected TextView mConfirmBtn;

    /**
     * The order of ids here fixes the indexes used by selectPayWay; changePayWay turns a clicked
     * view into its index with indexOf.
     */
    @BindViews({R.id.payAlipayTv, R.id.payWepayTv, R.id.payBalanceTv,R.id.payYiBaoTv,R.id.payYiBaoWepayTv,R.id.payYiBaoAlipayTv,R.id.payhujiWepayTv,R.id.payhuijuAlipayTv})
    protected List<TextView> mPayWayViews;

    /**
     * Binds the same eight views as mPayWayViews; getPayType uses this list to hide every option
     * before the server says which pay types are enabled.
     */
    @BindViews({R.id.payAlipayTv, R.id.payWepayTv, R.id.payBalanceTv,R.id.payYiBaoTv,R.id.payYiBaoWepayTv,R.id.payYiBaoAlipayTv,R.id.payhujiWepayTv,R.id.payhuijuAlipayTv})
    protected List<TextView> payWayViews;

    @BindView(R.id.payAlipayTv)
    protected TextView mPayAlipayTv;

    @BindView(R.id.payWepayTv)
    protected TextView mPayWepayTv;

    @BindView(R.id.payBalanceTv)
    protected TextView mPayBalanceTv;

    @BindView(R.id.payYiBaoTv)
    protected TextView payYiBaoTv;

    @BindView(R.id.payYiBaoWepayTv)
    protected TextView payYiBaoWepayTv;

    @BindView(R.id.payYiBaoAlipayTv)
    protected TextView payYiBaoAlipayTv;

    @BindView(R.id.payhuijuAlipayTv)
    protected TextView payhuijuAlipayTv;

    @BindView(R.id.payhujiWepayTv)
    protected TextView payhujiWepayTv;

    /**
     * Toggle for adding the available balance to another method; its selected state mirrors
     * seletavailable, which addOrder copies into mOrder.payment as 1 or 0.
     */
    @BindView(R.id.can_pay_availableMoney)
    protected TextView mCan_pay_availableMoney;

    /**
     * Shown when the balance is zero or smaller than mPaymoney, and hidden when the balance covers
     * the amount.
     */
    @BindView(R.id.payBalance_bg)
    protected ImageView payBalance_bg;

    @BindView(R.id.tipsIv)
    protected ImageView tipsIv;

    @BindView(R.id.makeMoney)
    protected TextView mMakeMoney;

    /**
     * getPayType scans the children of this layout from index 1 for the first visible one to
     * preselect, so child 0 is never chosen.
     */
    @BindView(R.id.layoutPayViews)
    protected ConstraintLayout layoutPayViews;

    /**
     * Caption above the price; set to the freight caption for orderType 2.
     */
    @BindView(R.id.txt)
    protected TextView txt;

    /**
     * Created once in onCreate through WechatUtil and passed to the WeChat-based PayUtil calls.
     */
    private IWXAPI mWxApi;

    /**
     * Starts as the order from the Intent extras; addOrder replaces it with the server's copy, and
     * the changeordercode event can rewrite its orderCode.
     */
    private Order mOrder;
    private IOrderService mOrderService;
    private IBalanceService mBalanceService;
    private IUserService mUserService;

    /**
     * View id of the chosen pay row, 0 until a row is chosen; the switch in addOrder and the
     * password dialog both branch on it.
     */
    private int mPayWayId;
    /**
     * Amount due in cents; compared with mAvailableMoney, which uses the same unit.
     */
    private Long mPaymoney;
    /**
     * Filled by loadUserStatus and 0 until that reply arrives, so before then changePayWay refuses
     * the balance row whenever mPaymoney is above 0.
     */
    private long mAvailableMoney;

    /**
     * True while the partial-balance toggle is selected; read only when addOrder builds the
     * payment.
     */
    private boolean seletavailable = false;

    /**
     * Set again in onCreate and in every onResume, so HJWxpay gets a new value after each return
     * to the screen.
     */
    private String mTokenUUid;
    /**
     * Becomes 4 when any product has productType 4; payOrder then goes through getOverseas before
     * addOrder.
     */
    private int type;

    /**
     * Kept in a field so the keyboard and password callbacks can dismiss the dialog that contains
     * them.
     */
    PayPasswordDialog1.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);
        ButterKnife.bind(this);
        showHeader();
        setTitle("选择支付方式");

        //生成随机值
        mTokenUUid = CommonUtil.UUID();
        mWxApi = WechatUtil.newWxApi(this);

        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
        getHeaderLayout().setOnLeftClickListener(view -> finish());

        Intent intent = getIntent();
        // A missing extra leaves mOrder null, and the screen then shows an error toast and
        // finishes before any service or EventBus setup.
        if (intent != null && intent.getExtras() != null) {
            this.mOrder = (Order) intent.getExtras().get("order");
        }
        if (this.mOrder == null) {
            ToastUtil.error("参数错误");
            this.finish();
            return;
        }

        this.mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        this.mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        this.mUserService = ServiceManager.getInstance().createService(IUserService.class);

        // The balance request is asynchronous; its callback reads mPaymoney, which the lines below
        // set before onCreate returns.
        loadUserStatus();

        // Placed after the null check, so a screen that finishes early never registers.
        EventBus.getDefault().register(this);

        //积分商品订单只需支付运费
        if (this.mOrder.orderMain.orderType == 2) {
            txt.setText("积分商品运费");
            //刷新用户积分
            this.getMemberScore();
            // For points orders the amount due is only the freight, and the points cost itself is
            // checked later in addOrder.
            mPaymoney = this.mOrder.orderMain.freight;
            mPriceTv.setText(ConvertUtil.centToCurrency(this, this.mOrder.orderMain.freight));
        } else {
            mPaymoney = this.mOrder.orderMain.totalMoney;
            mPriceTv.setText(ConvertUtil.centToCurrency(this, this.mOrder.orderMain.totalMoney));
        }
        // Runs after mPaymoney is set, because that value decides which rows appear and whether
        // the balance row is preselected.
        getPayType();


        // One productType 4 item sets type and returns, so the tally below runs only for orders
        // without such items.
        for (int i = 0; i < this.mOrder.products.size(); i++) {
            if (mOrder.products.get(i).productType == 4) {
                type = 4;
                return;
            }
        }

        // Adds (salePrice - memberPrice) * quantity for productType 0, 3 and 4 items; for example,
        // two units at 1500 sale and 1200 member add 600. The sum is only written to the log.
        int quantity = 0;
        for (OrderProduct item : mOrder.products
        ) {
            if (item.productType == 0 || item.productType == 3 || item.productType == 4) {
                quantity += (item.salePrice - item.memberPrice) * item.quantity;
            }
        }
        Log.e("zuanduos", quantity + "+++");
    }

    /**
     * Stores the server's totalScore in the session user so that addOrder compares the points cost
     * against a current figure; it is called only for orderType 2.
     */
    private void getMemberScore() {
        IIntegralService mService = ServiceManager.getInstance().createService(IIntegralService.class);
        APIManager.startRequest(mService.getMemberScore(), new BaseRequestListener<IntegralBean>(this) {
            @Override
            public void onSuccess(IntegralBean result) {
                User loginUser = SessionUtil.getInstance().getLoginUser();
                loginUser.totalScore = result.totalScore;
                SessionUtil.getInstance().setLoginUser(loginUser);
            }
        });
    }

    /**
     * Relabels the balance row with availableMoney in yuan. With freezeType 4 both balance views
     * turn gray and no toggle listener is attached. Otherwise a positive balance below mPaymoney
     * shows the toggle and payBalance_bg, a balance that covers the amount hides payBalance_bg,
     * and a zero or negative balance shows payBalance_bg with no toggle. For example, 5000 due
     * against 3000 available shows the toggle with the 3000 amount.
     */
    private void loadUserStatus() {
        APIManager.startRequest(this.mBalanceService.get(),
                new BaseRequestListener<ProfitData>(this) {
                    @Override
                    public void onSuccess(ProfitData result) {
                        mPayBalanceTv.setText(String.format("余额支付（当前可用%.2f）",
                                ConvertUtil.cent2yuan(result.availableMoney)));
                        User loginUser = SessionUtil.getInstance().getLoginUser();
                        mAvailableMoney = result.availableMoney;
                        if (loginUser.freezeType == 4) {
                            mPayBalanceTv.setTextColor(getResources().getColor(R.color.gray));
                            mCan_pay_availableMoney.setTextColor(getResources().getColor(R.color.gray));
                        } else {

                            if (result.availableMoney > 0){
                            if (mPaymoney > result.availableMoney) {
                                mCan_pay_availableMoney.setVisibility(View.VISIBLE);

                                payBalance_bg.setVisibility(View.VISIBLE);
                                mCan_pay_availableMoney.setText("可用零钱" + ConvertUtil.MakemoneyCurrency2(PayOrderActivity.this, mAvailableMoney) + "元");
                            } else {
                                payBalance_bg.setVisibility(View.GONE);
                            }


                            // Flips seletavailable and the view's selected state together;
                            // addOrder reads only the flag.
                            mCan_pay_availableMoney.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    if (seletavailable) {
                                        mCan_pay_availableMoney.setSelected(false);
                                        seletavailable = false;
                                    } else {
                                        seletavailable = true;
                                        mCan_pay_availableMoney.setSelected(true);
                                    }
                                }
                            });
                            }else {
                                payBalance_bg.setVisibility(View.VISIBLE);

                            }
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Posts cancelrefundOrder on every destroy, including after a successful payment, and
        // calls PayUtil.isDestroy(true) only if a WeChat payment was started here.
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        EventBus.getDefault().post(new EventMessage(Event.cancelrefundOrder));
        if (isWepay) {
            PayUtil.isDestroy(true);
        }
    }

    /**
     * Clears every row and then selects the one at index, so this path always leaves exactly one
     * row selected.
     */
    protected void selectPayWay(int index) {

        for (TextView i : this.mPayWayViews) {
            i.setSelected(false);
        }

        this.mPayWayViews.get(index).setSelected(true);
        mPayWayId = this.mPayWayViews.get(index).getId();
    }

    @OnClick(R.id.confirmBtn)
    protected void payOrder() {
        // Orders with a productType 4 item must first pass the identity check in getOverseas.
        if (type == 4) {
            getOverseas();
        } else {
            addOrder();
        }
    }

    @OnClick(R.id.tipsIv)
    protected void tipClick() {
        // The dialog is shown before its content is set; setContentView then puts
        // TeamServiceRuleView in place, and that view's close button dismisses the dialog.
        WJDialog dialog = new WJDialog(this);
        TeamServiceRuleView view = new TeamServiceRuleView(this);
        dialog.show();
        view.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
    }

    /**
     * Requires a selected row and, for orderType 2, an integral cost no larger than the session
     * totalScore; 500 needed with 300 held stops with a toast. It then reloads the order by
     * orderCode on a new thread, sets payment from seletavailable, and dispatches on mPayWayId
     * back on the main thread.
     */
    void addOrder() {

        boolean selectPay = false;
        // Checks the selected state of the views rather than mPayWayId, so a row preselected by
        // getPayType's fallback loop counts.
        for (TextView view : mPayWayViews) {
            if (view.isSelected()) {
                selectPay = true;
            }
        }

        if (selectPay == false) {
            ToastUtil.error("请选择支付方式");
            return;
        }


        if (mOrder.orderMain.orderType == 2) {
            int integral = mOrder.orderMain.integral;

            int totalScore = SessionUtil.getInstance().getLoginUser().totalScore;

            if (integral > totalScore) {
                ToastUtil.error("积分不足");
                return;
            }
        }


        ToastUtil.showLoading(this);

        this.mOrderService.getOrderByCode(this.mOrder.orderMain.orderCode)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<Order>>() {
                    @Override
                    public void accept(RequestResult<Order> orderRequestResult) throws Exception {
                        if (orderRequestResult == null || orderRequestResult.data == null || orderRequestResult.code != 0) {
                            ToastUtil.error(orderRequestResult.message);
                            ToastUtil.hideLoading();
                            return;
                        }

                        // Replaces the local order with the server copy, so the payment call uses
                        // the current amounts and codes.
                        mOrder = orderRequestResult.data;
                        if (seletavailable) {
                            mOrder.payment = 1;
                        } else {
                            mOrder.payment = 0;
                        }

                        switch (mPayWayId) {
                            case R.id.payWepayTv:
                                PayUtil.payByWepay(PayOrderActivity.this, mWxApi, mOrder);
                                isWepay = true;
                                ToastUtil.hideLoading();
                                break;
                            case R.id.payAlipayTv:
                                PayUtil.payByAlipayForApi(PayOrderActivity.this, mOrder);
                                break;
                            // The balance and payYiBaoTv rows both need a payment password;
                            // IsExist checks whether one is set, and the password dialog later
                            // branches on mPayWayId.
                            case R.id.payBalanceTv:
                                ToastUtil.hideLoading();
                                IsExist(mOrder.orderMain.orderCode);
                                break;
                            case R.id.payYiBaoTv:
                                ToastUtil.hideLoading();
                                IsExist(mOrder.orderMain.orderCode);
                                break;

                            case R.id.payYiBaoWepayTv:
                                ToastUtil.hideLoading();
                                PayUtil.payByYIBAO(PayOrderActivity.this, mOrder, "WECHAT", mWxApi);
                                break;

                            case R.id.payYiBaoAlipayTv:
                                ToastUtil.hideLoading();
                                PayUtil.payByYIBAO(PayOrderActivity.this, mOrder, "ALIPAY");
                                break;

                            case R.id.payhuijuAlipayTv:
                                // Each HjAlipay call gets a new UUID, while HJWxpay reuses
                                // mTokenUUid, which changes only in onCreate and onResume.
                                PayUtil.HjAlipay(PayOrderActivity.this, mOrder, CommonUtil.UUID());

                                break;
                            case R.id.payhujiWepayTv:

                                PayUtil.HJWxpay(PayOrderActivity.this, mOrder, mTokenUUid);

                                break;

                        }

                    }
                }, new Consumer<Throwable>() {
                    // Network or stream errors hide the loading indicator and show the throwable's
                    // message.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.hideLoading();
                        ToastUtil.error(throwable.getMessage());
                    }
                });
    }

    /**
     * A user without authStatus 2, an identityCard or a userName sees OverSeasShopDialog, and only
     * its OK button goes on to addOrder; other users go straight to addOrder.
     */
    private void getOverseas() {
        User loginUser = SessionUtil.getInstance().getLoginUser();
        if (loginUser.authStatus != 2 || TextUtils.isNull(loginUser.identityCard) || TextUtils.isNull(loginUser.userName)
        ) {

            OverSeasShopDialog goodsSelectDialog = new OverSeasShopDialog(this);
            goodsSelectDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addOrder();
                }
            });
            goodsSelectDialog.show(getHeaderLayout().getTitleView());
        } else {
            addOrder();
        }
    }

    /**
     * With a password already set this opens the keyboard dialog; otherwise it opens
     * EditPayPasswordActivity with the false flag, and the user must press confirm again after
     * coming back.
     */
    private void IsExist(String OrderCode) {
        APIManager.startRequest(mUserService.payPasswordIsExist(), new BaseRequestListener<IsExist>(this) {
            @Override
            public void onSuccess(IsExist result) {
                if (result.flag) {
                    openPayPasswordDialog(OrderCode);
                } else {
                    Intent intent = new Intent(PayOrderActivity.this, EditPayPasswordActivity.class);
                    intent.putExtra("flag", result.flag);
                    startActivity(intent);
                    ToastUtil.success("请先设置支付密码");
                }
            }
        });
    }

    /**
     * Builds a full-width dialog that opens from the bottom, and looks up the keyboard and the
     * password field only after create().show(). When the field reports it is full, the dialog
     * closes; payYiBaoTv goes to payByYIBAO with YJZF without using the password, and every other
     * choice sends the password to payPwdBalance.
     */
    private void openPayPasswordDialog(String OrderCode) {
        builder = new PayPasswordDialog1.Builder(this)
                .fullWidth()
                .fromBottom()
                .setView(R.layout.dialog_customer_keyboard);

        builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        builder.create().show();

        CustomerKeyboard mCustomerKeyboard = builder.getView(R.id.custom_key_board);
        PasswordEditText mPasswordEditText = builder.getView(R.id.password_edit_text);

        mCustomerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                mPasswordEditText.addPassword(number);
            }

            @Override
            public void delete() {
                mPasswordEditText.deleteLastPassword();
            }

            // The forget key only closes the dialog.
            @Override
            public void fotget() {
                builder.dismiss();
            }
        });
        mPasswordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                builder.dismiss();
                if (mPayWayId == R.id.payYiBaoTv) {
                    PayUtil.payByYIBAO(PayOrderActivity.this, mOrder, "YJZF");
                } else {
                    payPwdBalance(OrderCode, password);
                }
            }
        });
    }

    /**
     * Sends the order code with the MD5 hash of the entered password. On success it posts
     * paySuccess with mOrder, opens the order detail and finishes; errors are left to the base
     * listener.
     */
    private void payPwdBalance(String orderCode, String password) {
        IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(mUserService.payPwdBalance(orderCode, StringUtil.md5(password)),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("支付成功");
                        EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                        EventUtil.viewOrderDetail(PayOrderActivity.this, mOrder.orderMain.orderCode);
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Refuses the balance row when freezeType is 4, and also when mPaymoney is larger than
     * mAvailableMoney; for example, 5000 due with 3000 available leaves the current choice
     * unchanged. Other clicks, and the calls made from getPayType, select the row through its
     * index in mPayWayViews.
     */
    @OnClick({R.id.payAlipayTv, R.id.payWepayTv, R.id.payBalanceTv,R.id.payYiBaoAlipayTv,R.id.payYiBaoTv,R.id.payYiBaoWepayTv,R.id.payhuijuAlipayTv,R.id.payhujiWepayTv})
    protected void changePayWay(TextView view) {
        if (SessionUtil.getInstance().getLoginUser().freezeType == 4 && view.getId() == R.id.payBalanceTv) {
            view.setSelected(false);
            Toast.makeText(this, "您的账户零钱已被冻结,无法使用零钱支付", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mPaymoney > mAvailableMoney && view.getId() == R.id.payBalanceTv) {
            return;
        }


        if (this.mPayWayViews.contains(view)) {
            selectPayWay(this.mPayWayViews.indexOf(view));
        }
    }

    /**
     * Set when a WeChat payment starts in addOrder; onDestroy reads it.
     */
    boolean isWepay = false;

    /**
     * alipayResponse reads resultStatus and shows a toast for the outcome; yibaoResponse posts
     * paySuccess and finishes; changeordercode replaces the order code that later requests use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayHandler(EventMessage message) {

        if (message.getEvent().equals(Event.alipayResponse)) {

            Map data = (Map) message.getData();

            PayResult payResult = new PayResult(data);

            // 解析得到的支付宝同步返回的信息
            String resultStatus = payResult.getResultStatus();
            // 判断resultStatus为“9000”代表支付成功
            if (resultStatus.equals("9000")) {
                LogUtils.e("收到 支付宝支付成功  ");
                ToastUtil.success("支付成功");
            } else {
                // 该笔订单支付失败
                ToastUtil.error("支付失败");
            }

            // Reached on failure too, so the order detail opens whatever the status was.
            EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
            EventUtil.viewOrderDetail(PayOrderActivity.this, mOrder.orderMain.orderCode);

            finish();
        } else if (message.getEvent().equals(Event.yibaoResponse)) {
            EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
            finish();
        } else if (message.getEvent().equals(Event.changeordercode)) {
            // String.valueOf turns a null payload into the text "null" instead of throwing.
            String ordercode = String.valueOf(message.getData());
            mOrder.orderMain.orderCode = ordercode;
            Log.e("ordercode2", mOrder.orderMain.orderCode);
        }
    }

    /**
     * Action 8 posts paySuccess, opens the order detail and finishes, and action 256 only
     * finishes. Any other action returns and leaves the screen open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(MsgStatus status) {

        int actionResult = status.getAction();

        switch (actionResult) {
            case 8:
                LogUtils.e("收到 微信支付  ");
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                EventUtil.viewOrderDetail(PayOrderActivity.this, mOrder.orderMain.orderCode);
                finish();
                break;
            case 256:
                break;
            default:
                return;
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage message) {
        // A paySuccess posted from anywhere, including by this class, closes this screen.
        if (message.getEvent().equals(Event.paySuccess)) {
            finish();
        }
    }


    /**
     * Hides every row and the tip icon, then asks for pay types with argument 1 and shows rows by
     * payType; the confirm button is enabled only for a non-empty list. The balance row (0) shows
     * even at a zero amount and is selected when mPaymoney is 0, while the other rows need
     * mPaymoney above 0. Types 2 and 8 also select themselves, so whichever comes later in the
     * list wins.
     */
    private void getPayType() {
        for (TextView view : payWayViews) {
            view.setVisibility(View.GONE);
        }
        tipsIv.setVisibility(View.GONE);

        APIManager.startRequest(mUserService.getPayType(1), new BaseRequestListener<List<PayTypeBean>>(this) {
            @Override
            public void onSuccess(List<PayTypeBean> result) {
                //默认全不显示,若接口返回类型,显示
                mConfirmBtn.setEnabled(result.size() > 0);
                for (PayTypeBean type : result) {
                    if (type.payType == 0) {
                        mPayBalanceTv.setVisibility(View.VISIBLE);
                        if (mPaymoney == 0) {
                            changePayWay(mPayBalanceTv);
                        }
                    } else if (type.payType == 6) {
                        if (mPaymoney > 0) {
                            mPayWepayTv.setVisibility(View.VISIBLE);

                        }
                    } else if (type.payType == 2) {
                        if (mPaymoney > 0) {
                            mPayAlipayTv.setVisibility(View.VISIBLE);
                            tipsIv.setVisibility(View.VISIBLE);
                            changePayWay(mPayAlipayTv);
                        }
                    } else if (type.payType == 3) {//易宝一键支付
                        if (mPaymoney > 0) {
                            payYiBaoTv.setVisibility(View.VISIBLE);
                        }
                    } else if (type.payType == 4) {//易宝Wxpay
                        if (mPaymoney > 0) {
                            payYiBaoWepayTv.setVisibility(View.VISIBLE);
                        }
                    } else if (type.payType == 5) {//易宝Alipay
                        if (mPaymoney > 0) {
                            payYiBaoAlipayTv.setVisibility(View.VISIBLE);
                        }
                    } else if (type.payType == 7) {//汇聚Wxpay
                        if (mPaymoney > 0) {
                            payhujiWepayTv.setVisibility(View.VISIBLE);
                        }
                    } else if (type.payType == 8) {//汇聚Alipay
                        if (mPaymoney > 0) {
                            payhuijuAlipayTv.setVisibility(View.VISIBLE);
                            changePayWay(payhuijuAlipayTv);
                        }
                    }

                }
                // Fallback: selects the first visible child from index 1 and stores its id only if
                // nothing was chosen above. For example, if only payType 6 comes back, no row was
                // selected, so that first visible child becomes the choice.
                for (int i = 1; i < layoutPayViews.getChildCount(); i++) {
                    if (layoutPayViews.getChildAt(i).getVisibility() == View.VISIBLE) {
                        layoutPayViews.getChildAt(i).setSelected(true);
                        if (mPayWayId == 0) {
                            mPayWayId = layoutPayViews.getChildAt(i).getId();
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Gives mTokenUUid a new value each time the screen resumes, for example after returning
        // from an external payment app, so the next HJWxpay call gets a new value.
        mTokenUUid = CommonUtil.UUID();
    }
}
