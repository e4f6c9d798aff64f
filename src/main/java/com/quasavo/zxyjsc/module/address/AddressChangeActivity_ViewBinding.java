/*
 * Looks up the contact, phone and address texts and the cancel, submit and address-picker views of
 * AddressChangeActivity, and assigns them to its fields. All three clickable views route to
 * onViewClicked, which tells them apart by id. Those three views are also kept in private fields
 * so unbind can detach their listeners. unbind nulls the six fields and the three listeners, and
 * it throws if called a second time.
 */
package com.quasavo.zxyjsc.module.address;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class AddressChangeActivity_ViewBinding implements Unbinder {
  private AddressChangeActivity target;

  /**
   * Held only so unbind can clear this view's click listener, as are the next two fields.
   */
  private View view2131296651;

  private View view2131296731;

  private View view2131298335;

  public AddressChangeActivity_ViewBinding(AddressChangeActivity target) {
    // Searches from the window's decor view, so the activity's whole layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddressChangeActivity_ViewBinding(final AddressChangeActivity target, View source) {
    this.target = target;

    View view;
    target.mContact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContact'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
    target.mFullAddress = Utils.findRequiredViewAsType(source, R.id.FullAddress, "field 'mFullAddress'", TextView.class);
    // The same looked-up view serves both the mCancel field and the listener. A missing id throws
    // with this description.
    view = Utils.findRequiredView(source, R.id.cancel, "field 'mCancel' and method 'onViewClicked'");
    target.mCancel = Utils.castView(view, R.id.cancel, "field 'mCancel'", TextView.class);
    view2131296651 = view;
    // Debouncing drops a repeat tap that arrives before the previous click's reset, which keeps a
    // double tap on submit from sending the update twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.comit, "field 'mComit' and method 'onViewClicked'");
    target.mComit = Utils.castView(view, R.id.comit, "field 'mComit'", TextView.class);
    view2131296731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toadress, "field 'toadress' and method 'onViewClicked'");
    target.toadress = Utils.castView(view, R.id.toadress, "field 'toadress'", RelativeLayout.class);
    view2131298335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddressChangeActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContact = null;
    target.mPhone = null;
    target.mFullAddress = null;
    target.mCancel = null;
    target.mComit = null;
    target.toadress = null;

    // Detaching the listeners ends their hold on the activity through the captured target.
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296731.setOnClickListener(null);
    view2131296731 = null;
    view2131298335.setOnClickListener(null);
    view2131298335 = null;
  }
}
