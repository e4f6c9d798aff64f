/*
 * Binds the seven view fields of IntegralPayAdapter.ViewHolder to views found by id inside the row
 * view passed as source, and releases them in unbind. Every lookup is required, so the row layout
 * must contain each id with a compatible view type. The quoted string names the field for the
 * error message. unbind works once: it drops its own target reference before nulling the holder's
 * fields.
 */
package com.quasavo.zxyjsc.module.integral.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.TagTextView;

public class IntegralPayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IntegralPayAdapter.ViewHolder target;

  @UiThread
  public IntegralPayAdapter$ViewHolder_ViewBinding(IntegralPayAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the found view cannot be
    // cast to the given class.
    target.mItemThumbIv = Utils.findRequiredViewAsType(source, R.id.itemThumbIv, "field 'mItemThumbIv'", SimpleDraweeView.class);
    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.itemTitleTv, "field 'itemTitleTv'", TagTextView.class);
    target.mItemPropertyTv = Utils.findRequiredViewAsType(source, R.id.itemPropertyTv, "field 'mItemPropertyTv'", TextView.class);
    target.mItemPriceTv = Utils.findRequiredViewAsType(source, R.id.itemPriceTv, "field 'mItemPriceTv'", TextView.class);
    target.mItemAmountTv = Utils.findRequiredViewAsType(source, R.id.itemAmountTv, "field 'mItemAmountTv'", TextView.class);
    target.mItemPresentLayout = Utils.findRequiredViewAsType(source, R.id.itemPresentLayout, "field 'mItemPresentLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralPayAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, since target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mItemThumbIv = null;
    target.itemTitleTv = null;
    target.mItemPropertyTv = null;
    target.mItemPriceTv = null;
    target.mItemAmountTv = null;
    target.mItemPresentLayout = null;
    target.mRecyclerView = null;
  }
}
