/*
 * Binds the sign-in screen's views into fields of a SigninActivity and routes their clicks to its
 * handler methods. The constructor looks up each view by resource id under a root view and stores
 * it in the activity. For clickable views it also keeps the raw view in a private field and
 * attaches a debouncing click listener that calls the matching handler. unbind() reverses this by
 * nulling the activity's fields and detaching each listener, and may be called only once.
 */
package cc.fenrenix.code.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.code.widget.SigninBGImageView;
import cc.fenrenix.view.DrawableCheckedTextView;

import com.quasavo.zxyjsc.R;

public class SigninActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null means the bindings were already cleared.
   */
  private SigninActivity target;

  /**
   * Each private view field holds a clickable view only so unbind() can remove its listener later.
   */
  private View clearPhoneView;

  private View visibleSignView;

  private View clearSignView;

  private View codeGetView;

  private View verificationView;

  private View recordView;

  private View codeView;

  private View signinView;

  private View backView;

  private View newView;

  private View forgetView;

  /**
   * Looks views up under the window's decor view, so the activity's layout must already be set or
   * the required lookups below throw.
   */
  public SigninActivity_ViewBinding(SigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SigninActivity_ViewBinding(final SigninActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description goes into that error message.
    target.bg_img = Utils.findRequiredViewAsType(source, R.id.bg_img, "field 'bg_img'", SigninBGImageView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_sign = Utils.findRequiredViewAsType(source, R.id.et_sign, "field 'et_sign'", EditText.class);
    // Clickable views follow a fixed pattern: find once, cast into the activity field, keep the
    // raw view for unbind(), then attach the listener.
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btn_clear_phone' and method 'onClear'");
    target.btn_clear_phone = Utils.castView(view, R.id.btn_clear_phone, "field 'btn_clear_phone'", ImageView.class);
    clearPhoneView = view;
    // Butterknife's debouncing listener drops a repeat click that arrives before the main thread
    // re-enables clicks, so a double tap calls onClear once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // Three views, including this one, call onClear, which gets the clicked view as its only way
    // to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_visible_sign, "field 'btn_visible_sign' and method 'onClear'");
    target.btn_visible_sign = Utils.castView(view, R.id.btn_visible_sign, "field 'btn_visible_sign'", ImageView.class);
    visibleSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_sign, "field 'btn_clear_sign' and method 'onClear'");
    target.btn_clear_sign = Utils.castView(view, R.id.btn_clear_sign, "field 'btn_clear_sign'", ImageView.class);
    clearSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // This and btn_code both call an onCode method, one with a plain View and one with a
    // CheckedTextView.
    view = Utils.findRequiredView(source, R.id.btn_code_get, "field 'btn_code_get' and method 'onCode'");
    target.btn_code_get = Utils.castView(view, R.id.btn_code_get, "field 'btn_code_get'", Button.class);
    codeGetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode(p0);
      }
    });
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btn_verification' and method 'onCode2'");
    target.btn_verification = Utils.castView(view, R.id.btn_verification, "field 'btn_verification'", TextView.class);
    verificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'btn_record' and method 'onRecord'");
    target.btn_record = Utils.castView(view, R.id.btn_record, "field 'btn_record'", DrawableCheckedTextView.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to the handler's parameter type and throws, naming both
        // methods, if the types do not match.
        target.onRecord(Utils.castParam(p0, "doClick", 0, "onRecord", 0, DrawableCheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btn_code' and method 'onCode'");
    target.btn_code = Utils.castView(view, R.id.btn_code, "field 'btn_code'", CheckedTextView.class);
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode(Utils.castParam(p0, "doClick", 0, "onCode", 0, CheckedTextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signin, "field 'btn_signin' and method 'onSignin'");
    target.btn_signin = Utils.castView(view, R.id.btn_signin, "field 'btn_signin'", Button.class);
    signinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onBack'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    // btn_new and btn_forget set no activity field; they are bound only for clicks, and onAction
    // gets the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_new, "method 'onAction'");
    newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_forget, "method 'onAction'");
    forgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SigninActivity target = this.target;
    // A second unbind() fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means a repeat call is still caught if a later step
    // throws.
    this.target = null;

    target.bg_img = null;
    target.et_phone = null;
    target.et_sign = null;
    target.btn_clear_phone = null;
    target.btn_visible_sign = null;
    target.btn_clear_sign = null;
    target.btn_code_get = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.btn_verification = null;
    target.btn_record = null;
    target.btn_code = null;
    target.btn_signin = null;
    target.btn_back = null;

    // Removing listeners drops the anonymous classes that capture the activity, so the views no
    // longer keep it reachable after unbind.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    visibleSignView.setOnClickListener(null);
    visibleSignView = null;
    clearSignView.setOnClickListener(null);
    clearSignView = null;
    codeGetView.setOnClickListener(null);
    codeGetView = null;
    verificationView.setOnClickListener(null);
    verificationView = null;
    recordView.setOnClickListener(null);
    recordView = null;
    codeView.setOnClickListener(null);
    codeView = null;
    signinView.setOnClickListener(null);
    signinView = null;
    backView.setOnClickListener(null);
    backView = null;
    newView.setOnClickListener(null);
    newView = null;
    forgetView.setOnClickListener(null);
    forgetView = null;
  }
}
