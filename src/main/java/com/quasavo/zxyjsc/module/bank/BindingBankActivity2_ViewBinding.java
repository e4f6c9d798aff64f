/*
 * Looks up the bank-binding result views in BindingBankActivity2's layout and stores them in the
 * activity's fields, then sends taps on bindBtn to the activity's bindBtnClick. Every lookup is
 * required, so a missing id or wrong view type throws during construction. The binding is meant to
 * be created once after the layout is set and unbound once when the activity is torn down.
 */
package com.quasavo.zxyjsc.module.bank;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class BindingBankActivity2_ViewBinding implements Unbinder {
  private BindingBankActivity2 target;

  private View bindBtn;

  /**
   * Uses the window's decor view as the search root, so setContentView must already have run or
   * the required lookups throw.
   */
  public BindingBankActivity2_ViewBinding(BindingBankActivity2 target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindingBankActivity2_ViewBinding(final BindingBankActivity2 target, View source) {
    this.target = target;

    target.mPayNameTv = Utils.findRequiredViewAsType(source, R.id.payNameTv, "field 'mPayNameTv'", TextView.class);
    target.mIdNumberTv = Utils.findRequiredViewAsType(source, R.id.IdNumberTv, "field 'mIdNumberTv'", TextView.class);
    target.mCardNoTv = Utils.findRequiredViewAsType(source, R.id.cardNoTv, "field 'mCardNoTv'", TextView.class);
    target.addSucceedLayout = Utils.findRequiredViewAsType(source, R.id.addSucceedLayout, "field 'addSucceedLayout'", LinearLayout.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.addLayout, "field 'addLayout'", LinearLayout.class);
    View view;
    // The target has no bindBtn field, so the view is kept in this object only to detach its
    // listener in unbind.
    view = Utils.findRequiredView(source, R.id.bindBtn, "method 'bindBtnClick'");
    bindBtn = view;
    // DebouncingOnClickListener drops rapid repeat taps, so bindBtnClick is not run twice for a
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    BindingBankActivity2 target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayNameTv = null;
    target.mIdNumberTv = null;
    target.mCardNoTv = null;
    target.addSucceedLayout = null;
    target.addLayout = null;

    bindBtn.setOnClickListener(null);
    bindBtn = null;
  }
}
