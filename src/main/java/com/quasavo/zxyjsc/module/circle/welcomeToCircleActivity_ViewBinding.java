/*
 * Finds the activity's close and open buttons in its window and routes their clicks to
 * ivHideCircle and onOk. DebouncingOnClickListener ignores clicks that arrive right after another,
 * so a fast double tap opens only one dialog.
 */
package com.quasavo.zxyjsc.module.circle;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class welcomeToCircleActivity_ViewBinding implements Unbinder {
    private welcomeToCircleActivity target;

    private View ivHideCircleView;
    private View tvOpenCircleView;

    public welcomeToCircleActivity_ViewBinding(welcomeToCircleActivity target) {
        // For an activity the lookup root is the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public welcomeToCircleActivity_ViewBinding(final welcomeToCircleActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivHideCircle, "method 'ivHideCircle'");
        ivHideCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ivHideCircle();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_openCircle, "method 'onOk'");
        tvOpenCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOk();
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Listeners are removed so the views stop calling into the activity once it is unbound.
        ivHideCircleView.setOnClickListener(null);
        ivHideCircleView = null;
        tvOpenCircleView.setOnClickListener(null);
        tvOpenCircleView = null;
    }
}
