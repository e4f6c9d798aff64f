/*
 * Looks up the required tv_key view in the row layout and stores it on SearchAdapter.Holder.
 * unbind clears it once and throws if called again.
 */
package cc.fenrenix.code.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class SearchAdapter$Holder_ViewBinding implements Unbinder {
  private SearchAdapter.Holder target;

  @UiThread
  public SearchAdapter$Holder_ViewBinding(SearchAdapter.Holder target, View source) {
    this.target = target;

    // If tv_key is missing from the layout, binding fails here instead of leaving the field null.
    target.tv_key = Utils.findRequiredViewAsType(source, R.id.tv_key, "field 'tv_key'", TextView.class);
  }

  @Override
  public void unbind() {
    SearchAdapter.Holder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_key = null;
  }
}
