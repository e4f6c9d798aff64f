/*
 * Connects a SignRuleView to its ivClose and tvRule children by id. ivClose gets a debounced click
 * handler that calls onClose. unbind clears both fields and the handler once, and a second call
 * throws.
 */
package com.quasavo.zxyjsc.shared.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class SignRuleView_ViewBinding implements Unbinder {
    private SignRuleView target;

    /**
     * Kept because unbind clears the target's mIvClose before detaching this view's listener.
     */
    private View ivCloseView;

    public SignRuleView_ViewBinding(SignRuleView view) {
        this(view, view);
    }

    public SignRuleView_ViewBinding(final SignRuleView target, View source) {
        this.target = target;

        View view;
        // Throws with this description if the layout lacks ivClose.
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'mIvClose' and method 'onClose'");
        target.mIvClose = Utils.castView(view, R.id.ivClose, "field 'mIvClose'", ImageView.class);
        ivCloseView = view;
        // The debounced listener ignores rapid repeat taps, so one double tap closes once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClose();
            }
        });
        // tvRule has no handler, so only a typed lookup is needed.
        target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'mTvRule'", TextView.class);
    }

    @Override
    public void unbind() {
        SignRuleView target = this.target;
        // Rejects a repeated unbind before it reaches the null ivCloseView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvClose = null;
        target.mTvRule = null;

        // Removing the listener drops the handler's captured reference to target.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
