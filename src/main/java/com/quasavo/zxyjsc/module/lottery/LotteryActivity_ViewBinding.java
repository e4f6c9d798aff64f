/*
 * Connects LotteryActivity to its layout: the constructor looks up each annotated view by id,
 * assigns it to the activity's field, and attaches a debounced click listener that calls the
 * matching handler. Views with handlers are also kept in fields here so unbind can detach their
 * listeners. unbind may run only once; it nulls the activity's view fields and every listener
 * reference.
 */
package com.quasavo.zxyjsc.module.lottery;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.view.AutoScrollList;

public class LotteryActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the bindings as already released.
   */
  private LotteryActivity target;

  private View btnActionView;
  private View titleBarView;
  private View backView;
  private View ruleView;
  private View recordView;

  @UiThread
  public LotteryActivity_ViewBinding(LotteryActivity target) {
    // Binds against the activity's decor view, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LotteryActivity_ViewBinding(final LotteryActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the given description if the id is absent or the view has
    // the wrong type.
    target.mAutoScrollList = Utils.findRequiredViewAsType(source, R.id.autoScrollList, "field 'mAutoScrollList'", AutoScrollList.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
    target.tvFree = Utils.findRequiredViewAsType(source, R.id.tvFree, "field 'tvFree'", TextView.class);
    target.lucky_panel = Utils.findRequiredViewAsType(source, R.id.lucky_panel, "field 'lucky_panel'", LuckyMonkeyPanelView.class);
    View view;
    // btn_action is both a field and a click target, so the same view is stored on the activity
    // and also kept here for unbind.
    view = Utils.findRequiredView(source, R.id.btn_action, "field 'btn_action' and method 'btn_actionClick'");
    target.btn_action = view;
    btnActionView = view;
    // The debounced listener drops extra taps made in quick succession before forwarding to
    // btn_actionClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_actionClick();
      }
    });
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.headIv, "field 'headIv'", SimpleDraweeView.class);
    target.view_content = Utils.findRequiredView(source, R.id.view_content, "field 'view_content'");
    view = Utils.findRequiredView(source, R.id.view_titlebar, "field 'view_titlebar' and method 'onTitleBar'");
    target.view_titlebar = view;
    titleBarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBar(p0);
      }
    });
    // The back, rules and winning record views are not fields on the activity; they are kept here
    // only so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRule, "method 'tvRuleClick'");
    ruleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvRuleClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWinningRecord, "method 'recordClick'");
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LotteryActivity target = this.target;
    // A second unbind throws instead of failing on the already nulled listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAutoScrollList = null;
    target.tvTips = null;
    target.tvFree = null;
    target.lucky_panel = null;
    target.btn_action = null;
    target.tv_userName = null;
    target.tv_score = null;
    target.headIv = null;
    target.view_content = null;
    target.view_titlebar = null;

    // Removing the listeners releases the anonymous listeners, which hold the activity through
    // target.
    btnActionView.setOnClickListener(null);
    btnActionView = null;
    titleBarView.setOnClickListener(null);
    titleBarView = null;
    backView.setOnClickListener(null);
    backView = null;
    ruleView.setOnClickListener(null);
    ruleView = null;
    recordView.setOnClickListener(null);
    recordView = null;
  }
}
