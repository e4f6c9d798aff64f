/*
 * Connects the two click targets of OrderManagerPop's layout to its handler methods and removes
 * those listeners on unbind. No view fields are bound, so only the two click-target views are kept
 * for cleanup.
 */
package com.quasavo.zxyjsc.module.order;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class OrderManagerPop_ViewBinding implements Unbinder {
  private OrderManagerPop target;

  private View popLayoutView;
  private View batchDelTvView;

  @UiThread
  public OrderManagerPop_ViewBinding(OrderManagerPop target) {
    // With no root view given, the dialog window's decor view is used as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderManagerPop_ViewBinding(final OrderManagerPop target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.popLayout, "method 'popupLayoutClick'");
    popLayoutView = view;
    // Debounced listeners drop extra taps that arrive while an earlier click is still being
    // handled, so one tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.popupLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.batchDelTv, "method 'batchDelClick'");
    batchDelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.batchDelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, and target is cleared before the listeners are removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listeners drops the anonymous classes' references to the popup.
    popLayoutView.setOnClickListener(null);
    popLayoutView = null;
    batchDelTvView.setOnClickListener(null);
    batchDelTvView = null;
  }
}
