/*
 * Binds the special-list screen's views to the activity's fields and clears them again. The
 * one-argument constructor searches the window's decor view and the two-argument one searches any
 * given root, so either must run after the content view is set or the lookups fail. Each binding
 * can be unbound only once.
 */
package com.quasavo.zxyjsc.module.page;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenrenix.code.util.FScrollView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class SpecialListActivity_ViewBinding implements Unbinder {
  private SpecialListActivity target;

  @UiThread
  public SpecialListActivity_ViewBinding(SpecialListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpecialListActivity_ViewBinding(SpecialListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested type; the quoted
    // text names the field in that error.
    target.mMyscroview = Utils.findRequiredViewAsType(source, R.id.myscroview, "field 'mMyscroview'", FScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    target.mNomore = Utils.findRequiredViewAsType(source, R.id.nomore, "field 'mNomore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SpecialListActivity target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMyscroview = null;
    target.mRefreshLayout = null;
    target.mRecy = null;
    target.mNoDataLayout = null;
    target.mNomore = null;
  }
}
