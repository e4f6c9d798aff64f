/*
 * Fills ReleaseActivity's view fields and its release click handler from a root view, and undoes
 * that in unbind. The one-argument constructor uses the activity's decor view as the root.
 * findRequiredViewAsType looks up each id and casts the view to the field's type.
 */
package com.quasavo.zxyjsc.module.circle;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class ReleaseActivity_ViewBinding implements Unbinder {
  private ReleaseActivity target;

  /**
   * Kept so unbind can remove the click listener from the release button.
   */
  private View releaseView;

  public ReleaseActivity_ViewBinding(ReleaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReleaseActivity_ViewBinding(final ReleaseActivity target, View source) {
    this.target = target;

    View view;
    target.releaseEdt = Utils.findRequiredViewAsType(source, R.id.edt_release, "field 'releaseEdt'", EditText.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.selectImgLayout = Utils.findRequiredViewAsType(source, R.id.selectImgLayout, "field 'selectImgLayout'", LinearLayout.class);
    target.productShareLayout = Utils.findRequiredViewAsType(source, R.id.productShareLayout, "field 'productShareLayout'", LinearLayout.class);
    target.tv_content3 = Utils.findRequiredViewAsType(source, R.id.tv_content3, "field 'tv_content3'", TextView.class);
    target.thumIv3 = Utils.findRequiredViewAsType(source, R.id.thumIv3, "field 'thumIv3'", SimpleDraweeView.class);
    target.rv_select = Utils.findRequiredViewAsType(source, R.id.rv_select, "field 'rv_select'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_release, "method 'releaseClick'");
    releaseView = view;
    // Forwards each accepted tap on tv_release to the activity's releaseClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.releaseClick();
      }
    });
  }

  @Override
  public void unbind() {
    ReleaseActivity target = this.target;
    // Clearing target first means a second unbind fails with IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.releaseEdt = null;
    target.tv_tip = null;
    target.selectImgLayout = null;
    target.productShareLayout = null;
    target.tv_content3 = null;
    target.thumIv3 = null;
    target.rv_select = null;

    // Drops the listener so the button no longer holds the activity.
    releaseView.setOnClickListener(null);
    releaseView = null;
  }
}
