package com.quasavo.zxyjsc.module.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class RefundExpressActivity_ViewBinding implements Unbinder {
  private RefundExpressActivity target;

  private View expressNameTvView;

  private View submitBtnView;

  public RefundExpressActivity_ViewBinding(RefundExpressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundExpressActivity_ViewBinding(final RefundExpressActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.expressNameTv, "field 'mExpressNameTv' and method 'chooseExpress'");
    target.mExpressNameTv = Utils.castView(view, R.id.expressNameTv, "field 'mExpressNameTv'", TextView.class);
    expressNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseExpress();
      }
    });
    target.mExpressNoEt = Utils.findRequiredViewAsType(source, R.id.expressNoEt, "field 'mExpressNoEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'submit'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    RefundExpressActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mExpressNameTv = null;
    target.mExpressNoEt = null;

    expressNameTvView.setOnClickListener(null);
    expressNameTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
