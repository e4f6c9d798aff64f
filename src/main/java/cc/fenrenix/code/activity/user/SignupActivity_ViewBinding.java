/*
 * Wires the views of a SignupActivity layout into that activity's fields and routes their clicks
 * to its handler methods. The constructor looks up each view under a root view and assigns the
 * typed ones to the activity. It also keeps every clickable view in its own private field, so
 * unbind can later clear the activity's references and detach each listener. The one-argument
 * constructor uses the window's decor view as that root, so the layout must already be set. unbind
 * may run once only.
 */
package cc.fenrenix.code.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableCheckedTextView;

import com.quasavo.zxyjsc.R;

public class SignupActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; unbind sets this to null, and that null is how a second
   * unbind is detected.
   */
  private SignupActivity target;

  /**
   * Each view field below holds one clicked view so unbind can remove its listener; the last three
   * are kept only here and never on the activity.
   */
  private View view2131296525;

  private View view2131296613;

  private View view2131296516;

  private View view2131296561;

  private View view2131296586;

  private View view2131296521;

  private View view2131296518;

  private View view2131296519;

  private View view2131296520;

  private View view2131296394;

  private View view2131296512;

  private View view2131296536;

  /**
   * Binds against the whole window content, so the activity's content view must be inflated before
   * this runs.
   */
  public SignupActivity_ViewBinding(SignupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are filled in layout order; a required lookup that fails throws at once, so later
   * fields and listeners are never set.
   */
  public SignupActivity_ViewBinding(final SignupActivity target, View source) {
    this.target = target;

    View view;
    // view_titlebar stays a plain View, so no class check is made; the following lookups also
    // verify the view's class with findRequiredViewAsType.
    target.view_titlebar = Utils.findRequiredView(source, R.id.view_titlebar, "field 'view_titlebar'");
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.et_password1 = Utils.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", EditText.class);
    target.et_password2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", EditText.class);
    // A view that is both a field and a click target is looked up once, cast into the field,
    // remembered for unbind, then given its listener; the description names both uses, so a
    // missing-view error points at each.
    view = Utils.findRequiredView(source, R.id.btn_code_get, "field 'btn_code_get' and method 'onCode'");
    target.btn_code_get = Utils.castView(view, R.id.btn_code_get, "field 'btn_code_get'", Button.class);
    view2131296525 = view;
    // ButterKnife's debouncing base class ignores a click that follows another too quickly, then
    // hands the click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode(p0);
      }
    });
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_tips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tv_tips1'", TextView.class);
    target.tv_tips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tv_tips2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_verification, "field 'btn_verification' and method 'onCode2'");
    target.btn_verification = Utils.castView(view, R.id.btn_verification, "field 'btn_verification'", TextView.class);
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCode2(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onCheck'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", DrawableCheckedTextView.class);
    view2131296516 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onCheck takes the concrete DrawableCheckedTextView, so the clicked view is cast; if that
        // fails, castParam reports the doClick and onCheck argument positions.
        target.onCheck(Utils.castParam(p0, "doClick", 0, "onCheck", 0, DrawableCheckedTextView.class));
      }
    });
    // btn_pre, btn_back and btn_edit all call onBack, so all three share one behaviour on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_pre, "field 'btn_pre' and method 'onBack'");
    target.btn_pre = Utils.castView(view, R.id.btn_pre, "field 'btn_pre'", Button.class);
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_signup, "field 'btn_signup' and method 'onRegister'");
    target.btn_signup = Utils.castView(view, R.id.btn_signup, "field 'btn_signup'", Button.class);
    view2131296586 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onRegister takes no argument, so the clicked view is dropped here.
        target.onRegister();
      }
    });
    // The four clear buttons share onClear and pass the clicked view, which is the only thing that
    // tells them apart inside the handler.
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btn_clear_phone' and method 'onClear'");
    target.btn_clear_phone = Utils.castView(view, R.id.btn_clear_phone, "field 'btn_clear_phone'", ImageView.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_code, "field 'btn_clear_code' and method 'onClear'");
    target.btn_clear_code = Utils.castView(view, R.id.btn_clear_code, "field 'btn_clear_code'", ImageView.class);
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_password1, "field 'btn_clear_password1' and method 'onClear'");
    target.btn_clear_password1 = Utils.castView(view, R.id.btn_clear_password1, "field 'btn_clear_password1'", ImageView.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_password2, "field 'btn_clear_password2' and method 'onClear'");
    target.btn_clear_password2 = Utils.castView(view, R.id.btn_clear_password2, "field 'btn_clear_password2'", ImageView.class);
    view2131296520 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // This view and the next two are click targets only: no activity field is set, so this
    // object's fields are the only references kept to them.
    view = Utils.findRequiredView(source, R.id.agreementNameTv, "method 'agreementNameView'");
    view2131296394 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreementNameView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    view2131296512 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onBack'");
    view2131296536 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and this.target is cleared before any field is touched; a second call
    // finds null and throws IllegalStateException.
    SignupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops the activity from keeping the old view tree
    // reachable after unbind.
    target.view_titlebar = null;
    target.iv_img = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_email = null;
    target.et_phone = null;
    target.et_code = null;
    target.et_password1 = null;
    target.et_password2 = null;
    target.btn_code_get = null;
    target.tv_tips = null;
    target.tv_tips1 = null;
    target.tv_tips2 = null;
    target.btn_verification = null;
    target.btn_check = null;
    target.btn_pre = null;
    target.btn_signup = null;
    target.btn_clear_phone = null;
    target.btn_clear_code = null;
    target.btn_clear_password1 = null;
    target.btn_clear_password2 = null;

    // Each anonymous listener captures the activity, so the listener is removed before the field
    // is nulled; that field is this object's only handle to the view.
    view2131296525.setOnClickListener(null);
    view2131296525 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
    view2131296516.setOnClickListener(null);
    view2131296516 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296586.setOnClickListener(null);
    view2131296586 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296520.setOnClickListener(null);
    view2131296520 = null;
    view2131296394.setOnClickListener(null);
    view2131296394 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
    view2131296536.setOnClickListener(null);
    view2131296536 = null;
  }
}
