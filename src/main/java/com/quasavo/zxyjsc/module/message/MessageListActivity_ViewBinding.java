/*
 * Binds the views of a MessageListActivity layout to the activity's fields and wires the back
 * view's click to the activity's back method, and unbind reverses both. Each view is found by id
 * under a source view and cast to its field's type, so the layout must contain every listed id
 * with a matching view type or binding fails. A binding can be cleared only once.
 */
package com.quasavo.zxyjsc.module.message;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quasavo.zxyjsc.R;

public class MessageListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null means the bindings were already cleared.
   */
  private MessageListActivity target;

  /**
   * Kept so unbind can detach the click listener from the back view.
   */
  private View backIvView;

  /**
   * Uses the window's decor view as the lookup root, so views anywhere in the activity's window
   * can be found.
   */
  public MessageListActivity_ViewBinding(MessageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MessageListActivity_ViewBinding(final MessageListActivity target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.itemBadgeTv1 = Utils.findRequiredViewAsType(source, R.id.itemBadgeTv1, "field 'itemBadgeTv1'", TextView.class);
    target.itemBadgeTv2 = Utils.findRequiredViewAsType(source, R.id.itemBadgeTv2, "field 'itemBadgeTv2'", TextView.class);
    target.itemBadgeTv3 = Utils.findRequiredViewAsType(source, R.id.itemBadgeTv3, "field 'itemBadgeTv3'", TextView.class);
    target.itemLayout3 = Utils.findRequiredViewAsType(source, R.id.itemLayout3, "field 'itemLayout3'", RelativeLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar2 = Utils.findRequiredViewAsType(source, R.id.toolbar_head2, "field 'mToolbar2'", LinearLayout.class);
    target.mToolbar1 = Utils.findRequiredViewAsType(source, R.id.toolbar_head1, "field 'mToolbar1'", LinearLayout.class);
    View view;
    // The back view is looked up as a plain View because only its click is needed; a missing id
    // fails here just as it does for the fields.
    view = Utils.findRequiredView(source, R.id.backIv, "method 'back'");
    backIvView = view;
    // The debouncing listener passes a click to back through doClick and drops rapid repeated
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MessageListActivity target = this.target;
    // The first unbind sets target to null, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.itemBadgeTv1 = null;
    target.itemBadgeTv2 = null;
    target.itemBadgeTv3 = null;
    target.itemLayout3 = null;
    target.mAppBarLayout = null;
    target.collapsingToolbarLayout = null;
    target.mToolbar2 = null;
    target.mToolbar1 = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    backIvView.setOnClickListener(null);
    backIvView = null;
  }
}
