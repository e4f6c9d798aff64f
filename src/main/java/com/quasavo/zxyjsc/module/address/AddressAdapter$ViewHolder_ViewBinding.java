/*
 * Fills the fields of one address list row's ViewHolder with its nine child views, found by id
 * inside the row view that is passed in. No click listeners are set, so unbind only nulls the
 * fields.
 */
package com.quasavo.zxyjsc.module.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class AddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddressAdapter.ViewHolder target;

  /**
   * No decor-view constructor exists here, so the caller must pass the inflated row as source.
   * Each lookup throws if the row layout lacks that id.
   */
  public AddressAdapter$ViewHolder_ViewBinding(AddressAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mContactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'mContactsTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.detailTv, "field 'mDetailTv'", TextView.class);
    target.mDefaultTv = Utils.findRequiredViewAsType(source, R.id.addressDefaultTv, "field 'mDefaultTv'", TextView.class);
    target.mDeleteTv = Utils.findRequiredViewAsType(source, R.id.deleteAdressTv, "field 'mDeleteTv'", TextView.class);
    target.addressDefaultIv = Utils.findRequiredViewAsType(source, R.id.addressDefaultIv, "field 'addressDefaultIv'", ImageView.class);
    target.editIv = Utils.findRequiredViewAsType(source, R.id.editIv, "field 'editIv'", ImageView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tochange = Utils.findRequiredViewAsType(source, R.id.tochange, "field 'tochange'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddressAdapter.ViewHolder target = this.target;
    // Clearing target before the fields turns any second unbind call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContactsTv = null;
    target.mPhoneTv = null;
    target.mDetailTv = null;
    target.mDefaultTv = null;
    target.mDeleteTv = null;
    target.addressDefaultIv = null;
    target.editIv = null;
    target.tvTag = null;
    target.tochange = null;
  }
}
