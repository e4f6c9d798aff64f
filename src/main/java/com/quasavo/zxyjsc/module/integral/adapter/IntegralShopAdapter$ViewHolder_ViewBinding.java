/*
 * Binds IntegralShopAdapter.ViewHolder's five view fields by id within the row view and routes
 * clicks on the tv_integral view to the holder's integralClick. The clicked view is kept in a
 * field so unbind can remove its listener. unbind clears its target first and throws on a second
 * call.
 */
package com.quasavo.zxyjsc.module.integral.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class IntegralShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralShopAdapter.ViewHolder target;

  private View tvIntegralView;

  @UiThread
  public IntegralShopAdapter$ViewHolder_ViewBinding(final IntegralShopAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
    target.tv_integrals = Utils.findRequiredViewAsType(source, R.id.tv_integrals, "field 'tv_integrals'", TextView.class);
    target.tv_exchangeSale = Utils.findRequiredViewAsType(source, R.id.tv_exchangeSale, "field 'tv_exchangeSale'", TextView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.itemTitleTv, "field 'itemTitleTv'", TextView.class);
    target.selloutIv = Utils.findRequiredViewAsType(source, R.id.selloutIv, "field 'selloutIv'", ImageView.class);
    View view = Utils.findRequiredView(source, R.id.tv_integral, "method 'integralClick'");
    tvIntegralView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap normally
    // reaches integralClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.integralClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.tv_integrals = null;
    target.tv_exchangeSale = null;
    target.itemTitleTv = null;
    target.selloutIv = null;

    // Clearing the listener drops the anonymous listener's reference to the holder along with the
    // view reference.
    tvIntegralView.setOnClickListener(null);
    tvIntegralView = null;
  }
}
