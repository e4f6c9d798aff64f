/*
 * Binds and unbinds the two views of a SkuSelectorDialog.ViewHolder. The constructor looks up
 * titleTv and tagContainer in the row view by id and checks their types, and unbind clears both
 * fields so the holder drops its view references.
 */
package com.quasavo.zxyjsc.shared.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.quasavo.zxyjsc.R;

public class SkuSelectorDialog$ViewHolder_ViewBinding implements Unbinder {
  private SkuSelectorDialog.ViewHolder target;

  @UiThread
  public SkuSelectorDialog$ViewHolder_ViewBinding(SkuSelectorDialog.ViewHolder target,
      View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'tagContainer'", FlexboxLayout.class);
  }

  @Override
  public void unbind() {
    SkuSelectorDialog.ViewHolder target = this.target;
    // A second unbind call throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tagContainer = null;
  }
}
