/*
 * Binds StoreHomeActivity's view fields and click handlers to views found under a root view, and
 * keeps a reference to every clicked view so the listeners can be detached later. The constructor
 * does all the lookups and listener wiring in one pass. unbind reverses it: it clears the
 * activity's fields, then removes each stored listener. unbind is meant to run once per binding,
 * and a second call throws.
 */
package com.quasavo.zxyjsc.module.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.fenrenix.view.DrawableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.component.ItemWithIcon;

public class StoreHomeActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind. A null here is what marks the binding as already
   * cleared.
   */
  private StoreHomeActivity target;

  /**
   * These view references are kept only so unbind can remove the click listeners it attached.
   */
  private View searchTvView;

  private View viewStoreBtnView;

  private View storeNameView;

  private View backIvView;

  private View yhqView;

  private View favBtnView;

  private View serviceBtnView;

  private View shareBtnView;

  public StoreHomeActivity_ViewBinding(StoreHomeActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public StoreHomeActivity_ViewBinding(final StoreHomeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string only names
    // the field and method in that error message.
    view = Utils.findRequiredView(source, R.id.searchTv, "field 'searchTv' and method 'serchClick'");
    target.searchTv = Utils.castView(view, R.id.searchTv, "field 'searchTv'", TextView.class);
    searchTvView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so a
    // double tap fires serchClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serchClick();
      }
    });
    // viewStoreBtn and serviceBtn both route to onMServiceBtnClicked, so either button triggers
    // the same action.
    view = Utils.findRequiredView(source, R.id.viewStoreBtn, "field 'viewStoreBtn' and method 'onMServiceBtnClicked'");
    target.viewStoreBtn = Utils.castView(view, R.id.viewStoreBtn, "field 'viewStoreBtn'", ImageView.class);
    viewStoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMServiceBtnClicked();
      }
    });
    target.storeColumnsLayout = Utils.findRequiredViewAsType(source, R.id.storeColumnsLayout, "field 'storeColumnsLayout'", LinearLayout.class);
    target.recyclerView1 = Utils.findRequiredViewAsType(source, R.id.recyclerView1, "field 'recyclerView1'", RecyclerView.class);
    target.storeIv = Utils.findRequiredViewAsType(source, R.id.storeIv, "field 'storeIv'", SimpleDraweeView.class);
    // Bound as a plain View with no cast, because only its View API is needed.
    target.viewStatusBar = Utils.findRequiredView(source, R.id.viewStatusBar, "field 'viewStatusBar'");
    view = Utils.findRequiredView(source, R.id.tv_storeName, "field 'mStoreName' and method 'goToStoreDetail'");
    target.mStoreName = Utils.castView(view, R.id.tv_storeName, "field 'mStoreName'", DrawableTextView.class);
    storeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToStoreDetail();
      }
    });
    target.app_bar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'app_bar'", AppBarLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.backIv, "field 'backIv' and method 'back'");
    target.backIv = Utils.castView(view, R.id.backIv, "field 'backIv'", ImageView.class);
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // The coupon item calls the no-argument onViewClicked, while shareBtn below calls the overload
    // that takes the clicked view.
    view = Utils.findRequiredView(source, R.id.yhq, "field 'mYhq' and method 'onViewClicked'");
    target.mYhq = Utils.castView(view, R.id.yhq, "field 'mYhq'", ItemWithIcon.class);
    yhqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // favBtn, serviceBtn and shareBtn have no activity field. Only their listeners are bound, but
    // their views are still kept for unbind.
    view = Utils.findRequiredView(source, R.id.favBtn, "method 'onMFavBtnClicked'");
    favBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMFavBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.serviceBtn, "method 'onMServiceBtnClicked'");
    serviceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMServiceBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.shareBtn, "method 'onViewClicked'");
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StoreHomeActivity target = this.target;
    // Guards against a second unbind, whose field clearing and listener removal would otherwise
    // run on an already-cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields first stops the activity from holding on to its views after unbind.
    target.searchTv = null;
    target.viewStoreBtn = null;
    target.storeColumnsLayout = null;
    target.recyclerView1 = null;
    target.storeIv = null;
    target.viewStatusBar = null;
    target.mStoreName = null;
    target.app_bar = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.backIv = null;
    target.mYhq = null;

    // Each anonymous listener captures target, so removing it from its view keeps the view from
    // referencing the activity.
    searchTvView.setOnClickListener(null);
    searchTvView = null;
    viewStoreBtnView.setOnClickListener(null);
    viewStoreBtnView = null;
    storeNameView.setOnClickListener(null);
    storeNameView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    yhqView.setOnClickListener(null);
    yhqView = null;
    favBtnView.setOnClickListener(null);
    favBtnView = null;
    serviceBtnView.setOnClickListener(null);
    serviceBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
  }
}
