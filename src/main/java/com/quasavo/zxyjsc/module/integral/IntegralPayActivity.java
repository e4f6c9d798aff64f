/*
 * Runs the checkout for redeeming one product with points, plus any freight charge. onCreate reads
 * the intent and starts four independent requests: the SKU for the adapter, the default address,
 * the balance label and the allowed pay types. Freight needs both the address and the product, so
 * both callbacks call loadFreight and only the later one gets through its guard. Confirm creates
 * the order once, then payOrder either asks for the pay password (no freight) or fetches the order
 * and dispatches on the selected pay way. EventBus results then post paySuccess, open the order
 * detail and finish the screen.
 */
package com.quasavo.zxyjsc.module.integral;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.integral.adapter.IntegralPayAdapter;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceRuleView;
import com.quasavo.zxyjsc.module.user.EditPayPasswordActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.CartItem;
import com.quasavo.zxyjsc.shared.bean.CartStore;
import com.quasavo.zxyjsc.shared.bean.Freight;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderResponse;
import com.quasavo.zxyjsc.shared.bean.PayResult;
import com.quasavo.zxyjsc.shared.bean.PayTypeBean;
import com.quasavo.zxyjsc.shared.bean.ProfitData;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.pay.CustomerKeyboard;
import com.quasavo.zxyjsc.shared.component.pay.PasswordEditText;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.IFreightService;
import com.quasavo.zxyjsc.shared.service.contract.IIntegralService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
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
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralPayActivity extends BaseActivity {

    @BindView(R.id.totalTv)
    protected TextView mTotalTv;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    /**
     * Holds CartStore rows. The "buy" flow adds exactly one store with one item, which
     * initTotalView reads at index 0.
     */
    private IntegralPayAdapter mPayAdapter;

    /**
     * Filled by payOrder from getOrderByCode when freight is charged, then attached to paySuccess
     * events and passed to the payment utilities.
     */
    private Order mOrder;
    private IUserService mUserService;
    /**
     * View id of the selected pay-way TextView, 0 until selectPayWay runs; payOrder's switch
     * compares it with those R.id values.
     */
    private int mPayWayId;
    private IBalanceService mBalanceService;
    private IWXAPI mWxApi;
    private IProductService mProductService;
    /**
     * Value of the "from" extra; checkParamsAndLoadData accepts only "buy".
     */
    private String mFrom;
    private IAddressService mAddressService;

    @BindView(R.id.contactsTv)
    protected TextView mContactsTv;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.addressInfoLayout)
    protected RelativeLayout mAddressInfoLayout;
    @BindView(R.id.selectAddressTv)
    protected TextView mSelectAddressTv;
    @BindView(R.id.addressDetailTv)
    protected TextView mDetailTv;
    @BindView(R.id.remarkEt)
    protected EditText mRemarkEt;
    @BindView(R.id.freightMoneyTv)
    protected TextView freightMoneyTv;
    private Address mAddress;
    @BindView(R.id.addressLayout)
    protected LinearLayout addressLayout;
    @BindView(R.id.confirmBtn)
    protected TextView mConfirmBtn;
    private IOrderService mOrderService;
    @BindView(R.id.payAlipayTv)
    protected TextView mPayAlipayTv;
    @BindView(R.id.payWepayTv)
    protected TextView mPayWepayTv;
    @BindView(R.id.payYiBaoTv)
    protected TextView payYiBaoTv;
    @BindView(R.id.payYiBaoWepayTv)
    protected TextView payYiBaoWepayTv;
    @BindView(R.id.payYiBaoAlipayTv)
    protected TextView payYiBaoAlipayTv;
    @BindView(R.id.payBalanceTv)
    protected TextView mPayBalanceTv;
    @BindView(R.id.freightTv)
    protected TextView mFreightTv;
    @BindView(R.id.selectAddressTv1)
    protected TextView selectAddressTv1;
    @BindView(R.id.sv_scroll)
    protected NestedScrollView sv_scroll;
    @BindView(R.id.payLayout)
    protected ConstraintLayout payLayout;
    @BindView(R.id.payMoneyTv)
    protected TextView payMoneyTv;
    /**
     * Generated once per activity instance and sent with every integralOrder request from it, so a
     * resend after a failed attempt carries the same value.
     */
    String token = CommonUtil.UUID();
    /**
     * List order defines the index used by selectPayWay; addOrder scans it for a selected view.
     */
    @BindViews({R.id.payAlipayTv, R.id.payWepayTv, R.id.payBalanceTv, R.id.payYiBaoTv, R.id.payYiBaoWepayTv, R.id.payYiBaoAlipayTv})
    protected List<TextView> mPayWayViews;
    /**
     * Same six views in a different order, used only by getPayType to hide them all before the
     * server list is applied.
     */
    @BindViews({R.id.payBalanceTv, R.id.payWepayTv, R.id.payAlipayTv, R.id.payYiBaoTv, R.id.payYiBaoWepayTv, R.id.payYiBaoAlipayTv})
    protected List<TextView> payWayViews;
    /**
     * Rebuilt on each openPayPasswordDialog call; the dialog's listeners dismiss through this
     * field.
     */
    PayPasswordDialog1.Builder builder;
    private IFreightService mFreightService;
    /**
     * Freight in cents, as the centToCurrency calls show; zero hides the pay section and changes
     * how addOrder and payOrder proceed.
     */
    private long mFreight = 0;
    private IIntegralService mIntegralService;
    /**
     * Order id and code returned on creation, reused when confirm is tapped again and when opening
     * the order detail.
     */
    private String mOrderId;
    private String mOrderCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integralpay);
        ButterKnife.bind(this);

        showHeader("兑换订单", true);
        Eyes.setStatusBarLightMode(IntegralPayActivity.this, getResources().getColor(R.color.red));
        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_white);
        getHeaderLayout().makeHeaderRed();
        mWxApi = WechatUtil.newWxApi(this);
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mProductService = ServiceManager2.getInstance().createService(IProductService.class);
        mAddressService = ServiceManager.getInstance().createService(IAddressService.class);
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mFreightService = ServiceManager.getInstance().createService(IFreightService.class);
        mIntegralService = ServiceManager.getInstance().createService(IIntegralService.class);

        mPayAdapter = new IntegralPayAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        // Ten-dp gaps between store rows.
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
        mRecyclerView.setAdapter(mPayAdapter);
        mRecyclerView.setHasFixedSize(true);

        // These requests run in parallel and their responses can arrive in any order, which is why
        // loadFreight and initTotalView are called from several callbacks.
        checkParamsAndLoadData();
        loadDefaultAddress();
        loadUserStatus();
        getPayType();
        // Lets the compact address line appear once the full address block scrolls away.
        sv_scroll.setOnScrollChangeListener(mOnScrollChangeListener);
    }

    private void loadUserStatus() {
        APIManager.startRequest(mBalanceService.get(), new BaseRequestListener<ProfitData>(this) {
            @Override
            public void onSuccess(ProfitData data) {
                // availableMoney is in cents; for example 12345 becomes 123.45 in the label.
                mPayBalanceTv.setText(String.format("余额支付（当前可用%.2f）", ConvertUtil.cent2yuan(data.availableMoney)));
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Swaps the stored intent so later getIntent() reads, such as the consumeexp check in
        // addOrder, see the new extras; nothing is reloaded.
        setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the check keeps the subscriber from
        // being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with onStart; after this no pay events reach the screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void checkParamsAndLoadData() {
        // Without extras there is no product to redeem, so the screen closes at once.
        if (getIntent() == null || getIntent().getExtras() == null) {
            ToastUtil.error("请选择产品");
            finish();
            return;
        }

        Bundle bundle = getIntent().getExtras();
        mFrom = bundle.getString("from", "");
        try {
            // Only "buy" with a non-null skuAmount continues; every other case, and a failed cast,
            // lands in the catch, which shows the toast and finishes.
            switch (mFrom) {
                case "buy":
                    SkuAmount skuAmount = (SkuAmount) bundle.getSerializable("skuAmount");
                    if (skuAmount != null) {
                        loadCartListBySkuAmount(skuAmount);
                    } else {
                        throw new Exception();
                    }
                    break;
                default:
                    throw new Exception();
            }
        } catch (Exception e) {
            ToastUtil.error("请选择产品");
            finish();
        }
    }

    private void loadCartListBySkuAmount(SkuAmount skuAmount) {
        // Version "2.0" of the SKU endpoint, through the second service manager.
        APIManager.startRequest(mProductService.getSkuById(skuAmount.skuId, "2.0"), new BaseRequestListener<SkuInfo>(this) {
            @Override
            public void onSuccess(SkuInfo result) {
                CartStore cs = new CartStore();
                cs.id = result.storeId;
                cs.name = result.storeName;
                Gson json = new Gson();
                // Serialises the SkuInfo to JSON and parses it back as a CartItem, so only fields
                // whose names match carry over.
                CartItem item = json.fromJson(json.toJson(result), CartItem.class);
                cs.products.add(item);
                item.amount = skuAmount.amount;
                if ((mFrom.equals("groupBuy") || mFrom.equals("joinGroup")) && result.extType == 1) {
                    item.retailPrice = result.groupSkuInfo.groupPrice;
                    item.marketPrice = result.groupSkuInfo.groupPrice;
                }
                // consumeexp is the points cost per unit, passed as a string extra and parsed
                // later in initTotalView.
                if (getIntent().hasExtra("consumeexp")) {
                    item.consumeexp = getIntent().getStringExtra("consumeexp");
                }
                mPayAdapter.addItem(cs);
                // loadFreight runs only if the address has already arrived; otherwise
                // loadDefaultAddress triggers it later.
                loadFreight();
                initTotalView();
            }
        });
    }

    private void loadDefaultAddress() {
        APIManager.startRequest(mAddressService.getDefaultAddress(), new BaseRequestListener<Address>(this) {
            @Override
            public void onSuccess(Address result) {
                mAddress = result;
                loadFreight();
                initAddressView();
            }

            // Replaces the base listener's error handling with nothing, so with no default address
            // mAddress stays null and the address views keep their layout state.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * 计算运费
     */
    private void loadFreight() {
        // Both the address and the product are needed for the request, so whichever of the two
        // callbacks arrives second actually calculates; an address change reruns it.
        if (mAddress == null || mPayAdapter.getItemCount() == 0) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", mAddress.addressId);
        // Same list as the order body, so the freight quoted matches the products ordered.
        map.put("products", convertProducts());

        APIManager.startRequest(mFreightService.calculate(APIManager.buildJsonBody(map)),
                new BaseRequestListener<Freight>(this) {
                    @Override
                    public void onSuccess(Freight freight) {
                        mFreight = freight.freight;
                        // For example 800 cents shows as a charge plus the pay section; 0 shows
                        // "包邮", hides payLayout and so skips pay-way selection.
                        if (mFreight > 0) {
                            mFreightTv.setText(ConvertUtil.centToCurrency(IntegralPayActivity.this, mFreight));
                            freightMoneyTv.setText(" + " + ConvertUtil.centToCurrency(IntegralPayActivity.this, mFreight));
                            freightMoneyTv.setVisibility(View.VISIBLE);
                            payLayout.setVisibility(View.VISIBLE);
                        } else {
                            mFreightTv.setText("包邮");
                            payLayout.setVisibility(View.GONE);
                            freightMoneyTv.setVisibility(View.GONE);
                        }
                        // Refreshed after each freight result because this callback can arrive
                        // after the product one.
                        initTotalView();
                    }
                });
    }

    /**
     * Flattens every store's items into skuId/amount pairs, skipping stores whose product list is
     * null.
     */
    private List<SkuAmount> convertProducts() {
        List<SkuAmount> products = new ArrayList<>();
        for (CartStore cs : mPayAdapter.getItems()) {
            if (cs.products == null) continue;
            for (CartItem ci : cs.products) {
                products.add(new SkuAmount(ci.skuId, ci.amount));
            }
        }
        return products;
    }

    private void initAddressView() {
        // Without an address only the "select address" prompt shows and the detail fields are not
        // touched.
        if (mAddress == null) {
            mSelectAddressTv.setVisibility(View.VISIBLE);
            mAddressInfoLayout.setVisibility(View.GONE);
            return;
        } else {
            mSelectAddressTv.setVisibility(View.GONE);
            mAddressInfoLayout.setVisibility(View.VISIBLE);
        }
        mContactsTv.setText(String.format("收货人：%s", mAddress.contacts));
        mPhoneTv.setText(mAddress.phone);
        mDetailTv.setText("收货地址：" + mAddress.getFullAddress());
        // Compact copy of the address shown by the scroll listener.
        selectAddressTv1.setText(mAddress.getFullAddress());
    }





    /**
     *支付方式点击
     *
     * @param view
     */
    @OnClick({R.id.payAlipayTv, R.id.payWepayTv, R.id.payBalanceTv, R.id.payYiBaoTv, R.id.payYiBaoWepayTv, R.id.payYiBaoAlipayTv})
    protected void changePayWay(TextView view) {
        // Only the six bound pay views count; the index is their position in mPayWayViews.
        if (mPayWayViews.contains(view)) {
            selectPayWay(mPayWayViews.indexOf(view));
        }
    }

    /**
     * Clears every selection before marking one, so at most one pay way is selected. For example
     * index 2 selects payBalanceTv and sets mPayWayId to its id.
     */
    protected void selectPayWay(int index) {
        for (TextView v : mPayWayViews) {
            v.setSelected(false);
        }
        mPayWayViews.get(index).setSelected(true);
        mPayWayId = mPayWayViews.get(index).getId();
    }

    /**
     * Total points = consumeexp × amount of the first item, e.g. "500" × 2 shows 1000; payMoneyTv
     * shows the logged-in user's totalScore.
     */
    private void initTotalView() {
        mTotalTv.setText(Integer.parseInt(mPayAdapter.getItems().get(0).products.get(0).consumeexp) * mPayAdapter.getItems().get(0).products.get(0).amount + "");
        payMoneyTv.setText(SessionUtil.getInstance().getLoginUser().totalScore + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the current address unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Request code 1 is the address picker started by selectAddress; a new address
            // refreshes the view and recalculates freight.
            case 1:
                Object address = data.getExtras().get("address");
                if (address != null) {
                    mAddress = (Address) address;
                    initAddressView();
                    loadFreight();
                }
                break;
        }
    }

    @OnClick(R.id.addressInfoLayout)
    protected void selectAddress() {
        Intent intent = new Intent(this, AddressListActivity.class);
        // The "select_address" action makes the list return the chosen address through
        // onActivityResult.
        intent.putExtra("action", "select_address");
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.tipTv)
    protected void tipClick() {
        WJDialog wjDialog = new WJDialog(this);
        TeamServiceRuleView teamServiceRuleView = new TeamServiceRuleView(this);
        wjDialog.show();
        teamServiceRuleView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wjDialog.dismiss();
            }
        });
        // Only the rule view's close button dismisses the dialog; taps outside it do not.
        wjDialog.setCanceledOnTouchOutside(false);
        wjDialog.setContentView(teamServiceRuleView);
    }

    /**
     * Set after a successful creation so later confirm taps retry payment for the same order
     * instead of creating another.
     */
    boolean isCreatOrder = false;

    @OnClick(R.id.confirmBtn)
    protected void addOrder() {
        // Checks run in order: address, then pay way (only when freight is charged), then points.
        if (mAddress == null || TextUtils.isNull(mAddress.addressId)) {
            ToastUtil.error("请选择收货地址");
            return;
        }
        if (payLayout.getVisibility() == View.VISIBLE) {
            boolean selectedPayWay = false;
            for (TextView v : mPayWayViews) {
                if (v.isSelected()) {
                    selectedPayWay = true;
                    break;
                }
            }
            if (!selectedPayWay) {
                ToastUtil.error("请选择支付方式");
                return;
            }
        }
        if (getIntent().hasExtra("consumeexp")) {
            // Compares the displayed total with the user's points, e.g. 1000 > 800 stops with
            // "积分不足".
            if (Integer.parseInt(mTotalTv.getText().toString()) > SessionUtil.getInstance().getLoginUser().totalScore) {
                ToastUtil.error("积分不足");
                return;
            }
        }
        if (isCreatOrder) {
            payOrder(mOrderCode, mOrderId);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("addressId", mAddress.addressId);
        map.put("products", convertProducts());
        // Fixed values for orderFrom and orderType in the creation body.
        map.put("orderFrom", 1);
        map.put("orderType", 2);
        map.put("remark", mRemarkEt.getText().toString());
        Log.e("www", new Gson().toJson(map) + "+++++");
        // The body is sent as a JSON string together with the per-screen token.
        APIManager.startRequest(mIntegralService.integralOrder(new Gson().toJson(map), token), new BaseRequestListener<OrderResponse>(IntegralPayActivity.this) {
            @Override
            public void onSuccess(OrderResponse result) {
                // Posts paySuccess1, not paySuccess, so alipayHandler does not finish this screen
                // on creation.
                EventBus.getDefault().post(new EventMessage(Event.paySuccess1));
                ToastUtil.success("订单生成成功");
                isCreatOrder = true;
                mOrderCode = result.orderCode;
                mOrderId = result.orderId;
                payOrder(result.orderCode, result.orderId);
            }
        });

    }

    private void payOrder(String orderCode, String orderId) {
        // With no freight there is nothing to charge online, so payment is only the
        // password-confirmed points exchange.
        if (payLayout.getVisibility() == View.GONE) {
            IsExist(orderCode, orderId);
        } else {
            ToastUtil.showLoading(this);
            // The order is fetched on a new thread and handled on the main thread, where the views
            // and payment SDK calls are used.
            mOrderService.getOrderByCode(orderCode)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<RequestResult<Order>>() {
                                   @Override
                                   public void accept(RequestResult<Order> result) throws Exception {
                                       // Only code 0 with data counts as found; anything else
                                       // shows the server message.
                                       if (result != null && result.data != null && result.code == 0) {
                                           mOrder = result.data;
                                           switch (mPayWayId) {
                                               case R.id.payWepayTv:
                                                   PayUtil.payByWepay(IntegralPayActivity.this, mWxApi, mOrder);
                                                   // Records that a WeChat payment was launched; the
                                                   // outcome returns through getStatus.
                                                   isWepay = true;
                                                   ToastUtil.hideLoading();
                                                   break;
                                               case R.id.payAlipayTv:
                                                   PayUtil.payByAlipayForApi(IntegralPayActivity.this, mOrder);
                                                   break;
                                               // Balance and plain YiBao both need the pay password
                                               // first, so they go through IsExist.
                                               case R.id.payBalanceTv:
                                                   ToastUtil.hideLoading();
                                                   IsExist(orderCode, orderId);
                                                   break;
                                               case R.id.payYiBaoTv:
                                                   ToastUtil.hideLoading();
                                                   IsExist(orderCode, orderId);
                                                   break;
                                               case R.id.payYiBaoWepayTv:
                                                   ToastUtil.hideLoading();
                                                   // The YiBao WeChat and Alipay routes open their
                                                   // payment directly without a password.
                                                   PayUtil.payByYIBAO(IntegralPayActivity.this, mOrder, "WECHAT", mWxApi);
                                                   break;
                                               case R.id.payYiBaoAlipayTv:
                                                   ToastUtil.hideLoading();
                                                   PayUtil.payByYIBAO(IntegralPayActivity.this, mOrder, "ALIPAY");
                                                   break;
                                           }
                                       } else {
                                           ToastUtil.error(result.message);
                                           ToastUtil.hideLoading();
                                       }
                                   }
                               }, new Consumer<Throwable>() {
                                   @Override
                                   public void accept(Throwable throwable) throws Exception {
                                       // Network or parsing failures clear the loading indicator
                                       // and show the exception message.
                                       ToastUtil.hideLoading();
                                       ToastUtil.error(throwable.getMessage());
                                   }
                               }
                    );
        }

    }

    void payOrderForIntegral(String orderCode, String orderId, String password) {
        // The password is sent as its md5 hash together with the order code and id.
        APIManager.startRequest(mIntegralService.scoreExchange(orderCode, orderId, StringUtil.md5(password)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success("支付成功");
                // This screen also receives the paySuccess post and finishes from alipayHandler;
                // the explicit finish below covers the same exit.
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                EventUtil.viewOrderDetail(IntegralPayActivity.this, orderCode);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Failure is left to the base listener; the order stays created, so confirm can
                // retry.
                super.onError(e);
            }
        });
    }

    private void IsExist(String orderCode, String orderId) {
        APIManager.startRequest(mUserService.payPasswordIsExist(), new BaseRequestListener<IsExist>(IntegralPayActivity.this) {
            @Override
            public void onSuccess(IsExist isExist) {
                // flag true means a pay password exists and can be entered; otherwise the user is
                // sent to set one, and a later confirm reuses the created order.
                if (isExist.flag) {
                    openPayPasswordDialog(orderCode, orderId);
                } else {
                    Intent i = new Intent(IntegralPayActivity.this, EditPayPasswordActivity.class);
                    i.putExtra("flag", isExist.flag);
                    startActivity(i);
                    ToastUtil.success("请先设置支付密码");
                }
            }
        });
    }

    /**
     * Bottom sheet with a custom keyboard. Tapping close, and any dismissal except for YiBao or a
     * full password entry, opens the order detail and finishes this screen.
     */
    private void openPayPasswordDialog(String orderCode, String orderId) {
        builder = new PayPasswordDialog1.Builder(IntegralPayActivity.this).fullWidth().fromBottom().setView(R.layout.dialog_customer_keyboard);
        // One-element array so the anonymous listeners can change the flag; it is set before the
        // dismiss so onDismiss sees a payment in progress.
        final boolean[] paying = {false};
        builder.setOnClickListener(R.id.delete_dialog, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                // Closing by the button always leaves, even on the YiBao route, because it calls
                // finish directly.
                EventUtil.viewOrderDetail(IntegralPayActivity.this, mOrderCode);
                finish();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!paying[0] && mPayWayId != R.id.payYiBaoTv) {
                    EventUtil.viewOrderDetail(IntegralPayActivity.this, mOrderCode);
                    finish();
                }
            }
        });
        builder.create().show();
        // The keyboard feeds digits into the password field, which reports when all digits are
        // entered.
        CustomerKeyboard mCustomerKeyboard = (CustomerKeyboard) builder.getView(R.id.custom_key_board);
        PasswordEditText mPasswordEditText = (PasswordEditText) builder.getView(R.id.password_edit_text);
        mCustomerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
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
                // Dismissing hands control to onDismiss, which leaves for the order detail unless
                // YiBao is selected.
                builder.dismiss();
            }
        });
        mPasswordEditText.setOnPasswordFullListener(new PasswordEditText.PasswordFullListener() {
            @Override
            public void passwordFull(String password) {
                paying[0] = true;
                builder.dismiss();
                // The YiBao route ignores the typed password and opens the YiBao payment with the
                // fetched order; other routes send the password to scoreExchange.
                if (mPayWayId == R.id.payYiBaoTv) {
                    PayUtil.payByYIBAO(IntegralPayActivity.this, mOrder, "YJZF");
                } else {
                    payOrderForIntegral(orderCode, orderId, password);
                }

            }
        });

    }

    private void getPayType() {
        // All six pay views start hidden, so only types returned by the server become visible.
        for (TextView tv : payWayViews) {
            tv.setVisibility(View.GONE);
        }
        APIManager.startRequest(mUserService.getPayType(1), new BaseRequestListener<List<PayTypeBean>>(IntegralPayActivity.this) {
            @Override
            public void onSuccess(List<PayTypeBean> result) {
                // An empty list leaves confirm disabled, even when no freight is due.
                mConfirmBtn.setEnabled(result.size() > 0);
                for (PayTypeBean payTypeBean : result) {
                    // Mapping used here: 0 balance, 6 WeChat, 2 Alipay, 3 YiBao, 4 YiBao WeChat, 5
                    // YiBao Alipay; other codes are ignored.
                    if (payTypeBean.payType == 0) {
                        mPayBalanceTv.setVisibility(View.VISIBLE);
                    } else if (payTypeBean.payType == 6) {
                        mPayWepayTv.setVisibility(View.VISIBLE);
                    } else if (payTypeBean.payType == 2) {
                        mPayAlipayTv.setVisibility(View.VISIBLE);
                    } else if (payTypeBean.payType == 3) {
                        payYiBaoTv.setVisibility(View.VISIBLE);
                    } else if (payTypeBean.payType == 4) {
                        payYiBaoWepayTv.setVisibility(View.VISIBLE);
                    } else if (payTypeBean.payType == 5) {
                        payYiBaoAlipayTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    private final NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Rect rect = new Rect();
            // getLocalVisibleRect is false once the phone line is scrolled out of view, which is
            // when the compact address line appears.
            boolean b = mPhoneTv.getLocalVisibleRect(rect);
            // Without a saved address the compact line keeps its state.
            if (mAddress != null && !TextUtils.isNull(mAddress.addressId)) {
                selectAddressTv1.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayHandler(EventMessage message) {
        if (message.getEvent().equals(Event.alipayResponse)) {
            // The event data is Alipay's raw result map, wrapped in PayResult to read its status.
            Map<String, String> map = (Map<String, String>) message.getData();
            PayResult payResult = new PayResult(map);
            final String resultStatus = payResult.getResultStatus();
            // Only "9000" counts as success; the paySuccess post reaches this same handler
            // synchronously and finishes the screen.
            if (resultStatus.equals("9000")) {
                LogUtils.e("支付宝支付成功  ");
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                ToastUtil.success("支付成功");
            } else {
                ToastUtil.error("支付失败");
            }
            // On failure the order detail still opens, but this screen stays.
            EventUtil.viewOrderDetail(IntegralPayActivity.this, mOrderCode);
        } else if (message.getEvent().equals(Event.paySuccess)) {
            finish();

        } else if (message.getEvent().equals(Event.yibaoResponse)) {
            // The YiBao response is treated as success without inspecting its data.
            EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
            EventUtil.viewOrderDetail(IntegralPayActivity.this, mOrderCode);
            finish();
        }
    }

    /**
     * Set when a WeChat payment is launched from payOrder.
     */
    boolean isWepay=false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(MsgStatus message) {
        // Action 8 is handled as WeChat payment success; its paySuccess post finishes the screen
        // through alipayHandler. Action 256 just finishes.
        switch (message.getAction()) {
            case 8:
                LogUtils.e("微信支付  ");
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                EventUtil.viewOrderDetail(IntegralPayActivity.this, mOrderCode);
                ToastUtil.success("支付成功");
                break;
            case 256:
                finish();
                break;
        }
    }
}
