/*
 * Used when the holder binds through Butter Knife: it finds ivButton in the item view and stores
 * it, and unbind clears it once.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

/**
 * Fills and clears the ViewHolder's button picture by resource id.
 */
public class UserControlButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserControlButtonAdapter.ViewHolder target;

  public UserControlButtonAdapter$ViewHolder_ViewBinding(UserControlButtonAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws if ivButton is missing or is not a SimpleDraweeView.
    target.ivButton = Utils.findRequiredViewAsType(source, R.id.ivButton, "field 'ivButton'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    UserControlButtonAdapter.ViewHolder target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivButton = null;
  }
}
