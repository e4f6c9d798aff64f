/*
 * Finds the tab image and its background layout under an item view and stores them in a tab-strip
 * ViewHolder; unbind clears them, and a second unbind throws IllegalStateException.
 */
package com.quasavo.zxyjsc.module.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CutomSeletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CutomSeletAdapter.ViewHolder target;

  public CutomSeletAdapter$ViewHolder_ViewBinding(CutomSeletAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.img_rr = Utils.findRequiredViewAsType(source, R.id.img_rr, "field 'img_rr'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CutomSeletAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes a repeated unbind fail instead of clearing twice.
    this.target = null;

    target.img = null;
    target.img_rr = null;
  }
}
