/*
 * Connects SkuSelectorDialog2's fields to views in its layout and routes clicks on the buy-now,
 * add-to-cart, confirm and close views to the dialog's methods. A lookup throws when a required id
 * is absent or its view has the wrong type. The constructor wires everything at once; unbind later
 * drops the field references and click listeners, and may run only once.
 */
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

public class SkuSelectorDialog2_ViewBinding implements Unbinder {
  private SkuSelectorDialog2 target;

  /**
   * Clickable views kept so unbind can remove their listeners; each pairs with the method named in
   * its lookup message.
   */
  private View view2131296628;

  private View view2131296373;

  private View view2131296741;

  private View view2131296721;

  /**
   * Without an explicit view, lookups search the dialog window's decor view, so the content view
   * must already be set.
   */
  @UiThread
  public SkuSelectorDialog2_ViewBinding(SkuSelectorDialog2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SkuSelectorDialog2_ViewBinding(final SkuSelectorDialog2 target, View source) {
    this.target = target;

    // Reused for each clickable lookup: found as a plain View, cast to the field type, stored,
    // then given a listener.
    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectedTv = Utils.findRequiredViewAsType(source, R.id.selectedTv, "field 'mSelectedTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'mPriceTv'", TextView.class);
    target.mThumbIv = Utils.findRequiredViewAsType(source, R.id.thumbIv, "field 'mThumbIv'", SimpleDraweeView.class);
    target.mStockTv = Utils.findRequiredViewAsType(source, R.id.stockTv, "field 'mStockTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyNowBtn, "field 'mBuyNowBtn' and method 'buyNow'");
    target.mBuyNowBtn = Utils.castView(view, R.id.buyNowBtn, "field 'mBuyNowBtn'", TextView.class);
    view2131296628 = view;
    // The debouncing listener drops clicks that arrive right after an accepted one, so a double
    // tap does not buy or add to cart twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyNow();
      }
    });
    view = Utils.findRequiredView(source, R.id.addToCartBtn, "field 'mAddToCartBtn' and method 'addToCart'");
    target.mAddToCartBtn = Utils.castView(view, R.id.addToCartBtn, "field 'mAddToCartBtn'", TextView.class);
    view2131296373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToCart();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'onConfirm'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    view2131296741 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.mNumberField = Utils.findRequiredViewAsType(source, R.id.numberField, "field 'mNumberField'", NumberField.class);
    view = Utils.findRequiredView(source, R.id.closeBtn, "field 'mCloseBtn' and method 'onClose'");
    target.mCloseBtn = Utils.castView(view, R.id.closeBtn, "field 'mCloseBtn'", ImageView.class);
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.mLayoutBotttom = Utils.findRequiredViewAsType(source, R.id.layoutBotttom, "field 'mLayoutBotttom'", LinearLayout.class);
    target.mTvBottomGreyText = Utils.findRequiredViewAsType(source, R.id.tvBottomGreyText, "field 'mTvBottomGreyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuSelectorDialog2 target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSelectedTv = null;
    target.mPriceTv = null;
    target.mThumbIv = null;
    target.mStockTv = null;
    target.mBuyNowBtn = null;
    target.mAddToCartBtn = null;
    target.mConfirmBtn = null;
    target.mNumberField = null;
    target.mCloseBtn = null;
    target.mLayoutBotttom = null;
    target.mTvBottomGreyText = null;

    // Removing the listeners stops these views from holding the dialog through the anonymous
    // listeners that call into it.
    view2131296628.setOnClickListener(null);
    view2131296628 = null;
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296741.setOnClickListener(null);
    view2131296741 = null;
    view2131296721.setOnClickListener(null);
    view2131296721 = null;
  }
}
