/*
 * Finds the indicator and the pager of ServiceOrderListActivity in the root view, which is the
 * window's decor view by default, and stores them in the activity's fields. findRequiredViewAsType
 * fails when a view is missing or has the wrong type. unbind nulls both fields and throws if it is
 * called a second time.
 */
package com.quasavo.zxyjsc.module.order;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ServiceOrderListActivity_ViewBinding implements Unbinder {
  private ServiceOrderListActivity target;

  public ServiceOrderListActivity_ViewBinding(ServiceOrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ServiceOrderListActivity_ViewBinding(ServiceOrderListActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ServiceOrderListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
