/*
 * Binds ExpressActivity's five annotated view fields and its goToCheckTv click handler, and undoes
 * both in unbind. The one-argument constructor uses the activity window's decor view as the lookup
 * root, while the two-argument one searches any given root. Each required lookup names its field
 * or method in the failure message, so a missing or mistyped view points straight at the member
 * involved.
 */
package com.quasavo.zxyjsc.module.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class ExpressActivity_ViewBinding implements Unbinder {
    private ExpressActivity target;

    /**
     * Holds the clickable view so unbind can detach its listener.
     */
    private View view7f0902fd;

    public ExpressActivity_ViewBinding(ExpressActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ExpressActivity_ViewBinding(final ExpressActivity target, View source) {
        this.target = target;

        View view;
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", LinearLayout.class);
        target.tvExpressCode = Utils.findRequiredViewAsType(source, R.id.tvExpressCode, "field 'tvExpressCode'", TextView.class);
        target.tvExpressName = Utils.findRequiredViewAsType(source, R.id.tvExpressName, "field 'tvExpressName'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.noDataLabel = Utils.findRequiredViewAsType(source, R.id.noDataLabel, "field 'noDataLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.goToCheckTv, "method 'goToCheckExpress'");
        view7f0902fd = view;
        // DebouncingOnClickListener ignores taps that quickly follow another, so a rapid burst
        // calls goToCheckExpress once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.goToCheckExpress();
            }
        });
    }

    @Override
    public void unbind() {
        ExpressActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataLayout = null;
        target.tvExpressCode = null;
        target.tvExpressName = null;
        target.recyclerView = null;
        target.noDataLabel = null;

        // Detaching the listener stops the view from keeping a reference to the activity.
        view7f0902fd.setOnClickListener(null);
        view7f0902fd = null;
    }
}
