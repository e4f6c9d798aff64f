/*
 * Binds the web screen's frame container to its field, searching the window's decor view unless a
 * root is given, and nulls it again on unbind.
 */
package com.quasavo.zxyjsc.module.page;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws if the layout has no such id or the view found is not a FrameLayout.
    target.mLayoutWebview = Utils.findRequiredViewAsType(source, R.id.layoutWebview, "field 'mLayoutWebview'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutWebview = null;
  }
}
