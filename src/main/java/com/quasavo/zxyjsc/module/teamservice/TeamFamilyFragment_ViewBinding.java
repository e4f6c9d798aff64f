/*
 * Connects TeamFamilyFragment's mViewPager field to the ViewPager with id viewPager under a given
 * root view, and clears that field again on unbind.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class TeamFamilyFragment_ViewBinding implements Unbinder {
  private TeamFamilyFragment target;

  public TeamFamilyFragment_ViewBinding(TeamFamilyFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TeamFamilyFragment target = this.target;
    // Because target is nulled right after this check, a second unbind call throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
  }
}
