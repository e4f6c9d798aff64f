/*
 * Binds StoreCouponLayout's ViewPager by id and routes taps on viewLeft and viewRight to its
 * page-step methods. unbind undoes all of this once.
 */
package com.quasavo.zxyjsc.module.store;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class StoreCouponLayout_ViewBinding implements Unbinder {
  private StoreCouponLayout target;

  private View view7f0909ca;

  private View view7f0909cf;

  /**
   * The layout itself serves as the root for the id lookups.
   */
  public StoreCouponLayout_ViewBinding(StoreCouponLayout target) {
    this(target, target);
  }

  public StoreCouponLayout_ViewBinding(final StoreCouponLayout target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // viewLeft has no field. Only its listener is bound, and the view is kept so that unbind can
    // detach it.
    view = Utils.findRequiredView(source, R.id.viewLeft, "method 'viewLeftClick'");
    view7f0909ca = view;
    // Debouncing drops a tap that comes before the previous debounced click is released, so a fast
    // double tap moves only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewLeftClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.viewRight, "method 'viewRightClick'");
    view7f0909cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRightClick();
      }
    });
  }

  @Override
  public void unbind() {
    StoreCouponLayout target = this.target;
    // A second call throws IllegalStateException. Clearing the listeners drops their captured
    // reference to target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    view7f0909ca.setOnClickListener(null);
    view7f0909ca = null;
    view7f0909cf.setOnClickListener(null);
    view7f0909cf = null;
  }
}
