package com.quasavo.zxyjsc.module.user;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

/**
 * Binds the page holder's three views from its inflated layout. Each lookup fails if the layout
 * lacks the id or the view has another type.
 */
public class HotSaleActivity$HotPagerHolder_ViewBinding implements Unbinder {
  private HotSaleActivity.HotPagerHolder target;

  public HotSaleActivity$HotPagerHolder_ViewBinding(HotSaleActivity.HotPagerHolder target,
      View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
  }

  @Override
  public void unbind() {
    HotSaleActivity.HotPagerHolder target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so a repeated unbind is detected.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataLayout = null;
  }
}
