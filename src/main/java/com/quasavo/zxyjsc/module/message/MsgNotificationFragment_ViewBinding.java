/*
 * Binds a MsgNotificationFragment's refresh layout, list and empty-state view from the root view
 * passed in, and unbind clears those fields again. A missing id, or a view of another type, makes
 * the constructor fail at bind time.
 */
package com.quasavo.zxyjsc.module.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class MsgNotificationFragment_ViewBinding implements Unbinder {
  private MsgNotificationFragment target;

  public MsgNotificationFragment_ViewBinding(MsgNotificationFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
  }

  @Override
  public void unbind() {
    MsgNotificationFragment target = this.target;
    // target also serves as the bound flag: it is null after the first unbind, so a repeated call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataLayout = null;
  }
}
