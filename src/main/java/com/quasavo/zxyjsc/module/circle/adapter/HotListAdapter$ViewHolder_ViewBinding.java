/*
 * Binds the comment list, avatar and comment area of a HotListAdapter.ViewHolder with ButterKnife,
 * looking each view up by id in the source view and failing if any is missing or has the wrong
 * type. unbind clears the stored target first and then nulls all three fields. A second unbind
 * finds the target already null and throws IllegalStateException, so each binding can be released
 * only once.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.MyListView;

public class HotListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HotListAdapter.ViewHolder target;

  public HotListAdapter$ViewHolder_ViewBinding(HotListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.commentLv = Utils.findRequiredViewAsType(source, R.id.commentLv, "field 'commentLv'", MyListView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
    target.commentLayout = Utils.findRequiredViewAsType(source, R.id.commentLayout, "field 'commentLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HotListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields are nulled is what makes any later unbind call fail
    // the null check.
    this.target = null;

    target.commentLv = null;
    target.headIv = null;
    target.commentLayout = null;
  }
}
