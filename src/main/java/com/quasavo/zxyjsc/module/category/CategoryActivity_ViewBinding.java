/*
 * Wires a CategoryActivity's view fields and click handlers to views found under a root view, and
 * undoes that wiring in unbind. The constructor looks up each view by resource id, casts it to the
 * field's declared type, stores it on the activity, and for clickable views keeps a private
 * reference and attaches a listener that forwards to an activity method. unbind may run only once:
 * it nulls the activity's fields, removes every listener it attached and drops its own references.
 * Five clickable views (tabLayout1 to tabLayout4 and backBtn) have no activity field, so the
 * private references are the only way unbind can reach them.
 */
package com.quasavo.zxyjsc.module.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableCheckedTextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class CategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value here is how a second unbind call is detected.
   */
  private CategoryActivity target;

  /**
   * Each of these View fields holds a view that received a click listener, kept only so unbind can
   * detach that listener later.
   */
  private View ivSearchView;

  private View btnTopView;

  private View tvSupportView;

  private View tabLayout5View;

  private View layoutSwitchBtnView;

  private View tabLayout1View;

  private View tabLayout2View;

  private View tabLayout3View;

  private View tabLayout4View;

  private View backBtnView;

  public CategoryActivity_ViewBinding(CategoryActivity target) {
    // Uses the activity window's decor view as the root, so every lookup searches the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryActivity_ViewBinding(final CategoryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id; the description string names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'viewSearch'");
    // castView throws if the found view is not an ImageView, so the layout type and the field type
    // must agree.
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    ivSearchView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap calls viewSearch
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btn_top' and method 'toTop'");
    target.btn_top = Utils.castView(view, R.id.btn_top, "field 'btn_top'", ImageView.class);
    btnTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSupport, "field 'tvSupport' and method 'supportClick'");
    target.tvSupport = Utils.castView(view, R.id.tvSupport, "field 'tvSupport'", DrawableCheckedTextView.class);
    tvSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // supportClick is the only handler here that receives the clicked view; the others take no
        // arguments.
        target.supportClick(p0);
      }
    });
    target.supportLayout = Utils.findRequiredViewAsType(source, R.id.supportLayout, "field 'supportLayout'", LinearLayout.class);
    target.tvTab1 = Utils.findRequiredViewAsType(source, R.id.tab1, "field 'tvTab1'", TextView.class);
    target.tvTab2 = Utils.findRequiredViewAsType(source, R.id.tab2, "field 'tvTab2'", TextView.class);
    target.tvTab3 = Utils.findRequiredViewAsType(source, R.id.tab3, "field 'tvTab3'", TextView.class);
    target.tvTab4 = Utils.findRequiredViewAsType(source, R.id.tab4, "field 'tvTab4'", TextView.class);
    target.tvTab5 = Utils.findRequiredViewAsType(source, R.id.tab5, "field 'tvTab5'", TextView.class);
    // iv1 to iv4 are bound as TextView, so changing them to images in the layout would make this
    // lookup throw.
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv1, "field 'iv1'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv2, "field 'iv2'", TextView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv3, "field 'iv3'", TextView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv4, "field 'iv4'", TextView.class);
    // Unlike tabLayout1 to tabLayout4 below, tabLayout5 is also stored on the activity as a field.
    view = Utils.findRequiredView(source, R.id.tabLayout5, "field 'tabLayout5' and method 'tabClick5'");
    target.tabLayout5 = Utils.castView(view, R.id.tabLayout5, "field 'tabLayout5'", LinearLayout.class);
    tabLayout5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick5();
      }
    });
    target.sortLayout = Utils.findRequiredViewAsType(source, R.id.sortLayout, "field 'sortLayout'", LinearLayout.class);
    target.mTvBrandName = Utils.findRequiredViewAsType(source, R.id.tvBrandName, "field 'mTvBrandName'", TextView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.layoutSwitchBtn, "field 'mLayoutSwitchBtn' and method 'switchLayout'");
    target.mLayoutSwitchBtn = Utils.castView(view, R.id.layoutSwitchBtn, "field 'mLayoutSwitchBtn'", ImageView.class);
    layoutSwitchBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchLayout();
      }
    });
    // Bound to a method only: the activity gets no field for this view, so tabLayout1View is its
    // sole reference.
    view = Utils.findRequiredView(source, R.id.tabLayout1, "method 'tabClick1'");
    tabLayout1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick1();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabLayout2, "method 'tabClick2'");
    tabLayout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick2();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabLayout3, "method 'tabClick3'");
    tabLayout3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick3();
      }
    });
    view = Utils.findRequiredView(source, R.id.tabLayout4, "method 'tabClick4'");
    tabLayout4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tabClick4();
      }
    });
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'onBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled.
    CategoryActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSearch = null;
    target.btn_top = null;
    target.tvSupport = null;
    target.supportLayout = null;
    target.tvTab1 = null;
    target.tvTab2 = null;
    target.tvTab3 = null;
    target.tvTab4 = null;
    target.tvTab5 = null;
    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.tabLayout5 = null;
    target.sortLayout = null;
    target.mTvBrandName = null;
    target.mNoDataLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mLayoutSwitchBtn = null;

    // Detaching each listener releases the anonymous class that captures the activity, so a view
    // that outlives the activity no longer holds it.
    ivSearchView.setOnClickListener(null);
    ivSearchView = null;
    btnTopView.setOnClickListener(null);
    btnTopView = null;
    tvSupportView.setOnClickListener(null);
    tvSupportView = null;
    tabLayout5View.setOnClickListener(null);
    tabLayout5View = null;
    layoutSwitchBtnView.setOnClickListener(null);
    layoutSwitchBtnView = null;
    tabLayout1View.setOnClickListener(null);
    tabLayout1View = null;
    tabLayout2View.setOnClickListener(null);
    tabLayout2View = null;
    tabLayout3View.setOnClickListener(null);
    tabLayout3View = null;
    tabLayout4View.setOnClickListener(null);
    tabLayout4View = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
