/*
 * Shows one order, fetched by the code passed in the launching intent, and offers the follow-up
 * actions that fit its current state. onCreate reads the code and calls loadOrderDetail. Its
 * success handler stores the result in mOrder, then fills the product list, base fields, refund
 * section, bottom buttons, express rows and subsidy row in that order, and may start a countdown
 * and a coupon dialog. EventBus messages received between onStart and onDestroy either patch
 * mOrder locally and redraw the buttons, or reload the order from the server. Click handlers
 * mostly pass mOrder to OrderService helpers or start other screens, so they expect a load to have
 * succeeded first.
 */
package com.quasavo.zxyjsc.module.order;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.util.TagDrawableUtil;
import cc.fenrenix.view.DrawableCheckedTextView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressChangeActivity;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.circle.comment.utils.UrlUtils;
import com.quasavo.zxyjsc.module.order.adapter.OrderItemAdapter;
import com.quasavo.zxyjsc.module.pay.StoreDiscuntPopup;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.CountDown4;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.CouponEvent;
import com.quasavo.zxyjsc.shared.bean.ExpressData;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.OrderComment;
import com.quasavo.zxyjsc.shared.bean.OrderProduct;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.bean.storeDiscounts;
import com.quasavo.zxyjsc.shared.common.CouponEventView;
import com.quasavo.zxyjsc.shared.common.ImageAdapter;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemHorizontalDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.OrderService;
import com.quasavo.zxyjsc.shared.service.contract.IAdService;
import com.quasavo.zxyjsc.shared.service.contract.IIntegralService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CSUtils;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.SharedPreferenceUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TestTime;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.view.GuideView;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings("ALL")
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.addressLayout)
    LinearLayout mAddressLayout;
    @BindView(R.id.selectAddressTv2)
    TextView mSelectAddressTv2;
    @BindView(R.id.contactsTv2)
    TextView mContactsTv2;
    @BindView(R.id.addressDetailTv2)
    TextView mAddressDetailTv2;
    @BindView(R.id.addressArrowIv2)
    ImageView mAddressArrowIv2;
    @BindView(R.id.addressInfoLayout)
    RelativeLayout mAddressInfoLayout;
    @BindView(R.id.subitAdress)
    protected TextView subitAdress;
    @BindView(R.id.tvt)
    protected TextView tvt;
    @BindView(R.id.itemCsBtn)
    ImageView mItemCsBtn;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.payMoneyTv)
    protected TextView mPayMoneyTv;
    @BindView(R.id.couponTv)
    protected TextView mCouponTv;
    @BindView(R.id.productTotalTv)
    protected TextView mProductTotalTv;
    @BindView(R.id.freightTv)
    protected TextView mFreightTv;
    @BindView(R.id.imageRecyclerView)
    protected RecyclerView mImageRecyclerView;
    @BindView(R.id.refundReasonLabelTv)
    protected TextView mRefundReasonLabelTv;
    @BindView(R.id.refundReasonValueTv)
    protected TextView refundReasonValueTv;
    @BindView(R.id.refundApplyMoneyLabelTv)
    protected TextView refundApplyMoneyLabelTv;
    @BindView(R.id.refundApplyMoneyValueTv)
    protected TextView refundApplyMoneyValueTv;
    @BindView(R.id.refundMoneyLabelTv)
    protected TextView refundMoneyLabelTv;
    @BindView(R.id.refundMoneyValueTv)
    protected TextView refundMoneyValueTv;
    @BindView(R.id.refundRemarkLabelTv)
    protected TextView refundRemarkLabelTv;
    @BindView(R.id.refundRemarkValueTv)
    protected TextView refundRemarkValueTv;
    @BindView(R.id.refundExpressCompanyValueTv)
    protected TextView refundExpressCompanyValueTv;
    @BindView(R.id.refundExpressCodeValueTv)
    protected TextView refundExpressCodeValueTv;
    @BindView(R.id.freightLayout)
    protected LinearLayout freightLayout;
    @BindView(R.id.moneyPayLayout)
    protected RelativeLayout moneyPayLayout;
    @BindView(R.id.tvt1)
    TextView mTvt1;
    @BindView(R.id.eleCountDown)
    protected CountDown4 mCountDown;
    @BindView(R.id.subsidyLayout)
    protected LinearLayout mSubsidyLayout;
    @BindView(R.id.subsidyTv)
    protected TextView mSubsidyTv;
    @BindView(R.id.before_adrres)
    RelativeLayout before_adrres;
    /**
     * Both guides are built by openShow. The first guide's button hides it and shows the second,
     * and the second guide's button stores the flag that stops openShow from running again.
     */
    private GuideView guideView1;
    private GuideView guideView2;
    @BindView(R.id.mj_recyclerView)
    RecyclerView mj_recyclerView;
    @BindView(R.id.mzq_recyclerView)
    RecyclerView mzq_recyclerView;


    /**
     * Stays null until the address picker returns a result for request code 1. The subitAdress
     * click refuses to submit while it is still null.
     */
    private Address mAddress;

    @BindView(R.id.addressDetailTv)
    protected TextView mAddressDetailTv;
    @BindView(R.id.contactsTv)
    protected TextView mContactsTv;
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;
    @BindView(R.id.phoneTv2)
    TextView mPhoneTv2;
    @BindView(R.id.storeNameTv)
    protected TextView mStoreNameTv;
    @BindView(R.id.expressRv)
    protected RecyclerView expressRv;
    @BindView(R.id.buyerRemarkTv)
    protected TextView mBuyerRemarkTv;
    @BindView(R.id.buyerRemarkLayout)
    protected LinearLayout mBuyerRemarkLayout;
    @BindView(R.id.sellerRemarkTv)
    protected TextView mSellerRemarkTv;
    @BindView(R.id.sellerRemarkLayout)
    protected LinearLayout mSellerRemarkLayout;
    @BindView(R.id.createDateTv)
    protected TextView mCreateDateTv;
    @BindView(R.id.payWayTv)
    protected TextView mPayWayTv;
    @BindView(R.id.orderCodeTv)
    protected TextView mOrderCodeTv;
    @BindView(R.id.statusTv)
    protected TextView mStatusTv;
    @BindView(R.id.refundMoneyLayout)
    protected LinearLayout mRefundMoneyLayout;
    @BindView(R.id.refundRemarkLayout)
    protected LinearLayout refundRemarkLayout;
    @BindView(R.id.refundExpressCompanyLayout)
    protected LinearLayout refundExpressCompanyLayout;
    @BindView(R.id.refundExpressCodeLayout)
    protected LinearLayout refundExpressCodeLayout;
    @BindView(R.id.itemPayBtn)
    protected TextView mPayBtn;
    @BindView(R.id.itemCancelBtn)
    protected TextView mCancelBtn;
    @BindView(R.id.itemupdataadrees)
    protected TextView itemupdataadrees;
    @BindView(R.id.expressCodeTv)
    protected DrawableCheckedTextView expressCodeTv;
    @BindView(R.id.commentBtn)
    protected TextView commentBtn;
    @BindView(R.id.itemDelBtn)
    protected TextView itemDelBtn;
    @BindView(R.id.itemApplyRefundMoneyBtn)
    protected TextView mApplyRefundMoneyBtn;
    @BindView(R.id.itemApplyRefundGoodsBtn)
    protected TextView mApplyRefundGoodsBtn;

    @BindView(R.id.orderBottomLayout)
    protected LinearLayout mOrderBottomLayout;
    @BindView(R.id.refundGoodTipsTv)
    protected TextView mRefundGoodTipsTv;
    @BindView(R.id.refundLayout)
    protected LinearLayout mRefundLayout;
    @BindView(R.id.addRefundGoodExpressBtn)
    protected TextView mAddRefundGoodInfoBtn;

    @BindView(R.id.itemViewExpressBtn)
    protected TextView itemViewExpressBtn;

    @BindView(R.id.itemRefundExpressBtn)
    protected TextView itemRefundExpressBtn;

    @BindView(R.id.orderFinishBtn)
    protected TextView mOrderFinishBtn;
    @BindView(R.id.itemCancelRefundOrder)
    protected TextView itemCancelRefundOrder;
    @BindView(R.id.totalMoneyLayout)
    protected LinearLayout totalMoneyLayout;
    @BindView(R.id.closeOrderLayout)
    protected LinearLayout closeOrderLayout;

    @BindView(R.id.coupon_name)
    protected TextView coupon_name;
    @BindView(R.id.itemCheckGroupBuy)
    protected TextView mItemCheckGroupBuy;
    @BindView(R.id.itemGoGroupBuy)
    TextView mItemGoGroupBuy;

    @BindView(R.id.couponLayout)
    protected LinearLayout couponLayout;

    /**
     * Created in onCreate before the first loadOrderDetail call, because every detail load and the
     * cancel-refund request go through it.
     */
    private IOrderService mOrderService;
    /**
     * Taken from the intent extras. itemCancelRefundOrderClick also uses it to reload, while the
     * changeordercode event writes its new code only into mOrder.orderMain.
     */
    String orderCode = "";
    /**
     * Null until the first successful load, then replaced wholesale on each reload. Every
     * initializer and click handler reads it without a null check, except onStore.
     */
    private Order mOrder;
    /**
     * Discounts with type 0, rebuilt from mOrder.storeDiscounts on every setDiscuntData call.
     */
    List<storeDiscounts> storeDiscountsList = new ArrayList<>();
    /**
     * Discounts with type 1, filled in the same pass as storeDiscountsList. Entries of any other
     * type go into neither list.
     */
    List<storeDiscounts> storeDiscountsList1 = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        showHeader();
        setTitle("订单详情");
        getHeaderLayout().setLeftDrawable(R.mipmap.icon_back_black);
        // The header's left arrow only finishes this screen and saves nothing.
        getHeaderLayout().setOnLeftClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        // Must be created before loadOrderDetail runs below, since that method calls
        // getOrderByCode on it straight away.
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        Intent intent = getIntent();
        // Both the intent and its extras are checked, so a bare launch leaves orderCode at its
        // initial value and is then rejected by the check below.
        if (intent != null && intent.getExtras() != null) {
            orderCode = intent.getExtras().getString("orderCode");
        }
        // A missing code shows an error toast and closes the screen. The return keeps
        // loadOrderDetail from sending a request with no code.
        if (TextUtils.isNull(orderCode)) {
            ToastUtil.error("参数错误");
            finish();
            return;
        }
        loadOrderDetail(orderCode);
    }


    @Override
    public void onResume() {
        // Nothing is refetched here. Changes made on other screens reach this one only through the
        // EventBus messages that orderHandler turns into reloads.
        super.onResume();
    }

    // 判断是否是首购订单
    private void confirmActivity_isFirstAppOrder() {
        // The server's firstAppOrder value decides whether the coupon dialog appears. The cached
        // session user is saved back with flag set to -1, but its firstAppOrder is left as it was.
        // onStart and onError are overridden with empty bodies, so no loading indicator or error
        // handling from the base listener runs for this request.
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getUserInfo(),
                new BaseRequestListener<User>(this) {
                    @Override
                    public void onSuccess(User result) {
                        User user = SessionUtil.getInstance().getLoginUser();
                        user.flag = -1;
                        SessionUtil.getInstance().setLoginUser(user);
                        if (result.firstAppOrder == 1) {
                            getCouponEventList();
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    //首购送优惠券
    private void getCouponEventList() {
        // The event type 2 is passed both to the request and to CouponEventView, so the view
        // renders the same kind of event that was fetched. onError is empty, so a failed request
        // shows nothing.
        IAdService service = ServiceManager.getInstance().createService(IAdService.class);
        APIManager.startRequest(service.getCouponEventList(2), new BaseRequestListener<CouponEvent>(this) {
            @Override
            public void onSuccess(CouponEvent result) {
                // The dialog is built only when the event carries at least one coupon. The close
                // and OK buttons both just dismiss it.
                if (result.couponList.size() > 0) {
                    WJDialog wjDialog2 = new WJDialog(OrderDetailActivity.this);
                    CouponEventView mCouponView2 = new CouponEventView(OrderDetailActivity.this, 2, result);
                    wjDialog2.show();
                    mCouponView2.setCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wjDialog2.dismiss();
                        }
                    });
                    mCouponView2.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            wjDialog2.dismiss();

                        }
                    });
                    wjDialog2.setContentView(mCouponView2);
                    // Back presses and outside touches cannot close the dialog, so only the two
                    // buttons wired above can dismiss it.
                    wjDialog2.setCancelable(false);
                    wjDialog2.setCanceledOnTouchOutside(false);
                    wjDialog2.initDialogWindow(R.style.TopDialogStyle);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered guard matters because onStart runs again after every onStop, and
        // EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, not in onStop, so events posted while another screen
        // covers this one are still delivered and can trigger reloads.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void orderHandler(EventMessage message) {
        switch (message.getEvent()) {
            case cancelOrder:
                // Setting status 0 makes initBottomButtons skip its 1 to 6 block, hide cancel and
                // pay, and show the delete button, without a server round trip.
                mOrder.orderMain.status = 0;
                mOrder.orderMain.orderStatusStr = "已关闭";
                initBottomButtons();
                break;
            case finishOrder:
                // With status 4, initBottomButtons shows the comment button if the first product
                // is uncommented, plus the delete button.
                mOrder.orderMain.status = 4;
                mOrder.orderMain.orderStatusStr = "已收货";
                initBottomButtons();
                break;
            case refundExpressSubmit:
                loadOrderDetail(mOrder.orderMain.orderCode);
                break;
            case refundOrder:
                finish();
                break;
            case payPasswordSucces:
                // The event data must be the plain password String. payOrderForIntegral hashes it
                // before sending.
                String sss = (String) message.getData();
                payOrderForIntegral(mOrder.orderMain.orderCode, mOrder.orderMain.orderId, sss);

                break;
            case paySuccess:
                loadOrderDetail(mOrder.orderMain.orderCode);
                break;
            case delOrder:
                finish();
                break;
            case subitOrder:
                loadOrderDetail(mOrder.orderMain.orderCode);
                break;
            case changeordercode:
                // String.valueOf accepts whatever object the event carries. The new code goes into
                // mOrder before the reload, so handlers that read mOrder.orderMain.orderCode see
                // it at once.
                String ordercode = String.valueOf(message.getData());
                mOrder.orderMain.orderCode = ordercode;
                loadOrderDetail(ordercode);
                break;
        }
    }

    /**
     * Only for statuses 1 to 6 does it first hide every child of the bottom bar and then re-show
     * buttons by status. For other statuses the children keep their earlier visibility, and only
     * the rules after that block apply. Example: status 1, isPay 0, orderType 5 shows cancel and
     * pay, hides the address picker, shows before_adrres, and, if isUpdateAddress is 0, also shows
     * the change-address button.
     */
    private void initBottomButtons() {
        if (mOrder.orderMain.status > 0 && mOrder.orderMain.status < 7) {
            mOrderBottomLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mOrderBottomLayout.getChildCount(); i++) {
                mOrderBottomLayout.getChildAt(i).setVisibility(View.GONE);
            }

            // Shown first for group orders. The status 2 and status 3 branches below may hide it
            // again.
            if (mOrder.isGroupOrder()) {
                mItemCheckGroupBuy.setVisibility(View.VISIBLE);
            }

            if (mOrder.orderMain.status == 1 && mOrder.orderMain.isPay == 0) {
                mCancelBtn.setVisibility(View.VISIBLE);
                mPayBtn.setVisibility(View.VISIBLE);
            }
            // For orderType 10 at status 1, this replaces pay and cancel with the address picker
            // and its submit button. The guide runs until its second step stores the "isshow"
            // flag.
            if (mOrder.orderMain.status == 1 && mOrder.orderMain.orderType == 10) {
                if (!SharedPreferenceUtil.getBoolean(this, "isshow")) {
                    openShow();
                }
                mCancelBtn.setVisibility(View.GONE);
                mPayBtn.setVisibility(View.GONE);
                before_adrres.setVisibility(View.GONE);
                mAddressLayout.setVisibility(View.VISIBLE);
                subitAdress.setVisibility(View.VISIBLE);
            } else {
                mAddressLayout.setVisibility(View.GONE);
                before_adrres.setVisibility(View.VISIBLE);
                subitAdress.setVisibility(View.GONE);
            }


            // At status 2, a group order still waiting for members gets the join-group button
            // instead of the check button. Other orders get the refund-money button, except type
            // 10.
            if (mOrder.orderMain.status == 2) {
                if (mOrder.isShowGroupOrderStatus()) {
                    mItemCheckGroupBuy.setVisibility(View.GONE);
                    mItemGoGroupBuy.setVisibility(View.VISIBLE);
                } else {
                    if (mOrder.orderMain.orderType != 10) {
                        mApplyRefundMoneyBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
            // At status 3, the refund-goods button stays visible and the check-group button is
            // hidden. mOrderFinishBtn is hidden by the later of its two calls.
            if (mOrder.orderMain.status == 3) {
                mApplyRefundGoodsBtn.setVisibility(View.VISIBLE);
                mOrderFinishBtn.setVisibility(View.VISIBLE);
                mItemCheckGroupBuy.setVisibility(View.GONE);
                mOrderFinishBtn.setVisibility(View.GONE);
            }
        }
        // Orders of type 2 and 3 never offer either refund button, whatever their status. Type 3
        // also hides the freight and money-payment rows just below.
        if (mOrder.orderMain.orderType == 2 || mOrder.orderMain.orderType == 3) {
            mApplyRefundMoneyBtn.setVisibility(View.GONE);
            mApplyRefundGoodsBtn.setVisibility(View.GONE);
        }
        freightLayout.setVisibility(mOrder.orderMain.orderType == 3 ? View.GONE : View.VISIBLE);
        moneyPayLayout.setVisibility(mOrder.orderMain.orderType == 3 ? View.GONE : View.VISIBLE);
        // Statuses 5 and 6 offer cancelling the refund request. The label is then chosen by
        // status, and type 18 hides the button at status 5.
        if (mOrder.orderMain.status == 5 || mOrder.orderMain.status == 6) {
            itemCancelRefundOrder.setVisibility(View.VISIBLE);
        }
        if (mOrder.orderMain.status == 5) {
            if (mOrder.orderMain.orderType == 18) {
                itemCancelRefundOrder.setVisibility(View.GONE);
            }
            itemCancelRefundOrder.setText("取消退款");
        }
        if (mOrder.orderMain.status == 6) {
            itemCancelRefundOrder.setText("取消退货");
        }

        // Only the first product's commentStatus is checked, so the order needs at least one
        // product.
        commentBtn.setVisibility(mOrder.orderMain.status == 4 && mOrder.products.get(0).commentStatus == 0 ? View.VISIBLE : View.GONE);
        // The delete button is shown for statuses 0, 4, 7 and 8 and hidden for all others.
        itemDelBtn.setVisibility(mOrder.orderMain.status == 4 || mOrder.orderMain.status == 0 || mOrder.orderMain.status == 7 || mOrder.orderMain.status == 8 ? View.VISIBLE : View.GONE);
        // The && makes sure mOrder.refundOrder is read only at status 6. The button appears when
        // refundStatus is 0 or 1, matching the add-express tip shown by initRefundViews.
        itemRefundExpressBtn.setVisibility(
                (
                        mOrder.orderMain.status == 6 &&
                                (mOrder.refundOrder.refundStatus == 1 || mOrder.refundOrder.refundStatus == 0)
                ) ? View.VISIBLE : View.GONE
        );

        // At status 0 this hides pay, cancel and the countdown, and overwrites the status text set
        // by initOrderBase.
        if (mOrder.orderMain.status == 0) {
            mCancelBtn.setVisibility(View.GONE);
            mPayBtn.setVisibility(View.GONE);
            closeOrderLayout.setVisibility(View.GONE);
            mStatusTv.setText("已关闭");
        }

        // The address can be changed at status 1 or 2 when isUpdateAddress is 0 and the type is
        // not 18. The listener reads mOrder.orderMain.status when clicked, not when it is
        // attached: at status 1 it opens AddressChangeActivity directly, and otherwise it first
        // shows Popup, whose confirm button opens the same screen with the same four extras.
        if ((mOrder.orderMain.status == 1 || mOrder.orderMain.status == 2) && mOrder.orderMain.isUpdateAddress == 0 && mOrder.orderMain.orderType != 18) {
            itemupdataadrees.setVisibility(View.VISIBLE);
            itemupdataadrees.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOrder.orderMain.status == 1) {
                        Intent intent = new Intent(OrderDetailActivity.this, AddressChangeActivity.class);
                        intent.putExtra("phone", mOrder.orderMain.phone);
                        intent.putExtra("contact", mOrder.orderMain.contact);
                        intent.putExtra("FullAddress", mOrder.orderMain.getFullAddress());
                        intent.putExtra("orderCode", mOrder.orderMain.orderCode);
                        startActivity(intent);
                    } else {
                        Popup("亲，您所选修改地址30分钟以内以内 可修改一次。");
                    }

                }
            });
        } else {
            itemupdataadrees.setVisibility(View.GONE);
        }

    }

    /**
     * The initializers run in a fixed order, and later ones overwrite earlier visibility settings.
     * For example, initExpressData runs after initRefundViews and sets itemViewExpressBtn from
     * expressCode alone, and initBottomButtons relies on status text already set by initOrderBase.
     */
    private void loadOrderDetail(String orderCode) {
        APIManager.startRequest(mOrderService.getOrderByCode(orderCode),
                new BaseRequestListener<Order>(this) {
                    @Override
                    public void onSuccess(final Order result) {
                        // The new Order replaces the old one, and each initializer below builds
                        // fresh adapters from it.
                        mOrder = result;
                        initOrderProducts();
                        initOrderBase();
                        initRefundViews();
                        initBottomButtons();
                        initExpressData();
                        showSubsidyLayout();
                        Log.e("====", getTimeLeft("2019-11-30 20:05:13") + "");
                        // A type 10 order at status 1 gets a countdown to the date
                        // TestTime.ADD30Days derives from createDate. getTimeLeft turns that date
                        // into milliseconds from now. When the countdown ends, the order is closed
                        // locally with closeOrder, and the status text and buttons are redrawn
                        // without a reload.
                        if (mOrder.orderMain.status == 1 && mOrder.orderMain.orderType == 10) {
                            String endDate = TestTime.ADD30Days(mOrder.orderMain.createDate);
                            Log.e("enddate", "" + endDate);
                            closeOrderLayout.setVisibility(View.VISIBLE);
                            mCountDown.setTimeLeft(getTimeLeft(endDate), new CountDown4.OnFinishListener() {
                                @Override
                                public void onFinish() {
                                    // set order status and cancel btn
                                    mOrder.closeOrder();
                                    closeOrderLayout.setVisibility(View.GONE);
                                    SpannableString finalStatusStr = mOrder.getFinalStatusStr(OrderDetailActivity.this);
                                    mStatusTv.setText(finalStatusStr);
                                    initBottomButtons();
                                }
                            });
                        } else {
                            closeOrderLayout.setVisibility(View.GONE);
                            //判断时间是否超出订单10分钟支付
                            if (DateUtils.TimeCompare(mOrder.orderMain.createDate, 600000L) || mOrder.orderMain.status != 1) {
                                closeOrderLayout.setVisibility(View.GONE);
                            } else {
                                closeOrderLayout.setVisibility(View.VISIBLE);
                                mCountDown.setTimeLeft(mCountDown.getTimeLeft(mOrder.orderMain.createDate) + 600000, new CountDown4.OnFinishListener() {
                                    @Override
                                    public void onFinish() {
                                        // set order status and cancel btn
                                        mOrder.closeOrder();
                                        closeOrderLayout.setVisibility(View.GONE);
                                        SpannableString finalStatusStr = mOrder.getFinalStatusStr(OrderDetailActivity.this);
                                        mStatusTv.setText(finalStatusStr);
                                        initBottomButtons();
                                    }
                                });
                            }
                        }
                        //支付成功弹出优惠券
                        if (mOrder.orderMain.status == 2) {
                            if (!SessionUtil.getInstance().isLogin()) {
                                return;
                            }
                            if (SessionUtil.getInstance().getLoginUser().firstAppOrder == 0) {
                                confirmActivity_isFirstAppOrder();
                            } else if (SessionUtil.getInstance().getLoginUser().firstAppOrder == 1) {
                                getCouponEventList();
                            }
                        }
                    }
                }
        );
    }

    private void showSubsidyLayout() {
        // The amount is in cents and is negated so it reads as a deduction. A subsidyPrice of 500
        // is passed as -500, and a value of 0 or less hides the row.
        if (mOrder.orderMain.subsidyPrice > 0) {
            mSubsidyLayout.setVisibility(View.VISIBLE);
            mSubsidyTv.setText(ConvertUtil.centToCurrency(this, -mOrder.orderMain.subsidyPrice));
        } else {
            mSubsidyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Parses date with Constants.FORMAT_DATE_FULL and subtracts the current time. A null or
     * unparseable date gives 0, and a date in the past gives a negative value. Example: an end
     * time of 10:00:00 read at 09:59:00 the same day gives 60000.
     */
    private long getTimeLeft(String date) {
        if (date == null) {
            return 0;
        }
        long nowTime;
        long endTime;
        try {
            endTime = Constants.FORMAT_DATE_FULL.parse(date).getTime();
            nowTime = (new Date()).getTime();
        } catch (ParseException e) {
            return 0;
        }
        return endTime - nowTime;
    }

    /**
     * expressCode may hold several shipment codes joined by '@'. A single code is shown as one
     * clickable line with an arrow, while several codes fill expressRv with one clickable row
     * each. The text, the enabled state and the two visibilities are set first, so an empty code
     * leaves the list and button hidden when the method returns early.
     */
    private void initExpressData() {
        // 展示物流信息多个
        expressCodeTv.setText(TextUtils.isNull(mOrder.orderMain.expressCode) ? "物流信息：暂无物流信息" : "物流信息：");
        expressCodeTv.setEnabled(!TextUtils.isNull(mOrder.orderMain.expressCode));
        expressRv.setVisibility(!TextUtils.isNull(mOrder.orderMain.expressCode) && mOrder.orderMain.expressCode.contains("@") ? View.VISIBLE : View.GONE);
        itemViewExpressBtn.setVisibility(!TextUtils.isNull(mOrder.orderMain.expressCode) && !mOrder.orderMain.expressCode.contains("@") ? View.VISIBLE : View.GONE);
        itemViewExpressBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderService.viewExpress(OrderDetailActivity.this, mOrder);
            }
        });
        if (TextUtils.isNull(mOrder.orderMain.expressCode)) return;
        // For one shipment, tapping the text or itemViewExpressBtn passes the whole mOrder to
        // OrderService.viewExpress.
        if (!mOrder.orderMain.expressCode.contains("@")) {
            String str = "物流信息：";
            expressCodeTv.setText(!TextUtils.isNull(mOrder.orderMain.expressCode) ? str + mOrder.orderMain.expressName + "(" + mOrder.orderMain.expressCode + ")" : "物流信息：暂无物流信息");
            expressCodeTv.setDrawable(new Drawable[]{null, null, getResources().getDrawable(R.mipmap.icon_arrow_right), null});
            expressCodeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrderService.viewExpress(OrderDetailActivity.this, mOrder);
                }
            });
            return;
        }

        // expressNo and expressName are split only when they contain '@'. Otherwise each becomes a
        // one-element array whose single value is reused for every shipment.
        String[] expressCode = mOrder.orderMain.expressCode.split("@");
        String[] expressNo = mOrder.orderMain.expressNo.contains("@") ? mOrder.orderMain.expressNo.split("@") : new String[]{mOrder.orderMain.expressNo};
        String[] expressName = mOrder.orderMain.expressName.contains("@") ? mOrder.orderMain.expressName.split("@") : new String[]{mOrder.orderMain.expressName};

        // The loop runs to the length of the longest array, and an index past a shorter array
        // falls back to its element 0. Example: code "A@@B", no "1@2", name "X" give codes [A, "",
        // B], nos [1, 2] and names [X]. Index 0 becomes A/1/X, index 1 is skipped for its empty
        // code, and index 2 becomes B/1/X.
        int max = expressCode.length;
        if (max < expressNo.length) max = expressNo.length;
        if (max < expressName.length) max = expressName.length;
        List<ExpressData> dataList = new ArrayList<>();
        for (int i = 0; i < max; i++) {
            if (expressCode.length > i && expressCode[i].equals("")) {
                continue;
            }
            ExpressData data = new ExpressData();
            data.setExpressNo(expressNo.length > i ? expressNo[i] : expressNo[0]);
            data.setExpressName(expressName.length > i ? expressName[i] : expressName[0]);
            data.expressCode = expressCode.length > i ? expressCode[i] : expressCode[0];
            dataList.add(data);
        }
        Log.e("www", new Gson().toJson(dataList) + "-----");
        // Each row's click builds a new Order holding only that row's express number, name and
        // code. OrderService.viewExpress therefore receives one shipment instead of the combined
        // fields.
        BaseQuickAdapter<ExpressData, BaseViewHolder> adapter = new BaseQuickAdapter<ExpressData, BaseViewHolder>(R.layout.tag_item, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, final ExpressData data) {
                TextView expressTv = helper.getView(R.id.expressTv);
                // The row label is the express name followed by its code in parentheses.
                helper.setText(R.id.expressTv, String.format(data.getExpressName() + "(%s)", data.expressCode));
                helper.setOnClickListener(R.id.expressTv, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Order order = new Order();
                        Order.OrderMain orderMain = new Order.OrderMain();
                        orderMain.expressNo = data.getExpressNo();
                        orderMain.expressName = data.getExpressName();
                        orderMain.expressCode = data.expressCode;
                        order.orderMain = orderMain;
                        OrderService.viewExpress(OrderDetailActivity.this, order);
                    }
                });
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        expressRv.setLayoutManager(layoutManager);
        expressRv.setAdapter(adapter);

    }

    /**
     * Types 2 and 3 put the adapter in integral mode and hide the total-money and coupon rows.
     * Taps on type 4 orders are ignored, and any other type opens product details by skuId.
     */
    private void initOrderProducts() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        OrderItemAdapter adapter = new OrderItemAdapter(this, mOrder.products);
        if (mOrder.orderMain.orderType == 2 || mOrder.orderMain.orderType == 3) {
            adapter.setIntegral(mOrder.orderMain.orderType, mOrder.orderMain.integral);
            totalMoneyLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.GONE);
        }
        adapter.setCallback(new BaseCallback<Object>() {
            @Override
            public void callback(Object item) {
                if (mOrder.orderMain.orderType == 4) {
                    // 此类订单不进入商品详情
                } else {
                    OrderProduct product = (OrderProduct) item;
                    Intent intent = new Intent(OrderDetailActivity.this, ProductDetailsActivity.class);
                    intent.putExtra("skuId", product.skuId);
                    startActivity(intent);
                }
            }
        });
        // Type 10 orders always get setType. At status 1 they also get setIntegral with the value
        // 100, so the two type 10 checks differ only in that call.
        if (mOrder.orderMain.orderType == 10 && mOrder.orderMain.status == 1) {
            adapter.setIntegral(mOrder.orderMain.orderType, 100);
            adapter.setType(mOrder.orderMain.orderType, 1);
        }
        if (mOrder.orderMain.orderType == 10 && mOrder.orderMain.status != 1) {
            adapter.setType(mOrder.orderMain.orderType, 1);
        }
        mRecyclerView.setAdapter(adapter);
    }

    private void initOrderBase() {
        // The status text is set here, before initBottomButtons may overwrite it for status 0.
        SpannableString statusStr = mOrder.getFinalStatusStr(this);
        mStatusTv.setText(statusStr);
        // For a group order still forming, the tip shows the remaining members, joinMemberNum
        // minus payOrderNum (for example 5 - 3 = 2), and the expiry date reformatted to month, day
        // and time.
        if (mOrder.isShowGroupOrderStatus()) {
            mRefundGoodTipsTv.setVisibility(View.VISIBLE);
            Order.GroupInfoEntity groupInfo = mOrder.groupInfo;
            String endTime = TimeUtils.date2String(TimeUtils.string2Date(groupInfo.expiresDate),
                    "MM月dd日 HH:mm:ss");
            int needCount = groupInfo.joinMemberNum - groupInfo.payOrderNum;
            mRefundGoodTipsTv.setText(String.format("还差%d人成团，%s截止", needCount, endTime));
        }
        // Two leading spaces are added so the first one can be replaced by the bitmap tag, leaving
        // one space between the tag and the code.
        String s = "  ".concat(mOrder.orderMain.orderCode);
        SpannableString spannableString = new SpannableString(s);
        Bitmap bitmap = new TagDrawableUtil()
                .createTagBitmap("复制", Paint.Style.STROKE, ConvertUtil.dip2px(8), ConvertUtil.dip2px(1),
                        ConvertUtil.dip2px(4), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()),
                        (int) 0xff999999L, (int) 0xff999999L);
        ImageSpan span = new ImageSpan(this, bitmap, ImageSpan.ALIGN_BOTTOM);
        spannableString.setSpan(span, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOrderCodeTv.setText(spannableString);
        mOrderCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if (cmb != null) {
                    // Only the plain order code is copied, run through UrlUtils.formatUrlString,
                    // so the tag image is not put on the clipboard.
                    cmb.setPrimaryClip(ClipData.newPlainText((CharSequence) null, UrlUtils.formatUrlString(SpannableString.valueOf(mOrder.orderMain.orderCode))));
                    ToastUtil.success("复制成功\n" + mOrder.orderMain.orderCode);
                } else {
                    ToastUtil.error("复制失败");
                }
            }
        });
        mPhoneTv.setText(mOrder.orderMain.phone);
        mContactsTv.setText("收货人：" + mOrder.orderMain.contact);
        mAddressDetailTv.setText("收货地址：" + mOrder.orderMain.getFullAddress());
        // The store name comes from the first product, so an order is expected to have at least
        // one product.
        mStoreNameTv.setText(mOrder.products.get(0).storeName);
        if (!TextUtils.isNull(mOrder.orderMain.buyerRemark)) {
            mBuyerRemarkLayout.setVisibility(View.VISIBLE);
            mBuyerRemarkTv.setText(mOrder.orderMain.buyerRemark);
        }
        if (!TextUtils.isNull(mOrder.orderMain.sellerRemark)) {
            mSellerRemarkLayout.setVisibility(View.VISIBLE);
            mSellerRemarkTv.setText(mOrder.orderMain.sellerRemark);
        }
        mCreateDateTv.setText(mOrder.orderMain.createDate);
        mPayWayTv.setText(mOrder.orderMain.payTypeStr);
        mProductTotalTv.setText(ConvertUtil.centToCurrency(this, mOrder.getProductTotal()));
        mFreightTv.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.freight));
        // For type 10 the coupon row is relabelled and shows freight plus the product total, both
        // in cents. For example, 1000 + 500 = 1500 cents goes to centToCurrency2. Other types show
        // discountCoupon negated as a deduction.
        if (mOrder.orderMain.orderType == 10) {
            if (mOrder.orderMain.status == 0) {
                before_adrres.setVisibility(View.GONE);
            }
            coupon_name.setText("奖励抵扣");
            mCouponTv.setText(ConvertUtil.centToCurrency2(this, mOrder.orderMain.freight + mOrder.getProductTotal()));
        } else {
            mCouponTv.setText(ConvertUtil.centToCurrency(this, -mOrder.orderMain.discountCoupon));
        }
        // Types 2 and 3 show points as integral times the first product's quantity, for example
        // 200 × 3 = 600, with freight added in money only when it is non-zero. Other types show
        // totalMoney in currency.
        if (mOrder.orderMain.orderType == 2 || mOrder.orderMain.orderType == 3) {
            if (mOrder.orderMain.freight != 0) {
                mPayMoneyTv.setText(mOrder.orderMain.integral * mOrder.products.get(0).quantity + " 积分 + " + ConvertUtil.centToCurrency(this, mOrder.orderMain.freight));
            } else
                mPayMoneyTv.setText(mOrder.orderMain.integral * mOrder.products.get(0).quantity + " 积分");
        } else {
            mPayMoneyTv.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.totalMoney));
        }
        tvt.setText(mOrder.orderMain.orderType == 2 || mOrder.orderMain.orderType == 3 ? "兑换时间" : "下单时间");
        mPayBtn.setText("去支付");
        setDiscuntData();
    }

    private void setDiscuntData() {
        // Both lists are cleared first so that a reload does not add the previous order's
        // discounts again. When mOrder.storeDiscounts is empty, no adapter is set here.
        storeDiscountsList.clear();
        storeDiscountsList1.clear();
        if (mOrder.storeDiscounts.size() > 0) {
            for (storeDiscounts sd : mOrder.storeDiscounts) {
                if (sd.type == 0) {
                    storeDiscountsList.add(sd);
                } else if (sd.type == 1) {
                    storeDiscountsList1.add(sd);
                }
            }
            setDiscountLayout(mj_recyclerView, R.layout.merge_discunt_item_mj, storeDiscountsList, "mj");
            setDiscountLayout(mzq_recyclerView, R.layout.merge_discunt_item_mzq, storeDiscountsList1, "mzq");
        }
    }

    private void setDiscountLayout(RecyclerView recyclerView, int item, List<storeDiscounts> storeDiscounts, String type) {
        // The type string picks the binding: "mj" fills the threshold-and-reduction text with a
        // negative amount, and "mzq" fills the coupon-gift text with an icon that opens a popup.
        // The item layout passed in must contain the view ids that branch uses.
        BaseQuickAdapter<storeDiscounts, BaseViewHolder> adapter = new BaseQuickAdapter<storeDiscounts, BaseViewHolder>(item, storeDiscounts) {

            @Override
            protected void convert(BaseViewHolder helper, final storeDiscounts s) {
                if (type.equals("mj")) {
                    // minOrderMoney and cost are in cents. cent2yuanNoZero formats them for the
                    // description, and centToCurrency formats the deducted amount.
                    helper.setText(R.id.discountStrTv, String.format("店铺满%s减%s", ConvertUtil.cent2yuanNoZero(s.minOrderMoney), ConvertUtil.cent2yuanNoZero(s.cost)));
                    helper.setText(R.id.discountTv, "-" + ConvertUtil.centToCurrency(OrderDetailActivity.this, s.cost));
                } else if (type.equals("mzq")) {
                    helper.setText(R.id.discountStrTv1, "店铺满赠券");
                    helper.setText(R.id.discountTv1, "价值" + ConvertUtil.cent2yuanNoZero(s.cost) + "元优惠券");
                    helper.setOnClickListener(R.id.discountStrIv, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is anchored under the tapped icon and shows the gift's
                            // minimum order money and its amount. Animations are turned off by
                            // passing null.
                            StoreDiscuntPopup storeDiscuntPopup = new StoreDiscuntPopup(helper.getView(R.id.discountStrIv).getContext(), ConvertUtil.cent2yuanNoZero(s.minOrderMoney), s.amount);
                            storeDiscuntPopup
                                    .gravity(Gravity.BOTTOM)
                                    .anchorView(helper.getView(R.id.discountStrIv))
                                    .margin(20, 20)
                                    .triangleWidth(10)
                                    .triangleHeight(5)
                                    .showAnim(null)
                                    .dismissAnim(null)
                                    .show();

                        }
                    });
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemHorizontalDecoration(ConvertUtil.dip2px(1), true));
    }

    private void initRefundViews() {

        // Without a refund record or refund id the method returns, and the refund section keeps
        // its layout default.
        if (mOrder.refundOrder == null || mOrder.refundOrder.refundId == null) {
            return;
        }
        mRefundLayout.setVisibility(View.VISIBLE);
        // refundType 1 selects the return-goods wording, and any other value the refund-money
        // wording. The same word prefixes every label below.
        String typeStr = mOrder.refundOrder.refundType == 1 ? "退货" : "退款";
        // The tip and add-express button appear only at order status 6 with refundStatus 0 or 1.
        // This is the same condition initBottomButtons uses for itemRefundExpressBtn.
        if (mOrder.orderMain.status == 6 &&
                (mOrder.refundOrder.refundStatus == 1 || mOrder.refundOrder.refundStatus == 0)) {// 退货：等待或拒绝售后人员同意添加退货物流
            mRefundGoodTipsTv.setVisibility(View.VISIBLE);
            mAddRefundGoodInfoBtn.setVisibility(View.VISIBLE);
        }

        mRefundReasonLabelTv.setText(typeStr + "原因：");
        refundReasonValueTv.setText(mOrder.refundOrder.refundReason);
        refundApplyMoneyLabelTv.setText("申请" + typeStr + "金额：");
        refundApplyMoneyValueTv.setText(ConvertUtil.centToCurrency(this, mOrder.refundOrder.applyRefundMoney));
        // The actual refunded amount is shown once refundStatus reaches 4 or more. Before that,
        // only the requested amount is visible.
        if (mOrder.refundOrder.refundStatus >= 4) {
            mRefundMoneyLayout.setVisibility(View.VISIBLE);
            refundMoneyLabelTv.setText("实际" + typeStr + "金额：");
            refundMoneyValueTv.setText(ConvertUtil.centToCurrency(this, mOrder.refundOrder.refundMoney));
        }
        if (!TextUtils.isNull(mOrder.refundOrder.refundRemark)) {
            refundRemarkLayout.setVisibility(View.VISIBLE);
            refundRemarkLabelTv.setText(typeStr + "说明：");
            refundRemarkValueTv.setText(mOrder.refundOrder.refundRemark);
        }
        // Return-goods refunds show their photos in a four-column grid if any exist. The return
        // parcel's company and code appear once refundStatus is above 1.
        if (mOrder.refundOrder.refundType == 1) { // 退货
            if (mOrder.refundOrder.refundGoodsImage.size() > 0) {
                mImageRecyclerView.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setSmoothScrollbarEnabled(false);
                mImageRecyclerView.setLayoutManager(layoutManager);
                ImageAdapter imageAdapter = new ImageAdapter(this);
                mImageRecyclerView.setAdapter(imageAdapter);
                imageAdapter.setItems(mOrder.refundOrder.refundGoodsImage);
            }
            if (mOrder.refundOrder.refundStatus > 1) {
                refundExpressCompanyLayout.setVisibility(View.VISIBLE);
                refundExpressCodeLayout.setVisibility(View.VISIBLE);
                refundExpressCompanyValueTv.setText(mOrder.refundOrder.refundGoodsExpressName);
                refundExpressCodeValueTv.setText(mOrder.refundOrder.refundGoodsExpressCode);
                if (mOrder.refundOrder.refundStatus == 4) {
                    itemViewExpressBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The password is passed through StringUtil.md5 before it is sent. On success the order is
     * reloaded and paySuccess1 is posted. orderHandler listens for paySuccess, not paySuccess1, so
     * this post does not trigger a second reload here.
     */
    void payOrderForIntegral(final String orderCode, String orderId, String payPassword) {
        IIntegralService integralService = ServiceManager.getInstance().createService(IIntegralService.class);
        APIManager.startRequest(integralService.scoreExchange(orderCode, orderId, StringUtil.md5(payPassword)),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("支付成功");
                        loadOrderDetail(orderCode);
                        EventBus.getDefault().post(new EventMessage(Event.paySuccess1));

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }
        );
    }

    @OnClick(R.id.commentBtn)
    public void goToComment() {
        // Each product becomes one OrderComment carrying the order's type, integral and code
        // alongside its own fields. The ArrayList is cast to Serializable to travel as the "data"
        // extra.
        List<OrderComment> list = new ArrayList<>();
        for (OrderProduct orderProduct : mOrder.products) {
            OrderComment orderComment = new OrderComment();
            orderComment.thumb = orderProduct.thumb;
            orderComment.name = orderProduct.name;
            orderComment.properties = orderProduct.properties;
            orderComment.orderType = mOrder.orderMain.orderType;
            orderComment.integral = mOrder.orderMain.integral;
            orderComment.quantity = orderProduct.quantity;
            orderComment.price = orderProduct.price;
            orderComment.skuId = orderProduct.skuId;
            orderComment.orderCode = mOrder.orderMain.orderCode;
            orderComment.order1Id = orderProduct.order1Id;
            list.add(orderComment);
        }
        Intent intent = new Intent(this, OrderCommentActivity.class);
        intent.putExtra("data", (Serializable) list);
        startActivity(intent);
    }

    @OnClick(R.id.itemDelBtn)
    public void delOrder() {
        // The order code is wrapped in a one-element list for OrderService.delOrder. A delOrder
        // event reaching orderHandler closes this screen.
        List<String> lists = new ArrayList<>();
        lists.add(mOrder.orderMain.orderCode);
        OrderService.delOrder(this, lists);
    }


    @OnClick(R.id.itemCsBtn)
    public void contactCs() {
        // Customer service gets the order code plus the first product's sku, thumbnail, formatted
        // price and customer ids, and the store id.
        CSUtils.start(this,
                String.format("订单号：%s", mOrder.orderMain.orderCode),
                mOrder.products.get(0).skuId,
                mOrder.products.get(0).thumb,
                ConvertUtil.centToCurrency(this, mOrder.products.get(0).price),
                mOrder.products.get(0).customerIdList,
                mOrder.storeId);
    }

    @OnClick(R.id.itemCancelBtn)
    public void cancelOrder() {
        OrderService.cancelOrder(this, mOrder);
    }

    @OnClick(R.id.itemPayBtn)
    public void payOrder() {
        OrderService.viewPayActivity(this, mOrder);
    }

    @OnClick(R.id.itemApplyRefundMoneyBtn)
    public void applyRefundMoney() {
        OrderService.viewApplyRefundMoneyActivity(this, mOrder);
    }

    @OnClick(R.id.itemApplyRefundGoodsBtn)
    public void applyRefundGoods() {
        OrderService.viewApplyRefundGoodsActivity(this, mOrder);
    }

    @OnClick(R.id.orderFinishBtn)
    public void finishOrder() {
        OrderService.orderFinish(this, mOrder);
    }

    @OnClick({R.id.addRefundGoodExpressBtn, R.id.itemRefundExpressBtn})
    public void addRefundGoodExpress() {
        // Shared by the tip button and the bottom-bar button. Both are shown only when a refund
        // record exists, so refundOrder.refundId can be read here.
        Intent intent = new Intent(this, RefundExpressActivity.class);
        intent.putExtra("refundId", mOrder.refundOrder.refundId);
        intent.putExtra("order", mOrder);
        startActivity(intent);
    }

    @OnClick({R.id.addressLayout, R.id.itemCheckGroupBuy, R.id.itemGoGroupBuy, R.id.subitAdress})
    public void onViewClicked(View view) {
        // The address picker starts with request code 1, which onActivityResult handles. Both
        // group buttons open the same group page. Submitting the address needs mAddress to have
        // been picked first.
        switch (view.getId()) {
            case R.id.addressLayout:
                Intent intent = new Intent(this, AddressListActivity.class);
                intent.putExtra("action", "select_address");
                startActivityForResult(intent, 1);
                break;
            case R.id.itemCheckGroupBuy:
                OrderService.goGroupBuy(this, mOrder);
                break;
            case R.id.itemGoGroupBuy:
                OrderService.goGroupBuy(this, mOrder);
                break;
            case R.id.subitAdress:
                if (mAddress == null) {
                    Toast.makeText(this, "请先添加收货地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                OrderService.submitAddress(this, mOrder, mAddress);
                break;
        }
    }

    @OnClick(R.id.itemCancelRefundOrder)
    public void itemCancelRefundOrderClick() {
        // The request uses mOrder's code, while the reload after success uses the orderCode field
        // from the intent. cancelrefundOrder is posted so that other screens can update.
        APIManager.startRequest(mOrderService.refundOrder(mOrder.orderMain.orderCode), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("取消申请成功");
                EventBus.getDefault().post(new EventMessage(Event.cancelrefundOrder));
                loadOrderDetail(orderCode);
            }
        });
    }

    @OnClick(R.id.tv_store)
    void onStore(View view) {
        // This is the only click handler that checks mOrder for null. Type 4 orders do nothing, as
        // do orders with an empty storeId.
        if (mOrder == null) {
            return;
        }
        if (mOrder.orderMain.orderType == 4) {

        } else {
            if (!android.text.TextUtils.isEmpty(mOrder.storeId)) {
                Intent intent = new Intent(this, StoreHomeActivity.class);
                intent.putExtra("pageId", mOrder.storeId);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored. For request code 1 the "address" extra is read, and a
        // null address leaves mAddress unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                Address item = (Address) data.getExtras().get("address");
                if (item != null) {
                    mAddress = item;
                    initAddressView();
                }
                break;
        }
    }

    private void initAddressView() {
        // The prompt and the info block are swapped according to mAddress, and then the three text
        // views are filled from it. Its only caller passes a non-null address.
        if (mAddress == null) {
            mSelectAddressTv2.setVisibility(View.VISIBLE);
            mAddressInfoLayout.setVisibility(View.GONE);
        } else {
            mSelectAddressTv2.setVisibility(View.GONE);
            mAddressInfoLayout.setVisibility(View.VISIBLE);
        }
        mContactsTv2.setText(String.format("收货人：%s", mAddress.contacts));
        mPhoneTv2.setText(mAddress.phone);
        mAddressDetailTv2.setText("收货地址：" + mAddress.getFullAddress());
    }


    /**
     * Builds both guides but shows only the first, pointing at the address picker. Its button
     * hides it and shows the second, which points at subitAdress. The second guide's button stores
     * "isshow" as true, so initBottomButtons skips the guide from then on.
     */
    private void openShow() {
        //初始化引导图View
        LinearLayout view1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_guide5, null);
        TextView tv1 = (TextView) view1.findViewById(R.id.tv1);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView1.hide();
                guideView2.show();
            }
        });
        guideView1 =
                GuideView.Builder
                        .newInstance(this)
                        .setTargetView(mAddressLayout)//设置目标
                        .setCustomGuideView(view1)
                        .setDirction(GuideView.Direction.BOTTOM)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setOffset(0, 240)
                        .setContain(false)
                        .setRadius(1)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .build();

        guideView1.show();
        LinearLayout view2 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_guide6, null);
        TextView tv2 = (TextView) view2.findViewById(R.id.tv2);
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideView2.hide();
                SharedPreferenceUtil.putBoolean(OrderDetailActivity.this, "isshow", true);
            }
        });
        // Assigned after guideView1 is already showing. tv1's listener reads this field when it is
        // clicked, so it sees the built guide.
        guideView2 =
                GuideView.Builder
                        .newInstance(this)
                        .setTargetView(subitAdress)//设置目标

                        .setCustomGuideView(view2)
                        .setOffset(0, 70)
                        .setDirction(GuideView.Direction.TOP)
                        .setShape(GuideView.MyShape.RECTANGULAR)
                        .setContain(false)
                        .setRadius(1)
                        .setBgColor(getResources().getColor(R.color.shadow))
                        .build();


    }


    /**
     * 修改地址弹窗
     */
    public void Popup(String str) {
        // A plain AlertDialog with a transparent window background and a custom layout whose title
        // shows str. Its confirm button opens AddressChangeActivity with the same phone, contact,
        // address and order code extras as the direct status 1 path, then dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.zxd_alter_performance, null);
        final TextView bt = (TextView) view.findViewById(R.id.bt);//确定
        TextView tx = (TextView) view.findViewById(R.id.tx);     //取消
        TextView tetle = (TextView) view.findViewById(R.id.tetle);
        tetle.setText(str);
        tx.setText("");
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, AddressChangeActivity.class);
                intent.putExtra("phone", mOrder.orderMain.phone);
                intent.putExtra("contact", mOrder.orderMain.contact);
                intent.putExtra("FullAddress", mOrder.orderMain.getFullAddress());
                intent.putExtra("orderCode", mOrder.orderMain.orderCode);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setView(view);
        dialog.show();
    }

}
