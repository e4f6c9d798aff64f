/*
 * Binds the five check boxes of TS_MasseSetActivity to its mCk1 to mCk5 fields and sends every
 * box's clicks to one onViewClicked(View) handler. The constructor finds each view, fills the
 * field and installs a listener. unbind reverses both steps and may run only once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class TS_MasseSetActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which sets it to null first, so a second unbind
     * call finds null and throws.
     */
    private TS_MasseSetActivity target;

    private View ck1ClickView;
    private View ck2ClickView;
    private View ck3ClickView;
    private View ck4ClickView;
    private View ck5ClickView;

    public TS_MasseSetActivity_ViewBinding(TS_MasseSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public TS_MasseSetActivity_ViewBinding(final TS_MasseSetActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException, naming this field and handler, when the
        // id is absent; castView throws if the view is not a CheckBox.
        view = Utils.findRequiredView(source, R.id.ck1, "field 'mCk1' and method 'onViewClicked'");
        target.mCk1 = Utils.castView(view, R.id.ck1, "field 'mCk1'", CheckBox.class);
        ck1ClickView = view;
        // DebouncingOnClickListener ignores a click that arrives before the main thread has
        // processed the previous debounced click, so a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // One handler serves all five boxes and gets the clicked view, so it has to tell
                // them apart from that view.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck2, "field 'mCk2' and method 'onViewClicked'");
        target.mCk2 = Utils.castView(view, R.id.ck2, "field 'mCk2'", CheckBox.class);
        ck2ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck3, "field 'mCk3' and method 'onViewClicked'");
        target.mCk3 = Utils.castView(view, R.id.ck3, "field 'mCk3'", CheckBox.class);
        ck3ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck4, "field 'mCk4' and method 'onViewClicked'");
        target.mCk4 = Utils.castView(view, R.id.ck4, "field 'mCk4'", CheckBox.class);
        ck4ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck5, "field 'mCk5' and method 'onViewClicked'");
        target.mCk5 = Utils.castView(view, R.id.ck5, "field 'mCk5'", CheckBox.class);
        ck5ClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        TS_MasseSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mCk1 = null;
        target.mCk2 = null;
        target.mCk3 = null;
        target.mCk4 = null;
        target.mCk5 = null;

        // The listeners capture the activity, so removing them stops the views from holding it
        // once the bindings are cleared.
        ck1ClickView.setOnClickListener(null);
        ck1ClickView = null;
        ck2ClickView.setOnClickListener(null);
        ck2ClickView = null;
        ck3ClickView.setOnClickListener(null);
        ck3ClickView = null;
        ck4ClickView.setOnClickListener(null);
        ck4ClickView = null;
        ck5ClickView.setOnClickListener(null);
        ck5ClickView = null;
    }
}
