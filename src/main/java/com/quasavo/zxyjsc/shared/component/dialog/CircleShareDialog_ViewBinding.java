/*
 * Connects CircleShareDialog's six share entries and its cancel text to the views in its layout,
 * and undoes this in unbind. Only the cancel text gets a click listener here; the share entries'
 * listeners are set by the dialog itself in setUiBeforShow. Each lookup fails if an id is missing
 * or has another type. unbind clears every field and the cancel listener, and may run only once.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableCheckedTextView;

import com.quasavo.zxyjsc.R;

public class CircleShareDialog_ViewBinding implements Unbinder {
  private CircleShareDialog target;

  private View dismissTvView;

  /**
   * Uses the window's decor view. CircleShareDialog itself binds against the view it inflates,
   * through the two-argument constructor.
   */
  public CircleShareDialog_ViewBinding(CircleShareDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CircleShareDialog_ViewBinding(final CircleShareDialog target, View source) {
    this.target = target;

    target.mLlWechatFriendCircle = Utils.findRequiredViewAsType(source, R.id.ll_wechat_friend_circle, "field 'mLlWechatFriendCircle'", DrawableCheckedTextView.class);
    target.mLlWechatFriend = Utils.findRequiredViewAsType(source, R.id.ll_wechat_friend, "field 'mLlWechatFriend'", DrawableCheckedTextView.class);
    target.mLlZxyjCircle = Utils.findRequiredViewAsType(source, R.id.ll_zxyj_circle, "field 'mLlZxyjCircle'", DrawableCheckedTextView.class);
    target.mLlCopy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'mLlCopy'", DrawableCheckedTextView.class);
    target.ll_qzone = Utils.findRequiredViewAsType(source, R.id.ll_qzone, "field 'll_qzone'", DrawableCheckedTextView.class);
    target.ll_poster = Utils.findRequiredViewAsType(source, R.id.ll_poster, "field 'll_poster'", DrawableCheckedTextView.class);
    View view;
    // dismissTv is both a field and a click target, so it is looked up once and then cast for the
    // field.
    view = Utils.findRequiredView(source, R.id.dismissTv, "field 'mDismissTv' and method 'onViewClicked'");
    target.mDismissTv = Utils.castView(view, R.id.dismissTv, "field 'mDismissTv'", TextView.class);
    dismissTvView = view;
    // The debouncing listener ignores repeated taps that arrive too fast, so onViewClicked runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CircleShareDialog target = this.target;
    // A second unbind throws, because target is nulled on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlWechatFriendCircle = null;
    target.mLlWechatFriend = null;
    target.mLlZxyjCircle = null;
    target.mLlCopy = null;
    target.ll_qzone = null;
    target.ll_poster = null;
    target.mDismissTv = null;

    // The listener is removed so that the view no longer holds a reference to the dialog.
    dismissTvView.setOnClickListener(null);
    dismissTvView = null;
  }
}
