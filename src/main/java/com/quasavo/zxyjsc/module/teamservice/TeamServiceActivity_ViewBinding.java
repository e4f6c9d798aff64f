/*
 * Assigns TeamServiceActivity's five bound view fields and wires its three click handlers to views
 * under a root view, then undoes all of it in unbind. Each clickable view is also kept in its own
 * field so unbind can detach its listener.
 */
package com.quasavo.zxyjsc.module.teamservice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class TeamServiceActivity_ViewBinding implements Unbinder {
  private TeamServiceActivity target;

  private View view2131297268;

  private View view2131298489;

  private View view2131296434;

  public TeamServiceActivity_ViewBinding(TeamServiceActivity target) {
    // With no root given, the activity window's decor view is used, so the whole content hierarchy
    // is searched.
    this(target, target.getWindow().getDecorView());
  }

  public TeamServiceActivity_ViewBinding(final TeamServiceActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type, and the
    // error names the field.
    target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'keywordEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'ivSearchClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    view2131297268 = view;
    // DebouncingOnClickListener ignores clicks that come straight after one it has just handled,
    // so a double tap runs ivSearchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'tvSearchClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    view2131298489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSearchClick();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // backBtn has no field of its own; the view is kept only so unbind can clear its listener.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'backBtn'");
    view2131296434 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  @Override
  public void unbind() {
    TeamServiceActivity target = this.target;
    // Because target is nulled right after this check, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordEt = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.tvTitleName = null;
    target.mViewPager = null;

    // Removing the listeners drops the anonymous listeners' references to the activity.
    view2131297268.setOnClickListener(null);
    view2131297268 = null;
    view2131298489.setOnClickListener(null);
    view2131298489 = null;
    view2131296434.setOnClickListener(null);
    view2131296434 = null;
  }
}
