/*
 * Connects MyFamlyFragment's annotated fields and its tv1 click to views in the given layout,
 * following the ButterKnife binding pattern. The constructor fills the fields and routes tv1 taps
 * to ruleClick. unbind undoes this, using the saved target and tv1View.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class MyFamlyFragment_ViewBinding implements Unbinder {
  private MyFamlyFragment target;

  private View tv1View;

  public MyFamlyFragment_ViewBinding(final MyFamlyFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, naming the field
    // in the message.
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'mRvList'", RecyclerView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.layoutRefresh, "field 'mLayoutRefresh'", SwipeRefreshLayout.class);
    target.customerNumTv = Utils.findRequiredViewAsType(source, R.id.customerNumTv, "field 'customerNumTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv1, "method 'ruleClick'");
    tv1View = view;
    // The debouncing listener drops rapid repeat taps, so ruleClick is not run twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.ruleClick();
      }
    });
  }

  @Override
  public void unbind() {
    MyFamlyFragment target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
    target.recyclerView = null;
    target.mLayoutRefresh = null;
    target.customerNumTv = null;

    // Removing the listener stops tv1 from keeping a reference to the fragment.
    tv1View.setOnClickListener(null);
    tv1View = null;
  }
}
