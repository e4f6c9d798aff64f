/*
 * Finds MainActivity's tab bar, pager, badge and web container views in its layout, stores them in
 * the activity's fields, and routes clicks on the tabs and the circle image to the activity's
 * handlers. The constructor does all lookups at once through ButterKnife's Utils, which throws as
 * soon as a required id is absent from the view tree. Each view that gets a listener is also kept
 * in a private field, so that unbind can detach the listener later. unbind nulls the same fields
 * and listeners, and it may run only once per binding.
 */
package com.quasavo.zxyjsc.module;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoScrollViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Held only so unbind can remove this view's click listener; the other view fields below serve
   * the same purpose.
   */
  private View view7f0907b1;

  private View view7f090403;

  private View view7f0907b2;

  private View view7f0907ae;

  private View view7f0907ad;

  private View view7f0907ba;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the search starts at the window's decor view, so the whole activity
    // view tree is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing, and the description string is used in that
    // error message. The view is then cast once for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tabCircleLayout, "field 'tabCircleLayout' and method 'onClickTabItems'");
    target.tabCircleLayout = Utils.castView(view, R.id.tabCircleLayout, "field 'tabCircleLayout'", LinearLayout.class);
    view7f0907b1 = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run, so a fast double tap reaches onClickTabItems once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_circle, "field 'iv_circle' and method 'circleClick'");
    target.iv_circle = Utils.castView(view, R.id.iv_circle, "field 'iv_circle'", ImageView.class);
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.circleClick();
      }
    });
    // These views are only assigned to fields and get no listeners, so unbind has nothing to
    // detach for them.
    target.iv_circle1 = Utils.findRequiredViewAsType(source, R.id.iv_circle1, "field 'iv_circle1'", ImageView.class);
    target.tabCircleIcon = Utils.findRequiredViewAsType(source, R.id.tabCircleIcon, "field 'tabCircleIcon'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
    target.mCartBadgeTv = Utils.findRequiredViewAsType(source, R.id.cartBadgeTv, "field 'mCartBadgeTv'", TextView.class);
    target.mTabCircleLabel = Utils.findRequiredViewAsType(source, R.id.tabCircleLabel, "field 'mTabCircleLabel'", TextView.class);
    target.group_web = Utils.findRequiredViewAsType(source, R.id.group_web, "field 'group_web'", FrameLayout.class);
    // The home, category, cart and me tabs are bound to the handler only, with no field of their
    // own. Each one still gets a stored reference so unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tabHomeLayout, "method 'onClickTabItems'");
    view7f0907b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCategoryLayout, "method 'onClickTabItems'");
    view7f0907ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabCartLayout, "method 'onClickTabItems'");
    view7f0907ad = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tabMeLayout, "method 'onClickTabItems'");
    view7f0907ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems(p0);
      }
    });
    // The list order is home, category, circle, cart, me, not the order in which listeners were
    // wired above. findRequiredView throws rather than return null, so the null filter leaves all
    // five entries.
    target.mTabs = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.tabHomeLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabCategoryLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabCircleLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabCartLayout, "field 'mTabs'"), 
        Utils.findRequiredView(source, R.id.tabMeLayout, "field 'mTabs'"));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabCircleLayout = null;
    target.iv_circle = null;
    target.iv_circle1 = null;
    target.tabCircleIcon = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mCartBadgeTv = null;
    target.mTabCircleLabel = null;
    target.group_web = null;
    target.mTabs = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // activity through target.
    view7f0907b1.setOnClickListener(null);
    view7f0907b1 = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
    view7f0907b2.setOnClickListener(null);
    view7f0907b2 = null;
    view7f0907ae.setOnClickListener(null);
    view7f0907ae = null;
    view7f0907ad.setOnClickListener(null);
    view7f0907ad = null;
    view7f0907ba.setOnClickListener(null);
    view7f0907ba = null;
  }
}
