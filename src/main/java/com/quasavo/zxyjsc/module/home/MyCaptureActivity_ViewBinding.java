/*
 * Binds two LinearLayouts by id into MyCaptureActivity's mAa and mBb and sends clicks on either
 * one to the activity's single onViewClicked handler, which receives the clicked view. Debouncing
 * listeners do the wiring, and unbind undoes all of it.
 */
package com.quasavo.zxyjsc.module.home;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class MyCaptureActivity_ViewBinding implements Unbinder {
    private MyCaptureActivity target;

    private View aaView;
    private View bbView;

    public MyCaptureActivity_ViewBinding(MyCaptureActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public MyCaptureActivity_ViewBinding(final MyCaptureActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.aa, "field 'mAa' and method 'onViewClicked'");
        target.mAa = Utils.castView(view, R.id.aa, "field 'mAa'", LinearLayout.class);
        // The view is kept here so that unbind can detach its listener even after the activity
        // field has been nulled.
        aaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bb, "field 'mBb' and method 'onViewClicked'");
        target.mBb = Utils.castView(view, R.id.bb, "field 'mBb'", LinearLayout.class);
        bbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MyCaptureActivity target = this.target;
        // Unbinding works only once: the first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAa = null;
        target.mBb = null;

        aaView.setOnClickListener(null);
        aaView = null;
        bbView.setOnClickListener(null);
        bbView = null;
    }
}
