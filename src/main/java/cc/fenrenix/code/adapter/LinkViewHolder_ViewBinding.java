/*
 * Butter Knife binding for LinkViewHolder. It finds the label text view and the icon view in the
 * item view and assigns them to the holder, and unbind clears both fields.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class LinkViewHolder_ViewBinding implements Unbinder {
  private LinkViewHolder target;

  public LinkViewHolder_ViewBinding(LinkViewHolder target, View source) {
    this.target = target;

    target.itemLabelTv = Utils.findRequiredViewAsType(source, R.id.eleLabelTv, "field 'itemLabelTv'", TextView.class);
    target.itemThumbIv = Utils.findRequiredViewAsType(source, R.id.eleIconIv, "field 'itemThumbIv'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LinkViewHolder target = this.target;
    // Calling unbind twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLabelTv = null;
    target.itemThumbIv = null;
  }
}
