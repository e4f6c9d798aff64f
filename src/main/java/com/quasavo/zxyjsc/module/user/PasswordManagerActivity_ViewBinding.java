/*
 * Wires `PasswordManagerActivity` to its layout in the ButterKnife style. The constructor finds
 * the status label and attaches debouncing click listeners to the two rows, which call
 * `editPassword` and `payPassword`. It keeps each row view in a field so that `unbind` can detach
 * its listener. `unbind` clears the target and all references, and a second call throws
 * `IllegalStateException`.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PasswordManagerActivity_ViewBinding implements Unbinder {
    private PasswordManagerActivity target;

    private View view7f09073a;
    private View view7f090609;

    public PasswordManagerActivity_ViewBinding(PasswordManagerActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be set.
        // `onCreate` calls `setContentView` before `ButterKnife.bind`.
        this(target, target.getWindow().getDecorView());
    }

    public PasswordManagerActivity_ViewBinding(final PasswordManagerActivity target, View source) {
        this.target = target;

        View view;
        target.isExistTv = Utils.findRequiredViewAsType(source, R.id.isExistTv, "field 'isExistTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.setPwLayout, "method 'editPassword'");
        view7f09073a = view;
        // The debouncing listener drops clicks that come right after an accepted one, so a double
        // tap does not start two activities.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.editPassword();
            }
        });
        view = Utils.findRequiredView(source, R.id.payPwLayout, "method 'payPassword'");
        view7f090609 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.payPassword();
            }
        });
    }

    @Override
    public void unbind() {
        PasswordManagerActivity target = this.target;
        // Nulling `target` first marks the binding as cleared, so a repeated call fails at the
        // check above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.isExistTv = null;

        view7f09073a.setOnClickListener(null);
        view7f09073a = null;
        view7f090609.setOnClickListener(null);
        view7f090609 = null;
    }
}
