/*
 * Links the collect screen's refresh view, list and no-data view to its fields, and clears them
 * again on unbind. The views are searched under the decor view unless a source is given.
 */
package com.quasavo.zxyjsc.module.collect;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

/**
 * Puts the three views, found by id, into the activity's fields. Each lookup throws if the layout
 * lacks that id or the view is a different type.
 */
public class CollectListActivity_ViewBinding implements Unbinder {
    private CollectListActivity target;

    /**
     * Searches from the window's decor view, so setContentView must run before binding.
     */
    public CollectListActivity_ViewBinding(CollectListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * A caller may pass another root, such as an inflated layout, as source.
     */
    public CollectListActivity_ViewBinding(CollectListActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    }

    @Override
    public void unbind() {
        CollectListActivity target = this.target;
        // Clearing target first means a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the activity release its views.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataLayout = null;
    }
}
