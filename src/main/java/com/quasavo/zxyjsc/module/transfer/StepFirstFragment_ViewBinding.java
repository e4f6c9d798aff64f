/*
 * Binds StepFirstFragment's phone field and tip view from the layout and routes debounced
 * confirm-button clicks to onSubmit. unbind reverses this and throws if called twice.
 */
package com.quasavo.zxyjsc.module.transfer;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class StepFirstFragment_ViewBinding implements Unbinder {
  private StepFirstFragment target;

  private View confirmBtnView;

  public StepFirstFragment_ViewBinding(final StepFirstFragment target, View source) {
    this.target = target;

    View view;
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phoneEt, "field 'mPhoneEt'", EditText.class);
    // view_tips needs no cast because the field is a plain View.
    target.view_tips = Utils.findRequiredView(source, R.id.view_tips, "field 'view_tips'");
    view = Utils.findRequiredView(source, R.id.confirmBtn, "method 'onSubmit'");
    confirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    StepFirstFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.view_tips = null;

    // Detaching the listener stops later clicks from reaching a fragment whose fields are now
    // null.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
  }
}
