/*
 * Connects LoginActivity's three @OnClick methods to their views: each view is found under the
 * given root, stored for unbinding and given a debouncing listener that calls the matching method.
 * unbind() may run once; it drops the activity reference and clears the three listeners.
 */
package com.drarira.app.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View captchaLoginTvView;

  private View passwordLoginTvView;

  private View registerTvView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity must have set its layout first.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The label is used in the exception thrown when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.captchaLoginTv, "method 'viewCaptchaLogin'");
    captchaLoginTvView = view;
    // Debounced, so a quick double tap opens the captcha login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCaptchaLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.passwordLoginTv, "method 'viewPasswordLogin'");
    passwordLoginTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewPasswordLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.registerTv, "method 'viewRegister'");
    registerTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewRegister();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Guards against a second unbind; the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners stops the views from keeping the finished activity alive through
    // them.
    captchaLoginTvView.setOnClickListener(null);
    captchaLoginTvView = null;
    passwordLoginTvView.setOnClickListener(null);
    passwordLoginTvView = null;
    registerTvView.setOnClickListener(null);
    registerTvView = null;
  }
}
