/*
 * ButterKnife binding for BindingEmailActivity. It sets mEmailTv and uses one lookup of bindBtn
 * both for the mBindBtn field and for a debounced click that calls bindEmail. unbind clears the
 * fields and the listener exactly once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class BindingEmailActivity_ViewBinding implements Unbinder {
  private BindingEmailActivity target;

  private View bindBtnView;

  public BindingEmailActivity_ViewBinding(BindingEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindingEmailActivity_ViewBinding(final BindingEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'mEmailTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bindBtn, "field 'mBindBtn' and method 'bindEmail'");
    // castView checks that the found view is a TextView and names the field if it is not. The same
    // view object also gets the listener below.
    target.mBindBtn = Utils.castView(view, R.id.bindBtn, "field 'mBindBtn'", TextView.class);
    bindBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindEmail();
      }
    });
  }

  @Override
  public void unbind() {
    BindingEmailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw.
    this.target = null;

    target.mEmailTv = null;
    target.mBindBtn = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // the activity.
    bindBtnView.setOnClickListener(null);
    bindBtnView = null;
  }
}
