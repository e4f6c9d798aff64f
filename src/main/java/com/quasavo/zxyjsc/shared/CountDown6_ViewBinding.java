/*
 * Fills the thirteen view fields of a CountDown6 by looking up each id inside source and casting
 * it to the field's type. unbind sets the same fields to null. A missing id, or a view of the
 * wrong type, makes the lookup fail, so the layout must contain them all. unbind can succeed only
 * once per binding.
 */
package com.quasavo.zxyjsc.shared;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class CountDown6_ViewBinding implements Unbinder {
  private CountDown6 target;

  /**
   * The view doubles as the source because its layout is inflated into itself.
   */
  public CountDown6_ViewBinding(CountDown6 target) {
    this(target, target);
  }

  public CountDown6_ViewBinding(CountDown6 target, View source) {
    this.target = target;

    target.mHoursTv = Utils.findRequiredViewAsType(source, R.id.hoursTv, "field 'mHoursTv'", TextView.class);
    target.mMinutesTv = Utils.findRequiredViewAsType(source, R.id.minutesTv, "field 'mMinutesTv'", TextView.class);
    target.mSecondsTv = Utils.findRequiredViewAsType(source, R.id.secondsTv, "field 'mSecondsTv'", TextView.class);
    target.mHoursTv2 = Utils.findRequiredViewAsType(source, R.id.hoursTv2, "field 'mHoursTv2'", TextView.class);
    target.mMinutesTv2 = Utils.findRequiredViewAsType(source, R.id.minutesTv2, "field 'mMinutesTv2'", TextView.class);
    target.mSecondsTv2 = Utils.findRequiredViewAsType(source, R.id.secondsTv2, "field 'mSecondsTv2'", TextView.class);
    target.mHourDotTv = Utils.findRequiredViewAsType(source, R.id.hourDotTv, "field 'mHourDotTv'", TextView.class);
    target.mMinuteDotTv = Utils.findRequiredViewAsType(source, R.id.minuteDotTv, "field 'mMinuteDotTv'", TextView.class);
    target.hoursLayout = Utils.findRequiredViewAsType(source, R.id.hoursLayout, "field 'hoursLayout'", LinearLayout.class);
    target.tv_days = Utils.findRequiredViewAsType(source, R.id.tv_days, "field 'tv_days'", TextView.class);
    target.tv_days2 = Utils.findRequiredViewAsType(source, R.id.tv_days2, "field 'tv_days2'", TextView.class);
    target.minutesLayout = Utils.findRequiredViewAsType(source, R.id.minutesLayout, "field 'minutesLayout'", LinearLayout.class);
    target.secondsLayout = Utils.findRequiredViewAsType(source, R.id.secondsLayout, "field 'secondsLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a repeated unbind throw instead of running again.
    CountDown6 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHoursTv = null;
    target.mMinutesTv = null;
    target.mSecondsTv = null;
    target.mHoursTv2 = null;
    target.mMinutesTv2 = null;
    target.mSecondsTv2 = null;
    target.mHourDotTv = null;
    target.mMinuteDotTv = null;
    target.hoursLayout = null;
    target.tv_days = null;
    target.tv_days2 = null;
    target.minutesLayout = null;
    target.secondsLayout = null;
  }
}
