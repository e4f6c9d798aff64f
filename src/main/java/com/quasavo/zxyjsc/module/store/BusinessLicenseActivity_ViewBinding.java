/*
 * Looks up the activity's three bound views by id inside a source view and stores them in its
 * fields; a view that is missing or of the wrong type makes the lookup fail. unbind clears those
 * fields and the stored target, so a second unbind throws IllegalStateException.
 */
package com.quasavo.zxyjsc.module.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class BusinessLicenseActivity_ViewBinding implements Unbinder {
  private BusinessLicenseActivity target;

  public BusinessLicenseActivity_ViewBinding(BusinessLicenseActivity target) {
    // With only the activity given, the window's decor view is the root, so ids are searched in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public BusinessLicenseActivity_ViewBinding(BusinessLicenseActivity target, View source) {
    this.target = target;

    target.tvWaterMarkBg = Utils.findRequiredViewAsType(source, R.id.tvWaterMarkBg, "field 'tvWaterMarkBg'", TextView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BusinessLicenseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWaterMarkBg = null;
    target.iv_bg = null;
    target.layout = null;
  }
}
