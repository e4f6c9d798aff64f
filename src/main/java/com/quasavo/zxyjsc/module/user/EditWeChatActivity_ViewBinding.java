package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

/**
 * Connects EditWeChatActivity to its layout by filling mWechatEt and routing save-button taps to
 * onSave; unbind undoes both.
 */
public class EditWeChatActivity_ViewBinding implements Unbinder {
  private EditWeChatActivity target;

  private View saveBtnView;

  public EditWeChatActivity_ViewBinding(EditWeChatActivity target) {
    // Searches the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public EditWeChatActivity_ViewBinding(final EditWeChatActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not an EditText.
    target.mWechatEt = Utils.findRequiredViewAsType(source, R.id.wechatEt, "field 'mWechatEt'", EditText.class);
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
    EditWeChatActivity target = this.target;
    // A second unbind throws; clearing the listener frees the activity from the button.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWechatEt = null;

    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
