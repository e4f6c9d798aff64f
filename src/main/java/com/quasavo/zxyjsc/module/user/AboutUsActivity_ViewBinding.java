/*
 * ButterKnife binding for AboutUsActivity. The constructor sets mVersionTv and puts debounced
 * click listeners on two rows, which call toService and toPrivacy. unbind undoes all of this
 * exactly once. The row views are kept in fields only so unbind can remove their listeners.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class AboutUsActivity_ViewBinding implements Unbinder {
  private AboutUsActivity target;

  private View serviceLayoutView;

  private View privacyLayoutView;

  public AboutUsActivity_ViewBinding(AboutUsActivity target) {
    // Without a given view, lookups search the window's decor view, which holds the whole content.
    this(target, target.getWindow().getDecorView());
  }

  public AboutUsActivity_ViewBinding(final AboutUsActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing or the view has another type, and the
    // message names the field or method.
    target.mVersionTv = Utils.findRequiredViewAsType(source, R.id.versionTv, "field 'mVersionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.serviceLayout, "method 'toService'");
    serviceLayoutView = view;
    // Debouncing drops a click that comes right after another one, so a double tap opens only one
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toService();
      }
    });
    view = Utils.findRequiredView(source, R.id.privacyLayout, "method 'toPrivacy'");
    privacyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPrivacy();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVersionTv = null;

    serviceLayoutView.setOnClickListener(null);
    serviceLayoutView = null;
    privacyLayoutView.setOnClickListener(null);
    privacyLayoutView = null;
  }
}
