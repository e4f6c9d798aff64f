// Generated code from Butter Knife. Do not modify!
package com.quasavo.zxyjsc.module.pay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.quasavo.zxyjsc.R;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds PayActivity's views and click handlers from a root view and undoes the binding in unbind.
 * Each required view is looked up by id and cast to its field's type. If the layout lacks the
 * view, the lookup fails with the quoted field or method name. Every view that gets a click
 * handler is also kept in a view7f0f... field here, so unbind can clear its listener after the
 * activity's fields are nulled.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a second unbind is detected.
   */
  private PayActivity target;

  /**
   * This field and the ones below keep each view that got a click listener, so unbind can detach
   * it. This one holds confirmBtn. view7f0f0277 holds addressInfoLayout. view7f0f0280 to
   * view7f0f0285, view7f0f0318 and view7f0f0319 hold the pay-way views. view7f0f0287 holds tipsIv
   * and view7f0f063b holds couponLayout.
   */
  private View view7f0f0239;

  private View view7f0f0277;

  private View view7f0f0280;

  private View view7f0f0281;

  private View view7f0f0282;

  private View view7f0f0283;

  private View view7f0f0284;

  private View view7f0f0285;

  private View view7f0f0318;

  private View view7f0f0319;

  private View view7f0f0287;

  private View view7f0f063b;

  /**
   * Uses the window's decor view as the root, so any view in the activity's content can be found;
   * call it only after setContentView.
   */
  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A view that has both a field and a handler is first found untyped and then cast, so one lookup
   * serves both the field and the listener.
   */
  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    // Reused for every view that also gets a click handler.
    View view;
    // Display-only views are found and cast in one step; the cast fails if the layout's view is of
    // another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'mRemarkEt'", EditText.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freightTv, "field 'mFreightTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'mTotalTv'", TextView.class);
    // The description names both the field and addOrderClick, so a missing confirmBtn reports
    // both.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'addOrderClick'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    view7f0f0239 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click's
    // main-loop pass has finished, so a fast double tap calls addOrderClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrderClick();
      }
    });
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    // The field is typed RelativeLayout, so the layout's addressInfoLayout must be one; a tap
    // calls selectAddress.
    view = Utils.findRequiredView(source, R.id.addressInfoLayout, "field 'mAddressInfoLayout' and method 'selectAddress'");
    target.mAddressInfoLayout = Utils.castView(view, R.id.addressInfoLayout, "field 'mAddressInfoLayout'", RelativeLayout.class);
    view7f0f0277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.mContactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'mContactsTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.addressDetailTv, "field 'mDetailTv'", TextView.class);
    target.mSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.selectAddressTv, "field 'mSelectAddressTv'", TextView.class);
    target.selectAddressTv1 = Utils.findRequiredViewAsType(source, R.id.selectAddressTv1, "field 'selectAddressTv1'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.couponTv, "field 'mCouponTv'", TextView.class);
    // All eight pay-way views share changePayWay. castParam hands over the clicked view as a
    // TextView, so the handler learns which one was tapped from its argument.
    view = Utils.findRequiredView(source, R.id.payAlipayTv, "field 'mPayAlipayTv' and method 'changePayWay'");
    target.mPayAlipayTv = Utils.castView(view, R.id.payAlipayTv, "field 'mPayAlipayTv'", TextView.class);
    view7f0f0280 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payWepayTv, "field 'mPayWepayTv' and method 'changePayWay'");
    target.mPayWepayTv = Utils.castView(view, R.id.payWepayTv, "field 'mPayWepayTv'", TextView.class);
    view7f0f0281 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payBalanceTv, "field 'mPayBalanceTv' and method 'changePayWay'");
    target.mPayBalanceTv = Utils.castView(view, R.id.payBalanceTv, "field 'mPayBalanceTv'", TextView.class);
    view7f0f0282 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    // The same pattern repeats for each remaining pay-way view; only the id, the field and the
    // kept view field change.
    view = Utils.findRequiredView(source, R.id.payYiBaoTv, "field 'payYiBaoTv' and method 'changePayWay'");
    target.payYiBaoTv = Utils.castView(view, R.id.payYiBaoTv, "field 'payYiBaoTv'", TextView.class);
    view7f0f0283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoWepayTv, "field 'payYiBaoWepayTv' and method 'changePayWay'");
    target.payYiBaoWepayTv = Utils.castView(view, R.id.payYiBaoWepayTv, "field 'payYiBaoWepayTv'", TextView.class);
    view7f0f0284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoAlipayTv, "field 'payYiBaoAlipayTv' and method 'changePayWay'");
    target.payYiBaoAlipayTv = Utils.castView(view, R.id.payYiBaoAlipayTv, "field 'payYiBaoAlipayTv'", TextView.class);
    view7f0f0285 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    target.mMakeMoney = Utils.findRequiredViewAsType(source, R.id.makeMoney, "field 'mMakeMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.payhujiWepayTv, "field 'payhujiWepayTv' and method 'changePayWay'");
    target.payhujiWepayTv = Utils.castView(view, R.id.payhujiWepayTv, "field 'payhujiWepayTv'", TextView.class);
    // payhujiWepayTv and payhuijuAlipayTv come after mMakeMoney but join the same changePayWay
    // handler as the other pay-way views.
    view7f0f0318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payhuijuAlipayTv, "field 'payhuijuAlipayTv' and method 'changePayWay'");
    target.payhuijuAlipayTv = Utils.castView(view, R.id.payhuijuAlipayTv, "field 'payhuijuAlipayTv'", TextView.class);
    view7f0f0319 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    // tipsIv is an ImageView, yet it gets the same debounced listener, which calls tipClick with
    // no argument.
    view = Utils.findRequiredView(source, R.id.tipsIv, "field 'tipsIv' and method 'tipClick'");
    target.tipsIv = Utils.castView(view, R.id.tipsIv, "field 'tipsIv'", ImageView.class);
    view7f0f0287 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClick();
      }
    });
    // The views from here on have no handler, so they need no entry in unbind's listener section.
    target.mSubsidyTv = Utils.findRequiredViewAsType(source, R.id.subsidyTv, "field 'mSubsidyTv'", TextView.class);
    target.mSubsidyLayout = Utils.findRequiredViewAsType(source, R.id.subsidyLayout, "field 'mSubsidyLayout'", LinearLayout.class);
    target.layoutPayViews = Utils.findRequiredViewAsType(source, R.id.layoutPayViews, "field 'layoutPayViews'", ConstraintLayout.class);
    target.mCan_pay_availableMoney = Utils.findRequiredViewAsType(source, R.id.can_pay_availableMoney, "field 'mCan_pay_availableMoney'", TextView.class);
    target.payBalance_bg = Utils.findRequiredViewAsType(source, R.id.payBalance_bg, "field 'payBalance_bg'", ImageView.class);
    target.sv_scroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'sv_scroll'", NestedScrollView.class);
    // couponLayout has a handler but no field, so it is found without a cast and kept only in
    // view7f0f063b.
    view = Utils.findRequiredView(source, R.id.couponLayout, "method 'selectCoupon'");
    view7f0f063b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectCoupon();
      }
    });
    // payWayViews and mPayWayViews hold the same eight views in different orders. payWayViews
    // starts with payBalanceTv and mPayWayViews with payAlipayTv, so an index into one does not
    // match the other. Each lookup is required and fails when its view is missing, so both lists
    // always have eight entries.
    target.payWayViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.payBalanceTv, "field 'payWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payWepayTv, "field 'payWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payAlipayTv, "field 'payWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payYiBaoTv, "field 'payWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payYiBaoWepayTv, "field 'payWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payYiBaoAlipayTv, "field 'payWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payhujiWepayTv, "field 'payWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payhuijuAlipayTv, "field 'payWayViews'", TextView.class));
    target.mPayWayViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.payAlipayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payWepayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payBalanceTv, "field 'mPayWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payYiBaoTv, "field 'mPayWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payYiBaoWepayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payYiBaoAlipayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payhujiWepayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.payhuijuAlipayTv, "field 'mPayWayViews'", TextView.class));
  }

  /**
   * May be called only once; a second call throws because the first one nulled target.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is cleared, so the nulling below still reaches the
    // activity.
    PayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.mRecyclerView = null;
    target.mRemarkEt = null;
    target.mFreightTv = null;
    target.mTotalTv = null;
    target.mConfirmBtn = null;
    target.addressLayout = null;
    target.mAddressInfoLayout = null;
    target.mContactsTv = null;
    target.mPhoneTv = null;
    target.mDetailTv = null;
    target.mSelectAddressTv = null;
    target.selectAddressTv1 = null;
    target.mCouponTv = null;
    target.mPayAlipayTv = null;
    target.mPayWepayTv = null;
    target.mPayBalanceTv = null;
    target.payYiBaoTv = null;
    target.payYiBaoWepayTv = null;
    target.payYiBaoAlipayTv = null;
    target.mMakeMoney = null;
    target.payhujiWepayTv = null;
    target.payhuijuAlipayTv = null;
    target.tipsIv = null;
    target.mSubsidyTv = null;
    target.mSubsidyLayout = null;
    target.layoutPayViews = null;
    target.mCan_pay_availableMoney = null;
    target.payBalance_bg = null;
    target.sv_scroll = null;
    // The two lists are dropped as whole references; their views are not touched.
    target.payWayViews = null;
    target.mPayWayViews = null;

    // Each anonymous listener holds the activity as target, so detaching them stops the views from
    // keeping the activity reachable.
    view7f0f0239.setOnClickListener(null);
    view7f0f0239 = null;
    view7f0f0277.setOnClickListener(null);
    view7f0f0277 = null;
    view7f0f0280.setOnClickListener(null);
    view7f0f0280 = null;
    view7f0f0281.setOnClickListener(null);
    view7f0f0281 = null;
    view7f0f0282.setOnClickListener(null);
    view7f0f0282 = null;
    view7f0f0283.setOnClickListener(null);
    view7f0f0283 = null;
    view7f0f0284.setOnClickListener(null);
    view7f0f0284 = null;
    view7f0f0285.setOnClickListener(null);
    view7f0f0285 = null;
    view7f0f0318.setOnClickListener(null);
    view7f0f0318 = null;
    view7f0f0319.setOnClickListener(null);
    view7f0f0319 = null;
    view7f0f0287.setOnClickListener(null);
    view7f0f0287 = null;
    view7f0f063b.setOnClickListener(null);
    view7f0f063b = null;
  }
}
