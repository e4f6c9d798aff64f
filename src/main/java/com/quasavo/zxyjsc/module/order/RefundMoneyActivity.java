/*
 * Builds the refund screen from three values fixed in the constructor: the layout, the kind word
 * and the reason array, which a subclass replaces. onCreate reads the order and fills the product
 * list and the amount. The reason dialog writes into mReasonTv, and submit reads it back and calls
 * apply. apply builds the request that send runs, so a subclass overrides only apply.
 */
package com.quasavo.zxyjsc.module.order;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.order.adapter.OrderItemAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

/**
 * Applies for a refund of a paid order that has not shipped (the "order" extra): shows its
 * products and the amount to be refunded (the order's total), asks for a reason and an optional
 * remark. On success it posts Event.refundOrder and closes. RefundGoodsActivity, the return of
 * goods, is this screen with its own layout, reasons and request.
 */
public class RefundMoneyActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refundMoneyTv)
    protected TextView mRefundMoneyTv;
    @BindView(R.id.reasonTv)
    protected TextView mReasonTv;
    @BindView(R.id.remarkEt)
    protected EditText mRemarkEt;

    /**
     * Set from the "order" extra in onCreate; every request and the success event use its
     * orderCode.
     */
    protected Order mOrder;
    private final int mLayout;
    /** 退款 or 退货, in the title, the prompts and the toast. */
    private final String mKind;
    /**
     * String-array resource id whose entries fill the reason dialog.
     */
    private final int mReasons;

    public RefundMoneyActivity() {
        this(R.layout.activity_refund_money, "退款", R.array.orders_refund_money_reasons);
    }

    /**
     * Lets a subclass pass its own layout, word and reasons; the fields are final, so they are
     * fixed before onCreate runs.
     */
    protected RefundMoneyActivity(int layout, String kind, int reasons) {
        mLayout = layout;
        mKind = kind;
        mReasons = reasons;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(mLayout);
        ButterKnife.bind(this);
        showHeader("申请" + mKind, true);

        mOrder = (Order) getIntent().getSerializableExtra("order");
        // Without an order there is nothing to show or send, so the screen closes before any view
        // is filled.
        if (mOrder == null) {
            finish();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(new OrderItemAdapter(this, mOrder.products));
        // totalMoney is in cents and is turned into display currency.
        mRefundMoneyTv.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.totalMoney));
    }

    @OnClick(R.id.reasonTv)
    protected void chooseReason() {
        final String[] reasons = getResources().getStringArray(mReasons);
        // The tapped entry becomes the text that submit later reads as the reason; dismissing the
        // dialog keeps the previous text.
        new AlertDialog.Builder(this)
                .setTitle(mKind + "原因")
                .setItems(reasons, (dialog, which) -> mReasonTv.setText(reasons[which]))
                .show();
    }

    @OnClick(R.id.submitBtn)
    protected void submit() {
        String reason = TextUtils.getStr(mReasonTv);
        // An empty reason text means nothing has been chosen yet.
        if (reason.isEmpty()) {
            ToastUtil.error("请选择" + mKind + "原因");
            return;
        }
        apply(reason);
    }

    /**
     * Overridable step between the check in submit and send; this version sends the refund request
     * with no pictures.
     */
    protected void apply(String reason) {
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        send(service.applyRefundMoney(mOrder.orderMain.orderCode, reason, TextUtils.getStr(mRemarkEt)));
    }

    /**
     * Shared by both screens: on success it shows the toast, posts Event.refundOrder with the
     * order code, then closes the screen.
     */
    protected void send(Observable<RequestResult<Object>> application) {
        APIManager.startRequest(application, new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success(mKind + "申请已提交");
                EventBus.getDefault().post(new EventMessage(Event.refundOrder, mOrder.orderMain.orderCode));
                finish();
            }
        });
    }
}
