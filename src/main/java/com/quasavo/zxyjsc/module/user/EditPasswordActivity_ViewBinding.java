/*
 * Connects EditPasswordActivity's four view fields and its submit button to the layout, and clears
 * them again in unbind. The single-argument constructor searches the window's decor view, so the
 * content view must be set first. unbind may run only once.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class EditPasswordActivity_ViewBinding implements Unbinder {
  private EditPasswordActivity target;

  private View submitBtnView;

  public EditPasswordActivity_ViewBinding(EditPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditPasswordActivity_ViewBinding(final EditPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another class.
    target.mOldPasswordEt = Utils.findRequiredViewAsType(source, R.id.oldPasswordEt, "field 'mOldPasswordEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.passwordEt, "field 'mPasswordEt'", EditText.class);
    target.mConfirmedEt = Utils.findRequiredViewAsType(source, R.id.confirmedEt, "field 'mConfirmedEt'", EditText.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.contentTv, "field 'contentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmit'");
    submitBtnView = view;
    // Taps go through DebouncingOnClickListener, so a burst of quick taps calls onSubmit once
    // instead of sending several requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    EditPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldPasswordEt = null;
    target.mPasswordEt = null;
    target.mConfirmedEt = null;
    target.contentTv = null;

    // Removing the listener drops the button's reference to the activity after unbind.
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
