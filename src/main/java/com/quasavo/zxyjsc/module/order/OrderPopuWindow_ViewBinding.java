/*
 * Binds OrderPopuWindow's ten view fields and its backdrop click. The constructor resolves each id
 * under the source view, assigns the views to the popup, and attaches a debounced listener to
 * popupLayout that calls popupLayoutClick. unbind nulls every field, detaches that listener and
 * leaves this binder unusable. The three row listeners are not set here, because the popup
 * attaches them itself before it is shown.
 */
package com.quasavo.zxyjsc.module.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class OrderPopuWindow_ViewBinding implements Unbinder {
  private OrderPopuWindow target;

  private View popupLayoutView;

  @UiThread
  public OrderPopuWindow_ViewBinding(OrderPopuWindow target) {
    // Uses the popup window's decor view as the root for finding the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderPopuWindow_ViewBinding(final OrderPopuWindow target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, if the id is missing or the view type differs, so the
    // layout must contain all ten views.
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", RelativeLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", RelativeLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", RelativeLayout.class);
    target.ivIcon1 = Utils.findRequiredViewAsType(source, R.id.ivIcon1, "field 'ivIcon1'", ImageView.class);
    target.ivIcon2 = Utils.findRequiredViewAsType(source, R.id.ivIcon2, "field 'ivIcon2'", ImageView.class);
    target.ivIcon3 = Utils.findRequiredViewAsType(source, R.id.ivIcon3, "field 'ivIcon3'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // The backdrop is looked up only to get its click, so it is kept in popupLayoutView and not
    // assigned to the popup.
    view = Utils.findRequiredView(source, R.id.popupLayout, "method 'popupLayoutClick'");
    popupLayoutView = view;
    // Debounced, so a quick double tap on the backdrop calls popupLayoutClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupLayoutClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderPopuWindow target = this.target;
    // Reaching this with target already null means unbind was called twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.ivIcon1 = null;
    target.ivIcon2 = null;
    target.ivIcon3 = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.refreshLayout = null;

    // Detaching the listener removes the last reference to the popup held by this binder.
    popupLayoutView.setOnClickListener(null);
    popupLayoutView = null;
  }
}
