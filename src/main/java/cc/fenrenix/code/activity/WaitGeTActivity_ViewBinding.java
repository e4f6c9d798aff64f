/*
 * Binds WaitGeTActivity's view fields by id and clears them again on unbind.
 */
package cc.fenrenix.code.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.fenrenix.code.util.FScrollView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class WaitGeTActivity_ViewBinding implements Unbinder {
  private WaitGeTActivity target;

  @UiThread
  public WaitGeTActivity_ViewBinding(WaitGeTActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaitGeTActivity_ViewBinding(WaitGeTActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent or the view is not of the
    // given class, naming the field in the message.
    target.mMyscroview = Utils.findRequiredViewAsType(source, R.id.myscroview, "field 'mMyscroview'", FScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecy = Utils.findRequiredViewAsType(source, R.id.recy, "field 'mRecy'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    target.mNomore = Utils.findRequiredViewAsType(source, R.id.nomore, "field 'mNomore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitGeTActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no references to the views.
    target.mMyscroview = null;
    target.mRefreshLayout = null;
    target.mRecy = null;
    target.mNoDataLayout = null;
    target.mNomore = null;
  }
}
