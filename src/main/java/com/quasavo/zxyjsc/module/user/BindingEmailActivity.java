/*
 * Shows either 未绑定 or the masked e-mail from the "email" extra, and sets the button text to bind
 * or to change to match. Both cases lead to the same screen.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;

/**
 * Shows the e-mail the account is bound to (the "email" extra, empty when none) and leads to
 * RegisterEmailActivity to bind one, which posts Event.bindingemail when done.
 */
public class BindingEmailActivity extends BaseActivity {
    @BindView(R.id.emailTv)
    protected TextView mEmailTv;
    @BindView(R.id.bindBtn)
    protected TextView mBindBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_email);
        ButterKnife.bind(this);
        showHeader("绑定邮箱", true);
        String email = getIntent().getStringExtra("email");
        // A null or empty extra counts as not bound; only an address that is present gets masked.
        if (TextUtils.isNull(email)) {
            mEmailTv.setText("未绑定");
            mBindBtn.setText("绑定邮箱");
        } else {
            mEmailTv.setText(StringUtil.maskEmail(email));
            mBindBtn.setText("更换邮箱");
        }
    }

    @OnClick(R.id.bindBtn)
    protected void bindEmail() {
        openActivity(RegisterEmailActivity.class);
        // Finishes itself, so this screen, whose e-mail came from its intent and would not update,
        // is not shown again.
        finish();
    }
}
