/*
 * Connects PerformanceActivity's annotated fields and click handler to its views. The constructor
 * looks up each required id under the source view, casts it and assigns it to the activity's
 * field. Utils reports a missing view or a wrong type with the given description. The two
 * clickable views, lsyb and guize, forward clicks to onViewClicked through debouncing listeners.
 * unbind undoes all of this: it clears the fields and listeners and marks the binding as used.
 */
package cc.fenrenix.code.activity.property;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quasavo.zxyjsc.R;

public class PerformanceActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which also marks the binding as cleared.
   */
  private PerformanceActivity target;

  /**
   * Held only so unbind can remove its click listener.
   */
  private View viewLsyb;

  private View viewGuize;

  /**
   * Uses the window's decor view as the root, so it needs the content view to be set already, as
   * onCreate does before ButterKnife.bind.
   */
  public PerformanceActivity_ViewBinding(PerformanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PerformanceActivity_ViewBinding(final PerformanceActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, for the error Utils raises when the
    // view is absent.
    view = Utils.findRequiredView(source, R.id.lsyb, "field 'mLsyb' and method 'onViewClicked'");
    target.mLsyb = Utils.castView(view, R.id.lsyb, "field 'mLsyb'", TextView.class);
    viewLsyb = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession before passing one on
    // to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mProgressbarTd = Utils.findRequiredViewAsType(source, R.id.progressbar1, "field 'mProgressbarTd'", ProgressBar.class);
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", ImageView.class);
    target.mRl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'mRl'", RelativeLayout.class);
    target.mProgressbar_gr = Utils.findRequiredViewAsType(source, R.id.progressbar2, "field 'mProgressbar_gr'", ProgressBar.class);
    target.mMaxtx = Utils.findRequiredViewAsType(source, R.id.maxtx, "field 'mMaxtx'", TextView.class);
    target.mGrxs = Utils.findRequiredViewAsType(source, R.id.grxs, "field 'mGrxs'", TextView.class);
    target.mZxxs = Utils.findRequiredViewAsType(source, R.id.zxxs, "field 'mZxxs'", TextView.class);
    target.mTdxs = Utils.findRequiredViewAsType(source, R.id.tdxs, "field 'mTdxs'", TextView.class);
    target.mGrtx = Utils.findRequiredViewAsType(source, R.id.grtx, "field 'mGrtx'", TextView.class);
    target.mNow = Utils.findRequiredViewAsType(source, R.id.now, "field 'mNow'", TextView.class);
    target.mTdsm = Utils.findRequiredViewAsType(source, R.id.tdsm, "field 'mTdsm'", TextView.class);
    target.mGrxf = Utils.findRequiredViewAsType(source, R.id.grxf, "field 'mGrxf'", TextView.class);
    target.mGrxfSm = Utils.findRequiredViewAsType(source, R.id.grxf_sm, "field 'mGrxfSm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guize, "field 'mGuize' and method 'onViewClicked'");
    target.mGuize = Utils.castView(view, R.id.guize, "field 'mGuize'", TextView.class);
    viewGuize = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PerformanceActivity target = this.target;
    // Calling unbind a second time throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLsyb = null;
    target.mProgressbarTd = null;
    target.mImg = null;
    target.mRl = null;
    target.mProgressbar_gr = null;
    target.mMaxtx = null;
    target.mGrxs = null;
    target.mZxxs = null;
    target.mTdxs = null;
    target.mGrtx = null;
    target.mNow = null;
    target.mTdsm = null;
    target.mGrxf = null;
    target.mGrxfSm = null;
    target.mGuize = null;

    // Removing the listeners drops the views' references back to the activity.
    viewLsyb.setOnClickListener(null);
    viewLsyb = null;
    viewGuize.setOnClickListener(null);
    viewGuize = null;
  }
}
