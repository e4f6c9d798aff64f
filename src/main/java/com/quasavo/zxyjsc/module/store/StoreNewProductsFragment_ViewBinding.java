/*
 * Binds StoreNewProductsFragment to its inflated view: the constructor finds the list, empty-state
 * and refresh views by id and stores them in the fragment's fields, and unbind clears those fields
 * once the view is gone.
 */
package com.quasavo.zxyjsc.module.store;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class StoreNewProductsFragment_ViewBinding implements Unbinder {
    private StoreNewProductsFragment target;

    public StoreNewProductsFragment_ViewBinding(StoreNewProductsFragment target, View source) {
        this.target = target;

        target.mRecyCommander = Utils.findRequiredViewAsType(source, R.id.recy_commander, "field 'mRecyCommander'", RecyclerView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        StoreNewProductsFragment target = this.target;
        // Calling unbind a second time throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyCommander = null;
        target.mNoDataLayout = null;
        target.mRefreshLayout = null;
    }
}
