/*
 * Binds FamlyOrderFragment's three view fields from the given root, each required to exist with
 * the expected type. unbind clears them and throws if it is called a second time.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class FamlyOrderFragment_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, and that null also serves as the flag that the binding is already
     * cleared.
     */
    private FamlyOrderFragment target;

    public FamlyOrderFragment_ViewBinding(FamlyOrderFragment target, View source) {
        this.target = target;

        target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

        target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);

    }

    @Override
    public void unbind() {
        FamlyOrderFragment t = target;
        if (t == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;

        t.mRvList = null;
        t.recyclerView = null;
        t.mLayoutRefresh = null;

    }
}
