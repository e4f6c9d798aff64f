// Generated code from Butter Knife. Do not modify!
package com.quasavo.zxyjsc.module.h5;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

public class H5WebViewActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a second unbind then throws on the null.
   */
  private H5WebViewActivity target;

  /**
   * These fields hold the clicked views only so unbind can detach their listeners.
   */
  private View view7f0f02b6;

  private View view7f0f02e6;

  private View view7f0f0063;

  @UiThread
  public H5WebViewActivity_ViewBinding(H5WebViewActivity target) {
    // Without an explicit root, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public H5WebViewActivity_ViewBinding(final H5WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Here btn_back calls back and btn_back1 calls back1, the reverse of the names in
    // H5WebViewActivity1's binding.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'back'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    view7f0f02b6 = view;
    // Repeat taps that come too quickly are dropped by DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'more'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    view7f0f02e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.headerBody = Utils.findRequiredViewAsType(source, R.id.headerBody, "field 'headerBody'", RelativeLayout.class);
    // A missing or wrongly typed view throws here, so every bound id must exist in the layout.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.myProgressBar, "field 'bar'", ProgressBar.class);
    // btn_back1 is bound for its click only and has no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_back1, "method 'back1'");
    view7f0f0063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    H5WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it keeps no views after unbinding.
    target.btn_back = null;
    target.btn_more = null;
    target.titleTv = null;
    target.headerBody = null;
    target.webView = null;
    target.bar = null;

    // Each listener is detached before its reference is dropped, so the views stop calling into
    // the activity.
    view7f0f02b6.setOnClickListener(null);
    view7f0f02b6 = null;
    view7f0f02e6.setOnClickListener(null);
    view7f0f02e6 = null;
    view7f0f0063.setOnClickListener(null);
    view7f0f0063 = null;
  }
}
