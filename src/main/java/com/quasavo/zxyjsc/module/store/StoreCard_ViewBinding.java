/*
 * Connects the fourteen child views of a StoreCard to its fields by resource id, and releases them
 * in unbind. No listeners are bound. Each lookup checks both that the id exists and that the view
 * has the expected class.
 */
package com.quasavo.zxyjsc.module.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class StoreCard_ViewBinding implements Unbinder {
  private StoreCard target;

  /**
   * StoreCard is itself a View, so the single-argument form searches the card's own hierarchy.
   */
  public StoreCard_ViewBinding(StoreCard target) {
    this(target, target);
  }

  public StoreCard_ViewBinding(StoreCard target, View source) {
    this.target = target;

    // Each call throws if the id is missing or the view is not the given class. The source
    // hierarchy must therefore contain all fourteen views with the right types.
    target.mStoreNameTv = Utils.findRequiredViewAsType(source, R.id.storeNameTv, "field 'mStoreNameTv'", TextView.class);
    target.mStoreLogoTv = Utils.findRequiredViewAsType(source, R.id.storeLogoIv, "field 'mStoreLogoTv'", SimpleDraweeView.class);
    target.saleProductCount = Utils.findRequiredViewAsType(source, R.id.saleProductCount, "field 'saleProductCount'", TextView.class);
    target.saleCount = Utils.findRequiredViewAsType(source, R.id.saleCount, "field 'saleCount'", TextView.class);
    target.newProductCount = Utils.findRequiredViewAsType(source, R.id.newProductCount, "field 'newProductCount'", TextView.class);
    target.scoreTv = Utils.findRequiredViewAsType(source, R.id.scoreTv, "field 'scoreTv'", TextView.class);
    target.descScoreTv = Utils.findRequiredViewAsType(source, R.id.descScoreTv, "field 'descScoreTv'", TextView.class);
    target.expressScoreTv = Utils.findRequiredViewAsType(source, R.id.expressScoreTv, "field 'expressScoreTv'", TextView.class);
    target.serveScoreTv = Utils.findRequiredViewAsType(source, R.id.serveScoreTv, "field 'serveScoreTv'", TextView.class);
    target.storeTagNameTv = Utils.findRequiredViewAsType(source, R.id.storeTagNameTv, "field 'storeTagNameTv'", TextView.class);
    target.layout1 = Utils.findRequiredViewAsType(source, R.id.layout1, "field 'layout1'", LinearLayout.class);
    target.layout2 = Utils.findRequiredViewAsType(source, R.id.layout2, "field 'layout2'", LinearLayout.class);
    target.layout3 = Utils.findRequiredViewAsType(source, R.id.layout3, "field 'layout3'", LinearLayout.class);
    target.layout4 = Utils.findRequiredViewAsType(source, R.id.layout4, "field 'layout4'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StoreCard target = this.target;
    // A second call throws IllegalStateException. target is cleared first, and that null marks the
    // released state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are dropped. The views stay attached as the card's children.
    target.mStoreNameTv = null;
    target.mStoreLogoTv = null;
    target.saleProductCount = null;
    target.saleCount = null;
    target.newProductCount = null;
    target.scoreTv = null;
    target.descScoreTv = null;
    target.expressScoreTv = null;
    target.serveScoreTv = null;
    target.storeTagNameTv = null;
    target.layout1 = null;
    target.layout2 = null;
    target.layout3 = null;
    target.layout4 = null;
  }
}
