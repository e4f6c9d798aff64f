/*
 * Serves HotSaleAdapter.ViewHolder: the ButterKnife.bind call in the holder's constructor uses
 * this class to look up each view in the item view and store it in the holder's field. unbind
 * reverses this, and only once.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

/**
 * Fills and clears the ViewHolder's view fields by resource id.
 */
public class HotSaleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotSaleAdapter.ViewHolder target;

  public HotSaleAdapter$ViewHolder_ViewBinding(HotSaleAdapter.ViewHolder target, View source) {
    this.target = target;

    // A missing id or wrong view class throws here, when the holder is created, not later in
    // onBindViewHolder.
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tvRank, "field 'tvRank'", TextView.class);
    target.ivThumb = Utils.findRequiredViewAsType(source, R.id.ivThumb, "field 'ivThumb'", SimpleDraweeView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    target.tvSales = Utils.findRequiredViewAsType(source, R.id.tvSales, "field 'tvSales'", TextView.class);
  }

  @Override
  public void unbind() {
    HotSaleAdapter.ViewHolder target = this.target;
    // The second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRank = null;
    target.ivThumb = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvSales = null;
  }
}
