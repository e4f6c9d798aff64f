/*
 * Shows the scanner screen and handles its two buttons through Butter Knife. bind must run after
 * setContentView so that mAa, mBb and the click method find their views. The torch state lives
 * only in mBb's selected flag, which onViewClicked flips and mirrors in mFlashTv's text.
 */
package com.quasavo.zxyjsc.module.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;

/**
 * 扫一扫: the QR / bar code scanner that the home page and the invitation screen open for a
 * result. A code read would come back as the extras result_type 1 and result_string (2: it could
 * not be read). The camera is a device: here its preview is a plain stand-in view that never
 * reports a code, and the torch switch only shows its state. "aa" goes back without a result,
 * "bb" switches the torch.
 */
public class MyCaptureActivity extends BaseActivity {

    @BindView(R.id.aa)
    LinearLayout mAa;
    @BindView(R.id.bb)
    LinearLayout mBb;

    private TextView mFlashTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_capture);
        ButterKnife.bind(this);
        // flashTv is looked up by hand, outside the Butter Knife bindings.
        mFlashTv = findViewById(R.id.flashTv);
    }

    @OnClick({R.id.aa, R.id.bb})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.aa:
                // Finishing without setResult hands the caller a cancelled result with no data.
                finish();
                break;
            case R.id.bb:
                // The new state is the opposite of the current selection. An unselected switch
                // becomes selected and the label turns to "轻触关闭".
                boolean on = !mBb.isSelected();
                mBb.setSelected(on);
                mFlashTv.setText(on ? "轻触关闭" : "轻触照亮");
                break;
        }
    }
}
