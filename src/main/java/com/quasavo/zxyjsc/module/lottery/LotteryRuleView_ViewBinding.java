/*
 * Connects a LotteryRuleView to its child views. It looks up ivClose and tvRuleTv in the source
 * view, stores them on the target, and routes close taps to onClose until unbind drops every
 * reference.
 */
package com.quasavo.zxyjsc.module.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class LotteryRuleView_ViewBinding implements Unbinder {
  private LotteryRuleView target;

  private View ivCloseView;

  public LotteryRuleView_ViewBinding(LotteryRuleView target) {
    // The view itself serves as the source that the ids are searched in.
    this(target, target);
  }

  public LotteryRuleView_ViewBinding(final LotteryRuleView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the source has no view with this id, so a renamed id fails when
    // binding rather than later.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.tvRuleTv = Utils.findRequiredViewAsType(source, R.id.tvRuleTv, "field 'tvRuleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    LotteryRuleView target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.tvRuleTv = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
