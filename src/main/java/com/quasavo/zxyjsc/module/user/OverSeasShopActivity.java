/*
 * Shows a form for the name and identity-card number used for overseas purchases. The boolean
 * "hasData" extra, true when absent, chooses the mode: the form starts empty for a new record, or
 * is filled from the Serializable OverSeas "data" extra for editing. On confirm, both fields must
 * be non-empty, and then the same flag picks saveOverseasData or updateOverseasData on
 * IUserService. A successful update closes the screen, a successful save only changes the title,
 * and any failed request closes it.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.OverSeas;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

public class OverSeasShopActivity extends BaseActivity {
    @BindView(R.id.edtMemberName)
    protected EditText edtMemberName;
    @BindView(R.id.edtIdentityCard)
    protected EditText edtIdentityCard;

    private IUserService mUserService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overseas);
        ButterKnife.bind(this);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Because the default is true, a launch without the flag is treated as editing and reads
        // the "data" extra.
        boolean hasData = intent.getBooleanExtra("hasData", true);
        if (!hasData) {
            showHeader("添加海外购身份信息", true);
        } else {
            showHeader("海外购身份信息", true);
            OverSeas overSeas = (OverSeas) intent.getSerializableExtra("data");
            edtMemberName.setText(overSeas.memberName);
            edtIdentityCard.setText(overSeas.identityCard);
        }
    }

    private void saveOverseasData() {
        // The field text is read through TextUtils.getStr when the request is built.
        APIManager.startRequest(mUserService.saveOverseasData(TextUtils.getStr(edtMemberName), TextUtils.getStr(edtIdentityCard)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object model) {
                ToastUtil.success("添加海外购身份信息成功");
                // The record now exists, so the title switches to the editing heading while the
                // form stays open.
                showHeader("海外购身份信息", true);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                // A failed save closes the screen after the base listener has handled the error.
                finish();
            }
        });
    }

    private void updateOverseasData() {
        APIManager.startRequest(mUserService.updateOverseasData(TextUtils.getStr(edtMemberName), TextUtils.getStr(edtIdentityCard)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object model) {
                ToastUtil.success("修改海外购身份信息成功");
                showHeader("海外购身份信息", true);
                // A successful update closes the form right away, so the title change just before
                // it is not seen for long.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                finish();
            }
        });
    }

    @OnClick(R.id.confirmBtn)
    protected void onConfirm() {
        // Both fields only need to be non-empty; nothing else about their content is checked here.
        if (TextUtils.isNull(edtMemberName)) {
            ToastUtil.success("请输入姓名");
            return;
        }
        if (TextUtils.isNull(edtIdentityCard)) {
            ToastUtil.success("请输入身份证");
            return;
        }
        // Re-reads the flag from the launching intent, so the choice between save and update stays
        // fixed while this screen is open.
        Intent intent = getIntent();
        boolean hasData = intent.getBooleanExtra("hasData", true);
        if (!hasData) {
            saveOverseasData();
        } else {
            updateOverseasData();
        }
    }
}
