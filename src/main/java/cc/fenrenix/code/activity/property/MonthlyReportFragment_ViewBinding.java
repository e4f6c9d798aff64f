/*
 * Binds MonthlyReportFragment's view fields from a given root view, and routes clicks on m1, m3
 * and m6 to onViewClicked. unbind clears every field and detaches those three listeners.
 */
package cc.fenrenix.code.activity.property;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.NoData;

public class MonthlyReportFragment_ViewBinding implements Unbinder {
  private MonthlyReportFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners after the
   * fragment's fields are nulled.
   */
  private View m1ClickView;

  private View m3ClickView;

  private View m6ClickView;

  @UiThread
  public MonthlyReportFragment_ViewBinding(final MonthlyReportFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mNoDataLayout = Utils.findRequiredViewAsType(source, R.id.noDataLayout, "field 'mNoDataLayout'", NoData.class);
    // One local view variable is reused for the three clickable ids.
    View view;
    // Found as a plain View first, because the same view is both stored in the field and given a
    // click listener. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.m1, "field 'mM1' and method 'onViewClicked'");
    target.mM1 = Utils.castView(view, R.id.m1, "field 'mM1'", TextView.class);
    m1ClickView = view;
    // DebouncingOnClickListener is ButterKnife's listener that drops rapid repeated clicks before
    // forwarding to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three buttons call the same onViewClicked, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m3, "field 'mM3' and method 'onViewClicked'");
    target.mM3 = Utils.castView(view, R.id.m3, "field 'mM3'", TextView.class);
    m3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.m6, "field 'mM6' and method 'onViewClicked'");
    target.mM6 = Utils.castView(view, R.id.m6, "field 'mM6'", TextView.class);
    m6ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound views that have no click handler use findRequiredViewAsType, which throws if the id is
    // missing or the class differs.
    target.mCheckAll = Utils.findRequiredViewAsType(source, R.id.checkAll, "field 'mCheckAll'", TextView.class);
    target.mDeleteBtn = Utils.findRequiredViewAsType(source, R.id.deleteBtn, "field 'mDeleteBtn'", TextView.class);
    target.mLayoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'mLayoutBottom'", RelativeLayout.class);
    target.mAddAddressTv = Utils.findRequiredViewAsType(source, R.id.addAddressTv, "field 'mAddAddressTv'", TextView.class);
    // This id is taken from butterknife.R, not from the app's R like the other lookups.
    target.time = Utils.findRequiredViewAsType(source, butterknife.R.id.time, "field 'time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MonthlyReportFragment target = this.target;
    // Calling unbind a second time throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mNoDataLayout = null;
    target.mM1 = null;
    target.mM3 = null;
    target.mM6 = null;
    target.mCheckAll = null;
    target.mDeleteBtn = null;
    target.mLayoutBottom = null;
    target.mAddAddressTv = null;
    target.time = null;

    // The listeners are removed because each anonymous listener holds the fragment. Leaving them
    // attached would keep the fragment reachable through the views.
    m1ClickView.setOnClickListener(null);
    m1ClickView = null;
    m3ClickView.setOnClickListener(null);
    m3ClickView = null;
    m6ClickView.setOnClickListener(null);
    m6ClickView = null;
  }
}
