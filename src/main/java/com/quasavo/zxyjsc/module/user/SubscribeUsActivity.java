/*
 * Shows a fixed page with no data loading: it sets the layout, shows the header, sets its title
 * and calls setLeftBlack.
 */
package com.quasavo.zxyjsc.module.user;

import android.os.Bundle;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

public class SubscribeUsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sbuscribe_us);
        showHeader();
        setTitle("关注我们");
        setLeftBlack();
    }
}
