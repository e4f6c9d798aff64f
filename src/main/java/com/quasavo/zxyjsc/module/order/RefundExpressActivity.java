package com.quasavo.zxyjsc.module.order;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.bean.Express;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.express.ExpressListPop;
import com.quasavo.zxyjsc.module.order.adapter.OrderItemAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Enters how the goods of an accepted return were sent back (the "refundId" and "order" extras):
 * the express company, picked from the server's list, and the waybill number. On success it posts
 * Event.refundExpressSubmit and closes.
 */
public class RefundExpressActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.expressNameTv)
    protected TextView mExpressNameTv;
    @BindView(R.id.expressNoEt)
    protected EditText mExpressNoEt;

    private String mRefundId;
    private Express mExpress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_express);
        ButterKnife.bind(this);
        showHeader("填写退货物流", true);

        mRefundId = getIntent().getStringExtra("refundId");
        Order order = (Order) getIntent().getSerializableExtra("order");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        if (order != null) {
            mRecyclerView.setAdapter(new OrderItemAdapter(this, order.products));
        }
    }

    @OnClick(R.id.expressNameTv)
    protected void chooseExpress() {
        new ExpressListPop(this, express -> {
            mExpress = express;
            mExpressNameTv.setText(express.expressName);
        }).anchorView(mExpressNameTv).gravity(Gravity.BOTTOM).show();
    }

    @OnClick(R.id.submitBtn)
    protected void submit() {
        if (mExpress == null) {
            ToastUtil.error("请选择快递公司");
            return;
        }
        String expressCode = TextUtils.getStr(mExpressNoEt);
        if (expressCode.isEmpty()) {
            ToastUtil.error("请填写快递单号");
            return;
        }
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        APIManager.startRequest(service.addRefundGoodsExpress(mRefundId, mExpress.expressName, expressCode),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("提交成功");
                        EventBus.getDefault().post(new EventMessage(Event.refundExpressSubmit));
                        finish();
                    }
                });
    }
}
