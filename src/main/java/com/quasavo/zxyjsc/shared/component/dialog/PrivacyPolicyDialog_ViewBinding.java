/*
 * Connects PrivacyPolicyDialog's three view fields to views from its layout, and routes taps on
 * Cancel and OK to the dialog's two handlers through debouncing listeners. The constructor does
 * all lookups at once and fails if a view is missing or has the wrong type. unbind clears the
 * fields and both listeners, and may run only once.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
    private PrivacyPolicyDialog target;

    /**
     * Kept so that unbind can detach the Cancel listener; view2131298467 does the same for OK.
     */
    private View view2131298394;
    private View view2131298467;

    public PrivacyPolicyDialog_ViewBinding(PrivacyPolicyDialog target) {
        // With no root given, views are searched for in the dialog's window decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public PrivacyPolicyDialog_ViewBinding(final PrivacyPolicyDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mTvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvCancel, "field 'mTvCancel' and method 'onMTvCancelClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tvCancel, "field 'mTvCancel'", TextView.class);
        view2131298394 = view;
        // DebouncingOnClickListener drops extra taps that arrive before it re-enables itself, so a
        // double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvOK, "field 'mTvOK' and method 'onMTvOKClicked'");
        target.mTvOK = Utils.castView(view, R.id.tvOK, "field 'mTvOK'", TextView.class);
        view2131298467 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvOKClicked();
            }
        });
    }

    @Override
    public void unbind() {
        PrivacyPolicyDialog target = this.target;
        // A second unbind throws IllegalStateException because target has already been set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvCancel = null;
        target.mTvOK = null;

        view2131298394.setOnClickListener(null);
        view2131298394 = null;
        view2131298467.setOnClickListener(null);
        view2131298467 = null;
    }
}
