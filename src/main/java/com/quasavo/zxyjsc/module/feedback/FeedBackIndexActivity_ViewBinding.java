/*
 * The ButterKnife binding for FeedBackIndexActivity. It finds adviceBtn in the window's decor view
 * and routes its clicks to viewAdvice. unbind drops the listener and both references.
 */
package com.quasavo.zxyjsc.module.feedback;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class FeedBackIndexActivity_ViewBinding implements Unbinder {
  private FeedBackIndexActivity target;

  private View adviceBtnView;

  public FeedBackIndexActivity_ViewBinding(FeedBackIndexActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedBackIndexActivity_ViewBinding(final FeedBackIndexActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout. The description string names
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.adviceBtn, "method 'viewAdvice'");
    adviceBtnView = view;
    // The debouncing listener ignores taps that follow too quickly, so a double tap opens one
    // AdviceActivity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAdvice();
      }
    });
  }

  @Override
  public void unbind() {
    // target doubles as the bound flag, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    adviceBtnView.setOnClickListener(null);
    adviceBtnView = null;
  }
}
