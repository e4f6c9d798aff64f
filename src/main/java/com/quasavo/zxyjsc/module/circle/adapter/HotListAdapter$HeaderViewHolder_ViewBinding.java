/*
 * Binds the banner carousel and background-wall views of a HotListAdapter.HeaderViewHolder with
 * ButterKnife. The constructor looks both views up by id in the source view and assigns them,
 * failing if either is missing or has the wrong type. unbind nulls both fields and may run only
 * once, because a second call throws IllegalStateException.
 */
package com.quasavo.zxyjsc.module.circle.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.quasavo.zxyjsc.R;

public class HotListAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private HotListAdapter.HeaderViewHolder target;

  public HotListAdapter$HeaderViewHolder_ViewBinding(HotListAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.imagesLayout, "field 'convenientBanner'", ConvenientBanner.class);
    target.iv_bg_wall = Utils.findRequiredViewAsType(source, R.id.iv_bg_wall, "field 'iv_bg_wall'", ImageView.class);
  }

  @Override
  public void unbind() {
    HotListAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.convenientBanner = null;
    target.iv_bg_wall = null;
  }
}
