/*
 * Binds four text fields, then asks IUserService, through APIManager, for the current user. When
 * the reply succeeds, each field gets a label followed by a User field. Until then the fields keep
 * the layout's own text; a failure goes to BaseRequestListener's handling and nothing is shown
 * here.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

/**
 * The shopkeeper's authorization certificate (授权书), made out to the verified real name with the
 * masked identity card, the member grade and the invitation code as its number.
 */
public class AuthorizationActivity extends BaseActivity {
    @BindView(R.id.nameTv)
    protected TextView mNameTv;
    @BindView(R.id.idCardTv)
    protected TextView mIdCardTv;
    @BindView(R.id.gradeTv)
    protected TextView mGradeTv;
    @BindView(R.id.codeTv)
    protected TextView mCodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization);
        ButterKnife.bind(this);
        showHeader("授权书", true);
        // The service is created on each open, and the request is tied to this activity through
        // the listener.
        IUserService service = ServiceManager.getInstance().createService(IUserService.class);
        APIManager.startRequest(service.getUserInfo(), new BaseRequestListener<User>(this) {
            @Override
            public void onSuccess(User user) {
                mNameTv.setText("被授权人：" + TextUtils.trimToEmpty(user.userName));
                // The identity card number goes through StringUtil.maskIdCard instead of being
                // shown in full; the other fields are only trimmed.
                mIdCardTv.setText("身份证号：" + StringUtil.maskIdCard(user.identityCard));
                mGradeTv.setText("授权等级：" + TextUtils.trimToEmpty(user.gradeStr));
                mCodeTv.setText("授权编号：" + TextUtils.trimToEmpty(user.invitationCode));
            }
        });
    }
}
