/*
 * Binds ExpressListPop's RecyclerView from a source view, and clears it again once on unbind().
 */
package com.quasavo.zxyjsc.module.express;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class ExpressListPop_ViewBinding implements Unbinder {
  private ExpressListPop target;

  public ExpressListPop_ViewBinding(ExpressListPop target) {
    // With no source given, the popup window's decor view serves as the root for the lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ExpressListPop_ViewBinding(ExpressListPop target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpressListPop target = this.target;
    // Throws if unbind() is called a second time, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
