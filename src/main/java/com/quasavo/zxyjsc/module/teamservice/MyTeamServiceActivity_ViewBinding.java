/*
 * Wires the activity's five view fields and three click handlers to views found under the given
 * root, and undoes this in unbind. Each clicked view is kept in its own field so unbind can remove
 * the listener later. The listeners are DebouncingOnClickListener instances, which suppress rapid
 * repeated clicks, and each one forwards to the matching activity method.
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

public class MyTeamServiceActivity_ViewBinding implements Unbinder {
  private MyTeamServiceActivity target;

  private View view7f0903f4;

  private View view7f0908b9;

  private View view7f0900b2;

  public MyTeamServiceActivity_ViewBinding(MyTeamServiceActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyTeamServiceActivity_ViewBinding(final MyTeamServiceActivity target, View source) {
    this.target = target;

    View view;
    target.keywordEt = Utils.findRequiredViewAsType(source, R.id.keywordEt, "field 'keywordEt'", EditText.class);
    // Throws if the id is missing, with a message that names both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'ivSearchClick'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    view7f0903f4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSearchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'tvSearchClick'");
    target.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
    view7f0908b9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvSearchClick();
      }
    });
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tvTitleName, "field 'tvTitleName'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    // backBtn has no field; only its listener is attached.
    view = Utils.findRequiredView(source, R.id.backBtn, "method 'backBtn'");
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backBtn();
      }
    });
  }

  @Override
  public void unbind() {
    MyTeamServiceActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keywordEt = null;
    target.ivSearch = null;
    target.tvSearch = null;
    target.tvTitleName = null;
    target.mViewPager = null;

    // Removing the listeners matters because each one captures target, which would keep the
    // activity reachable from these views.
    view7f0903f4.setOnClickListener(null);
    view7f0903f4 = null;
    view7f0908b9.setOnClickListener(null);
    view7f0908b9 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
  }
}
