/*
 * Connects an IntegralShopActivity to its layout. The constructor finds the refresh layout, list,
 * header views and tab views by id and stores them in the activity. It attaches click listeners
 * for the two tabs, the back icon, the description button and the my-points entry. Views with
 * listeners are also held here, so unbind can remove those listeners and null the activity's
 * fields; unbind may succeed only once.
 */
package com.quasavo.zxyjsc.module.integral;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class IntegralShopActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here marks the binding as already cleared.
   */
  private IntegralShopActivity target;

  private View serviceLayoutView;

  private View productLayoutView;

  /**
   * leftIv, rightTv and tv_myintegral are bound only for their clicks, so fields like this are the
   * only references kept to them.
   */
  private View leftIvView;

  private View rightTvView;

  private View myIntegralView;

  public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
    // The lookup starts from the decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IntegralShopActivity_ViewBinding(final IntegralShopActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, so failures
    // surface at bind time.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.levelTv, "field 'mLevelTv'", DrawableTextView.class);
    view = Utils.findRequiredView(source, R.id.integralserviceLayout, "field 'integralserviceLayout' and method 'onClickTabItems2'");
    target.integralserviceLayout = Utils.castView(view, R.id.integralserviceLayout, "field 'integralserviceLayout'", DrawableTextView.class);
    serviceLayoutView = view;
    // Debouncing listeners share one enabled flag. After a tap on any of these views, further taps
    // are ignored until the main thread re-enables the flag.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems2();
      }
    });
    view = Utils.findRequiredView(source, R.id.integralproductLayout, "field 'integralproductLayout' and method 'onClickTabItems1'");
    target.integralproductLayout = Utils.castView(view, R.id.integralproductLayout, "field 'integralproductLayout'", DrawableTextView.class);
    productLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTabItems1();
      }
    });
    view = Utils.findRequiredView(source, R.id.leftIv, "method 'back'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTv, "method 'right'");
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_myintegral, "method 'myIntegralClick'");
    myIntegralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myIntegralClick();
      }
    });
  }

  @Override
  public void unbind() {
    IntegralShopActivity target = this.target;
    // Repeated calls throw because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.headIv = null;
    target.tv_score = null;
    target.mLevelTv = null;
    target.integralserviceLayout = null;
    target.integralproductLayout = null;

    // The listeners capture the activity, so removing them leaves the views with no path back to
    // it.
    serviceLayoutView.setOnClickListener(null);
    serviceLayoutView = null;
    productLayoutView.setOnClickListener(null);
    productLayoutView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    myIntegralView.setOnClickListener(null);
    myIntegralView = null;
  }
}
