/*
 * Shows a WJDialog with a text field and, on confirm, looks up a user by the typed phone or
 * invitation code. If that user is a shopkeeper, it posts the user on EventBus and closes. The
 * dialog keeps no result of its own, so a screen that wants the chosen inviter must subscribe to
 * Event.inviterUpdate, as RegisterActivity does.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Context;

import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the registration screens for another inviter: looks up the typed phone or invitation code
 * and, when that user is a shopkeeper, posts Event.inviterUpdate with the user.
 */
public class ChangeUserDialog extends WJDialog {

    public ChangeUserDialog(Context context) {
        super(context);
        setTitle("修改邀请人");
        setEdt(true);
        setOnConfirmListener(v -> {
            String code = getEditTextContent();
            // Empty input stops here with a toast and leaves the dialog open; no request is made.
            if (code.isEmpty()) {
                ToastUtil.error("请输入邀请人手机号或邀请码");
                return;
            }
            IUserService service = ServiceManager.getInstance().createService(IUserService.class);
            APIManager.startRequest(service.getUserInfoByCode(code), new BaseRequestListener<User>(context) {
                @Override
                public void onSuccess(User user) {
                    // A user who is not a shopkeeper keeps the dialog open so another code can be
                    // tried, and nothing is posted.
                    if (!user.isShopkeeper()) {
                        ToastUtil.error("推荐人非店主");
                        return;
                    }
                    EventBus.getDefault().post(new EventMessage(Event.inviterUpdate, user));
                    dismiss();
                }
            });
        });
    }
}
