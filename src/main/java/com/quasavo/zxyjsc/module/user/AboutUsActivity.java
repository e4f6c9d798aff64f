/*
 * Binds its views with ButterKnife, shows the installed version name read from PackageManager, and
 * opens ProtocolActivity from two rows, each passing its own number.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * 关于我们: the app's name and version, with the user agreement and the privacy policy.
 */
public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.versionTv)
    protected TextView mVersionTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Must come after setContentView, since binding looks up versionTv in the inflated layout.
        ButterKnife.bind(this);
        showHeader("关于我们", true);
        // Stays "" if the package lookup fails, and nullToEmpty covers a null versionName, so the
        // label never reads 版本 null.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        mVersionTv.setText("版本 " + Strings.nullToEmpty(version));
    }

    @OnClick(R.id.serviceLayout)
    protected void toService() {
        ProtocolActivity.startAty(this, 0);
    }

    @OnClick(R.id.privacyLayout)
    protected void toPrivacy() {
        ProtocolActivity.startAty(this, 6);
    }
}
