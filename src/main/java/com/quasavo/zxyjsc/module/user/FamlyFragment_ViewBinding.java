/*
 * Binds FamlyFragment's annotated view fields to views found under the given root and routes
 * clicks on four of them to onViewClicked. Each lookup is required, so a missing id or a wrong
 * view type fails while binding rather than later. The clickable views are also kept in this
 * object, which lets unbind detach their listeners after it has nulled the fragment's fields.
 * unbind may run only once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class FamlyFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and that null also marks the binding as already cleared.
     */
    private FamlyFragment target;

    /**
     * These references let unbind remove listeners, because the matching fragment fields are
     * nulled before that happens.
     */
    private View btnFilterView;
    private View profitFilterLayuoutView;
    private View btnResetView;
    private View btnOkView;

    public FamlyFragment_ViewBinding(final FamlyFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);
        target.customerNumTv = Utils.findRequiredViewAsType(source, R.id.customerNumTv, "field 'customerNumTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onViewClicked'");
        target.btn_filter = Utils.castView(view, R.id.btn_filter, "field 'btn_filter'", TextView.class);
        btnFilterView = view;
        // ButterKnife's debouncing listener drops rapid repeated clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The panel is bound as a plain View with no cast. It also gets a click listener, so
        // tapping it toggles it.
        view = Utils.findRequiredView(source, R.id.profit_filterLayuout, "field 'profit_filterLayuout' and method 'onViewClicked'");
        target.profit_filterLayuout = view;
        profitFilterLayuoutView = view;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mView = Utils.findRequiredView(source, R.id.view, "field 'mView'");
        target.mEtMin = Utils.findRequiredViewAsType(source, R.id.et_min_, "field 'mEtMin'", EditText.class);
        target.mEtMax = Utils.findRequiredViewAsType(source, R.id.et_max_, "field 'mEtMax'", EditText.class);
        target.mCk3 = Utils.findRequiredViewAsType(source, R.id.ck3_, "field 'mCk3'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.btn_reset_, "field 'mBtnReset' and method 'onViewClicked'");
        target.mBtnReset = Utils.castView(view, R.id.btn_reset_, "field 'mBtnReset'", Button.class);
        btnResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_ok_, "field 'mBtnOk' and method 'onViewClicked'");
        target.mBtnOk = Utils.castView(view, R.id.btn_ok_, "field 'mBtnOk'", Button.class);
        btnOkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

    }

    @Override
    public void unbind() {
        FamlyFragment t = target;
        // A second unbind call throws instead of failing silently.
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        t.mRvList = null;
        t.recyclerView = null;
        t.mLayoutRefresh = null;

        t.customerNumTv = null;

        t.btn_filter = null;
        t.profit_filterLayuout = null;

        t.mView = null;
        t.mEtMin = null;
        t.mEtMax = null;
        t.mCk3 = null;
        t.mBtnReset = null;
        t.mBtnOk = null;

        // Clearing the listeners stops these views from holding the fragment through the anonymous
        // listeners.
        btnFilterView.setOnClickListener(null);
        profitFilterLayuoutView.setOnClickListener(null);
        btnFilterView = null;
        profitFilterLayuoutView = null;

        btnResetView.setOnClickListener(null);
        btnResetView = null;
        btnOkView.setOnClickListener(null);
        btnOkView=null;
    }
}
