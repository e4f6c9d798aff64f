/*
 * Wires the nine view fields of VisitRecodeAdapter.ViewHolder to views found in an inflated row,
 * and clears them again on unbind. The constructor does every lookup at once from the row's root
 * view. Unbind may run only once per binding, because it nulls its own target before clearing the
 * fields.
 */
package com.quasavo.zxyjsc.module.user.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class VisitRecodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as spent.
   */
  private VisitRecodeAdapter.ViewHolder target;

  public VisitRecodeAdapter$ViewHolder_ViewBinding(VisitRecodeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field when the id is absent from the source
    // layout or the view has another type, so a layout change fails here instead of leaving a null
    // field.
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tvState, "field 'tvState'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", DrawableTextView.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", SimpleDraweeView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tvUserId, "field 'tvUserId'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tvGrade, "field 'tvGrade'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitRecodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

    target.tvState = null;
    target.ivArrow = null;
    target.tvDescribe = null;
    target.tvTag = null;
    target.tvName = null;
    target.tvTime = null;
    target.ivAvatar = null;
    target.tvUserId = null;
    target.tvGrade = null;
  }
}
