/*
 * Butter Knife binding for the horizontal image adapter's holder. The constructor finds the image
 * view and check box in the item view and assigns them to the holder, and unbind clears both.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class Hor_Img_Adapter$ViewHolder_ViewBinding implements Unbinder {
  private Hor_Img_Adapter.ViewHolder target;

  public Hor_Img_Adapter$ViewHolder_ViewBinding(Hor_Img_Adapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.open_check = Utils.findRequiredViewAsType(source, R.id.open_check, "field 'open_check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    Hor_Img_Adapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.open_check = null;
  }
}
