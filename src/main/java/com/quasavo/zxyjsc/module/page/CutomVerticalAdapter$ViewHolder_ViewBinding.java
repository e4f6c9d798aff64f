/*
 * Finds the image-area view by id under a row view and stores it in a vertical-list ViewHolder;
 * unbind clears it, and a second unbind throws IllegalStateException.
 */
package com.quasavo.zxyjsc.module.page;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.view.ImageAreaClickView;

public class CutomVerticalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CutomVerticalAdapter.ViewHolder target;

  public CutomVerticalAdapter$ViewHolder_ViewBinding(CutomVerticalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.mImgAreaView = Utils.findRequiredViewAsType(source, R.id.eleImgAreaIv, "field 'mImgAreaView'", ImageAreaClickView.class);
  }

  @Override
  public void unbind() {
    CutomVerticalAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.mImgAreaView = null;
  }
}
