/*
 * Fills the list-row holder's comment list, avatar and comment-button fields with views looked up
 * by id, and fails at construction if any of them is absent from the layout; unbind nulls them and
 * throws if it is called a second time.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.MyListView;

public class MyCircleAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCircleAdapter.ViewHolder target;

  public MyCircleAdapter$ViewHolder_ViewBinding(MyCircleAdapter.ViewHolder target, View source) {
    this.target = target;

    target.commentLv = Utils.findRequiredViewAsType(source, R.id.commentLv, "field 'commentLv'", MyListView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyCircleAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the already-cleared check above.
    this.target = null;

    target.commentLv = null;
    target.headIv = null;
    target.commentLayout = null;
  }
}
