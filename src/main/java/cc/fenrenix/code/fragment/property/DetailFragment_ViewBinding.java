/*
 * Connects DetailFragment to its inflated layout. Each field is looked up by id and, where needed,
 * cast to its widget type. Clickable views get debounced listeners that forward to the fragment's
 * handlers. Those views are also kept in private fields, so unbind can clear the fragment's fields
 * and then detach every listener. unbind may run only once per binding.
 */
package cc.fenrenix.code.fragment.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class DetailFragment_ViewBinding implements Unbinder {
  /**
   * findRequiredView and findRequiredViewAsType throw when an id is absent from source, so every
   * id listed here must exist in the inflated layout.
   */
  public DetailFragment_ViewBinding(DetailFragment target, View source) {
    View view;
    this.target = target;

    // The filter panel is both a bound field and a click target routed to onFilter, like
    // btn_filter below.
    view = Utils.findRequiredView(source, R.id.profit_filterLayuout, "field 'profit_filterLayuout' and method 'onFilter'");
    target.profit_filterLayuout = view;
    profitFilterView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so the handler runs once for a
    // quick burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.mNoDataLayout = Utils.findRequiredView(source, R.id.noDataLayout, "field 'mNoDataLayout'");
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);

    view = Utils.findRequiredView(source, R.id.btn_filter, "field 'btn_filter' and method 'onFilter'");
    // castView checks that the found view is a TextView before assigning it, and reports the field
    // name if it is not.
    target.btn_filter = Utils.castView(view, R.id.btn_filter, "field 'btn_filter'", TextView.class);
    btnFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFilter(p0);
      }
    });
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);

    // zx, taobao, opendate and enddate all route to onViewClicked(View), which branches on the
    // view id.
    view = Utils.findRequiredView(source, R.id.zx, "field 'mZx' and method 'onViewClicked'");
    target.mZx = Utils.castView(view, R.id.zx, "field 'mZx'", TextView.class);
    zxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mZxisFlag = Utils.findRequiredViewAsType(source, R.id.zxisFlag, "field 'mZxisFlag'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.taobao, "field 'mTaobao' and method 'onViewClicked'");
    target.mTaobao = Utils.castView(view, R.id.taobao, "field 'mTaobao'", TextView.class);
    taobaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTaobaoisFlag = Utils.findRequiredViewAsType(source, R.id.taobaoisFlag, "field 'mTaobaoisFlag'", ImageView.class);

    view = Utils.findRequiredView(source, R.id.opendate, "field 'mOpendate' and method 'onViewClicked'");
    target.mOpendate = Utils.castView(view, R.id.opendate, "field 'mOpendate'", TextView.class);
    opendateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.enddate, "field 'mEnddate' and method 'onViewClicked'");
    target.mEnddate = Utils.castView(view, R.id.enddate, "field 'mEnddate'", TextView.class);
    enddateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    // btn_ok and btn_reset have no field on the fragment. Only their views are kept here so unbind
    // can remove the listeners.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onOk'");
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOk(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onReset'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReset(p0);
      }
    });

    // property_alter goes to the no-argument onViewClicked overload, which opens the dialog.
    view = Utils.findRequiredView(source, R.id.property_alter, "method 'onViewClicked'");
    propertyAlterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DetailFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view references lets the views be released while the fragment object
    // lives on.
    target.profit_filterLayuout = null;
    target.tv_money = null;
    target.mNoDataLayout = null;
    target.mRefreshLayout = null;
    target.btn_filter = null;
    target.view = null;
    target.mRecyclerView = null;
    target.recyclerview = null;
    target.mZx = null;
    target.mZxisFlag = null;
    target.mTaobao = null;
    target.mTaobaoisFlag = null;
    target.mOpendate = null;
    target.mEnddate = null;

    // Removing the listeners drops the anonymous listeners, which capture the fragment, from each
    // view.
    profitFilterView.setOnClickListener(null);
    profitFilterView = null;
    btnFilterView.setOnClickListener(null);
    btnFilterView = null;
    zxView.setOnClickListener(null);
    zxView = null;
    taobaoView.setOnClickListener(null);
    taobaoView = null;
    opendateView.setOnClickListener(null);
    opendateView = null;
    enddateView.setOnClickListener(null);
    enddateView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    propertyAlterView.setOnClickListener(null);
    propertyAlterView = null;
  }

  /**
   * Set in the constructor and set to null by unbind. It also marks whether unbind has already
   * run.
   */
  private DetailFragment target;

  /**
   * One field for each view that received a click listener, nine in all, and each one is detached
   * and cleared in unbind.
   */
  private View profitFilterView;
  private View btnFilterView;
  private View zxView;
  private View taobaoView;
  private View opendateView;
  private View enddateView;
  private View btnOkView;
  private View btnResetView;
  private View propertyAlterView;
}
