/*
 * Finds the three views in the inflated layout and stores them in CircleFragment's fields; unbind
 * nulls them, and a second unbind fails.
 */
package com.quasavo.zxyjsc.module.circle;

import android.view.View;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CircleFragment_ViewBinding implements Unbinder {
  private CircleFragment target;

  public CircleFragment_ViewBinding(CircleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.circleSearchEt, "field 'mSearchEt'", EditText.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.circleViewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    CircleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind fails the check above.
    this.target = null;

    target.mSearchEt = null;
    target.mMagicIndicator = null;
    target.mViewPager = null;
  }
}
