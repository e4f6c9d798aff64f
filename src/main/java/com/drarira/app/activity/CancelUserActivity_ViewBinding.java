/*
 * Connects CancelUserActivity's annotated field and click methods to the views in its layout: the
 * constructor finds each view, stores the checkbox on the activity and sets click listeners that
 * call toggleCheckbox and onCancelUser. unbind() undoes all of it once, dropping the activity
 * reference and the listeners.
 */
package com.drarira.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CancelUserActivity_ViewBinding implements Unbinder {
  private CancelUserActivity target;

  private View checkboxLayoutView;

  private View cancelBtnView;

  public CancelUserActivity_ViewBinding(CancelUserActivity target) {
    // Looks the views up under the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CancelUserActivity_ViewBinding(final CancelUserActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no checkboxView, so a missing id fails at bind time rather than on
    // the first click.
    target.checkboxView = Utils.findRequiredView(source, R.id.checkboxView, "field 'checkboxView'");
    view = Utils.findRequiredView(source, R.id.checkboxLayout, "method 'toggleCheckbox'");
    checkboxLayoutView = view;
    // ButterKnife's debouncing listener ignores extra clicks that arrive before it resets, so a
    // double tap does not call toggleCheckbox twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCheckbox();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelBtn, "method 'onCancelUser'");
    cancelBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelUser();
      }
    });
  }

  @Override
  public void unbind() {
    CancelUserActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxView = null;

    // Removes the listeners so the views no longer hold the activity through them.
    checkboxLayoutView.setOnClickListener(null);
    checkboxLayoutView = null;
    cancelBtnView.setOnClickListener(null);
    cancelBtnView = null;
  }
}
