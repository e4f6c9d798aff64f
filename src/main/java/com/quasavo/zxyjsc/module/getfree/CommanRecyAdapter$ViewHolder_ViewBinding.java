/*
 * Wires the three TextViews of a CommanRecyAdapter.ViewHolder from its row view, and nulls them
 * again on unbind.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CommanRecyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommanRecyAdapter.ViewHolder target;

  @UiThread
  public CommanRecyAdapter$ViewHolder_ViewBinding(CommanRecyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in that error.
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
    target.mDate = Utils.findRequiredViewAsType(source, R.id.date, "field 'mDate'", TextView.class);
  }

  @Override
  public void unbind() {
    CommanRecyAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mName = null;
    target.mMoney = null;
    target.mDate = null;
  }
}
