/*
 * Shows the free-order rules screen: it inflates a layout holding one image, binds that image
 * through Butter Knife, sets a header titled 免单规则, and finishes the activity when the image is
 * tapped.
 */
package cc.fenrenix.code.activity;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * 免单规则: the rules of the free-order (免单) activity as one long picture; a tap on it closes the
 * screen.
 */
public class FreeRulesActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_rules);
        // Must follow setContentView, since the lookup of R.id.img needs the inflated layout.
        ButterKnife.bind(this);
        showHeader("免单规则", true);
    }

    @OnClick(R.id.img)
    void onViewClicked() {
        finish();
    }
}
