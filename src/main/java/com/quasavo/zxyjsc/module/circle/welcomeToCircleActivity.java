/*
 * Full-screen welcome page for the circle feature. Its close button posts a viewHome event and
 * finishes. Its open button shows a dialog with the agreement view, and confirming with the box
 * checked calls Agree. Agree sends IsAgree(1). On success it stores the user id in preferences
 * under "isFirst_Circle", updates the app-wide agree flag, closes the dialog, posts goToCircle and
 * finishes.
 */
package com.quasavo.zxyjsc.module.circle;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ProtocolEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.SpUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class welcomeToCircleActivity extends BaseActivity {

    WJDialog wjDialog;
    private final List<ProtocolEntity> agreeList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_welcom_circle);
        ButterKnife.bind(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Draw the layout behind transparent status and navigation bars
            Window window = getWindow();
            // The translucent flags are cleared and system bar backgrounds are drawn because the
            // transparent bar colours below only take effect under these settings.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
    }

    @OnClick(R.id.ivHideCircle)
    protected void ivHideCircle() {
        // Sends the app back to the home view before the welcome page closes.
        EventBus.getDefault().post(new EventMessage(Event.viewHome));
        finish();
    }

    @OnClick(R.id.tv_openCircle)
    public void onOk() {
        // Each tap builds a new dialog and overwrites wjDialog, so Agree's callback dismisses the
        // most recent one.
        wjDialog = new WJDialog(this);
        CirclrProtocolView circlrProtocolView = new CirclrProtocolView(this);
        wjDialog.show();
        wjDialog.setContentView(circlrProtocolView);

        circlrProtocolView.setCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                wjDialog.dismiss();
            }
        });

        circlrProtocolView.setOkClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With the box unchecked the OK tap does nothing and the dialog stays open.
                if (circlrProtocolView.mimaCheck.isChecked()) {
                    Agree();
                }
            }
        });

    }


    void Agree() {
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class)
                        .IsAgree(1),
                new BaseRequestListener<ProtocolEntity>(null) {
                    @Override
                    public void onSuccess(ProtocolEntity result) {

                        // Saves the logged-in user's id under "isFirst_Circle" in shared
                        // preferences.
                        SpUtils.put(welcomeToCircleActivity.this, "isFirst_Circle", SessionUtil.getInstance().getLoginUser().id);

                        ProtocolEntity protocolEntity = new ProtocolEntity();
                        protocolEntity.agreementId = SessionUtil.getInstance().getLoginUser().id;
                        agreeList.add(protocolEntity);

                        // Caches the agree value from the server reply in the application object.
                        MyApplication.getInstance().setAgree(result.agree);

                        wjDialog.dismiss();
                        // The dialog is dismissed before finish so it is not left attached to a
                        // finished activity.
                        EventBus.getDefault().post(new EventMessage(Event.goToCircle, 0));
                        finish();

                    }

                    // Errors are swallowed: the dialog stays open and no message is shown.
                    @Override
                    public void onError(Throwable e) {

                    }
                });

    }

}
