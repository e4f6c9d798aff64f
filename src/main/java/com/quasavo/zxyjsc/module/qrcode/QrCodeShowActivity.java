/*
 * Has no logic of its own: it sets the QR-code layout and a header with this title, passing true
 * to showHeader.
 */
package com.quasavo.zxyjsc.module.qrcode;

import android.os.Bundle;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * Shows the official account's QR code, to follow it in WeChat. Callers pass "intenttypekey" 1,
 * the only kind of code there is.
 */
public class QrCodeShowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode_show);
        showHeader("关注公众号", true);
    }
}
