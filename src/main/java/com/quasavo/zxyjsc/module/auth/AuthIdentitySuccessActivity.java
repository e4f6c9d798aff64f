/*
 * Shows the verified identity taken from the intent extras, masking the name and the card number
 * with StringUtil before display; nothing is loaded or editable.
 */
package com.quasavo.zxyjsc.module.auth;

import android.os.Bundle;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.util.StringUtil;

/**
 * 实名认证: tells a verified user that the identity is verified, with the name ("userName") and the
 * identity card ("identityCard") partly starred.
 */
public class AuthIdentitySuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_identity_success);
        showHeader("实名认证", true);
        TextView userNameTv = findViewById(R.id.tvUserName);
        TextView identityCardTv = findViewById(R.id.tvIdentityCard);
        userNameTv.setText(StringUtil.userNameReplaceWithStar(getIntent().getStringExtra("userName")));
        // The raw values never reach the views; only their masked forms do.
        identityCardTv.setText(StringUtil.maskIdCard(getIntent().getStringExtra("identityCard")));
    }
}
