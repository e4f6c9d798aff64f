/*
 * Binds the five view fields of the sign-in header holder from its inflated layout, and releases
 * them again. The constructor looks up each view by ID as a required view of the expected type,
 * while unbind clears the holder reference and sets all five fields back to null.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PageItemAdapter$HeadHolder_ViewBinding implements Unbinder {
  private PageItemAdapter.HeadHolder target;

  /**
   * Each lookup fails with an error naming the field if the ID is absent or has another type.
   */
  public PageItemAdapter$HeadHolder_ViewBinding(PageItemAdapter.HeadHolder target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvDay = Utils.findRequiredViewAsType(source, R.id.tvDay, "field 'tvDay'", TextView.class);
    target.tvReward = Utils.findRequiredViewAsType(source, R.id.tvReward, "field 'tvReward'", TextView.class);
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tvRule, "field 'tvRule'", TextView.class);
    target.sign_check = Utils.findRequiredViewAsType(source, R.id.sign_check, "field 'sign_check'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PageItemAdapter.HeadHolder target = this.target;
    // A second unbind throws, since the first already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvDay = null;
    target.tvReward = null;
    target.tvRule = null;
    target.sign_check = null;
  }
}
