/*
 * Connects a LoginPasswordActivity to its layout's views and can later disconnect it. The
 * constructor fills three activity fields from views under a source root and gives six views a
 * click listener, each of which calls one activity method. Those six views are kept so that unbind
 * can remove their listeners. A second unbind throws.
 */
package com.drarira.app.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class LoginPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private LoginPasswordActivity target;

  /**
   * Each view field below exists only so that unbind can clear that view's click listener.
   */
  private View view2131296659;

  private View view2131298491;

  private View view2131298477;

  private View view2131296972;

  private View view2131296690;

  private View view2131297505;

  public LoginPasswordActivity_ViewBinding(LoginPasswordActivity target) {
    // Views are looked up under the window's decor view, so this constructor needs the content
    // view already set. A missing required view throws.
    this(target, target.getWindow().getDecorView());
  }

  public LoginPasswordActivity_ViewBinding(final LoginPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.checkboxView = Utils.findRequiredView(source, R.id.checkboxView, "field 'checkboxView'");
    target.phoneEdt = Utils.findRequiredViewAsType(source, R.id.phoneEdt, "field 'phoneEdt'", EditText.class);
    target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.passwordEdt, "field 'passwordEdt'", EditText.class);
    // captchaLoginTv and the views after it are click targets only, so no activity field is
    // assigned for them.
    view = Utils.findRequiredView(source, R.id.captchaLoginTv, "method 'viewCaptchaLoginActivity'");
    view2131296659 = view;
    // The debouncing listener ignores taps that come before the previous accepted tap is
    // re-enabled. Rapid taps therefore do not start the captcha screen twice.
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
    view = Utils.findRequiredView(source, R.id.findPasswordBtn, "method 'toFindPasswordBtn'");
    view2131296972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toFindPasswordBtn();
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
    LoginPasswordActivity target = this.target;
    // target is read into a local before being nulled, so its fields can still be cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkboxView = null;
    target.phoneEdt = null;
    target.passwordEdt = null;

    // Removing each listener stops the views from calling methods on the activity after unbinding.
    view2131296659.setOnClickListener(null);
    view2131296659 = null;
    view2131298491.setOnClickListener(null);
    view2131298491 = null;
    view2131298477.setOnClickListener(null);
    view2131298477 = null;
    view2131296972.setOnClickListener(null);
    view2131296972 = null;
    view2131296690.setOnClickListener(null);
    view2131296690 = null;
    view2131297505.setOnClickListener(null);
    view2131297505 = null;
  }
}
