/*
 * Runs account cancellation in three gated steps. The terms box toggles a selected flag, the
 * cancel button checks that flag before showing a confirm dialog, and only the dialog's confirm
 * sends the cancel request. Local logout, the logout event, the toast and closing the screen all
 * happen only in the request's success callback.
 */
package com.drarira.app.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.UserService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Account cancellation: shows the terms, and once they are ticked and the prompt is confirmed,
 * cancels the account on the server and logs out here.
 */
public class CancelUserActivity extends BaseActivity {
    /**
     * Its selected state serves as the tick mark, and nothing else records whether the terms were
     * accepted.
     */
    @BindView(R.id.checkboxView)
    View checkboxView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_user);
        ButterKnife.bind(this);
        showHeader("注销账号", true);
    }

    @OnClick(R.id.checkboxLayout)
    protected void toggleCheckbox() {
        // Each tap on the surrounding row flips the state, so the whole row works as the checkbox.
        checkboxView.setSelected(!checkboxView.isSelected());
    }

    @OnClick(R.id.cancelBtn)
    protected void onCancelUser() {
        // Without the tick the request is never offered; the user only sees the toast.
        if (!checkboxView.isSelected()) {
            ToastUtil.error("请先阅读并同意注销须知");
            return;
        }
        final WJDialog dialog = new WJDialog(this);
        dialog.setTitle("注销账号");
        dialog.setContentText("注销后账号将无法登录，且无法恢复，确定注销吗？");
        dialog.setConfirmText("确定注销");
        // Dismisses the dialog before starting the request, so it does not stay over the screen
        // while the call runs.
        dialog.setOnConfirmListener(v -> {
            dialog.dismiss();
            cancelUser();
        });
        dialog.show();
    }

    private void cancelUser() {
        // A fresh service proxy is made per call; nothing is cached in this activity.
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.cancelUser(), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // Clears the login locally before the event is posted, so listeners get the event
                // only after the local logout has run.
                UserService.logout();
                // Broadcasts the logout so other screens can react; this activity does not
                // subscribe to it.
                EventBus.getDefault().post(new EventMessage(Event.logout));
                ToastUtil.success("账号已注销");
                finish();
            }
        });
    }
}
