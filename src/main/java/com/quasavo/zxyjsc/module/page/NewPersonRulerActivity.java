/*
 * Shows only the fixed rules layout under the 活动规则 header; it loads no data and binds no views.
 */
package com.quasavo.zxyjsc.module.page;

import android.os.Bundle;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * The rules of the new-person special (新人专享), opened from its "规则" link.
 */
public class NewPersonRulerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_person_ruler);
        showHeader("活动规则", true);
    }
}
