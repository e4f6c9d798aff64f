/*
 * Connects a LoginCaptchaActivity to the views of its layout and can later disconnect it. The
 * constructor finds each required view under a source root and assigns four of them to the
 * activity's fields. It also gives six views a click listener that calls one activity method each,
 * and keeps those six views so that unbind can remove their listeners. unbind may run only once
 * per instance.
 */
package com.drarira.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class LoginCaptchaActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets this to null, and a later unbind finds the null and throws.
   */
  private LoginCaptchaActivity target;

  /**
   * Each view field below holds a view that was given a click listener. It is kept only so that
   * unbind can detach that listener.
   */
  private View view2131296657;

  private View view2131297787;

  private View view2131298491;

  private View view2131298477;

  private View view2131296690;

  private View view2131297505;

  public LoginCaptchaActivity_ViewBinding(LoginCaptchaActivity target) {
    // Views are looked up under the window's decor view, so the activity's content must already be
    // set. If a required view is missing at that point, the lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  public LoginCaptchaActivity_ViewBinding(final LoginCaptchaActivity target, View source) {
    this.target = target;

    View view;
    target.checkboxView = Utils.findRequiredView(source, R.id.checkboxView, "field 'checkboxView'");
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phoneEdt, "field 'phoneEdt'", EditText.class);
    target.codedEdt = Utils.findRequiredViewAsType(source, R.id.codedEdt, "field 'codedEdt'", EditText.class);
    // captchaBtn is both a field and a click target. It is found once as a plain View, cast to
    // TextView for the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'captchaBtn' and method 'getCode'");
    target.captchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'captchaBtn'", TextView.class);
    view2131296657 = view;
    // The debouncing listener ignores taps that arrive before the previous accepted tap is
    // re-enabled. Rapid taps therefore do not call getCode repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // This view and the ones after it are click targets only, so no activity field is assigned for
    // them.
    view = Utils.findRequiredView(source, R.id.passwordLoginTv, "method 'viewCaptchaLoginActivity'");
    view2131297787 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.viewCaptchaLoginActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvService, "method 'toServive'");
    view2131298491 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toServive();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvProtocol, "method 'toProtocol'");
    view2131298477 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkboxLayout, "method 'toggleCheckbox'");
    view2131296690 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleCheckbox();
      }
    });
    view = Utils.findRequiredView(source, R.id.loginTv, "method 'tologinTv'");
    view2131297505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tologinTv();
      }
    });
  }

  @Override
  public void unbind() {
    LoginCaptchaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxView = null;
    target.phoneEdt = null;
    target.codedEdt = null;
    target.captchaBtn = null;

    // Clearing each listener stops the views from calling into the activity once the binding is
    // cleared.
    view2131296657.setOnClickListener(null);
    view2131296657 = null;
    view2131297787.setOnClickListener(null);
    view2131297787 = null;
    view2131298491.setOnClickListener(null);
    view2131298491 = null;
    view2131298477.setOnClickListener(null);
    view2131298477 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131297505.setOnClickListener(null);
    view2131297505 = null;
  }
}
