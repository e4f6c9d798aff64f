package com.quasavo.zxyjsc.module.order;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quasavo.zxyjsc.R;

public class RefundGoodsActivity_ViewBinding implements Unbinder {
  private RefundGoodsActivity target;

  private View reasonTvView;

  private View submitBtnView;

  public RefundGoodsActivity_ViewBinding(RefundGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RefundGoodsActivity_ViewBinding(final RefundGoodsActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefundMoneyTv = Utils.findRequiredViewAsType(source, R.id.refundMoneyTv, "field 'mRefundMoneyTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reasonTv, "field 'mReasonTv' and method 'chooseReason'");
    target.mReasonTv = Utils.castView(view, R.id.reasonTv, "field 'mReasonTv'", TextView.class);
    reasonTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseReason();
      }
    });
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'mRemarkEt'", EditText.class);
    target.mPhotosLayout = Utils.findRequiredViewAsType(source, R.id.photosLayout, "field 'mPhotosLayout'", BGASortableNinePhotoLayout.class);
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
    RefundGoodsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefundMoneyTv = null;
    target.mReasonTv = null;
    target.mRemarkEt = null;
    target.mPhotosLayout = null;

    reasonTvView.setOnClickListener(null);
    reasonTvView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
