/*
 * Shows the current nickname from the intent and, on save, sends the edited one to the server
 * through IUserService. The cached login user is updated and the change is broadcast only after
 * the server accepts, so a failed request leaves both the session and other screens unchanged.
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
 * Edits the nickname (the "nickname" extra is the current one) and posts Event.updateNickname with
 * the new one once the server saved it.
 */
public class EditNicknameActivity extends BaseActivity {
    @BindView(R.id.nicknameEt)
    protected EditText mNicknameEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_nickname);
        ButterKnife.bind(this);
        showHeader("修改昵称", true);
        // A missing extra gives null, which leaves the field empty; the cursor is then moved to
        // the end of whatever text was set.
        mNicknameEt.setText(getIntent().getStringExtra("nickname"));
        mNicknameEt.setSelection(mNicknameEt.length());
    }

    @OnClick(R.id.saveBtn)
    protected void onSave() {
        // Blank input is rejected before any request. This final copy is what the listener later
        // writes into the session and into the event.
        final String nickname = TextUtils.getStr(mNicknameEt);
        if (nickname.isEmpty()) {
            ToastUtil.error("请输入昵称");
            return;
        }
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.updateNickname(nickname), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                // The session user is changed in place and saved back, so later reads of the login
                // user see the new name. With no logged-in user, only the event and the toast
                // happen.
                User user = SessionUtil.getInstance().getLoginUser();
                if (user != null) {
                    user.nickname = nickname;
                    SessionUtil.getInstance().setLoginUser(user);
                }
                EventBus.getDefault().post(new EventMessage(Event.updateNickname, nickname));
                ToastUtil.success("修改成功");
                finish();
            }
        });
    }
}
