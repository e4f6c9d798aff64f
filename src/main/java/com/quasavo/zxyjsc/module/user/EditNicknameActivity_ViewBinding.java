/*
 * Connects EditNicknameActivity to its layout by filling mNicknameEt and routing save-button taps
 * to onSave; unbind undoes both.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class EditNicknameActivity_ViewBinding implements Unbinder {
  private EditNicknameActivity target;

  private View saveBtnView;

  public EditNicknameActivity_ViewBinding(EditNicknameActivity target) {
    // Views are looked up from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EditNicknameActivity_ViewBinding(final EditNicknameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout and the field must match.
    target.mNicknameEt = Utils.findRequiredViewAsType(source, R.id.nicknameEt, "field 'mNicknameEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.saveBtn, "method 'onSave'");
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
  }

  @Override
  public void unbind() {
    EditNicknameActivity target = this.target;
    // A second unbind throws rather than passing silently; removing the listener stops the button
    // from holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNicknameEt = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
