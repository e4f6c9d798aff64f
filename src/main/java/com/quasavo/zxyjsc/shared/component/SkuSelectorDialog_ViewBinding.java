// Generated code from Butter Knife. Do not modify!
package com.quasavo.zxyjsc.shared.component;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class SkuSelectorDialog_ViewBinding implements Unbinder {
  private SkuSelectorDialog target;

  private View view7f0f0438;

  private View view7f0f0239;

  private View view7f0f0437;

  private View view7f0f0436;

  private View view7f0f0058;

  private View view7f0f007d;

  @UiThread
  public SkuSelectorDialog_ViewBinding(SkuSelectorDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkuSelectorDialog_ViewBinding(final SkuSelectorDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn' and method 'onClose'");
    target.mCloseBtn = Utils.castView(view, R.id.closeBtn, "field 'mCloseBtn'", ImageView.class);
    view7f0f0438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumbIv, "field 'mThumbIv'", SimpleDraweeView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'mPriceTv'", TextView.class);
    target.mStockTv = Utils.findRequiredViewAsType(source, R.id.stockTv, "field 'mStockTv'", TextView.class);
    target.mWeightTv = Utils.findRequiredViewAsType(source, R.id.weightTv, "field 'mWeightTv'", TextView.class);
    target.mSelectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'mSelectedTv'", TextView.class);
    target.mNumberField = Utils.findRequiredViewAsType(source, R.id.numberField, "field 'mNumberField'", NumberField.class);
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onConfirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    view7f0f0239 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'mAddToCartBtn' and method 'addToCart'");
    target.mAddToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'mAddToCartBtn'", TextView.class);
    view7f0f0437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'buyNow'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    view7f0f0436 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
    target.tv_integrals = Utils.findRequiredViewAsType(source, R.id.tv_integrals, "field 'tv_integrals'", TextView.class);
    target.buyQuantityTv = Utils.findRequiredViewAsType(source, R.id.buyQuantityTv, "field 'buyQuantityTv'", TextView.class);
    target.mLayoutBotttom = Utils.findRequiredViewAsType(source, R.id.layoutBotttom, "field 'mLayoutBotttom'", LinearLayout.class);
    target.mLayoutBotttom2 = Utils.findRequiredViewAsType(source, R.id.layoutBotttom2, "field 'mLayoutBotttom2'", LinearLayout.class);
    target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'mTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addToCartBtn2, "field 'mAddToCartBtn2' and method 'onViewClicked'");
    target.mAddToCartBtn2 = Utils.castView(view, R.id.addToCartBtn2, "field 'mAddToCartBtn2'", TextView.class);
    view7f0f0058 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.buyNowBtn2, "field 'mBuyNowBtn2' and method 'onViewClicked'");
    target.mBuyNowBtn2 = Utils.castView(view, R.id.buyNowBtn2, "field 'mBuyNowBtn2'", TextView.class);
    view7f0f007d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuSelectorDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCloseBtn = null;
    target.mThumbIv = null;
    target.mPriceTv = null;
    target.mStockTv = null;
    target.mWeightTv = null;
    target.mSelectedTv = null;
    target.mNumberField = null;
    target.mConfirmBtn = null;
    target.mRecyclerView = null;
    target.mAddToCartBtn = null;
    target.mBuyNowBtn = null;
    target.tv_integrals = null;
    target.buyQuantityTv = null;
    target.mLayoutBotttom = null;
    target.mLayoutBotttom2 = null;
    target.mTv1 = null;
    target.mAddToCartBtn2 = null;
    target.mBuyNowBtn2 = null;

    view7f0f0438.setOnClickListener(null);
    view7f0f0438 = null;
    view7f0f0239.setOnClickListener(null);
    view7f0f0239 = null;
    view7f0f0437.setOnClickListener(null);
    view7f0f0437 = null;
    view7f0f0436.setOnClickListener(null);
    view7f0f0436 = null;
    view7f0f0058.setOnClickListener(null);
    view7f0f0058 = null;
    view7f0f007d.setOnClickListener(null);
    view7f0f007d = null;
  }
}
