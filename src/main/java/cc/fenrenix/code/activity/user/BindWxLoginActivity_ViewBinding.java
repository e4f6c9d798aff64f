/*
 * Wires the bind-phone activity's views: it finds the phone field and the code button in the
 * source view and routes button clicks through a debouncing listener to onViewClicked. unbind
 * later clears both fields and removes that listener.
 */
package cc.fenrenix.code.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class BindWxLoginActivity_ViewBinding implements Unbinder {
  private BindWxLoginActivity target;

  private View codeView;

  public BindWxLoginActivity_ViewBinding(BindWxLoginActivity target) {
    // With no source given, lookups search the activity window's decor view, so the content layout
    // must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BindWxLoginActivity_ViewBinding(final BindWxLoginActivity target, View source) {
    this.target = target;

    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.PhoneEt, "field 'mPhoneEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.code, "field 'mCode' and method 'onViewClicked'");
    target.mCode = Utils.castView(view, R.id.code, "field 'mCode'", TextView.class);
    // The button is kept here so unbind can remove its click listener after the target's fields
    // are cleared.
    codeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    BindWxLoginActivity target = this.target;
    // A second unbind throws, because the target was already dropped by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mCode = null;

    codeView.setOnClickListener(null);
    codeView = null;
  }
}
