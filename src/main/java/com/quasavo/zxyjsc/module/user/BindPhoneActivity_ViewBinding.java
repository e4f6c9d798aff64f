/*
 * ButterKnife binding for BindPhoneActivity. It sets mPhoneTv and makes the change button call
 * changePhone through a debounced listener. unbind clears both exactly once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept only so unbind can remove its listener.
   */
  private View changeBtnView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.changeBtn, "method 'changePhone'");
    changeBtnView = view;
    // Debounced, so a quick double tap starts ModifyPhoneActivity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mPhoneTv = null;

    changeBtnView.setOnClickListener(null);
    changeBtnView = null;
  }
}
