/*
 * Fills CategoryPop's five row layouts, five icons, five labels and refresh layout from a root
 * view, and routes clicks on popupLayout to popupLayoutClick; unbind reverses this. Row clicks are
 * not bound here, because CategoryPop attaches those itself in setUiBeforShow.
 */
package com.quasavo.zxyjsc.module.category;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CategoryPop_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null value here marks the bindings as already cleared.
   */
  private CategoryPop target;

  /**
   * The only clickable view bound here, kept so unbind can detach its listener.
   */
  private View popupLayoutView;

  public CategoryPop_ViewBinding(CategoryPop target) {
    // Uses the decor view of the popup's own window as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public CategoryPop_ViewBinding(final CategoryPop target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the field's type, so a layout
    // change surfaces when the binding is created rather than at first use.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", RelativeLayout.class);
    target.layout5 = Utils.findRequiredViewAsType(source, R.id.layout5, "field 'layout5'", RelativeLayout.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.ivIcon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.ivIcon2, "field 'ivIcon2'", ImageView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.ivIcon3, "field 'ivIcon3'", ImageView.class);
    target.ivIcon4 = Utils.findRequiredViewAsType(source, R.id.ivIcon4, "field 'ivIcon4'", ImageView.class);
    target.ivIcon5 = Utils.findRequiredViewAsType(source, R.id.ivIcon5, "field 'ivIcon5'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    // Bound like the other fields, although CategoryPop only uses it to disable refreshing.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.popupLayout, "method 'popupLayoutClick'");
    popupLayoutView = view;
    // The debouncing listener suppresses rapid repeat taps, so popupLayoutClick, and thus dismiss,
    // runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupLayoutClick();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target is nulled; calling unbind twice
    // throws.
    CategoryPop target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
    target.layout5 = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.ivIcon4 = null;
    target.ivIcon5 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.refreshLayout = null;

    // Removing the listener releases the anonymous class that captures the popup, so the view no
    // longer holds it.
    popupLayoutView.setOnClickListener(null);
    popupLayoutView = null;
  }
}
