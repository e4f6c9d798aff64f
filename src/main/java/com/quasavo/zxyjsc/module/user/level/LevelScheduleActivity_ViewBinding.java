// Generated code from Butter Knife. Do not modify!
package com.quasavo.zxyjsc.module.user.level;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaygoo.widget.RangeSeekBar;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.AlphaTitleScrollView;
import com.quasavo.zxyjsc.shared.component.ColorArcProgressBar;
import com.quasavo.zxyjsc.shared.component.MyListView;
import com.quasavo.zxyjsc.shared.component.ThumbTextSeekbar;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Looks up the views of a LevelScheduleActivity, stores them into its fields and wires the back
 * view to backClick; unbind reverses both. Every lookup is required, so a layout missing any of
 * these ids fails during binding instead of leaving a null field.
 */
public class LevelScheduleActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target marks the bindings as already released.
   */
  private LevelScheduleActivity target;

  /**
   * Kept only so unbind can remove the click listener it set on the back view.
   */
  private View view7f0f02f0;

  @UiThread
  public LevelScheduleActivity_ViewBinding(LevelScheduleActivity target) {
    // With no source given, the search runs over the whole window's decor view, so the activity's
    // content must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LevelScheduleActivity_ViewBinding(final LevelScheduleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the stated class,
    // and the quoted text names the field in that error.
    target.mProgressBarIv = Utils.findRequiredViewAsType(source, R.id.progressBarIv, "field 'mProgressBarIv'", ImageView.class);
    target.mProgressBarLayout = Utils.findRequiredViewAsType(source, R.id.progressBarLayout, "field 'mProgressBarLayout'", FrameLayout.class);
    target.mSecondLevelTv = Utils.findRequiredViewAsType(source, R.id.secondLevelTv, "field 'mSecondLevelTv'", TextView.class);
    target.seekbar1 = Utils.findRequiredViewAsType(source, R.id.seekbar1, "field 'seekbar1'", RangeSeekBar.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headView'", RelativeLayout.class);
    target.mAlphaScrollView = Utils.findRequiredViewAsType(source, R.id.mAlphaScrollView, "field 'mAlphaScrollView'", AlphaTitleScrollView.class);
    target.bar1 = Utils.findRequiredViewAsType(source, R.id.bar1, "field 'bar1'", ColorArcProgressBar.class);
    target.bar2 = Utils.findRequiredViewAsType(source, R.id.bar2, "field 'bar2'", ColorArcProgressBar.class);
    // Field names and ids differ here: userNameTv comes from tv_userName and userNameTv1 from
    // tv_name.
    target.userNameTv = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'userNameTv'", TextView.class);
    target.userNameTv1 = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'userNameTv1'", TextView.class);
    target.gradeLv = Utils.findRequiredViewAsType(source, R.id.lv_grade, "field 'gradeLv'", MyListView.class);
    target.mLevelContainer = Utils.findRequiredViewAsType(source, R.id.levelContainer, "field 'mLevelContainer'", LinearLayout.class);
    target.ll = Utils.findRequiredViewAsType(source, R.id.ll, "field 'll'", LinearLayout.class);
    target.avatarIv = Utils.findRequiredViewAsType(source, R.id.avatarIv, "field 'avatarIv'", SimpleDraweeView.class);
    target.totalRetailMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_totalRetailMoney, "field 'totalRetailMoneyTv'", TextView.class);
    target.meRetailMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_meRetailMoney, "field 'meRetailMoneyTv'", TextView.class);
    target.groupRetailMoneyTv = Utils.findRequiredViewAsType(source, R.id.tv_groupRetailMoney, "field 'groupRetailMoneyTv'", TextView.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'levelTv'", TextView.class);
    target.textThumbSeekbar1 = Utils.findRequiredViewAsType(source, R.id.textThumbSeekbar1, "field 'textThumbSeekbar1'", ThumbTextSeekbar.class);
    // The description names the method, so the error raised for a missing back id points at
    // backClick.
    view = Utils.findRequiredView(source, R.id.back, "method 'backClick'");
    view7f0f02f0 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a fast double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LevelScheduleActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer holds the activity even if a later step
    // throws.
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they can be collected
    // even if the activity object lives on.
    target.mProgressBarIv = null;
    target.mProgressBarLayout = null;
    target.mSecondLevelTv = null;
    target.seekbar1 = null;
    target.headView = null;
    target.mAlphaScrollView = null;
    target.bar1 = null;
    target.bar2 = null;
    target.userNameTv = null;
    target.userNameTv1 = null;
    target.gradeLv = null;
    target.mLevelContainer = null;
    target.ll = null;
    target.avatarIv = null;
    target.totalRetailMoneyTv = null;
    target.meRetailMoneyTv = null;
    target.groupRetailMoneyTv = null;
    target.levelTv = null;
    target.textThumbSeekbar1 = null;

    // The anonymous listener captures target, so it is removed from the view as well.
    view7f0f02f0.setOnClickListener(null);
    view7f0f02f0 = null;
  }
}
