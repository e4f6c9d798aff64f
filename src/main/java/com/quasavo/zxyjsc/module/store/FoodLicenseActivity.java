/*
 * Shows the store detail layout under a fixed header title, with back enabled, and binds its
 * views.
 */
package com.quasavo.zxyjsc.module.store;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

public class FoodLicenseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storedeatil);
        ButterKnife.bind(this);
        showHeader("食品许可证",true);
    }
}
