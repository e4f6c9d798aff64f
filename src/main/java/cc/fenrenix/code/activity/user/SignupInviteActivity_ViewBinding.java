/*
 * Connects SignupInviteActivity's title bar, phone field, next button and clear button to its
 * fields, and routes clicks on next, clear, scan and back to onNext, onClear, onScan and onBack.
 * Each clickable view is also kept in a private field, so unbind can detach its listener after
 * nulling the activity's fields. Scan and back have listeners only, with no activity field. unbind
 * throws if called a second time.
 */
package cc.fenrenix.code.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class SignupInviteActivity_ViewBinding implements Unbinder {
  private SignupInviteActivity target;

  private View view2131296556;

  private View view2131296521;

  private View view2131296577;

  private View view2131296512;

  /**
   * Uses the window's decor view, so binding must follow setContentView, as onCreate does.
   */
  public SignupInviteActivity_ViewBinding(SignupInviteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignupInviteActivity_ViewBinding(final SignupInviteActivity target, View source) {
    this.target = target;

    View view;
    target.view_titlebar = Utils.findRequiredView(source, R.id.view_titlebar, "field 'view_titlebar'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // Looked up once, cast to Button for the field, kept for unbind and then given the onNext
    // listener; a missing id throws with this description.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onNext'");
    target.btn_next = Utils.castView(view, R.id.btn_next, "field 'btn_next'", Button.class);
    view2131296556 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNext(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear_phone, "field 'btn_clear_phone' and method 'onClear'");
    target.btn_clear_phone = Utils.castView(view, R.id.btn_clear_phone, "field 'btn_clear_phone'", ImageView.class);
    view2131296521 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClear(p0);
      }
    });
    // btn_scan and btn_back set no activity field, so this object's fields are the only references
    // used to detach them.
    view = Utils.findRequiredView(source, R.id.btn_scan, "method 'onScan'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScan(p0);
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
  }

  @Override
  public void unbind() {
    SignupInviteActivity target = this.target;
    // this.target doubles as the bound flag: null means the bindings are already cleared, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_titlebar = null;
    target.et_phone = null;
    target.btn_next = null;
    target.btn_clear_phone = null;

    // Each listener captures the activity, so detaching it removes the view's path back to the
    // activity before the reference is dropped.
    view2131296556.setOnClickListener(null);
    view2131296556 = null;
    view2131296521.setOnClickListener(null);
    view2131296521 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296512.setOnClickListener(null);
    view2131296512 = null;
  }
}
