/*
 * Binds the photo grid of RefundGoodsActivity on top of the fields and click listeners the parent
 * binding sets up, and clears it before the parent's own unbind.
 */
package com.quasavo.zxyjsc.module.order;

import android.view.View;

import butterknife.internal.Utils;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.quasavo.zxyjsc.R;

public class RefundGoodsActivity_ViewBinding extends RefundMoneyActivity_ViewBinding {
  private RefundGoodsActivity target;

  public RefundGoodsActivity_ViewBinding(RefundGoodsActivity target) {
    // The window's decor view is the root that is searched for the views.
    this(target, target.getWindow().getDecorView());
  }

  public RefundGoodsActivity_ViewBinding(RefundGoodsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPhotosLayout = Utils.findRequiredViewAsType(source, R.id.photosLayout, "field 'mPhotosLayout'", BGASortableNinePhotoLayout.class);
  }

  @Override
  public void unbind() {
    RefundGoodsActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhotosLayout = null;

    super.unbind();
  }
}
