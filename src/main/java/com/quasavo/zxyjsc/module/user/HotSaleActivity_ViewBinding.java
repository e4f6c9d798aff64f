/*
 * Binds a HotSaleActivity's view fields to views found by resource id under a source view, and
 * sends clicks on the hideTabBody view to the activity's xialaClick. The one-argument constructor
 * searches the activity's whole window. unbind reverses the constructor: it nulls every field the
 * constructor set and detaches the click listener. unbind may run only once per binding.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HotSaleActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind. A null here marks the binding as already cleared.
   */
  private HotSaleActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view it was set on.
   */
  private View view7f090322;

  public HotSaleActivity_ViewBinding(HotSaleActivity target) {
    // Searches from the decor view so that every id in the window is reachable. The activity's
    // content view must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public HotSaleActivity_ViewBinding(final HotSaleActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent from source or the view
    // has a different type. The layout therefore has to contain every one of these ids.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.mIvNoData = Utils.findRequiredViewAsType(source, R.id.ivNoData, "field 'mIvNoData'", ImageView.class);
    target.mTvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'mTvNoData'", TextView.class);
    target.mTvNoDataBtn = Utils.findRequiredViewAsType(source, R.id.tvGoMain, "field 'mTvNoDataBtn'", TextView.class);
    target.mLayoutNodata = Utils.findRequiredViewAsType(source, R.id.layoutNodata, "field 'mLayoutNodata'", LinearLayout.class);
    target.mXiala = Utils.findRequiredViewAsType(source, R.id.iv_xiala, "field 'mXiala'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mFlowLayout1 = Utils.findRequiredViewAsType(source, R.id.id_flowlayout1, "field 'mFlowLayout1'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.hideTabBody, "method 'xialaClick'");
    view7f090322 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a quick double tap calls xialaClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.xialaClick();
      }
    });
  }

  @Override
  public void unbind() {
    HotSaleActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.mIvNoData = null;
    target.mTvNoData = null;
    target.mTvNoDataBtn = null;
    target.mLayoutNodata = null;
    target.mXiala = null;
    target.mRecyclerView = null;
    target.ll_menu = null;
    target.mViewPager = null;
    target.mMagicIndicator = null;
    target.mFlowLayout1 = null;

    // Detaching the listener stops the view from keeping a reference, through the anonymous
    // listener, to the activity after unbind.
    view7f090322.setOnClickListener(null);
    view7f090322 = null;
  }
}
