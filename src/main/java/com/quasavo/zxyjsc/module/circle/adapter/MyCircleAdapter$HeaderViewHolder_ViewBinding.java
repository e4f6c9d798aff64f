/*
 * Connects the header row's avatar, user name and wall image fields to views found by id in the
 * inflated layout, and sends avatar taps to headClick through a listener that drops rapid repeat
 * taps. The constructor fills the fields before the holder uses them; unbind nulls them, detaches
 * the listener and throws if it is called a second time.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class MyCircleAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MyCircleAdapter.HeaderViewHolder target;

  private View headIvView;

  public MyCircleAdapter$HeaderViewHolder_ViewBinding(
      final MyCircleAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.headIv, "field 'headIv' and method 'headClick'");
    target.headIv = Utils.castView(view, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
    // The avatar view is kept so unbind can detach its click listener after the holder's fields
    // are nulled.
    headIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.mUserNameTv = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'mUserNameTv'", TextView.class);
    target.iv_bg_wall = Utils.findRequiredViewAsType(source, R.id.iv_bg_wall, "field 'iv_bg_wall'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCircleAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headIv = null;
    target.mUserNameTv = null;
    target.iv_bg_wall = null;

    headIvView.setOnClickListener(null);
    headIvView = null;
  }
}
