/*
 * Wires the three views of one session row into a SuperSeckillSeletAdapter.ViewHolder and later
 * releases them. The constructor looks up tx1, tx2 and img in the row view by id and stores them
 * on the holder; unbind clears both the holder's fields and its own reference.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class SuperSeckillSeletAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuperSeckillSeletAdapter.ViewHolder target;

  @UiThread
  public SuperSeckillSeletAdapter$ViewHolder_ViewBinding(SuperSeckillSeletAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tx1 = Utils.findRequiredViewAsType(source, R.id.tx1, "field 'tx1'", TextView.class);
    target.tx2 = Utils.findRequiredViewAsType(source, R.id.tx2, "field 'tx2'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperSeckillSeletAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx1 = null;
    target.tx2 = null;
    target.img = null;
  }
}
