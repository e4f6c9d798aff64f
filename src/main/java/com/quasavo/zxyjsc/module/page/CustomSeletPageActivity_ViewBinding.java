/*
 * Finds both RecyclerViews by id under a root view and stores them in the activity's fields, then
 * clears the fields on unbind; a second unbind throws IllegalStateException.
 */
package com.quasavo.zxyjsc.module.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CustomSeletPageActivity_ViewBinding implements Unbinder {
  private CustomSeletPageActivity target;

  public CustomSeletPageActivity_ViewBinding(CustomSeletPageActivity target) {
    // Without an explicit root, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CustomSeletPageActivity_ViewBinding(CustomSeletPageActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing or the view is not a RecyclerView.
    target.mCustomSelet = Utils.findRequiredViewAsType(source, R.id.custom_selet, "field 'mCustomSelet'", RecyclerView.class);
    target.vertical_recy = Utils.findRequiredViewAsType(source, R.id.vertical_recy, "field 'vertical_recy'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CustomSeletPageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCustomSelet = null;
    target.vertical_recy = null;
  }
}
