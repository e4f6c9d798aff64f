/*
 * Binds CommonQuestionFragment's refresh layout, recycler view and no-data view by id from the
 * given root view, and each of them must exist. unbind sets those fields to null and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.quasavo.zxyjsc.module.feedback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CommonQuestionFragment_ViewBinding implements Unbinder {
    private CommonQuestionFragment target;

    public CommonQuestionFragment_ViewBinding(CommonQuestionFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        // The no-data view is bound as a plain View with no cast, since the fragment only toggles
        // its visibility.
        target.mNoDataLayout = Utils.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    }

    @Override
    public void unbind() {
        CommonQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.mNoDataLayout = null;
    }
}
