/*
 * Binds BatchDelOrderFragment's four annotated view fields to views found under a given root and
 * clears them again in unbind. The constructor must run before those fields are used, and unbind
 * may be called only once.
 */
package com.quasavo.zxyjsc.module.order;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class BatchDelOrderFragment_ViewBinding implements Unbinder {
    private BatchDelOrderFragment target;

    public BatchDelOrderFragment_ViewBinding(BatchDelOrderFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type under source; the quoted string names
        // the field in the failure message.
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BatchDelOrderFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNoDataLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.layoutBottom = null;
    }
}
