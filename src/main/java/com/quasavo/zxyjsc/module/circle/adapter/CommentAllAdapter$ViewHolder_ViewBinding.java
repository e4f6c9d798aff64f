/*
 * Binds the comment-list holder's two views from its root by id in the constructor and clears them
 * in unbind, which throws if called a second time.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.widgets.CommentListView;

public class CommentAllAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentAllAdapter.ViewHolder target;

  public CommentAllAdapter$ViewHolder_ViewBinding(CommentAllAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Both lookups throw if the id is missing, so the comment row layout must contain commentList
    // and digCommentBody.
    target.commentList = Utils.findRequiredViewAsType(source, R.id.commentList, "field 'commentList'", CommentListView.class);
    target.digCommentBody = Utils.findRequiredViewAsType(source, R.id.digCommentBody, "field 'digCommentBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CommentAllAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commentList = null;
    target.digCommentBody = null;
  }
}
