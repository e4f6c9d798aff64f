/*
 * Shows the outcome of a transfer or a withdrawal from a sticky MsgStatus. The views are looked up
 * first; then the screen registers with EventBus, which delivers the pending sticky event so the
 * handler can fill in the title, amount and tips. The event is consumed after it is shown.
 */
package com.quasavo.zxyjsc.module.auth;

import android.os.Bundle;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * The result of a money operation: what was done, the amount and the notes. Its opener posts a
 * sticky {@link MsgStatus} right after starting it: action 1 a transfer sent, 2 a withdrawal
 * submitted. 完成 closes it.
 */
public class SubmitStatusActivity extends BaseActivity {

    private TextView mTitleTv;
    private TextView mMoneyTv;
    private TextView mTipsTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_status);
        showHeader("提交结果", true);
        mTitleTv = findViewById(R.id.tvStatus);
        mMoneyTv = findViewById(R.id.tvMoney);
        mTipsTv = findViewById(R.id.tvTips);
        findViewById(R.id.btnFinish).setOnClickListener(v -> finish());
        // Registered after the views are found, because an already-posted sticky event is
        // delivered during register and the handler writes to these views.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky, so the status posted after this screen was started still arrives when it registers;
     * it is removed once shown, so that it is not shown again later.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus msgStatus) {
        // Other actions are plain notices for other screens.
        if (msgStatus.getAction() != 1 && msgStatus.getAction() != 2) {
            return;
        }
        // Removes it only if this same instance is still the current sticky MsgStatus.
        EventBus.getDefault().removeStickyEvent(msgStatus);
        mTitleTv.setText(msgStatus.getAction() == 1 ? "转赠成功" : "兑换申请已提交");
        // Always two decimals after the currency string: money 12.5 shows as the currency followed
        // by "12.50".
        mMoneyTv.setText(String.format(Locale.CHINESE, "%s%.2f", getString(R.string.currency), msgStatus.getMoney()));
        mTipsTv.setText(msgStatus.getTips());
    }
}
