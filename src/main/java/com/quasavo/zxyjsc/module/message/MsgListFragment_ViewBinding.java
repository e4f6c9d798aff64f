/*
 * Binds a MsgListFragment's refresh layout, list and empty-state view from the given root view,
 * and unbind sets those fields back to null. Each lookup fails at bind time if its id is missing
 * or the view has another type.
 */
package com.quasavo.zxyjsc.module.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class MsgListFragment_ViewBinding implements Unbinder {
  private MsgListFragment target;

  public MsgListFragment_ViewBinding(MsgListFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
  }

  @Override
  public void unbind() {
    MsgListFragment target = this.target;
    // The first unbind sets target to null, so any later call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataLayout = null;
  }
}
