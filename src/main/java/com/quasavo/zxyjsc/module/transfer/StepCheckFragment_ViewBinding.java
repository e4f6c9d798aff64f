/*
 * Connects StepCheckFragment's bound fields and click handlers to the inflated layout, and undoes
 * that link. The constructor fills each field from the source view and installs click listeners
 * that call onCheck, onPre and onNext. unbind clears the fields, removes the listeners and may run
 * only once.
 */
package com.quasavo.zxyjsc.module.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class StepCheckFragment_ViewBinding implements Unbinder {
  private StepCheckFragment target;

  /**
   * Kept only so unbind can detach the click listeners it installed.
   */
  private View btnCheckView;
  private View btnPreView;
  private View btnNextView;

  public StepCheckFragment_ViewBinding(final StepCheckFragment target, View source) {
    this.target = target;

    View view;
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    // btn_check is both a bound field and the onCheck trigger, so one lookup serves both and
    // castView checks its type. findRequiredView throws if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onCheck'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", TextView.class);
    btnCheckView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession. The clicked
    // view passed on is btn_check itself, which onCheck then hides.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCheck(p0);
      }
    });
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onPre'");
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPre(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onNext'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StepCheckFragment target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_phone = null;
    target.tv_name = null;
    target.et_name = null;
    target.btn_check = null;
    target.iv_img = null;

    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
