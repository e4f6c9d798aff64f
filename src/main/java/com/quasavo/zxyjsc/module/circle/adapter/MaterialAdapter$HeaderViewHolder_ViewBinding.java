/*
 * Binds a MaterialAdapter.HeaderViewHolder to its row view. The constructor looks up the banner
 * and background image by id in the source view and stores them in the holder's fields, and unbind
 * clears those fields again.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quasavo.zxyjsc.R;

public class MaterialAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MaterialAdapter.HeaderViewHolder target;

  public MaterialAdapter$HeaderViewHolder_ViewBinding(MaterialAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'convenientBanner'", ConvenientBanner.class);
    target.iv_bg_wall = Utils.findRequiredViewAsType(source, R.id.iv_bg_wall, "field 'iv_bg_wall'", ImageView.class);
  }

  @Override
  public void unbind() {
    MaterialAdapter.HeaderViewHolder target = this.target;
    // A second unbind call fails here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.iv_bg_wall = null;
  }
}
