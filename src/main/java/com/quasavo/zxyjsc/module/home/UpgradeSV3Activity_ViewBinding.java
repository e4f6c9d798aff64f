/*
 * Finds UpgradeSV3Activity's eleven bound views by id and assigns them to its fields. It sends
 * clicks on butNowTv to buyNow and on toDetailsTv to toDetailsTv through debouncing listeners.
 * unbind nulls those fields and detaches both listeners.
 */
package com.quasavo.zxyjsc.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class UpgradeSV3Activity_ViewBinding implements Unbinder {
    private UpgradeSV3Activity target;

    private View butNowView;
    private View toDetailsView;

    public UpgradeSV3Activity_ViewBinding(UpgradeSV3Activity target) {
        // Binds against the decor view, so setContentView must have run before this constructor.
        this(target, target.getWindow().getDecorView());
    }

    public UpgradeSV3Activity_ViewBinding(final UpgradeSV3Activity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the id to exist and to have the given type; otherwise it throws
        // with the quoted field description.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'mRecyclerView'", RecyclerView.class);
        target.descriptionIv = Utils.findRequiredViewAsType(source, R.id.descriptionIv, "field 'descriptionIv'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
        target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", LinearLayout.class);
        target.sv3layout = Utils.findRequiredViewAsType(source, R.id.sv3layout, "field 'sv3layout'", LinearLayout.class);
        target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", ImageView.class);
        target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_upgrade2, "field 'iv2'", ImageView.class);
        target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_upgrade3, "field 'iv3'", ImageView.class);
        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
        // butNowTv is both a field and a click target, so it is looked up once, cast for the field
        // and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.butNowTv, "field 'butNowTv' and method 'buyNow'");
        target.butNowTv = Utils.castView(view, R.id.butNowTv, "field 'butNowTv'", TextView.class);
        butNowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.buyNow();
            }
        });
        // toDetailsTv is only a click target, so no activity field is set; the view is kept just
        // so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.toDetailsTv, "method 'toDetailsTv'");
        toDetailsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toDetailsTv();
            }
        });
    }

    @Override
    public void unbind() {
        UpgradeSV3Activity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.mRecyclerView = null;
        target.descriptionIv = null;
        target.scrollView = null;
        target.payLayout = null;
        target.sv3layout = null;
        target.iv1 = null;
        target.iv2 = null;
        target.iv3 = null;
        target.layout = null;
        target.butNowTv = null;

        // Clearing the listeners drops the anonymous classes that hold the activity reference
        // captured in the constructor.
        butNowView.setOnClickListener(null);
        butNowView = null;
        toDetailsView.setOnClickListener(null);
        toDetailsView = null;
    }
}
