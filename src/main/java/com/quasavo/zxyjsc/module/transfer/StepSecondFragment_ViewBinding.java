/*
 * Wires StepSecondFragment's avatar, name, phone, amount, remark and tip views from the inflated
 * layout, and routes the next and previous buttons to onSubmit and onPre. Every lookup is
 * required, so a layout lacking any of these ids fails at bind time. unbind clears everything and
 * may run only once.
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

public class StepSecondFragment_ViewBinding implements Unbinder {
  private StepSecondFragment target;

  /**
   * Held only so unbind can remove the listeners set on these buttons.
   */
  private View btnNextView;
  private View btnPreView;

  public StepSecondFragment_ViewBinding(final StepSecondFragment target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'mAvatarIv'", SimpleDraweeView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mMoneyEt = Utils.findRequiredViewAsType(source, R.id.moneyEt, "field 'mMoneyEt'", EditText.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'mRemarkEt'", EditText.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onSubmit'");
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Debounced clicks call onSubmit without the view, since that handler takes no arguments.
        target.onSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pre, "method 'onPre'");
    btnPreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPre(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StepSecondFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mPhoneTv = null;
    target.mMoneyEt = null;
    target.mRemarkEt = null;
    target.tv_tips = null;

    // Removing the listeners keeps clicks after unbind from reaching a fragment whose views are
    // now null.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreView.setOnClickListener(null);
    btnPreView = null;
  }
}
