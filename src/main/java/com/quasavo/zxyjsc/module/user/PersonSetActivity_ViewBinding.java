/*
 * Attaches the settings screen's views and click handlers to a PersonSetActivity and detaches them
 * again. The constructor fills the activity's typed view fields and gives thirteen views
 * debouncing click listeners, each forwarding to one activity handler. Every clickable view is
 * also held in its own private field so unbind can remove the listener. It is built once after the
 * layout is set; unbind clears the activity's fields, then the listeners, and throws if run a
 * second time.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PersonSetActivity_ViewBinding implements Unbinder {
  private PersonSetActivity target;

  private View verifyTvClickView;

  private View layoutTSClickView;

  private View personDataLayoutClickView;

  private View bindCardLayoutClickView;

  private View logoutBtnClickView;

  private View phoneLayoutClickView;

  private View passwordLayoutClickView;

  private View aboutUsLayoutClickView;

  private View addressLayoutClickView;

  private View layoutCSClickView;

  private View emailLayoutClickView;

  private View feedbackLayoutClickView;

  private View accountCancelLayoutClickView;

  /**
   * Uses the window's decor view as the lookup root, so setContentView must have run first.
   */
  public PersonSetActivity_ViewBinding(PersonSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required: if an id is missing from the layout, ButterKnife throws with the
   * field or method name from the description string.
   */
  public PersonSetActivity_ViewBinding(final PersonSetActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    // The verify text is both a stored field and a click source, so it is found once as a View,
    // then cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.verifyTv, "field 'mVerifyTv' and method 'verifyTvTo'");
    target.mVerifyTv = Utils.castView(view, R.id.verifyTv, "field 'mVerifyTv'", TextView.class);
    verifyTvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verifyTvTo();
      }
    });
    target.mBindCardTv = Utils.findRequiredViewAsType(source, R.id.bindCardTv, "field 'mBindCardTv'", TextView.class);
    target.mEmailTv = Utils.findRequiredViewAsType(source, R.id.emailTv, "field 'mEmailTv'", TextView.class);
    target.verifyLayout = Utils.findRequiredViewAsType(source, R.id.verifyLayout, "field 'verifyLayout'", LinearLayout.class);
    // The same pattern is used here: the layout becomes the mLayoutTS field and also opens the
    // message settings through onViewClicked.
    view = Utils.findRequiredView(source, R.id.layoutTS, "field 'mLayoutTS' and method 'onViewClicked'");
    target.mLayoutTS = Utils.castView(view, R.id.layoutTS, "field 'mLayoutTS'", LinearLayout.class);
    layoutTSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTsMassegeStasu = Utils.findRequiredViewAsType(source, R.id.ts_massege_stasu, "field 'mTsMassegeStasu'", TextView.class);
    // From here on the views are click sources only; the activity keeps no field for them, so
    // these private fields are their sole reference.
    view = Utils.findRequiredView(source, R.id.personDataLayout, "method 'onClickPersonData'");
    personDataLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPersonData();
      }
    });
    // The debouncing listener drops rapid repeat taps, so one quick double tap calls bindCard
    // once, not twice.
    view = Utils.findRequiredView(source, R.id.bindCardLayout, "method 'bindCard'");
    bindCardLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bindCard();
      }
    });
    view = Utils.findRequiredView(source, R.id.logoutBtn, "method 'logout'");
    logoutBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneLayout, "method 'editPhone'");
    phoneLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordLayout, "method 'editPassword'");
    passwordLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.aboutUsLayout, "method 'onClickAboutUs'");
    aboutUsLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAboutUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.addressLayout, "method 'viewAddressList'");
    addressLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAddressList();
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutCS, "method 'goCS'");
    layoutCSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goCS();
      }
    });
    view = Utils.findRequiredView(source, R.id.emailLayout, "method 'emailLayoutClick'");
    emailLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emailLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.feedbackLayout, "method 'feedbackLayoutClick'");
    feedbackLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.feedbackLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountCancelLayout, "method 'viewAccountCancelTips'");
    accountCancelLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewAccountCancelTips();
      }
    });
  }

  /**
   * Reads and nulls this.target first, so a repeated call fails fast on the null check.
   */
  @Override
  public void unbind() {
    PersonSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These are the seven fields the constructor assigned; nulling them releases the views from
    // the activity.
    target.mPhoneTv = null;
    target.mVerifyTv = null;
    target.mBindCardTv = null;
    target.mEmailTv = null;
    target.verifyLayout = null;
    target.mLayoutTS = null;
    target.mTsMassegeStasu = null;

    // Removing each listener frees the anonymous classes that capture the activity, and nulling
    // the field frees the view from this binder.
    verifyTvClickView.setOnClickListener(null);
    verifyTvClickView = null;
    layoutTSClickView.setOnClickListener(null);
    layoutTSClickView = null;
    personDataLayoutClickView.setOnClickListener(null);
    personDataLayoutClickView = null;
    bindCardLayoutClickView.setOnClickListener(null);
    bindCardLayoutClickView = null;
    logoutBtnClickView.setOnClickListener(null);
    logoutBtnClickView = null;
    phoneLayoutClickView.setOnClickListener(null);
    phoneLayoutClickView = null;
    passwordLayoutClickView.setOnClickListener(null);
    passwordLayoutClickView = null;
    aboutUsLayoutClickView.setOnClickListener(null);
    aboutUsLayoutClickView = null;
    addressLayoutClickView.setOnClickListener(null);
    addressLayoutClickView = null;
    layoutCSClickView.setOnClickListener(null);
    layoutCSClickView = null;
    emailLayoutClickView.setOnClickListener(null);
    emailLayoutClickView = null;
    feedbackLayoutClickView.setOnClickListener(null);
    feedbackLayoutClickView = null;
    accountCancelLayoutClickView.setOnClickListener(null);
    accountCancelLayoutClickView = null;
  }
}
