/*
 * Binds the fragment's three view fields to views in the inflated layout and clears them again.
 * The constructor looks up each required view by id and casts it. unbind works once: it nulls the
 * fields and drops the target.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class MyFamlyOrderFragment_ViewBinding implements Unbinder {
  private MyFamlyOrderFragment target;

  public MyFamlyOrderFragment_ViewBinding(MyFamlyOrderFragment target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyFamlyOrderFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.recyclerView = null;
    target.mLayoutRefresh = null;
  }
}
