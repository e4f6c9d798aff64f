/*
 * Binds the store product-list fragment's views by resource id and routes taps on five of them to
 * the fragment's tab and layout-switch handlers. The constructor looks up each view in source,
 * casts it into the matching fragment field, and keeps a private reference to each clickable view
 * so that unbind can detach its listener later. unbind nulls every field it set and may run only
 * once. After it runs, the fragment's view fields are null.
 */
package com.quasavo.zxyjsc.module.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class StoreAllProductsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null value marks the bindings as already released.
   */
  private StoreAllProductsFragment target;

  /**
   * Each of these five fields holds a view that has a click listener. They are kept only so that
   * unbind can remove those listeners.
   */
  private View view7f0907a8;

  private View view7f0907a9;

  private View view7f0907aa;

  private View view7f0907b9;

  private View view7f09046a;

  public StoreAllProductsFragment_ViewBinding(final StoreAllProductsFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.tab1, "field 'tvTab1' and method 'tabClick1'");
    target.tvTab1 = Utils.castView(view, R.id.tab1, "field 'tvTab1'", TextView.class);
    view7f0907a8 = view;
    // The debouncing listener ignores a tap that comes before the previous debounced click has
    // been released on the main thread. A fast double tap therefore calls tabClick1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick1();
      }
    });
    // iv1 is bound as a TextView, and findRequiredViewAsType throws if the view with this id is of
    // another class.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tab2, "field 'tvTab2' and method 'tabClick2'");
    target.tvTab2 = Utils.castView(view, R.id.tab2, "field 'tvTab2'", TextView.class);
    view7f0907a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3, "field 'tvTab3' and method 'tabClick3'");
    target.tvTab3 = Utils.castView(view, R.id.tab3, "field 'tvTab3'", TextView.class);
    view7f0907aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick3();
      }
    });
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", TextView.class);
    // The text view tab5 gets no listener. Taps are taken on tabLayout5, which calls tabClick5.
    target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tvTab5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tabLayout5, "field 'tabLayout5' and method 'tabClick5'");
    target.tabLayout5 = Utils.castView(view, R.id.tabLayout5, "field 'tabLayout5'", LinearLayout.class);
    view7f0907b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick5();
      }
    });
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This view is cast to ImageView and calls switchLayout when tapped.
    view = Utils.findRequiredView(source, R.id.layoutSwitchBtn, "field 'mLayoutSwitchBtn' and method 'switchLayout'");
    target.mLayoutSwitchBtn = Utils.castView(view, R.id.layoutSwitchBtn, "field 'mLayoutSwitchBtn'", ImageView.class);
    view7f09046a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLayout();
      }
    });
  }

  @Override
  public void unbind() {
    StoreAllProductsFragment target = this.target;
    // A second call throws. The owner must call unbind once, and only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this block, any use of these fragment fields throws NullPointerException until the
    // views are bound again.
    target.tvTab1 = null;
    target.iv1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.tvTab5 = null;
    target.tabLayout5 = null;
    target.mNoDataLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutSwitchBtn = null;

    // The anonymous listeners capture target, so removing them drops the views' references to the
    // fragment.
    view7f0907a8.setOnClickListener(null);
    view7f0907a8 = null;
    view7f0907a9.setOnClickListener(null);
    view7f0907a9 = null;
    view7f0907aa.setOnClickListener(null);
    view7f0907aa = null;
    view7f0907b9.setOnClickListener(null);
    view7f0907b9 = null;
    view7f09046a.setOnClickListener(null);
    view7f09046a = null;
  }
}
