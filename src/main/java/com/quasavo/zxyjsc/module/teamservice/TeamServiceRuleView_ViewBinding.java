/*
 * Assigns TeamServiceRuleView's close icon, rule image and payment-rule layout from a root view,
 * and sends close-icon clicks to onClose; unbind clears those fields and the listener.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class TeamServiceRuleView_ViewBinding implements Unbinder {
  private TeamServiceRuleView target;

  private View view2131297277;

  public TeamServiceRuleView_ViewBinding(TeamServiceRuleView view) {
    // The view itself serves as the root, since it inflated its layout into itself.
    this(view, view);
  }

  public TeamServiceRuleView_ViewBinding(final TeamServiceRuleView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_Close, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, R.id.iv_Close, "field 'ivClose'", ImageView.class);
    // The close view is kept so unbind can remove its click listener.
    view2131297277 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.teamRuleIv = Utils.findRequiredViewAsType(source, R.id.teamRuleIv, "field 'teamRuleIv'", SimpleDraweeView.class);
    target.payRuleLayout = Utils.findRequiredViewAsType(source, R.id.payRuleLayout, "field 'payRuleLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TeamServiceRuleView target = this.target;
    // Because target is nulled right after this check, a second unbind throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.teamRuleIv = null;
    target.payRuleLayout = null;

    // Removing the listener drops its reference to the rule view.
    view2131297277.setOnClickListener(null);
    view2131297277 = null;
  }
}
