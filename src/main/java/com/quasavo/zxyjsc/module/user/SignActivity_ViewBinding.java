/*
 * Connects SignActivity's annotated fields and click handlers to views found in a source view, and
 * undoes that on unbind. The one-argument constructor uses the window's decor view as the source.
 * Each required lookup fails at once if an id is missing or has the wrong type. The two clickable
 * views are kept so unbind can clear their listeners.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class SignActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind is detected.
     */
    private SignActivity target;

    private View tvRuleView;
    private View tvRewardView;

    public SignActivity_ViewBinding(SignActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignActivity_ViewBinding(final SignActivity target, View source) {
        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
        target.sign_check = Utils.findRequiredViewAsType(source, R.id.sign_check, "field 'sign_check'", CheckBox.class);


        view = Utils.findRequiredView(source, R.id.tvRule, "method 'showRule'");
        tvRuleView = view;
        // The debouncing listener swallows clicks that follow too quickly before calling showRule;
        // the reward view below works the same way.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showRule();
            }
        });


        view = Utils.findRequiredView(source, R.id.tvReward, "method 'awards'");
        tvRewardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.awards();
            }
        });
    }

    @Override
    public void unbind() {
        SignActivity target = this.target;
        // A repeated unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.tvDay = null;
        target.sign_check = null;

        tvRuleView.setOnClickListener(null);
        tvRuleView = null;
        tvRewardView.setOnClickListener(null);
        tvRewardView = null;
    }
}
