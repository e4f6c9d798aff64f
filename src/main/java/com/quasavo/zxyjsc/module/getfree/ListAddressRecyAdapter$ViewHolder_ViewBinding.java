/*
 * The ButterKnife binding for ListAddressRecyAdapter.ViewHolder, reached from
 * ButterKnife.bind(this, itemView) in its constructor. It writes straight into the holder's
 * fields, so those fields cannot be private.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

/**
 * Fills and clears the ViewHolder's text fields by resource id.
 */
public class ListAddressRecyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListAddressRecyAdapter.ViewHolder target;

  public ListAddressRecyAdapter$ViewHolder_ViewBinding(ListAddressRecyAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or is not a TextView. The message names the field.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    target.mDefault = Utils.findRequiredViewAsType(source, R.id.defaultTv, "field 'mDefault'", TextView.class);
  }

  @Override
  public void unbind() {
    ListAddressRecyAdapter.ViewHolder target = this.target;
    // A second unbind throws; the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mAddress = null;
    target.mDefault = null;
  }
}
