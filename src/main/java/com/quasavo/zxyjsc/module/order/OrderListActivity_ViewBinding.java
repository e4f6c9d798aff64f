/*
 * Fills OrderListActivity's indicator, pager and frame fields by looking up their ids under a
 * source view, which defaults to the window's decor view. findRequiredViewAsType fails when a view
 * is missing or has the wrong type. unbind clears the same three fields.
 */
package com.quasavo.zxyjsc.module.order;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrderListActivity_ViewBinding implements Unbinder {
  private OrderListActivity target;

  public OrderListActivity_ViewBinding(OrderListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OrderListActivity_ViewBinding(OrderListActivity target, View source) {
    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.fragment_ordermanager = Utils.findRequiredViewAsType(source, R.id.fragment_ordermanager, "field 'fragment_ordermanager'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    OrderListActivity target = this.target;
    // The target is set to null after the first call, so a second unbind throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.fragment_ordermanager = null;
  }
}
