/*
 * A checkout screen. It builds one list of store rows from the launching intent: cart stores, a
 * single SKU bought directly or in a group, or an SKU list from add-order parameters. It then
 * loads the balance, the default address, freight, available coupons, per-store discounts and the
 * enabled payment types, and each of these arrives asynchronously. initTotalView is the single
 * place that recomputes mTotal from the adapter rows, the coupon, subsidyPrice and mFreight, so
 * every callback that changes one of these calls it. Confirming creates the order once
 * (mOrderCode), fetches it, and dispatches on mPayWayId; EventBus results then open the order
 * detail and finish.
 */
package com.quasavo.zxyjsc.module.pay;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.module.pay.adapter.PayAdapter;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceRuleView;
import com.quasavo.zxyjsc.module.user.EditPayPasswordActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.AddOrderParams;
import com.quasavo.zxyjsc.shared.bean.AddOrderSkuItem;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.CartItem;
import com.quasavo.zxyjsc.shared.bean.CartStore;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.bean.Freight;
import com.quasavo.zxyjsc.shared.bean.IsExist;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderResponse;
import com.quasavo.zxyjsc.shared.bean.PayResult;
import com.quasavo.zxyjsc.shared.bean.PayTypeBean;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.ProfitData;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.bean.storeDiscounts;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.pay.CustomerKeyboard;
import com.quasavo.zxyjsc.shared.component.pay.PasswordEditText;
import com.quasavo.zxyjsc.shared.component.pay.PayPasswordDialog1;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.IAddressService;
import com.quasavo.zxyjsc.shared.service.contract.IBalanceService;
import com.quasavo.zxyjsc.shared.service.contract.ICartService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IFreightService;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.remarkEt)
    protected EditText mRemarkEt;
    @BindView(R.id.freightTv)
    protected TextView mFreightTv;
    @BindView(R.id.totalTv)
    protected TextView mTotalTv;
    @BindView(R.id.confirmBtn)
    protected TextView mConfirmBtn;
    @BindView(R.id.addressLayout)
    protected LinearLayout addressLayout;
    @BindView(R.id.addressInfoLayout)
    protected RelativeLayout mAddressInfoLayout;
    @BindView(R.id.contactsTv)
    protected TextView mContactsTv;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.addressDetailTv)
    protected TextView mDetailTv;
    @BindView(R.id.selectAddressTv)
    protected TextView mSelectAddressTv;
    @BindView(R.id.selectAddressTv1)
    protected TextView selectAddressTv1;
    @BindView(R.id.couponTv)
    protected TextView mCouponTv;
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
    @BindView(R.id.makeMoney)
    protected TextView mMakeMoney;
    @BindView(R.id.payhujiWepayTv)
    protected TextView payhujiWepayTv;
    @BindView(R.id.payhuijuAlipayTv)
    protected TextView payhuijuAlipayTv;
    @BindView(R.id.tipsIv)
    protected ImageView tipsIv;
    @BindView(R.id.subsidyTv)
    protected TextView mSubsidyTv;
    @BindView(R.id.subsidyLayout)
    protected LinearLayout mSubsidyLayout;
    @BindView(R.id.layoutPayViews)
    protected ConstraintLayout layoutPayViews;
    @BindView(R.id.can_pay_availableMoney)
    protected TextView mCan_pay_availableMoney;
    @BindView(R.id.payBalance_bg)
    protected ImageView payBalance_bg;
    @BindView(R.id.sv_scroll)
    protected NestedScrollView sv_scroll;
    /**
     * Both lists hold the same eight payment views in different orders. payWayViews is used just
     * to hide them all in getPayType, while mPayWayViews is the list whose indexes selectPayWay
     * works with.
     */
    @BindViews({R.id.payBalanceTv, R.id.payWepayTv, R.id.payAlipayTv, R.id.payYiBaoTv, R.id.payYiBaoWepayTv, R.id.payYiBaoAlipayTv, R.id.payhujiWepayTv, R.id.payhuijuAlipayTv})
    protected List<TextView> payWayViews;
    @BindViews({R.id.payAlipayTv, R.id.payWepayTv, R.id.payBalanceTv, R.id.payYiBaoTv, R.id.payYiBaoWepayTv, R.id.payYiBaoAlipayTv, R.id.payhujiWepayTv, R.id.payhuijuAlipayTv})
    protected List<TextView> mPayWayViews;

    /**
     * Holds the CartStore rows, which are the source for totals, freight products, coupon
     * products, order products and the rows that discount results are written into.
     */
    private PayAdapter mPayAdapter;
    /**
     * Set to 4 when any cart product has productType 4, or to skuInfo.type on direct buy. A value
     * of 4 sends confirmation through getOverseas, and a value of 2 adds orderType 4 to the order
     * request.
     */
    private int type;
    ArrayList<CartStore> mDatas;
    private String mFrom;
    private String mGroupCode;
    private ICartService mCartService;
    private IProductService mProductService;
    private IAddressService mAddressService;
    private IUserService mUserService;
    private IBalanceService mBalanceService;
    private IOrderService mOrderService;
    private IFreightService mFreightService;
    private IWXAPI mWxApi;
    /**
     * View id of the chosen payment view, 0 until one is chosen; payOrder switches on it.
     */
    private int mPayWayId;

    SkuInfo mSkuInfo;
    Product mProduct;
    private Address mAddress;
    private Coupon mCoupon;
    /**
     * Amounts in this class are in cents, as the centToCurrency calls show; freight is added last
     * in initTotalView.
     */
    private long mFreight = 0;
    /**
     * Empty until order creation succeeds; after that addOrder skips creation and pays this order
     * again.
     */
    private String mOrderCode = "";
    private long mTotal;
    private long mAvailableMoney;
    /**
     * Renewed in onCreate and on every onResume, and passed to the payhujiWepayTv and
     * payhuijuAlipayTv payment calls.
     */
    private String mTokenUUid;
    PayPasswordDialog1.Builder builder;//密码框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // Must run before any bound view is touched, including the ones checkParamsAndLoadData
        // uses.
        ButterKnife.bind(this);
        this.showHeader();
        this.setTitle("结算付款");
        mWxApi = WechatUtil.newWxApi(this);
        this.getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
        this.getHeaderLayout().setOnLeftClickListener(v -> this.finish());
        // Service
        mBalanceService = ServiceManager.getInstance().createService(IBalanceService.class);
        mCartService = ServiceManager.getInstance().createService(ICartService.class);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        mAddressService = ServiceManager.getInstance().createService(IAddressService.class);
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mFreightService = ServiceManager.getInstance().createService(IFreightService.class);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mPayAdapter = new PayAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(10)));
        mRecyclerView.setAdapter(mPayAdapter);
        mRecyclerView.setHasFixedSize(true);

        // checkParamsAndLoadData may finish the activity, but the calls below still run in this
        // onCreate pass. loadUserStatus loads the balance first and requests the default address
        // only after that succeeds.
        this.checkParamsAndLoadData();
        this.loadUserStatus();
        // Stays disabled until getPayType returns a non-empty list of payment types.
        mConfirmBtn.setEnabled(false);
        // Runs now while mTotal is still 0, and runs again from every initTotalView, so visibility
        // follows the latest total.
        getPayType();
        sv_scroll.setOnScrollChangeListener(mOnScrollChangeListener);


        mTokenUUid = CommonUtil.UUID();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls, such as hasExtra("upgradeSV3") in addOrder, see the new extras;
        // rows already loaded in onCreate are not rebuilt.
        this.setIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the guard stops a second
        // registration. Unregistering happens only in onDestroy, so events posted while the screen
        // is stopped are still delivered.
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
        // isWepay is set when the payWepayTv branch of payOrder runs.
        if (isWepay) {
            PayUtil.isDestroy(true);
        }
    }

    private void checkParamsAndLoadData() {
        if (this.getIntent() == null || this.getIntent().getExtras() == null) {
            ToastUtil.error("请选择产品");
            this.finish();
            return;
        }
        Bundle bundle = this.getIntent().getExtras();
        // A missing "from" becomes "", which reaches the default branch and closes the screen.
        mFrom = bundle.getString("from", "");
        mGroupCode = bundle.getString("groupCode");
        try {

            switch (mFrom) {
                case "cart":
                    mDatas = (ArrayList<CartStore>) this.getIntent().getSerializableExtra("datas");
                    // A positive makeMoney value is shown negated as a subsidy row and later
                    // subtracted from the total. The subsidy UI is set before the null check on
                    // datas.
                    subsidyPrice = this.getIntent().getLongExtra("makeMoney", 0);
                    Log.e("makeMoney", subsidyPrice + "补贴这么多");
                    if (subsidyPrice > 0) {
                        mConfirmBtn.setText(Html.fromHtml("去支付"));
                        mSubsidyLayout.setVisibility(View.VISIBLE);
                        mSubsidyTv.setText(ConvertUtil.centToCurrency(this, -subsidyPrice));
                    }
                    if (mDatas == null) {
                        // Throwing here lands in the catch below, which shows the same error and
                        // finishes. Casting errors from the extras end up there too.
                        throw new Exception();
                    }
                    loadCartListBySkuIds(mDatas);
                    break;
                case "buy":
                case "groupBuy":
                case "joinGroup":
                    SkuAmount skuAmount = (SkuAmount) bundle.getSerializable("skuAmount");

                    if (skuAmount == null) {
                        throw new Exception();
                    }
                    loadCartListBySkuAmount(skuAmount);
                    break;
                case "add-order":
                    AddOrderParams params = (AddOrderParams) bundle.getSerializable("params");
                    // This runs synchronously inside the try, so an exception raised before the
                    // async product request starts is caught; exceptions raised later in request
                    // callbacks are not.
                    this.loadCartListByParams(params);
                    break;
                default:
                    throw new Exception();
            }
        } catch (Exception e) {
            ToastUtil.error("请选择产品");
            this.finish();
        }
    }

    private void loadUserStatus() {
        APIManager.startRequest(mBalanceService.get(), new BaseRequestListener<ProfitData>(this) {
            @Override
            public void onSuccess(ProfitData result) {
                loadDefaultAddress();
                // Stored without a recompute, so the balance checks in initTotalView and
                // changePayWay see it from the next recompute on.
                mAvailableMoney = result.availableMoney;
                Log.e("点击状态", mCan_pay_availableMoney.isClickable() + "111");
                mPayBalanceTv.setText(String.format("余额支付（当前可用%.2f）", ConvertUtil.cent2yuan(result.availableMoney)));
                // A freezeType of 4 greys both balance labels and attaches no toggle; changePayWay
                // refuses balance selection for the same value.
                if (SessionUtil.getInstance().getLoginUser().freezeType == 4) {
                    mPayBalanceTv.setTextColor(getResources().getColor(R.color.gray));
                    mCan_pay_availableMoney.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    // The toggle is attached only when the balance is positive. Each tap flips
                    // seletavailable and the selected state, then recomputes. With mTotal 5000 and
                    // a balance of 1200, the total label shows 3800 while the toggle is on.
                    // payOrder also reads seletavailable to set the order's payment field.
                    if (result.availableMoney > 0) {
                        mCan_pay_availableMoney.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (seletavailable) {
                                    mCan_pay_availableMoney.setSelected(false);
                                    seletavailable = false;
                                    initTotalView();
                                } else {
                                    seletavailable = true;
                                    mCan_pay_availableMoney.setSelected(true);
                                    initTotalView();
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    private void loadCartListBySkuIds(ArrayList<CartStore> datas) {
        // Replaces the rows. loadFreight does nothing if the default address has not arrived yet;
        // in that case the address callback triggers it instead.
        mPayAdapter.setItems(datas);
        this.loadFreight();
        this.initTotalView();
        // totalMoneys gets one entry per row, in adapter order, taken before any discount is
        // applied. setDiscuntData reads it by the same row index, so the two lists must stay
        // aligned.
        for (int i = 0; i < datas.size(); i++) {
            totalMoneys.add(datas.get(i).getTotal());
            for (int y = 0; y < datas.get(i).products.size(); y++) {
                if (datas.get(i).products.get(y).productType == 4) {
                    type = 4;
                }
            }
        }

        // One discount request per store, with no coupon amount deducted from its threshold check.
        for (int i = 0; i < datas.size(); i++) {
            getDiscountData(datas.get(i).id, 0);
        }
        getCouponData();
    }

    //加载多个
    private void loadCartListByParams(AddOrderParams params) {
        // A SKU id listed twice appears twice in skuIds, but amountMap keeps the last quantity for
        // it.
        ArrayList<String> skuIds = new ArrayList<>();
        HashMap<String, Integer> amountMap = new HashMap<>();
        for (AddOrderSkuItem item : params.getSkus()) {
            skuIds.add(item.getSkuId());
            amountMap.put(item.getSkuId(), item.getQuantity());
        }
        ProductService.getListBySkuIds(skuIds, result -> {
            this.loadCartListBySkuIds(skuListToCartStoreList(result, amountMap));
        });
    }

    /**
     * Every SKU goes into one store row, named and keyed by the first SKU's store whatever each
     * SKU's own storeId is. An empty list throws IndexOutOfBoundsException at get(0).
     */
    private ArrayList<CartStore> skuListToCartStoreList(ArrayList<SkuInfo> skus, HashMap<String, Integer> amountMap) {
        ArrayList<CartStore> cartStores = new ArrayList<>();

        CartStore cartStore = new CartStore();
        SkuInfo testSkuInfo = skus.get(0);
        cartStore.id = testSkuInfo.storeId;
        cartStore.name = testSkuInfo.storeName;
        for (SkuInfo info : skus) {
            cartStore.products.add(this.skuToCartItem(info, amountMap.get(info.skuId)));
        }
        cartStores.add(cartStore);
        return cartStores;
    }

    //购物车
    private CartItem skuToCartItem(SkuInfo skuInfo, Integer amount) {
        // Serializing to JSON and back copies every same-named field from SkuInfo into a new
        // CartItem. The lines after it set fields whose values come from differently named fields
        // or need overriding.
        Gson gson = new Gson();
        String jsonstr = gson.toJson(skuInfo);
        CartItem cartItem = gson.fromJson(jsonstr, CartItem.class);
        cartItem.productType = skuInfo.type;
        // Type 2 SKUs are fixed at a quantity of 1; for example, a requested amount of 3 becomes
        // 1.
        cartItem.amount = skuInfo.type == 2 ? 1 : amount;
        cartItem.community = skuInfo.community;
        cartItem.communityPrice = skuInfo.communityPrice;
        cartItem.communityEnd = skuInfo.communityEnd;
        cartItem.communityStart = skuInfo.communityStart;
        cartItem.communityProfit = skuInfo.communityProfit;
        return cartItem;
    }

    /**
     * Adapter row indexes that the last type 0 and type 1 discounts are written into.
     */
    int index1;
    int index2;

    /**
     * Titles of the last qualifying type 0 and type 1 discount entries, passed into the rows
     * together with their cost.
     */
    public String discountTitle1;
    public String discountTitle2;

    /**
     * Type 0 results go to the row's cost, title and minOrderMoney fields, and type 1 results go
     * to cost1, title1 and minOrderMoney1 in updateSecondDiscount. Both refresh the list and
     * recompute the total from the rows' getTotal.
     */
    private void updateFirstDiscount(int i, long cost1, long minOrderMoney1, String title2) {
        mPayAdapter.getItems().get(i).cost = cost1;
        mPayAdapter.getItems().get(i).title = title2;
        mPayAdapter.getItems().get(i).minOrderMoney = minOrderMoney1;
        mPayAdapter.getItems().set(i, mPayAdapter.getItems().get(i));
        mPayAdapter.notifyDataSetChanged();
        initTotalView();
    }

    private void updateSecondDiscount(int i, long cost1, long minOrderMoney1, String title) {
        mPayAdapter.getItems().get(i).cost1 = cost1;
        mPayAdapter.getItems().get(i).title1 = title;
        mPayAdapter.getItems().get(i).minOrderMoney1 = minOrderMoney1;
        mPayAdapter.getItems().set(i, mPayAdapter.getItems().get(i));
        mPayAdapter.notifyDataSetChanged();
        initTotalView();

    }

    //获取店铺优惠活动的数据
    private void getDiscountData(String storeId, long amount) {
        // The response is typed as Object, and a List is converted through a Gson round trip into
        // storeDiscounts. Any other shape is ignored, and the row keeps its earlier discount.
        // amount is passed on so the threshold check can deduct a coupon.
        APIManager.startRequest(mProductService.getDiscountData(storeId), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof List) {
                    List<storeDiscounts> discuntData = new Gson().fromJson(new Gson().toJson(o), new TypeToken<List<storeDiscounts>>() {
                    }.getType());
                    setDiscuntData(discuntData, storeId, amount);
                }
            }
        });
    }

    /**
     * Row totals recorded when the rows were loaded, indexed like the adapter rows.
     */
    List<Long> totalMoneys = new ArrayList<>();
    /**
     * Shared working values for setDiscuntData. Each call with a non-empty list resets them, and
     * concurrent responses are handled one at a time on the main thread.
     */
    long cost1 = 0;
    long minOrderMoney1 = 0;
    long cost2 = 0;
    long minOrderMoney2 = 0;

    //判断优惠活动第几种符不符合
    private void setDiscuntData(List<storeDiscounts> lists, String storeId, long amount) {
        // An empty list changes nothing, so the row keeps whatever discount it had.
        if (lists.size() > 0) {
            // Reset on every call (the indexes to the store's row below) so a store that no longer
            // qualifies (for example after a coupon lowers its total) drops back to zero discount.
            cost1 = 0;
            minOrderMoney1 = 0;
            index1 = 0;
            cost2 = 0;
            minOrderMoney2 = 0;
            index2 = 0;
            try {
                // The loop below keeps the last qualifying entry of each type, so this order
                // decides which entry wins. Take A (minOrderMoney 10000, cost 1000) and B (5000,
                // 500): compare(A, B) returns 1, so B comes first. For a row total of 12000 both
                // qualify, A is seen last, and the cost is 1000.
                Collections.sort(lists, (storeDiscounts h1, storeDiscounts h2) -> {
                    if (h1.minOrderMoney > h2.minOrderMoney) return 1;
                    else if (h1.cost > h2.cost) return 1;
                    else return -1;
                });

                Log.e("QQQ", new Gson().toJson(lists));
                for (int i = 0; i < mPayAdapter.getItems().size(); i++) {
                    if (mPayAdapter.getItems().get(i).id.equals(storeId)) {
                        index1 = i;
                        index2 = i;
                        for (int j = 0; j < lists.size(); j++) {
                            // Only entries whose terminals list contains 1 are considered. An
                            // entry with a positive amount is considered only while that amount
                            // exceeds its frequency.
                            if (lists.get(j).terminals.contains(1)) {
                                if (lists.get(j).type == 0) {
                                    if (lists.get(j).amount <= 0 || lists.get(j).amount > lists.get(j).frequency) {
                                        Log.e("WWW", totalMoneys.get(i) + "---" + (totalMoneys.get(i) - amount) + "---" + lists.get(j).minOrderMoney + "");
                                        // The threshold uses the recorded row total minus the
                                        // coupon amount. For example, 20000 with a 3000 coupon
                                        // gives 17000, so an entry with minOrderMoney 18000 fails
                                        // and the reset cost of 0 stays.
                                        if (totalMoneys.get(i) - amount >= lists.get(j).minOrderMoney) {
                                            index1 = i;
                                            cost1 = lists.get(j).cost;
                                            minOrderMoney1 = lists.get(j).minOrderMoney;
                                            discountTitle1 = lists.get(j).title;
                                        }
                                    }

                                } else if (lists.get(j).type == 1) {
                                    if (lists.get(j).amount <= 0 || lists.get(j).amount > lists.get(j).frequency) {
                                        Log.e("WWW", totalMoneys.get(i) + "+++" + (totalMoneys.get(i) - amount) + "+++" + lists.get(j).minOrderMoney + "");
                                        if (totalMoneys.get(i) - amount >= lists.get(j).minOrderMoney) {
                                            index2 = i;
                                            cost2 = lists.get(j).cost;
                                            minOrderMoney2 = lists.get(j).minOrderMoney;
                                            discountTitle2 = lists.get(j).title;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // When storeId matches no row, both indexes stay at 0, so row 0 receives the reset
                // zero costs.
                updateFirstDiscount(index1, cost1, minOrderMoney1, discountTitle1);
                updateSecondDiscount(index2, cost2, minOrderMoney2, discountTitle2);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In cents. It is subtracted from the total after coupons and before freight.
     */
    private long subsidyPrice = 0; //补贴的价格

    //直接购买
    private void loadCartListBySkuAmount(SkuAmount skuAmount) {
        mSkuInfo = (SkuInfo) this.getIntent().getSerializableExtra("skuInfo");
        mProduct = (Product) this.getIntent().getSerializableExtra("product");

        // For SKU types 0, 3 and 4 the subsidy is the difference between salePrice and memberPrice
        // times the quantity: a price of 9900 against 8900 with an amount of 2 gives 2000, shown
        // as -2000. When skuInfo is not in the intent, this block is skipped and no subsidy is
        // set.
        if (mSkuInfo != null && (mSkuInfo.type == 0 || mSkuInfo.type == 3 || mSkuInfo.type == 4)) {
            if (mSkuInfo.salePrice - mSkuInfo.memberPrice > 0) {
                mConfirmBtn.setText(Html.fromHtml("立即购买"));
                mSubsidyLayout.setVisibility(View.VISIBLE);
                subsidyPrice = (mSkuInfo.salePrice - mSkuInfo.memberPrice) * skuAmount.amount;
                mSubsidyTv.setText(ConvertUtil.centToCurrency(this, -subsidyPrice));
            }
        }
        Log.e("iii", new Gson().toJson(mSkuInfo));
        if (null != mSkuInfo) {
            this.setCartItem(skuAmount, mSkuInfo);
        } else {
            // The fetch goes through ServiceManager2 with a "2.0" argument, and the row is built
            // in the callback.
            APIManager.startRequest(ServiceManager2.getInstance().createService(IProductService.class).getSkuById(skuAmount.skuId, "2.0"), new BaseRequestListener<SkuInfo>(this) {
                @Override
                public void onSuccess(SkuInfo result) {
                    mSkuInfo = result;
                    setCartItem(skuAmount, result);

                }
            });
        }

    }

    void setCartItem(SkuAmount skuAmount, SkuInfo skuInfo) {
        CartStore cartStore = new CartStore();
        cartStore.id = skuInfo.storeId;
        cartStore.name = skuInfo.storeName;
        Gson gson = new Gson();
        String jsonstr = gson.toJson(skuInfo);
        CartItem cartItem = gson.fromJson(jsonstr, CartItem.class);
        cartItem.amount = skuAmount.amount;
        cartItem.productType = skuInfo.type;
        cartStore.products.add(cartItem);
        // This assignment decides the final quantity, with type 2 fixed at 1.
        cartItem.amount = skuInfo.type == 2 ? 1 : skuAmount.amount;
        cartItem.community = skuInfo.community;
        cartItem.communityPrice = skuInfo.communityPrice;
        cartItem.communityEnd = skuInfo.communityEnd;
        cartItem.communityStart = skuInfo.communityStart;
        cartItem.communityProfit = skuInfo.communityProfit;
        //开团或参团时按拼团价计算
        if ((mFrom.equals("groupBuy") || mFrom.equals("joinGroup")) && skuInfo.extType == 1) {
            cartItem.retailPrice = skuInfo.groupSkuInfo.groupPrice;
            cartItem.marketPrice = skuInfo.groupSkuInfo.groupPrice;
        }
        // Appends the single row, which is why totalMoneys below reads row 0.
        mPayAdapter.addItem(cartStore);
        this.loadFreight();
        this.initTotalView();
        type = skuInfo.type;
        totalMoneys.add(mPayAdapter.getItems().get(0).getTotal());
        getCouponData();
        // Since productType equals skuInfo.type, the last test is true whenever type is not 2.
        // Discounts are therefore skipped only when the upgradeSV3 extra is present and the type
        // is 2.
        if (!getIntent().hasExtra("upgradeSV3") || type != 2 || cartItem.productType == 4) {
            getDiscountData(skuInfo.storeId, 0);
        }
    }

    private void loadDefaultAddress() {
        // After the address arrives, freight is requested if rows already exist, and the address
        // views are filled.
        APIManager.startRequest(mAddressService.getDefaultAddress(), new BaseRequestListener<Address>(PayActivity.this) {
            @Override
            public void onSuccess(Address result) {
                mAddress = result;
                loadFreight();
                initAddressView();
            }

            // The error callback is replaced with an empty one, so a failure leaves mAddress null
            // and the address views untouched.
            @Override
            public void onError(Throwable e) {
            }
        });
    }

    private void loadFreight() {
        // The address and the rows arrive in either order. Both paths call this method, so
        // whichever arrives second sends the request.
        if (mAddress == null || mPayAdapter.getItemCount() == 0) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("addressId", mAddress.addressId);
        params.put("products", this.convertProducts());
        APIManager.startRequest(mFreightService.calculate(APIManager.buildJsonBody(params)), new BaseRequestListener<Freight>(PayActivity.this) {
            @Override
            public void onSuccess(Freight result) {
                mFreight = result.freight;
                // A freight of 0 or less shows the free-shipping text, but the value is still
                // added to the total.
                if (mFreight > 0) {
                    mFreightTv.setText(ConvertUtil.centToCurrency(PayActivity.this, mFreight));
                } else {
                    mFreightTv.setText("包邮");
                }
                initTotalView();
            }
        });
    }

    /**
     * Flattens every row into SKU and quantity pairs, skipping rows without products. The same
     * list is sent for freight and for order creation.
     */
    private List<SkuAmount> convertProducts() {
        List<SkuAmount> items = new ArrayList<>();
        for (CartStore s : mPayAdapter.getItems()) {
            if (s.products == null) {
                continue;
            }
            for (CartItem i : s.products) {
                items.add(new SkuAmount(i.skuId, i.amount));
            }
        }
        return items;
    }

    private void initAddressView() {
        if (mAddress == null) {
            mSelectAddressTv.setVisibility(View.VISIBLE);
            mAddressInfoLayout.setVisibility(View.GONE);
        } else {
            mSelectAddressTv.setVisibility(View.GONE);
            mAddressInfoLayout.setVisibility(View.VISIBLE);
        }
        mContactsTv.setText(String.format("收货人：%s", mAddress.contacts));
        mPhoneTv.setText(mAddress.phone);
        mDetailTv.setText("收货地址：" + mAddress.getFullAddress());
        selectAddressTv1.setText(mAddress.getFullAddress());
    }

    @OnClick({R.id.payBalanceTv, R.id.payWepayTv, R.id.payAlipayTv, R.id.payYiBaoTv, R.id.payYiBaoWepayTv, R.id.payYiBaoAlipayTv, R.id.payhujiWepayTv, R.id.payhuijuAlipayTv})
    protected void changePayWay(TextView v) {

        // A frozen balance cannot be selected, and the view is deselected.
        if (SessionUtil.getInstance().getLoginUser().freezeType == 4 && v.getId() == R.id.payBalanceTv) {
            v.setSelected(false);
            Toast.makeText(this, "您的账户零钱已被冻结,无法使用零钱支付", Toast.LENGTH_SHORT).show();
            return ;
        }
        //如果消费总额大于用户个人零钱余额，不能使用个人零钱支付
        if (mTotal > mAvailableMoney && v.getId() == R.id.payBalanceTv) {
            Toast.makeText(this, "余额为0无法使用零钱支付", Toast.LENGTH_SHORT).show();
            return ;
        }
        // Selection goes by position in mPayWayViews, which is the order selectPayWay indexes.
        if (mPayWayViews.contains(v)) {
            this.selectPayWay(mPayWayViews.indexOf(v));
        }


    }

    /**
     * Keeps exactly one payment view selected among mPayWayViews and records its id.
     */
    protected void selectPayWay(int index) {
        for (TextView view : mPayWayViews) {
            view.setSelected(false);
        }
        mPayWayViews.get(index).setSelected(true);
        mPayWayId = mPayWayViews.get(index).getId();
    }


    private void initTotalView() {
        mTotal = 0;
        for (CartStore s : mPayAdapter.getItems()) {
            // With no coupon, the row totals are summed as they are.
            if (mCoupon == null) {
                mTotal += s.getTotal();
            } else {
                // Only the coupon's own store row is reduced. For couponType 2 that row stops at
                // 0: rows of 6000 and 4000 with a 1000 coupon on the second row give 6000 + 3000 =
                // 9000.
                Long newTotal = s.getTotal() - mCoupon.amount;
                if (s.id.equals(mCoupon.storeId)) {
                    if (mCoupon.couponType == 2) {
                        mTotal += newTotal > 0 ? newTotal : 0L;
                    } else {
                        mTotal += newTotal;
                    }
                    Log.e("价格11", "2--type--" + mCoupon.couponType);
                } else {
                    mTotal += s.getTotal();
                }
            }
            Log.e("价格", s.getTotal() + "");
        }
        if (null != mCoupon) {
            // Types 3 and 0 are then deducted from the whole sum, stopping at 0. For example, a
            // 1000 coupon whose store matches no row turns 10000 into 9000.
            if (mCoupon.couponType == 3 || mCoupon.couponType == 0) {
                mTotal = mTotal - mCoupon.amount > 0 ? mTotal - mCoupon.amount : 0;
            }
        }
        // The subsidy is applied after coupons. The balance comparison below runs before freight
        // is added.
        mTotal = mTotal - subsidyPrice;
        //如果消费总额大于个人所剩余额，显示余额
        if (mTotal > mAvailableMoney && mAvailableMoney > 0) {
            mCan_pay_availableMoney.setVisibility(View.VISIBLE);
            Log.e("金额", mTotal + "====" + mAvailableMoney);
            payBalance_bg.setVisibility(View.VISIBLE);
            mCan_pay_availableMoney.setText("可用零钱" + ConvertUtil.MakemoneyCurrency2(this, mAvailableMoney) + "元");
        } else {
            payBalance_bg.setVisibility(View.GONE);
        }

        mTotal += mFreight;
        // When the balance toggle is on, only the label shows the balance deducted; mTotal itself
        // keeps the full amount.
        if (!seletavailable) {
            mTotalTv.setText(ConvertUtil.centToCurrency(this, mTotal));
        } else {
            mTotalTv.setText(ConvertUtil.centToCurrency(this, mTotal - mAvailableMoney));
        }
        // Re-running this refreshes payment visibility for the new total, and its automatic
        // selections can replace the user's earlier choice.
        getPayType();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns here, so the current address or coupon is kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 1 comes from selectAddress; a new address is shown and its freight is
            // recalculated.
            case 1:
                Address address = (Address) data.getExtras().get("address");
                if (address != null) {
                    mAddress = address;
                    this.initAddressView();
                    this.loadFreight();
                }
                break;
            case 2:
                Coupon coupon = (Coupon) data.getExtras().get("coupon");
                if (coupon != null) {
                    mCoupon = coupon;
                    // When the new coupon belongs to a different store than the previous one, the
                    // old store's discounts are checked again with no deduction.
                    if (!TextUtils.isNull(storeId) && !storeId.equals(coupon.storeId)) {
                        getDiscountData(storeId, 0);
                    }
                    storeId = coupon.storeId;
                    mCouponTv.setText(ConvertUtil.centToCurrency(this, -coupon.amount));
                    mCouponTv.setTextColor(getResources().getColor(R.color.red));
                } else {
                    mCoupon = null;
                    if (hasCoupon) {
                        mCouponTv.setText("有可用优惠券");
                    }
                }
                // storeId remembers the last coupon's store, so clearing the coupon, or moving it to
                // another store or the platform, re-evaluates that store's discounts with amount 0.
                if (!TextUtils.isNull(storeId)) {
                    // The deduction is the coupon amount. For example, a store total of 20000 with
                    // a 3000 coupon is checked against discount thresholds as 17000.
                    getDiscountData(storeId, coupon == null ? 0 : coupon.amount);
                }

                this.initTotalView();
                break;
        }
    }

    /**
     * Set once coupons are available, and used to restore the prompt when the coupon is cleared.
     */
    boolean hasCoupon = false;
    /**
     * Store id of the last chosen coupon, empty until one is picked.
     */
    String storeId = "";
    List<Coupon> couponList = new ArrayList<>();

    private void getCouponData() {
        // Quantities are merged by SKU id, so a SKU appearing in two rows keeps the last row's
        // amount.
        Map<String, Integer> amountMap = new HashMap<>();
        for (CartStore s : mPayAdapter.getItems()) {
            for (CartItem i : s.products) {
                amountMap.put(i.skuId, i.amount);
            }
        }
        Map<String, Object> req = new HashMap<>();
        List<SkuAmount> items = new ArrayList<>();
        for (String k : amountMap.keySet()) {
            items.add(new SkuAmount(k, amountMap.get(k)));
        }
        req.put("products", items);
        APIManager.startRequest(ServiceManager.getInstance().createService(ICouponService.class).getCouponListForOrder(APIManager.buildJsonBody(req)), new BaseRequestListener<List<Coupon>>(this) {
            @Override
            public void onSuccess(List<Coupon> result) {
                // An empty result leaves the coupon label unchanged and couponList empty.
                if (result.size() > 0) {
                    hasCoupon = true;
                    mCouponTv.setText("有可用优惠券");
                    mCouponTv.setTextColor(getResources().getColor(R.color.red));
                    couponList = result;
                }
            }
        });
    }


    @OnClick(R.id.addressInfoLayout)
    protected void selectAddress() {
        Intent intent = new Intent(this, AddressListActivity.class);
        intent.putExtra("action", "select_address");
        // Request code 1 is the one onActivityResult handles as an address.
        this.startActivityForResult(intent, 1);
    }

    @OnClick(R.id.couponLayout)
    protected void selectCoupon() {
        Intent intent = new Intent(this, CouponListActivity.class);
        intent.putExtra("action", "select_coupon");
        if (mCoupon != null) {
            intent.putExtra("coupon", mCoupon);
        }
        intent.putExtra("products", (Serializable) couponList);
        // Request code 2 returns the chosen coupon, or null when it is cleared. The fetched list
        // is passed so the picker can show it.
        this.startActivityForResult(intent, 2);
    }

    @OnClick(R.id.confirmBtn)
    protected void addOrderClick() {
        // Type 4 orders go through the identity check in getOverseas before the order is created.
        if (type == 4) {
            getOverseas();
        } else {
            this.addOrder();
        }


    }

    //显示服务规则弹窗
    @OnClick(R.id.tipsIv)
    protected void tipClick() {
        WJDialog wjDialog = new WJDialog(this);
        TeamServiceRuleView teamServiceRuleView = new TeamServiceRuleView(this);
        // The dialog is shown before its content is set. It cannot be closed by tapping outside,
        // only by the rule view's close button.
        wjDialog.show();
        teamServiceRuleView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wjDialog.dismiss();
            }
        });
        wjDialog.setCanceledOnTouchOutside(false);
        wjDialog.setContentView(teamServiceRuleView);
    }

    boolean isWepay = false;

    void addOrder() {
        boolean hasSelected = false;

        // An order is created at most once per screen, and later taps pay the existing order with
        // the current payment view.
        if (!TextUtils.isNull(mOrderCode)) {
            this.payOrder(mOrderCode);
            return;
        }
        if (mAddress == null || TextUtils.isNull(mAddress.addressId)) {
            ToastUtil.error("请选择收货地址");
            return;
        }
        // Checks the views' selected state, which getPayType can also set directly on a child
        // without going through selectPayWay.
        for (TextView view : mPayWayViews) {
            if (view.isSelected()) {
                hasSelected = true;
                break;
            }
        }
        if (!hasSelected) {
            ToastUtil.error("请选择支付方式");
            return;
        }
        Map<String, Object> req = new HashMap<>();
        req.put("addressId", mAddress.addressId);
        req.put("products", this.convertProducts());
        req.put("orderFrom", 1);
        // An empty couponId is sent when there is no coupon.
        req.put("couponId", mCoupon == null ? "" : mCoupon.couponId);
        req.put("remark", mRemarkEt.getText().toString());
        // Either the upgradeSV3 extra or a type of 2 marks the order with orderType 4.
        if (getIntent().hasExtra("upgradeSV3") || type == 2) {
            req.put("orderType", 4);
        }
        // Plain orders go to order/add, and group opens and joins go to the group endpoints with
        // the group code.
        String url = "order/add";
        if ("groupBuy".equals(mFrom)) {
            // 开团
            url = "groupOrder/add";
            req.put("groupCode", mGroupCode);
        } else if ("joinGroup".equals(mFrom)) {
            // 参团
            url = "groupOrder/addJoinGroup";
            req.put("groupCode", mGroupCode);
        }
        // 订单生成

        Log.e("订单生成", "订单生成");
        // The token is the per-screen field, so repeated create calls from this screen carry the
        // same value.
        APIManager.startRequest(mOrderService.create(url, APIManager.buildJsonBody(req), token), new BaseRequestListener<OrderResponse>(PayActivity.this) {


            @Override
            public void onSuccess(OrderResponse result) {
                EventBus.getDefault().post(new EventMessage(Event.paySuccess1));
                if (mCoupon != null) {
                    EventBus.getDefault().post(new EventMessage(Event.useCoupon));
                }
                ToastUtil.success("订单生成成功");
                mOrderCode = result.orderCode;
                // Posted sticky, so subscribers that register later still receive the new order
                // code.
                EventBus.getDefault().postSticky(new EventMessage(Event.changeordercode, mOrderCode));
                payOrder(result.orderCode);
            }
        });
    }

    /**
     * Initialized once when the activity object is built, unlike mTokenUUid, which is renewed on
     * every resume.
     */
    String token = CommonUtil.UUID();//创建订单用的Token，每个页面只生成一次

    private void payOrder(String orderCode) {
        ToastUtil.showLoading(PayActivity.this);
        // The order is fetched directly on a new thread and handled on the main thread, outside
        // APIManager.
        mOrderService.getOrderByCode(orderCode).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result == null || result.data == null || result.code != 0) {
                ToastUtil.error(result.message);
                ToastUtil.hideLoading();
                return;
            }
            mOrder = result.data;
            // Marks the order with payment 1 when the balance toggle is on, otherwise 0.
            if (seletavailable) {
                mOrder.payment = 1;
            } else {
                mOrder.payment = 0;
            }
            // payBalanceTv and payYiBaoTv both go through the payment password check. The
            // payAlipayTv, payhujiWepayTv and payhuijuAlipayTv branches do not hide the loading
            // indicator here.
            switch (mPayWayId) {
                case R.id.payAlipayTv:
                    PayUtil.payByAlipayForApi(PayActivity.this, mOrder);
                    break;
                case R.id.payWepayTv:
                    PayUtil.payByWepay(PayActivity.this, mWxApi, mOrder);
                    // onDestroy reads this flag.
                    isWepay = true;
                    ToastUtil.hideLoading();
                    break;
                case R.id.payBalanceTv:
                    ToastUtil.hideLoading();
                    IsExist(orderCode);
                    break;
                case R.id.payYiBaoTv:
                    ToastUtil.hideLoading();
                    IsExist(orderCode);
                    break;
                case R.id.payYiBaoWepayTv:
                    ToastUtil.hideLoading();
                    PayUtil.payByYIBAO(PayActivity.this, mOrder, "WECHAT", mWxApi);
                    break;
                case R.id.payYiBaoAlipayTv:
                    ToastUtil.hideLoading();
                    PayUtil.payByYIBAO(PayActivity.this, mOrder, "ALIPAY");
                    break;
                case R.id.payhujiWepayTv:
                    PayUtil.HJWxpay(this, mOrder, mTokenUUid);
                    break;
                case R.id.payhuijuAlipayTv:
                    PayUtil.HjAlipay(this, mOrder, mTokenUUid);
                    break;

            }

        }, e -> {
            ToastUtil.hideLoading();
            ToastUtil.error(e.getMessage());
        });
    }

    /**
     * With a password set, the password dialog opens. Without one, the password settings screen
     * opens with flag false, and the order stays created; an order_setPaypwd event later runs this
     * check again.
     */
    private void IsExist(String orderCode) {
        APIManager.startRequest(mUserService.payPasswordIsExist(), new BaseRequestListener<IsExist>(this) {
            @Override
            public void onSuccess(IsExist result) {
                if (result.flag) {
                    openPayPasswordDialog(orderCode);
                } else {
                    Intent intent = new Intent(PayActivity.this, EditPayPasswordActivity.class);
                    intent.putExtra("flag", result.flag);
                    startActivity(intent);
                    ToastUtil.success("请先设置支付密码");
                }
            }
        });
    }

    private void openPayPasswordDialog(String orderCode) {
        //弹出支付密码框
        builder = new PayPasswordDialog1.Builder(this)
                .fullWidth()      // 设置宽度
                .fromBottom()     // 设置从底部弹出
                // dialog布局
                .setView(R.layout.dialog_customer_keyboard);

        //设置点击效果
        builder.setOnClickListener(R.id.delete_dialog, view -> {
            // 处理点击事件的逻辑
            builder.dismiss();
            EventUtil.viewOrderDetail(this, mOrderCode);
            finish();
        });
        builder.setOnDismissListener(dialog -> {
            // Every way of dismissing ends here. For any method other than payYiBaoTv it opens the
            // order detail and finishes, including the dismiss that comes before payPwdBalance, so
            // the screen closes while that request is still in flight.
            if (mPayWayId != R.id.payYiBaoTv) {
                EventUtil.viewOrderDetail(PayActivity.this, mOrderCode);
                finish();
            }
        });
        builder.create().show();

        // Both views are looked up after the dialog is shown.
        CustomerKeyboard customerKeyboard = builder.getView(R.id.custom_key_board);
        PasswordEditText passwordEditText = builder.getView(R.id.password_edit_text);
        //设置软键盘。
        customerKeyboard.setOnCustomerKeyboardClickListener(new CustomerKeyboard.CustomerKeyboardClickListener() {
            @Override
            public void click(String number) {
                passwordEditText.addPassword(number);
            }

            @Override
            public void delete() {
                passwordEditText.deleteLastPassword();
            }

            @Override
            public void fotget() {
                //点击了忘记密码
                builder.dismiss();
            }
        });

        //设置密码输入完成的监听。
        passwordEditText.setOnPasswordFullListener(password -> {
            // For payYiBaoTv the entered password is not used; YJZF_CALL starts the payByYIBAO
            // payment with "YJZF". Every other method sends the password to payPwdBalance.
            builder.dismiss();
            if (mPayWayId == R.id.payYiBaoTv) {
                YJZF_CALL.callback();
            } else {
                payPwdBalance(orderCode, password);
            }

        });
    }

    private void payPwdBalance(String orderCode, String password) {
        // The password is sent as StringUtil.md5 of the entered digits, together with the order
        // code.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).payPwdBalance(orderCode, StringUtil.md5(password)), new BaseRequestListener<Object>(PayActivity.this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("支付成功");
                // This activity's own alipayHandler also receives paySuccess and calls finish.
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                EventUtil.viewOrderDetail(PayActivity.this, mOrder.orderMain.orderCode);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are handled by the base listener.
                super.onError(e);
            }
        });
    }

    private void getOverseas() {

        //判断用户是否已完成实名信息
        User userInfo = SessionUtil.getInstance().getLoginUser();
        // Identity counts as complete only with authStatus 2 and a non-empty identity card and
        // user name. Otherwise a dialog is shown, and its OK button still creates the order.
        if (!(userInfo.authStatus == 2) || TextUtils.isNull(userInfo.identityCard)
                || TextUtils.isNull(userInfo.userName)) {
            OverSeasShopDialog overSeasShopDialog = new OverSeasShopDialog(this);
            overSeasShopDialog.setOkClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addOrder();
                }
            });
            // The dialog is positioned from the header's title view.
            overSeasShopDialog.show(getHeaderLayout().getTitleView());
        } else {
            addOrder();
        }

    }

    /**
     * 获取支付方式
     */
    private void getPayType() {
        // All payment views are hidden first, and the response shows them again, so the result
        // reflects the current mTotal.
        for (TextView view : payWayViews) {
            view.setVisibility(View.GONE);
        }
        tipsIv.setVisibility(View.GONE);
        APIManager.startRequest(mUserService.getPayType(1), new BaseRequestListener<List<PayTypeBean>>(this) {
            @Override
            public void onSuccess(List<PayTypeBean> payTypeBeans) {
                // Confirm is enabled only when at least one payment type is returned.
                mConfirmBtn.setEnabled(payTypeBeans.size() > 0);

                for (PayTypeBean p : payTypeBeans) {
                    // payType 0 shows the balance view whatever the total is, while the other
                    // types are shown only when mTotal is above 0.
                    if (p.payType == 0) {
                        mPayBalanceTv.setVisibility(View.VISIBLE);
                    } else if (p.payType == 2) {
                        if (mTotal > 0) {
                            mPayAlipayTv.setVisibility(View.VISIBLE);
                            tipsIv.setVisibility(View.VISIBLE);
                            // These calls go through changePayWay's checks. Falling back to
                            // balance when the total is 0 or less passes them as long as the
                            // balance is not negative and is not frozen. The payType 8 branch
                            // below selects payhuijuAlipayTv, and a later type in the list
                            // overrides an earlier selection.
                            changePayWay(mPayAlipayTv);
                        } else {
                            mPayAlipayTv.setVisibility(View.GONE);
                            tipsIv.setVisibility(View.GONE);
                            changePayWay(mPayBalanceTv);

                        }
                    } else if (p.payType == 6) {
                        if (mTotal > 0) {
                            mPayWepayTv.setVisibility(View.VISIBLE);
                        } else {
                            mPayWepayTv.setVisibility(View.GONE);
                        }
                    } else if (p.payType == 3) {
                        if (mTotal > 0) {
                            payYiBaoTv.setVisibility(View.VISIBLE);
                        } else {
                            payYiBaoTv.setVisibility(View.GONE);
                        }
                    } else if (p.payType == 4) {
                        if (mTotal > 0) {
                            payYiBaoWepayTv.setVisibility(View.VISIBLE);
                        } else {
                            payYiBaoWepayTv.setVisibility(View.GONE);
                        }
                    } else if (p.payType == 5) {
                        if (mTotal > 0) {
                            payYiBaoAlipayTv.setVisibility(View.VISIBLE);
                        } else {
                            payYiBaoAlipayTv.setVisibility(View.GONE);
                        }
                    } else if (p.payType == 7 && mTotal > 0) {
                        if (mTotal > 0) {
                            payhujiWepayTv.setVisibility(View.VISIBLE);
                        } else {
                            payhujiWepayTv.setVisibility(View.GONE);
                        }
                    } else if (p.payType == 8 && mTotal > 0) {
                        payhuijuAlipayTv.setVisibility(View.VISIBLE);
                        changePayWay(payhuijuAlipayTv);
                    }
                }
                // Starts at child 1 and marks the first visible child as selected. If no method
                // has been chosen yet, it also becomes mPayWayId.
                for (int i = 1; i < layoutPayViews.getChildCount(); i++) {
                    if (layoutPayViews.getChildAt(i).getVisibility() == View.VISIBLE) {
                        View child = layoutPayViews.getChildAt(i);
                        child.setSelected(true);
                        if (mPayWayId == 0 && mPayWayViews.contains(child)) {
                            mPayWayId = child.getId();
                        }
                        break;
                    }
                }

            }
        });
    }

    /**
     * Set in payOrder when the order is fetched, and null before that; the payment result handlers
     * post it in paySuccess.
     */
    private Order mOrder;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alipayHandler(EventMessage eventMessage) {


        if (eventMessage.getEvent().equals(Event.alipayResponse)) {
            Map<String, String> map = (Map<String, String>) eventMessage.getData();
            PayResult payResult = new PayResult(map);
            // Only a "9000" status counts as success. The order detail opens and the screen
            // finishes in either case.
            if (payResult.getResultStatus().equals("9000")) {
                LogUtils.e("支付宝支付成功  ");
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                ToastUtil.success("支付成功");
            } else {
                ToastUtil.error("支付失败");
            }
            EventUtil.viewOrderDetail(PayActivity.this, mOrderCode);
            finish();
        } else if (eventMessage.getEvent().equals(Event.paySuccess)) {
            // This also fires for the paySuccess events this screen posts itself.
            finish();
        } else if (eventMessage.getEvent().equals(Event.order_setPaypwd)) {
            //去设置支付密码
            IsExist(mOrderCode);
        } else if (eventMessage.getEvent().equals(Event.yibaoResponse)) {
            // A yibaoResponse is treated as success whatever its data holds.
            EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
            EventUtil.viewOrderDetail(PayActivity.this, mOrderCode);
            finish();
        } else if (eventMessage.getEvent().equals(Event.changeordercode)) {
            // Keeps mOrderCode and the fetched order's code in step with codes posted elsewhere.
            String oderCode = String.valueOf(eventMessage.getData());
            mOrder.orderMain.orderCode = oderCode;
            mOrderCode = oderCode;
            Log.e("ordercode2", mOrder.orderMain.orderCode);
        }
    }

    //承载需要拿到的回调
    interface Callback {
        void callback();
    }

    /**
     * Starts the payByYIBAO payment with "YJZF" for the current mOrder after the password has been
     * entered.
     */
    private final Callback YJZF_CALL = new Callback() {
        @Override
        public void callback() {
            PayUtil.payByYIBAO(PayActivity.this, mOrder, "YJZF");
        }
    };

    private final NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            Rect scrollBounds = new Rect();
            // getLocalVisibleRect returns false once the address block is fully scrolled out of
            // view, and the compact address line then appears for a saved address.
            boolean isVisible = addressLayout.getLocalVisibleRect(scrollBounds);
            if (mAddress != null && !TextUtils.isNull(mAddress.addressId)) {
                selectAddressTv1.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            }
        }
    };
    /**
     * True while the balance toggle is on. initTotalView uses it for the displayed total, and
     * payOrder uses it for the order's payment field.
     */
    private boolean seletavailable = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatus(MsgStatus msgStatus) {
        switch (msgStatus.getAction()) {
            // Runs the success path: posts paySuccess, opens the order detail and finishes.
            case 8: //微信支付
                LogUtils.e("微信支付  ");
                EventBus.getDefault().post(new EventMessage(Event.paySuccess, mOrder));
                EventUtil.viewOrderDetail(PayActivity.this, mOrderCode);
                finish();
                break;
            case 256:
                // Action 256 closes the screen with no other step.
                finish();
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen, for example after an external payment app, gives the payhuji
        // and payhuiju calls a new token.
        mTokenUUid = CommonUtil.UUID();
    }
}
