package com.quasavo.zxyjsc.module.collect;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

/**
 * Assigns the row's name, delete and root views by id. A missing id or wrong view type throws at
 * construction.
 */
public class CollectionStoreListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CollectionStoreListAdapter.ViewHolder target;

    public CollectionStoreListAdapter$ViewHolder_ViewBinding(CollectionStoreListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.tv_storeName = Utils.findRequiredViewAsType(source, R.id.tv_storeName, "field 'tv_storeName'", TextView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        CollectionStoreListAdapter.ViewHolder target = this.target;
        // Only the first unbind succeeds. It drops the target, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_storeName = null;
        target.tv_delete = null;
        target.main = null;
    }
}
