/*
 * Connects the eleven views of one product row to a SuperSeckilllProductAdapter.ViewHolder and
 * releases them again. The constructor resolves every field by its view id in the row layout and
 * assigns it to the holder; unbind nulls each of those fields and drops the holder reference. The
 * two methods must stay in step: a field added on one side needs its matching line on the other.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class SuperSeckilllProductAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SuperSeckilllProductAdapter.ViewHolder target;

  @UiThread
  public SuperSeckilllProductAdapter$ViewHolder_ViewBinding(
      SuperSeckilllProductAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, otherwise it fails with a
    // message naming the field, so the row layout must contain all eleven ids.
    target.tx1 = Utils.findRequiredViewAsType(source, R.id.tx1, "field 'tx1'", TextView.class);
    target.tianmao = Utils.findRequiredViewAsType(source, R.id.tianmao, "field 'tianmao'", ImageView.class);
    target.open = Utils.findRequiredViewAsType(source, R.id.open, "field 'open'", TextView.class);
    target.tv_salePrice = Utils.findRequiredViewAsType(source, R.id.tv_salePrice, "field 'tv_salePrice'", TextView.class);
    target.zuan = Utils.findRequiredViewAsType(source, R.id.zuan, "field 'zuan'", TextView.class);
    target.preorder = Utils.findRequiredViewAsType(source, R.id.preorder, "field 'preorder'", TextView.class);
    target.advertising = Utils.findRequiredViewAsType(source, R.id.advertising, "field 'advertising'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.seckill_icon = Utils.findRequiredViewAsType(source, R.id.seckill_icon, "field 'seckill_icon'", ImageView.class);
    target.miandan = Utils.findRequiredViewAsType(source, R.id.miandan, "field 'miandan'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperSeckilllProductAdapter.ViewHolder target = this.target;
    // Calling unbind twice throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tx1 = null;
    target.tianmao = null;
    target.open = null;
    target.tv_salePrice = null;
    target.zuan = null;
    target.preorder = null;
    target.advertising = null;
    target.img = null;
    target.seckill_icon = null;
    target.miandan = null;
    target.progressBar = null;
  }
}
