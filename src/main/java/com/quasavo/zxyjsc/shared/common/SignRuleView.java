/*
 * Shows the daily sign-in rules popup. The constructor inflates and binds the layout, setData puts
 * the rule text into tvRule, and a tap on the close icon is passed to the listener set by the
 * owner.
 */
package com.quasavo.zxyjsc.shared.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quasavo.zxyjsc.R;

/**
 * 每日签到规则弹框
 */
public class SignRuleView extends LinearLayout {

    @BindView(R.id.ivClose)
    ImageView mIvClose;

    @BindView(R.id.tvRule)
    TextView mTvRule;

    /**
     * Null until setCloseClickListener is called. Taps on the close icon are ignored while it is
     * unset.
     */
    private OnClickListener mListener;

    public SignRuleView(Context context) {
        this(context, null);
    }

    public SignRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_sign_rule, this);
        ButterKnife.bind(this);
    }

    public void setCloseClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    public void setData(String rule) {
        mTvRule.setText(rule);
    }

    @OnClick(R.id.ivClose)
    public void onClose() {
        if (mListener != null) {
            // Passes mIvClose as the clicked view, not this popup.
            mListener.onClick(mIvClose);
        }
    }
}
