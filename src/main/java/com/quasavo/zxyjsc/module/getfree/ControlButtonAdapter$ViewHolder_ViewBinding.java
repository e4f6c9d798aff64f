/*
 * Fills the tx TextView of a ControlButtonAdapter.ViewHolder from its row view and clears it on
 * unbind.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class ControlButtonAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ControlButtonAdapter.ViewHolder target;

  @UiThread
  public ControlButtonAdapter$ViewHolder_ViewBinding(ControlButtonAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the row has no view with id tx or it is not a TextView.
    target.tx = Utils.findRequiredViewAsType(source, R.id.tx, "field 'tx'", TextView.class);
  }

  @Override
  public void unbind() {
    ControlButtonAdapter.ViewHolder target = this.target;
    // Cleared bindings cannot be unbound twice; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx = null;
  }
}
