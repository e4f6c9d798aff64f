/*
 * Fills a SkuSelectorDialog2.ViewHolder's title text and tag container from a row view, and clears
 * both fields again when unbind is called.
 */
package com.quasavo.zxyjsc.shared.component;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.quasavo.zxyjsc.R;

public class SkuSelectorDialog2$ViewHolder_ViewBinding implements Unbinder {
  private SkuSelectorDialog2.ViewHolder target;

  @UiThread
  public SkuSelectorDialog2$ViewHolder_ViewBinding(SkuSelectorDialog2.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the row lacks the id or the view found there has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.tagContainer = Utils.findRequiredViewAsType(source, R.id.tagContainer, "field 'tagContainer'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuSelectorDialog2.ViewHolder target = this.target;
    // Only one unbind per binding is allowed; a second call fails here because the first one set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.tagContainer = null;
  }
}
