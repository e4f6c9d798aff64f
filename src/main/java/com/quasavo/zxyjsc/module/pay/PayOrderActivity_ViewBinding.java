/*
 * Binds PayOrderActivity's payment screen views with ButterKnife. Each of the eight payment-option
 * text views gets a debounced listener that passes the clicked view, cast to TextView, to
 * changePayWay. tipsIv calls tipClick and confirmBtn calls payOrder. After the single views are
 * looked up, the same eight options are gathered again into two lists on the activity. Clicked
 * views are remembered in this class, so unbind can clear the activity's fields and then detach
 * every listener; unbind may be called only once.
 */
package com.quasavo.zxyjsc.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * There is one entry per view given a listener, ten in all. Views bound only as fields, such as
   * layoutPayViews or priceTv, need no entry because unbind just nulls them.
   */
  private View payBalanceTvClickView;
  private View payWepayTvClickView;
  private View payAlipayTvClickView;
  private View payYiBaoTvClickView;
  private View payYiBaoWepayTvClickView;
  private View payYiBaoAlipayTvClickView;
  private View tipsIvClickView;
  private View confirmBtnClickView;
  private View payhujiWepayTvClickView;
  private View payhuijuAlipayTvClickView;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Searches from the window's decor view, so the content view must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each option follows the same three steps: find the required view, cast it into the
    // activity's field, then remember it for unbind and attach the listener.
    view = Utils.findRequiredView(source, R.id.payBalanceTv, "field 'mPayBalanceTv' and method 'changePayWay'");
    target.mPayBalanceTv = Utils.castView(view, R.id.payBalanceTv, "field 'mPayBalanceTv'", TextView.class);
    payBalanceTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to TextView for changePayWay and throws, naming the
        // method and parameter, if the cast fails. Because one handler serves all eight options,
        // changePayWay can tell them apart only from this argument.
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payWepayTv, "field 'mPayWepayTv' and method 'changePayWay'");
    target.mPayWepayTv = Utils.castView(view, R.id.payWepayTv, "field 'mPayWepayTv'", TextView.class);
    payWepayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    // Bound as a field only; it gets no listener.
    target.layoutPayViews = Utils.findRequiredViewAsType(source, R.id.layoutPayViews, "field 'layoutPayViews'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.payAlipayTv, "field 'mPayAlipayTv' and method 'changePayWay'");
    target.mPayAlipayTv = Utils.castView(view, R.id.payAlipayTv, "field 'mPayAlipayTv'", TextView.class);
    payAlipayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoTv, "field 'payYiBaoTv' and method 'changePayWay'");
    target.payYiBaoTv = Utils.castView(view, R.id.payYiBaoTv, "field 'payYiBaoTv'", TextView.class);
    payYiBaoTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoWepayTv, "field 'payYiBaoWepayTv' and method 'changePayWay'");
    target.payYiBaoWepayTv = Utils.castView(view, R.id.payYiBaoWepayTv, "field 'payYiBaoWepayTv'", TextView.class);
    payYiBaoWepayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payYiBaoAlipayTv, "field 'payYiBaoAlipayTv' and method 'changePayWay'");
    target.payYiBaoAlipayTv = Utils.castView(view, R.id.payYiBaoAlipayTv, "field 'payYiBaoAlipayTv'", TextView.class);
    payYiBaoAlipayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    // The info icon is an ImageView and routes to tipClick, not to changePayWay.
    view = Utils.findRequiredView(source, R.id.tipsIv, "field 'tipsIv' and method 'tipClick'");
    target.tipsIv = Utils.castView(view, R.id.tipsIv, "field 'tipsIv'", ImageView.class);
    tipsIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tipClick();
      }
    });
    // The price, text, money and balance-background views are display-only fields with no
    // listeners.
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'mPriceTv'", TextView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    // ButterKnife's debouncing listener drops further clicks on any debounced view until it is
    // re-enabled by a message posted to the main thread. This keeps a fast double tap from running
    // payOrder twice.
    view = Utils.findRequiredView(source, R.id.confirmBtn, "field 'mConfirmBtn' and method 'payOrder'");
    target.mConfirmBtn = Utils.castView(view, R.id.confirmBtn, "field 'mConfirmBtn'", TextView.class);
    confirmBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payOrder();
      }
    });
    target.mMakeMoney = Utils.findRequiredViewAsType(source, R.id.makeMoney, "field 'mMakeMoney'", TextView.class);
    target.payBalance_bg = Utils.findRequiredViewAsType(source, R.id.payBalance_bg, "field 'payBalance_bg'", ImageView.class);
    // The last two payment options are bound after the price and balance views, but they still
    // share changePayWay.
    view = Utils.findRequiredView(source, R.id.payhujiWepayTv, "field 'payhujiWepayTv' and method 'changePayWay'");
    target.payhujiWepayTv = Utils.castView(view, R.id.payhujiWepayTv, "field 'payhujiWepayTv'", TextView.class);
    payhujiWepayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.payhuijuAlipayTv, "field 'payhuijuAlipayTv' and method 'changePayWay'");
    target.payhuijuAlipayTv = Utils.castView(view, R.id.payhuijuAlipayTv, "field 'payhuijuAlipayTv'", TextView.class);
    payhuijuAlipayTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePayWay(Utils.castParam(p0, "doClick", 0, "changePayWay", 0, TextView.class));
      }
    });
    target.mCan_pay_availableMoney = Utils.findRequiredViewAsType(source, R.id.can_pay_availableMoney, "field 'mCan_pay_availableMoney'", TextView.class);
    // listFilteringNull drops null entries, but findRequiredViewAsType throws instead of returning
    // null, so the list always holds all eight options. Their order differs from the binding order
    // above: index 0 is payAlipayTv, 2 is payBalanceTv and 7 is payhuijuAlipayTv.
    target.mPayWayViews = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.payAlipayTv, "field 'mPayWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payWepayTv, "field 'mPayWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payBalanceTv, "field 'mPayWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payYiBaoTv, "field 'mPayWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payYiBaoWepayTv, "field 'mPayWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payYiBaoAlipayTv, "field 'mPayWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payhujiWepayTv, "field 'mPayWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payhuijuAlipayTv, "field 'mPayWayViews'", TextView.class)
    );
    // Holds the same eight views, in the same order as mPayWayViews, each looked up again from
    // source. Any code that indexes either list depends on this order.
    target.payWayViews = Utils.listFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.payAlipayTv, "field 'payWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payWepayTv, "field 'payWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payBalanceTv, "field 'payWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payYiBaoTv, "field 'payWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payYiBaoWepayTv, "field 'payWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payYiBaoAlipayTv, "field 'payWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payhujiWepayTv, "field 'payWayViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.payhuijuAlipayTv, "field 'payWayViews'", TextView.class)
    );
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // Guards against a double unbind; nulling target first makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared before listeners. This includes the two lists and the views that never
    // had a listener.
    target.mPayBalanceTv = null;
    target.mPayWepayTv = null;
    target.layoutPayViews = null;
    target.mPayAlipayTv = null;
    target.payYiBaoTv = null;
    target.payYiBaoWepayTv = null;
    target.payYiBaoAlipayTv = null;
    target.tipsIv = null;
    target.mPriceTv = null;
    target.txt = null;
    target.mConfirmBtn = null;
    target.mMakeMoney = null;
    target.payBalance_bg = null;
    target.payhujiWepayTv = null;
    target.payhuijuAlipayTv = null;
    target.mCan_pay_availableMoney = null;
    target.mPayWayViews = null;
    target.payWayViews = null;

    // Each remembered view has its listener removed, so the anonymous listener, which captures the
    // activity, is no longer referenced from the view tree.
    payBalanceTvClickView.setOnClickListener(null);
    payBalanceTvClickView = null;
    payWepayTvClickView.setOnClickListener(null);
    payWepayTvClickView = null;
    payAlipayTvClickView.setOnClickListener(null);
    payAlipayTvClickView = null;
    payYiBaoTvClickView.setOnClickListener(null);
    payYiBaoTvClickView = null;
    payYiBaoWepayTvClickView.setOnClickListener(null);
    payYiBaoWepayTvClickView = null;
    payYiBaoAlipayTvClickView.setOnClickListener(null);
    payYiBaoAlipayTvClickView = null;
    tipsIvClickView.setOnClickListener(null);
    tipsIvClickView = null;
    confirmBtnClickView.setOnClickListener(null);
    confirmBtnClickView = null;
    payhujiWepayTvClickView.setOnClickListener(null);
    payhujiWepayTvClickView = null;
    payhuijuAlipayTvClickView.setOnClickListener(null);
    payhuijuAlipayTvClickView = null;
  }
}
