/*
 * Shows a lottery rules panel whose body text is fetched from the server when the view is built,
 * and lets the host react to its close icon. The constructor inflates the layout, binds the views,
 * then requests protocol 4 and renders its agreement field as HTML into tvRuleTv. A tap on the
 * close icon is passed on to whatever listener setCloseClickListener stored.
 */
package com.quasavo.zxyjsc.module.lottery;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ProtocolEntity;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;

public class LotteryRuleView extends LinearLayout {


    @BindView(R.id.ivClose)
    protected ImageView ivClose;
    @BindView(R.id.tvRuleTv)
    protected TextView tvRuleTv;
    private OnClickListener mCloseListener;

    public LotteryRuleView(Context context) {
        this(context, null);

    }

    public LotteryRuleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_main_lotteryrule, this);
        // Binding has to come before the request so that tvRuleTv is already assigned when
        // onSuccess writes to it.
        ButterKnife.bind(this);
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getProtocol(4), new BaseRequestListener<ProtocolEntity>(context) {
            @Override
            public void onSuccess(ProtocolEntity agreementEntity) {
                tvRuleTv.setText(Html.fromHtml(agreementEntity.agreement.trim()));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }


    public void setCloseClickListener(OnClickListener listener) {
        mCloseListener = listener;
    }

    @OnClick(R.id.ivClose)
    public void onClose() {
        if (mCloseListener != null) {
            mCloseListener.onClick(ivClose);
        }
    }
}
