/*
 * Fills a WaitGetListAdapter.ViewHolder's three row views from the inflated item layout, and
 * clears them on unbind.
 */
package cc.fenrenix.code.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class WaitGetListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaitGetListAdapter.ViewHolder target;

  @UiThread
  public WaitGetListAdapter$ViewHolder_ViewBinding(WaitGetListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view class throws, with the field name in
    // the message.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.Money = Utils.findRequiredViewAsType(source, R.id.Money, "field 'Money'", TextView.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitGetListAdapter.ViewHolder target = this.target;
    // Guards against unbinding twice; target is nulled before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.Money = null;
    target.avatarIv = null;
  }
}
