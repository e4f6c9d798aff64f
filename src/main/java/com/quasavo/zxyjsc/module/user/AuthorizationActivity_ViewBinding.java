/*
 * ButterKnife binding for AuthorizationActivity: it sets the activity's four TextView fields from
 * the layout and clears them in unbind. There are no click listeners.
 */
package com.quasavo.zxyjsc.module.user;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class AuthorizationActivity_ViewBinding implements Unbinder {
  private AuthorizationActivity target;

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target) {
    // Without a given view, lookups search the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AuthorizationActivity_ViewBinding(AuthorizationActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or is not a TextView, naming the field in the
    // message.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'mNameTv'", TextView.class);
    target.mIdCardTv = Utils.findRequiredViewAsType(source, R.id.idCardTv, "field 'mIdCardTv'", TextView.class);
    target.mGradeTv = Utils.findRequiredViewAsType(source, R.id.gradeTv, "field 'mGradeTv'", TextView.class);
    target.mCodeTv = Utils.findRequiredViewAsType(source, R.id.codeTv, "field 'mCodeTv'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthorizationActivity target = this.target;
    // Clearing target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mIdCardTv = null;
    target.mGradeTv = null;
    target.mCodeTv = null;
  }
}
