package com.quasavo.zxyjsc.module.order;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class BatchDelOrderActivity_ViewBinding implements Unbinder {
  private BatchDelOrderActivity target;

  private View checkAllView;

  private View delBtnView;

  public BatchDelOrderActivity_ViewBinding(BatchDelOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchDelOrderActivity_ViewBinding(final BatchDelOrderActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    view = Utils.findRequiredView(source, R.id.checkAll, "field 'mCheckAllTv' and method 'checkAllClick'");
    target.mCheckAllTv = Utils.castView(view, R.id.checkAll, "field 'mCheckAllTv'", TextView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.delBtn, "method 'delClick'");
    delBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delClick();
      }
    });
  }

  @Override
  public void unbind() {
    BatchDelOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataLayout = null;
    target.mCheckAllTv = null;

    checkAllView.setOnClickListener(null);
    checkAllView = null;
    delBtnView.setOnClickListener(null);
    delBtnView = null;
  }
}
