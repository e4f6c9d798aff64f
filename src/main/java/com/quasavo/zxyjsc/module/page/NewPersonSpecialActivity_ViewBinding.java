/*
 * Connects NewPersonSpecialActivity's view fields to views found by id under a root view. It sends
 * clicks on the back, person, ruler and share views to onViewClicked. Each lookup throws if its id
 * is missing or the view has the wrong type, and names the field in the message. The four
 * clickable views are kept so unbind can detach their listeners. unbind then nulls every bound
 * field and may run only once.
 */
package com.quasavo.zxyjsc.module.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.CountDown5;

public class NewPersonSpecialActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value means the bindings were already cleared.
   */
  private NewPersonSpecialActivity target;

  private View mBackView;

  private View mPersonView;

  private View mRulerView;

  private View mShaerView;

  @UiThread
  public NewPersonSpecialActivity_ViewBinding(NewPersonSpecialActivity target) {
    // Searches from the window's decor view, so the layout must already be set; onCreate calls
    // ButterKnife.bind only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewPersonSpecialActivity_ViewBinding(final NewPersonSpecialActivity target, View source) {
    this.target = target;

    target.mNewperson_recy = Utils.findRequiredViewAsType(source, R.id.newperson_recy, "field 'mNewperson_recy'", RecyclerView.class);
    target.mNewperson_recy2 = Utils.findRequiredViewAsType(source, R.id.newperson_recy2, "field 'mNewperson_recy2'", RecyclerView.class);
    target.mRecyCommander = Utils.findRequiredViewAsType(source, R.id.recy_commander, "field 'mRecyCommander'", RecyclerView.class);
    target.mNomore = Utils.findRequiredViewAsType(source, R.id.nomore, "field 'mNomore'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyHor = Utils.findRequiredViewAsType(source, R.id.recy_hor, "field 'mRecyHor'", RecyclerView.class);
    target.mRecyVert = Utils.findRequiredViewAsType(source, R.id.recy_vert, "field 'mRecyVert'", RecyclerView.class);
    View view;
    // The description string is used in the error message if the view is missing.
    view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
    target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
    mBackView = view;
    // DebouncingOnClickListener ignores further clicks until the next main-loop post, so a fast
    // double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.person, "field 'mPerson' and method 'onViewClicked'");
    target.mPerson = Utils.castView(view, R.id.person, "field 'mPerson'", ImageView.class);
    mPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ruler, "field 'mRuler' and method 'onViewClicked'");
    target.mRuler = Utils.castView(view, R.id.ruler, "field 'mRuler'", TextView.class);
    mRulerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shaer, "field 'mShaer' and method 'onViewClicked'");
    target.mShaer = Utils.castView(view, R.id.shaer, "field 'mShaer'", ImageView.class);
    mShaerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCountDown = Utils.findRequiredViewAsType(source, R.id.eleCountDown, "field 'mCountDown'", CountDown5.class);
    target.mTimestatus = Utils.findRequiredViewAsType(source, R.id.timestatus, "field 'mTimestatus'", TextView.class);
    target.newps_ll = Utils.findRequiredViewAsType(source, R.id.newps_ll, "field 'newps_ll'", LinearLayout.class);
    target.mNextLl = Utils.findRequiredViewAsType(source, R.id.next_ll, "field 'mNextLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewPersonSpecialActivity target = this.target;
    // A second unbind call fails here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNewperson_recy = null;
    target.mNewperson_recy2 = null;
    target.mRecyCommander = null;
    target.mNomore = null;
    target.mRefreshLayout = null;
    target.mRecyHor = null;
    target.mRecyVert = null;
    target.mBack = null;
    target.mPerson = null;
    target.mRuler = null;
    target.mShaer = null;
    target.mCountDown = null;
    target.mTimestatus = null;
    target.newps_ll = null;
    target.mNextLl = null;

    // Removing the listeners drops each view's reference to the activity through its click
    // listener.
    mBackView.setOnClickListener(null);
    mBackView = null;
    mPersonView.setOnClickListener(null);
    mPersonView = null;
    mRulerView.setOnClickListener(null);
    mRulerView = null;
    mShaerView.setOnClickListener(null);
    mShaerView = null;
  }
}
