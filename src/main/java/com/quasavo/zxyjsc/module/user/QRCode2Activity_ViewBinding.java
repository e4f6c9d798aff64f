/*
 * Binds QRCode2Activity's mImg and scroll_view fields to their layout views, and routes clicks on
 * the save view and the four share views to the activity's saveClick and onClick1 methods. The
 * references to the clickable views are kept so that unbind can remove each listener and release
 * both the views and the activity.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class QRCode2Activity_ViewBinding implements Unbinder {
  private QRCode2Activity target;

  private View dctSaveView;

  private View dctWechatFriendCircleView;

  private View dctWechatFriendView;

  private View jiguangSocializeSinaView;

  private View qqView;

  @UiThread
  public QRCode2Activity_ViewBinding(QRCode2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCode2Activity_ViewBinding(final QRCode2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the id up under source and casts it to the given class. The
    // text names the field in the error if the view is missing.
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.dct_Save, "method 'saveClick'");
    dctSaveView = view;
    // A DebouncingOnClickListener wraps every click handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dct_wechat_friend_circle, "method 'onClick1'");
    dctWechatFriendCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so onClick1 can pick the share platform from its id.
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dct_wechat_friend, "method 'onClick1'");
    dctWechatFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jiguang_socialize_sina, "method 'onClick1'");
    jiguangSocializeSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'onClick1'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick1(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCode2Activity target = this.target;
    // Because the first call sets target to null, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.scroll_view = null;

    // Clearing each listener releases the anonymous click handlers, which hold the activity as
    // their final target reference.
    dctSaveView.setOnClickListener(null);
    dctSaveView = null;
    dctWechatFriendCircleView.setOnClickListener(null);
    dctWechatFriendCircleView = null;
    dctWechatFriendView.setOnClickListener(null);
    dctWechatFriendView = null;
    jiguangSocializeSinaView.setOnClickListener(null);
    jiguangSocializeSinaView = null;
    qqView.setOnClickListener(null);
    qqView = null;
  }
}
