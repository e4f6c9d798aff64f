/*
 * Binds CategoryFragment's refresh layout and list to its views and routes clicks on searchTv to
 * goToSearch; unbind clears both. There is only a constructor that takes a root view, so the
 * caller must pass the fragment's inflated view.
 */
package com.quasavo.zxyjsc.module.category;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CategoryFragment_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which throws if it finds this already null.
   */
  private CategoryFragment target;

  private View searchTvView;

  public CategoryFragment_ViewBinding(final CategoryFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // searchTv is bound to a method only, so searchTvView is the sole reference unbind uses to
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.searchTv, "method 'goToSearch'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToSearch();
      }
    });
  }

  @Override
  public void unbind() {
    CategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
