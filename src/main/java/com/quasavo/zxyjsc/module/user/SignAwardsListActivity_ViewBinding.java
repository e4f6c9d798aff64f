/*
 * Looks up the refresh layout, list and empty view for SignAwardsListActivity in a source view, by
 * default the window's decor view, and clears them on unbind. Each lookup is required, so a
 * missing id or wrong type fails here instead of leaving a null field. No click handlers are
 * bound.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class SignAwardsListActivity_ViewBinding implements Unbinder {
    private SignAwardsListActivity target;

    public SignAwardsListActivity_ViewBinding(SignAwardsListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignAwardsListActivity_ViewBinding(SignAwardsListActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    }

    @Override
    public void unbind() {
        SignAwardsListActivity target = this.target;
        // The target field doubles as the bound flag, so a repeated unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataLayout = null;
    }
}
