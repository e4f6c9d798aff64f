/*
 * Shows the current WeChat id from the intent and, on save, sends the edited one to the server
 * through IUserService. The cached login user is updated and Event.bindingwechat is posted only
 * after the server accepts, so a failed request changes neither the session nor other screens.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the WeChat id shown on the profile (the "wechatId" extra is the current one) and posts
 * Event.bindingwechat with the new one once the server saved it.
 */
public class EditWeChatActivity extends BaseActivity {
    @BindView(R.id.wechatEt)
    protected EditText mWechatEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_wechat);
        ButterKnife.bind(this);
        showHeader("修改微信号", true);
        // A missing extra gives null and an empty field; the cursor is then moved to the end of
        // the text.
        mWechatEt.setText(getIntent().getStringExtra("wechatId"));
        mWechatEt.setSelection(mWechatEt.length());
    }

    @OnClick(R.id.saveBtn)
    protected void onSave() {
        // Blank input is rejected before any request. This final copy is the value later stored in
        // the session and sent with the event.
        final String wechat = TextUtils.getStr(mWechatEt);
        if (wechat.isEmpty()) {
            ToastUtil.error("请输入微信号");
            return;
        }
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.updateWechat(wechat), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The session user is updated in place and saved back, so later reads of the login
                // user show the new id. With no logged-in user, only the event and the toast
                // happen.
                User user = SessionUtil.getInstance().getLoginUser();
                if (user != null) {
                    user.wechat = wechat;
                    SessionUtil.getInstance().setLoginUser(user);
                }
                EventBus.getDefault().post(new EventMessage(Event.bindingwechat, wechat));
                ToastUtil.success("修改成功");
                finish();
            }
        });
    }
}
