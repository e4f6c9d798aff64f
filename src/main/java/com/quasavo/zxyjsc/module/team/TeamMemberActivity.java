/*
 * Shows the base_tab_page layout and binds its views with ButterKnife when the screen is created,
 * adding no further behaviour of its own.
 */
package com.quasavo.zxyjsc.module.team;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

public class TeamMemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_tab_page);
        ButterKnife.bind(this);

    }
}
