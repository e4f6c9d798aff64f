/*
 * Shows a rules panel inflated from view_main_teamrule, and picks which part to show from the
 * class name of the hosting Activity: the team-rule image for FamilyActivity, or the payment-rule
 * layout for the pay, pay-order and integral-pay screens. The close icon passes its click on to a
 * listener set by the owner.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class TeamServiceRuleView extends LinearLayout {

    @BindView(R.id.iv_Close)
    protected ImageView ivClose;
    private OnClickListener mCloseListener;
    @BindView(R.id.teamRuleIv)
    protected SimpleDraweeView teamRuleIv;
    @BindView(R.id.payRuleLayout)
    protected LinearLayout payRuleLayout;

    public TeamServiceRuleView(Context context) {
        this(context, null);
    }

    public TeamServiceRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_main_teamrule, this);
        ButterKnife.bind(this);

        // The cast requires the view to be created with an Activity as its context; any other
        // context fails the cast.
        String cloName = ((Activity)getContext()).getComponentName().getClassName();
        if (cloName.equals("com.quasavo.zxyjsc.module.user.FamilyActivity")){//我的团队
            teamRuleIv.setVisibility(View.VISIBLE);
            payRuleLayout.setVisibility(View.GONE);
        }else if (cloName.equals("com.quasavo.zxyjsc.module.pay.PayActivity")
                ||cloName.equals("com.quasavo.zxyjsc.module.pay.PayOrderActivity")
                ||cloName.equals("com.quasavo.zxyjsc.module.integral.IntegralPayActivity")){
            teamRuleIv.setVisibility(View.GONE);
            // For any other host activity neither visibility is changed, so both keep what the
            // layout sets.
            payRuleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces any earlier listener; passing null makes the close icon do nothing.
     */
    public void setCloseClickListener(OnClickListener l) {
        mCloseListener = l;
    }

    @OnClick(R.id.iv_Close)
    public void onClose() {
        // The listener receives ivClose as the clicked view.
        if (mCloseListener != null) {
            mCloseListener.onClick(ivClose);
        }
    }
}
