/*
 * Connects a NoLotteryView to its nineteen child views by id and wires the close icon and the
 * action button to onClose and tryClick. The constructor looks each view up in the source and
 * assigns it to the target's field. It keeps ivClose and tv_try in its own fields because those
 * are the only views given listeners, and unbind later clears all nineteen fields and removes both
 * listeners.
 */
package com.quasavo.zxyjsc.module.lottery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;

public class NoLotteryView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind sets it to null, which is how a repeated unbind is detected.
   */
  private NoLotteryView target;

  private View ivCloseView;

  /**
   * Kept only so unbind can detach the click listener from tv_try.
   */
  private View tvTryView;

  public NoLotteryView_ViewBinding(NoLotteryView target) {
    // Searches for the ids inside the view being bound.
    this(target, target);
  }

  public NoLotteryView_ViewBinding(final NoLotteryView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type, so every
    // bound field needs a matching view in the source.
    target.kindIv = Utils.findRequiredViewAsType(source, R.id.kindIv, "field 'kindIv'", SimpleDraweeView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", TextView.class);
    target.tvStoreName = Utils.findRequiredViewAsType(source, R.id.tvStoreName, "field 'tvStoreName'", TextView.class);
    target.itemDescTv = Utils.findRequiredViewAsType(source, R.id.itemDescTv, "field 'itemDescTv'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tvIntegral, "field 'tvIntegral'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tvCoupon, "field 'tvCoupon'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops taps that arrive right after an accepted one, so a quick
    // double tap calls onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_try, "field 'tv_try' and method 'tryClick'");
    target.tv_try = Utils.castView(view, R.id.tv_try, "field 'tv_try'", TextView.class);
    tvTryView = view;
    // tryClick goes through the same debounce, so a fast double tap on tv_try does not post two
    // events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryClick();
      }
    });
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tvDescribe, "field 'tvDescribe'", TextView.class);
    target.couponLayout = Utils.findRequiredViewAsType(source, R.id.couponLayout, "field 'couponLayout'", RelativeLayout.class);
    target.cashLayout = Utils.findRequiredViewAsType(source, R.id.cashLayout, "field 'cashLayout'", RelativeLayout.class);
    target.integralLayout = Utils.findRequiredViewAsType(source, R.id.integralLayout, "field 'integralLayout'", RelativeLayout.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.noLayout, "field 'noLayout'", RelativeLayout.class);
    target.kindLayout = Utils.findRequiredViewAsType(source, R.id.kindLayout, "field 'kindLayout'", RelativeLayout.class);
    target.mTv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'mTv'", TextView.class);
    target.mYihan = Utils.findRequiredViewAsType(source, R.id.yihan, "field 'mYihan'", ImageView.class);
    target.zhongjiangniu = Utils.findRequiredViewAsType(source, R.id.zhongjiangniu, "field 'zhongjiangniu'", ImageView.class);
    target.mLayoutMain = Utils.findRequiredViewAsType(source, R.id.layoutMain, "field 'mLayoutMain'", RelativeLayout.class);
    target.mMinOrderMoney = Utils.findRequiredViewAsType(source, R.id.minOrderMoney, "field 'mMinOrderMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    NoLotteryView target = this.target;
    // Calling unbind a second time throws rather than clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.kindIv = null;
    target.tvMoney = null;
    target.tvStoreName = null;
    target.itemDescTv = null;
    target.tvIntegral = null;
    target.tvCoupon = null;
    target.ivClose = null;
    target.tv_try = null;
    target.tvDescribe = null;
    target.couponLayout = null;
    target.cashLayout = null;
    target.integralLayout = null;
    target.noLayout = null;
    target.kindLayout = null;
    target.mTv = null;
    target.mYihan = null;
    target.zhongjiangniu = null;
    target.mLayoutMain = null;
    target.mMinOrderMoney = null;

    // Removing the listeners stops the child views from calling back into the released target.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvTryView.setOnClickListener(null);
    tvTryView = null;
  }
}
