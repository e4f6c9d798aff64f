/*
 * Fills the activity's comment list, input box and its container from the layout, and wires the
 * send button to sendComment; unbind undoes both and may be called only once.
 */
package com.quasavo.zxyjsc.module.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CommentAllActivity_ViewBinding implements Unbinder {
  private CommentAllActivity target;

  private View sendView;

  /**
   * Binds against the window's decor view, so setContentView must already have run or the required
   * lookups throw.
   */
  public CommentAllActivity_ViewBinding(CommentAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommentAllActivity_ViewBinding(final CommentAllActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEditTextBody = Utils.findRequiredViewAsType(source, R.id.editTextBodyLl, "field 'mEditTextBody'", RelativeLayout.class);
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.circleEt, "field 'mEditText'", EditText.class);
    // The send button is not stored on the activity; keeping it in sendView lets unbind detach the
    // click listener later.
    view = Utils.findRequiredView(source, R.id.tv_comment_send, "method 'sendComment'");
    sendView = view;
    // The debouncing listener ignores a second tap posted before the first is handled, so one
    // burst of taps sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendComment();
      }
    });
  }

  @Override
  public void unbind() {
    CommentAllActivity target = this.target;
    // A second unbind fails here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEditTextBody = null;
    target.mEditText = null;

    sendView.setOnClickListener(null);
    sendView = null;
  }
}
