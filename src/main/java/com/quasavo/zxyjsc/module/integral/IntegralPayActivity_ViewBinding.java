/*
 * Connects an IntegralPayActivity to the views of its layout. The constructor looks up every view
 * by id, stores it in the activity's fields, and attaches click listeners that forward taps to the
 * activity's addOrder, changePayWay, selectAddress and tipClick methods. Views that carry a
 * listener are also kept in this object's own fields. unbind later uses those fields to detach the
 * listeners and to null the activity's fields. The constructor must run after the activity's
 * content view is set, and unbind may succeed only once per binding.
 */
package com.quasavo.zxyjsc.module.integral;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class IntegralPayActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private IntegralPayActivity target;

  /**
   * Kept only so unbind can remove the confirm button's listener; each View field below serves the
   * same purpose for its own view.
   */
  private View confirmBtnView;

  private View payBalanceTvView;

  private View payWepayTvView;

  private View payAlipayTvView;

  private View payYiBaoTvView;

  private View payYiBaoWepayTvView;

  private View payYiBaoAlipayTvView;

  private View addressLayoutView;

  /**
   * The activity has no field for the tips image, so this is the only reference kept to it.
   */
  private View tipsIvView;

  public IntegralPayActivity_ViewBinding(IntegralPayActivity target) {
    // The lookup starts from the window's decor view, so setContentView must already have run or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralPayActivity_ViewBinding(final IntegralPayActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws IllegalStateException naming the quoted field when the id is
    // missing from the layout. It also throws when the view is not of the given class, so a layout
    // mismatch shows up at bind time rather than as a later null field.
    target.freightMoneyTv = Utils.findRequiredViewAsType(source, R.id.freightMoneyTv, "field 'freightMoneyTv'", TextView.class);
    target.payMoneyTv = Utils.findRequiredViewAsType(source, R.id.payMoneyTv, "field 'payMoneyTv'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.payLayout, "field 'payLayout'", ConstraintLayout.class);
    target.mAddressInfoLayout = Utils.findRequiredViewAsType(source, R.id.addressInfoLayout, "field 'mAddressInfoLayout'", RelativeLayout.class);
    target.mSelectAddressTv = Utils.findRequiredViewAsType(source, R.id.selectAddressTv, "field 'mSelectAddressTv'", TextView.class);
    target.mContactsTv = Utils.findRequiredViewAsType(source, R.id.contactsTv, "field 'mContactsTv'", TextView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mDetailTv = Utils.findRequiredViewAsType(source, R.id.addressDetailTv, "field 'mDetailTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.remarkEt, "field 'mRemarkEt'", EditText.class);
    target.mFreightTv = Utils.findRequiredViewAsType(source, R.id.freightTv, "field 'mFreightTv'", TextView.class);
    target.mTotalTv = Utils.findRequiredViewAsType(source, R.id.totalTv, "field 'mTotalTv'", TextView.class);
    // The quoted text names both the field and the handler, so a failed lookup reports everything
    // that depended on this id.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'addOrder'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnView = view;
    // Debouncing listeners share one enabled flag. After a tap on any such view, further taps are
    // dropped until the main thread re-enables the flag, so a quick double tap calls addOrder only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.payBalanceTv, "field 'mPayBalanceTv' and method 'changePayWay'");
    target.mPayBalanceTv = Utils.castView(view, R.id.payBalanceTv, "field 'mPayBalanceTv'", TextView.class);
    payBalanceTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six payment views share changePayWay. castParam hands over the tapped view typed as
        // TextView so the activity can tell the views apart by the argument, and it throws if the
        // view is not a TextView.
        target.changePayWay(Utils.<TextView>castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payWepayTv, "field 'mPayWepayTv' and method 'changePayWay'");
    target.mPayWepayTv = Utils.castView(view, R.id.payWepayTv, "field 'mPayWepayTv'", TextView.class);
    payWepayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.<TextView>castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payAlipayTv, "field 'mPayAlipayTv' and method 'changePayWay'");
    target.mPayAlipayTv = Utils.castView(view, R.id.payAlipayTv, "field 'mPayAlipayTv'", TextView.class);
    payAlipayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.<TextView>castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoTv, "field 'payYiBaoTv' and method 'changePayWay'");
    target.payYiBaoTv = Utils.castView(view, R.id.payYiBaoTv, "field 'payYiBaoTv'", TextView.class);
    payYiBaoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.<TextView>castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoWepayTv, "field 'payYiBaoWepayTv' and method 'changePayWay'");
    target.payYiBaoWepayTv = Utils.castView(view, R.id.payYiBaoWepayTv, "field 'payYiBaoWepayTv'", TextView.class);
    payYiBaoWepayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.<TextView>castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoAlipayTv, "field 'payYiBaoAlipayTv' and method 'changePayWay'");
    target.payYiBaoAlipayTv = Utils.castView(view, R.id.payYiBaoAlipayTv, "field 'payYiBaoAlipayTv'", TextView.class);
    payYiBaoAlipayTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.<TextView>castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    // Bound with no click handler; taps on the address area are handled through addressLayout
    // below.
    target.selectAddressTv1 = Utils.findRequiredViewAsType(source, R.id.selectAddressTv1, "field 'selectAddressTv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addressLayout, "field 'addressLayout' and method 'selectAddress'");
    target.addressLayout = Utils.castView(view, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    addressLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectAddress();
      }
    });
    target.sv_scroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'sv_scroll'", NestedScrollView.class);
    // Bound only to route clicks to tipClick.
    view = Utils.findRequiredView(source, R.id.tipsIv, "method 'tipClick'");
    tipsIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClick();
      }
    });
    // Holds the same six payment views as the separate fields above. Each lookup is required, so
    // none is null and the filter keeps all six, in the order Alipay, Wepay, Balance, then the
    // three YiBao views.
    target.mPayWayViews = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.payAlipayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payWepayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payBalanceTv, "field 'mPayWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payYiBaoTv, "field 'mPayWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payYiBaoWepayTv, "field 'mPayWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payYiBaoAlipayTv, "field 'mPayWayViews'", TextView.class));
    // Holds the same six views as mPayWayViews, but the first three come in a different order. For
    // example, index 0 here is payBalanceTv, while index 0 in mPayWayViews is payAlipayTv.
    target.payWayViews = Utils.listFilteringNull(
        Utils.<TextView>findRequiredViewAsType(source, R.id.payBalanceTv, "field 'payWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payWepayTv, "field 'payWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payAlipayTv, "field 'payWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payYiBaoTv, "field 'payWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payYiBaoWepayTv, "field 'payWayViews'", TextView.class), 
        Utils.<TextView>findRequiredViewAsType(source, R.id.payYiBaoAlipayTv, "field 'payWayViews'", TextView.class));
  }

  @Override
  public void unbind() {
    IntegralPayActivity target = this.target;
    // A second call throws instead of doing nothing, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every activity field the constructor set, both lists included, so the activity holds
    // no views after unbind.
    target.freightMoneyTv = null;
    target.payMoneyTv = null;
    target.payLayout = null;
    target.mAddressInfoLayout = null;
    target.mSelectAddressTv = null;
    target.mContactsTv = null;
    target.mPhoneTv = null;
    target.mDetailTv = null;
    target.mRecyclerView = null;
    target.mRemarkEt = null;
    target.mFreightTv = null;
    target.mTotalTv = null;
    target.mConfirmBtn = null;
    target.mPayBalanceTv = null;
    target.mPayWepayTv = null;
    target.mPayAlipayTv = null;
    target.payYiBaoTv = null;
    target.payYiBaoWepayTv = null;
    target.payYiBaoAlipayTv = null;
    target.selectAddressTv1 = null;
    target.addressLayout = null;
    target.sv_scroll = null;
    target.mPayWayViews = null;
    target.payWayViews = null;

    // Each anonymous listener captures the activity, so removing it breaks the path from the view
    // back to the activity; the stored reference is then dropped as well.
    confirmBtnView.setOnClickListener(null);
    confirmBtnView = null;
    payBalanceTvView.setOnClickListener(null);
    payBalanceTvView = null;
    payWepayTvView.setOnClickListener(null);
    payWepayTvView = null;
    payAlipayTvView.setOnClickListener(null);
    payAlipayTvView = null;
    payYiBaoTvView.setOnClickListener(null);
    payYiBaoTvView = null;
    payYiBaoWepayTvView.setOnClickListener(null);
    payYiBaoWepayTvView = null;
    payYiBaoAlipayTvView.setOnClickListener(null);
    payYiBaoAlipayTvView = null;
    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    tipsIvView.setOnClickListener(null);
    tipsIvView = null;
  }
}
