/*
 * Shows the bound phone from the "phone" extra, masked by StringUtil.maskPhone. The change button
 * opens ModifyPhoneActivity with the same number.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.util.StringUtil;

/**
 * Shows the phone the account is bound to (the "phone" extra) and leads to ModifyPhoneActivity to
 * change it.
 */
public class BindPhoneActivity extends BaseActivity {
    @BindView(R.id.phoneTv)
    protected TextView mPhoneTv;

    /**
     * Kept unmasked so the full number can be passed on to ModifyPhoneActivity.
     */
    private String mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        showHeader("绑定手机号", true);
        mPhone = getIntent().getStringExtra("phone");
        mPhoneTv.setText(StringUtil.maskPhone(mPhone));
    }

    @OnClick(R.id.changeBtn)
    protected void changePhone() {
        Intent intent = new Intent(this, ModifyPhoneActivity.class);
        intent.putExtra("phone", mPhone);
        startActivity(intent);
        // Finishes itself, so going back from the change screen does not return to the old number.
        finish();
    }
}
