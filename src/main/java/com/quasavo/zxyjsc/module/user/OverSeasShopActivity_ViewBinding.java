/*
 * Binds OverSeasShopActivity's two text fields and routes taps on confirmBtn to onConfirm through
 * a debouncing listener. The confirm button has no field, so its view is kept here only so unbind
 * can detach the listener. unbind clears the fields and the listener and throws if called twice.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

/**
 * OverSeasShopActivity
 **/

public class OverSeasShopActivity_ViewBinding implements Unbinder {
    private OverSeasShopActivity target;

    private View confirmBtnView;

    public OverSeasShopActivity_ViewBinding(OverSeasShopActivity target) {
        // Searches the whole window, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OverSeasShopActivity_ViewBinding(final OverSeasShopActivity target, View source) {
        this.target = target;

        target.edtMemberName = Utils.findRequiredViewAsType(source, R.id.edtMemberName, "field 'edtMemberName'", EditText.class);
        target.edtIdentityCard = Utils.findRequiredViewAsType(source, R.id.edtIdentityCard, "field 'edtIdentityCard'", EditText.class);
        // Looked up only for its click method, so it is not cast or stored in the activity.
        View confirmBtn = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onConfirm'");
        confirmBtnView = confirmBtn;
        confirmBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @Override
    public void unbind() {
        OverSeasShopActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtMemberName = null;
        target.edtIdentityCard = null;

        // Detaching the listener drops the listener's reference to the activity.
        confirmBtnView.setOnClickListener(null);
        confirmBtnView = null;
    }
}
