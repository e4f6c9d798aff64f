/*
 * Binds and unbinds the recyclerView view of a JShareDialog.ShareItemViewHolder for ButterKnife:
 * the constructor looks the view up in source and stores it in mListRv, and unbind clears it along
 * with the target, so a second unbind throws.
 */
package com.quasavo.zxyjsc.shared.component.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class JShareDialog$ShareItemViewHolder_ViewBinding implements Unbinder {
  private JShareDialog.ShareItemViewHolder target;

  public JShareDialog$ShareItemViewHolder_ViewBinding(JShareDialog.ShareItemViewHolder target, View source) {
    this.target = target;

    // Throws if source holds no view with this id or the view is not a RecyclerView.
    target.mListRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    JShareDialog.ShareItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListRv = null;
  }
}
