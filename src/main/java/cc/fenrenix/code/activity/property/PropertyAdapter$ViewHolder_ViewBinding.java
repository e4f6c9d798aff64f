/*
 * Connects one monthly list row's view holder to its layout. The constructor looks up each view by
 * id in the row's root view and stores it in the matching holder field, and unbind later clears
 * those same fields. Both steps share the target reference, so unbind must come after construction
 * and can run only once.
 */
package cc.fenrenix.code.activity.property;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PropertyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PropertyAdapter.ViewHolder target;

  /**
   * Each lookup is required, so a layout missing one of these ids, or holding a view of another
   * type under it, fails here rather than later when the holder writes text.
   */
  public PropertyAdapter$ViewHolder_ViewBinding(PropertyAdapter.ViewHolder target, View source) {
    this.target = target;

    target.itemTitleTv = Utils.findRequiredViewAsType(source, R.id.itemTitleTv, "field 'itemTitleTv'", TextView.class);
    target.monthMeSumMoney = Utils.findRequiredViewAsType(source, R.id.monthMeSumMoney, "field 'monthMeSumMoney'", TextView.class);
    target.oneTotalMoney = Utils.findRequiredViewAsType(source, R.id.oneTotalMoney, "field 'oneTotalMoney'", TextView.class);
    target.monthTotalSumMoney = Utils.findRequiredViewAsType(source, R.id.monthTotalSumMoney, "field 'monthTotalSumMoney'", TextView.class);
    target.monthProfitChainMoney = Utils.findRequiredViewAsType(source, R.id.monthProfitChainMoney, "field 'monthProfitChainMoney'", TextView.class);
    // Unlike its neighbours, this id is cast to LinearLayout, because the holder toggles the whole
    // container's visibility instead of setting text.
    target.monthProfitChainMoneyll = Utils.findRequiredViewAsType(source, R.id.monthProfitChainMoneyll, "field 'monthProfitChainMoneyll'", LinearLayout.class);
    target.monthMeSumMoneyTake = Utils.findRequiredViewAsType(source, R.id.monthMeSumMoneyTake, "field 'monthMeSumMoneyTake'", TextView.class);
    target.oneTotalMoneyTake = Utils.findRequiredViewAsType(source, R.id.oneTotalMoneyTake, "field 'oneTotalMoneyTake'", TextView.class);
    target.monthTotalSumMoneyTake = Utils.findRequiredViewAsType(source, R.id.monthTotalSumMoneyTake, "field 'monthTotalSumMoneyTake'", TextView.class);
    target.monthProfitChainMoneyTake = Utils.findRequiredViewAsType(source, R.id.monthProfitChainMoneyTake, "field 'monthProfitChainMoneyTake'", TextView.class);
  }

  @Override
  public void unbind() {
    PropertyAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the binding no longer holds the holder
    // either.
    this.target = null;

    target.itemTitleTv = null;
    target.monthMeSumMoney = null;
    target.oneTotalMoney = null;
    target.monthTotalSumMoney = null;
    target.monthProfitChainMoney = null;
    target.monthProfitChainMoneyll = null;
    target.monthMeSumMoneyTake = null;
    target.oneTotalMoneyTake = null;
    target.monthTotalSumMoneyTake = null;
    target.monthProfitChainMoneyTake = null;
  }
}
