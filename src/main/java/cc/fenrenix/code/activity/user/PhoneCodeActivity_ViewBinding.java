/*
 * Wires PhoneCodeActivity's views and clicks by id. The constructor fills the phone text, code
 * field and captcha button fields, and sets debounced listeners on the captcha and submit buttons
 * that call getCaptcha and onSubmit. unbind detaches both listeners and nulls the fields, and it
 * may run only once.
 */
package cc.fenrenix.code.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.CaptchaBtn;

public class PhoneCodeActivity_ViewBinding implements Unbinder {
  private PhoneCodeActivity target;

  private View captchaBtnView;

  private View submitBtnView;

  public PhoneCodeActivity_ViewBinding(PhoneCodeActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public PhoneCodeActivity_ViewBinding(final PhoneCodeActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phoneTv, "field 'mPhoneTv'", TextView.class);
    target.mCaptchaEt = Utils.findRequiredViewAsType(source, R.id.captchaEt, "field 'mCaptchaEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.captchaBtn, "field 'mCaptchaBtn' and method 'getCaptcha'");
    // The captcha button is both a field and a click target, so one lookup serves both.
    target.mCaptchaBtn = Utils.castView(view, R.id.captchaBtn, "field 'mCaptchaBtn'", CaptchaBtn.class);
    captchaBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCaptcha();
      }
    });
    // Submit has only a listener and no field.
    view = Utils.findRequiredView(source, R.id.submitBtn, "method 'onSubmit'");
    submitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmit();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneCodeActivity target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;
    target.mCaptchaEt = null;
    target.mCaptchaBtn = null;

    captchaBtnView.setOnClickListener(null);
    captchaBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
