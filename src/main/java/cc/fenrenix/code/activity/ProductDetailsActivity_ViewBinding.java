// Generated code from Butter Knife. Do not modify!
package cc.fenrenix.code.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import cc.fenrenix.code.util.AutoPollRecyclerView;
import cc.fenrenix.view.DrawableCheckedTextView;
import cc.fenrenix.view.DrawableTextView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.product.HotRecommendsCard;
import com.quasavo.zxyjsc.shared.component.RebateCard;
import java.lang.IllegalStateException;
import java.lang.Override;

/**
 * Binds ProductDetailsActivity to its layout: each findRequired call fills one field of the
 * activity, and each clickable view gets a listener that forwards to a handler method of the
 * activity. Clickable views are also kept in this class's view fields so unbind can detach their
 * listeners; views with only a field are just cleared.
 */
public class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind uses null to detect a repeated
   * call.
   */
  private ProductDetailsActivity target;

  /**
   * Each view field holds one clickable view, set in the constructor and cleared in unbind; four
   * of them have no matching field in target.
   */
  private View view7f0f02b6;

  private View view7f0f022d;

  private View view7f0f02e6;

  private View view7f0f02cf;

  private View view7f0f010c;

  private View view7f0f0105;

  private View view7f0f0075;

  private View view7f0f0078;

  private View view7f0f0066;

  private View view7f0f00a2;

  private View view7f0f0077;

  private View view7f0f0076;

  private View view7f0f0068;

  private View view7f0f0060;

  private View view7f0f0061;

  private View view7f0f006a;

  private View view7f0f0067;

  private View view7f0f010b;

  private View view7f0f006c;

  private View view7f0f0072;

  private View view7f09010f;

  private View view7f09014b;

  private View view7f090169;

  private View view7f0909f3;

  /**
   * Looks views up in the window's decor view, so it must run after the activity has set its
   * content view, or the required lookups throw.
   */
  @UiThread
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    // Passing the decor view lets every lookup search the whole window tree rather than one
    // subview.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id throws IllegalStateException naming the field or
   * method, and a view of the wrong class fails in castView or findRequiredViewAsType, so a layout
   * change that drops or retypes any of these ids breaks binding.
   */
  @UiThread
  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view under R.id.sv_scroll is not a NestedScrollView.
    target.sv_scroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'sv_scroll'", NestedScrollView.class);
    // fragment_info, layout_product_info, view_divide and view_titlebar are plain View fields, so
    // any view class in the layout fits them.
    target.fragment_info = Utils.findRequiredView(source, R.id.fragment_info, "field 'fragment_info'");
    target.layout_product_info = Utils.findRequiredView(source, R.id.layout_product_info, "field 'layout_product_info'");
    target.view_divide = Utils.findRequiredView(source, R.id.view_divide, "field 'view_divide'");
    target.view_titlebar = Utils.findRequiredView(source, R.id.view_titlebar, "field 'view_titlebar'");
    // btn_back, btn_more and btn_share all call onTitleBarBtnClick, and the handler gets the
    // clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btn_back' and method 'onTitleBarBtnClick'");
    target.btn_back = Utils.castView(view, R.id.btn_back, "field 'btn_back'", ImageView.class);
    // Saved so unbind can remove this listener; the local view is reused for the next lookup right
    // after.
    view7f0f02b6 = view;
    // DebouncingOnClickListener ignores further debounced clicks until the main thread has run
    // once more, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBarBtnClick(p0);
      }
    });
    // toTop takes no argument, so the clicked view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_top, "field 'btn_top' and method 'toTop'");
    target.btn_top = Utils.castView(view, R.id.btn_top, "field 'btn_top'", ImageView.class);
    view7f0f022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btn_more' and method 'onTitleBarBtnClick'");
    target.btn_more = Utils.castView(view, R.id.btn_more, "field 'btn_more'", ImageView.class);
    view7f0f02e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBarBtnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btn_share' and method 'onTitleBarBtnClick'");
    target.btn_share = Utils.castView(view, R.id.btn_share, "field 'btn_share'", ImageView.class);
    view7f0f02cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBarBtnClick(p0);
      }
    });
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.ivCircle, "field 'ivCircle'", ImageView.class);
    // view_product, view_details and view_mutual share onTitleBarClick, whose parameter is a
    // FrameLayout; castParam converts the clicked View and throws IllegalStateException naming
    // doClick and onTitleBarClick if it is not one.
    view = Utils.findRequiredView(source, R.id.view_product, "field 'view_product' and method 'onTitleBarClick'");
    // The field is typed FrameLayout as well, so castView and castParam apply the same check to
    // this view.
    target.view_product = Utils.castView(view, R.id.view_product, "field 'view_product'", FrameLayout.class);
    view7f0f010c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBarClick(Utils.castParam(p0, "doClick", 0, "onTitleBarClick", 0, FrameLayout.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.view_details, "field 'view_details' and method 'onTitleBarClick'");
    target.view_details = Utils.castView(view, R.id.view_details, "field 'view_details'", FrameLayout.class);
    view7f0f0105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBarClick(Utils.castParam(p0, "doClick", 0, "onTitleBarClick", 0, FrameLayout.class));
      }
    });
    // The three tab labels get fields but no listener in this class.
    target.btn_product = Utils.findRequiredViewAsType(source, R.id.btn_product, "field 'btn_product'", DrawableCheckedTextView.class);
    target.btn_details = Utils.findRequiredViewAsType(source, R.id.btn_details, "field 'btn_details'", DrawableCheckedTextView.class);
    target.btn_mutual = Utils.findRequiredViewAsType(source, R.id.btn_mutual, "field 'btn_mutual'", DrawableCheckedTextView.class);
    target.view_actionbar = Utils.findRequiredView(source, R.id.view_actionbar, "field 'view_actionbar'");
    // onService, like toTop and onFav, is called without the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_service_bar, "field 'btn_service_bar' and method 'onService'");
    target.btn_service_bar = Utils.castView(view, R.id.btn_service_bar, "field 'btn_service_bar'", DrawableCheckedTextView.class);
    view7f0f0075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onService();
      }
    });
    // btn_store_bar here and btn_store further down both lead to onStoreClicked with the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.btn_store_bar, "field 'btn_store_bar' and method 'onStoreClicked'");
    target.btn_store_bar = Utils.castView(view, R.id.btn_store_bar, "field 'btn_store_bar'", DrawableCheckedTextView.class);
    view7f0f0078 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked(p0);
      }
    });
    // btn_fav and iv_fav both call onFav with no argument, so the handler cannot tell which one
    // was tapped.
    view = Utils.findRequiredView(source, R.id.btn_fav, "field 'btn_fav' and method 'onFav'");
    target.btn_fav = Utils.castView(view, R.id.btn_fav, "field 'btn_fav'", DrawableCheckedTextView.class);
    view7f0f0066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFav();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_fav, "field 'iv_fav' and method 'onFav'");
    target.iv_fav = Utils.castView(view, R.id.iv_fav, "field 'iv_fav'", ImageView.class);
    view7f0f00a2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFav();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_store, "field 'btn_store' and method 'onStoreClicked'");
    // btn_store is a DrawableTextView while btn_store_bar is a DrawableCheckedTextView; the shared
    // handler receives either as a plain View.
    target.btn_store = Utils.castView(view, R.id.btn_store, "field 'btn_store'", DrawableTextView.class);
    view7f0f0077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStoreClicked(p0);
      }
    });
    // onShareQrcode expects an ImageView, and castParam checks the clicked view against that type
    // before the call.
    view = Utils.findRequiredView(source, R.id.btn_share_qrcode, "field 'mBtnShareQrcode' and method 'onShareQrcode'");
    target.mBtnShareQrcode = Utils.castView(view, R.id.btn_share_qrcode, "field 'mBtnShareQrcode'", ImageView.class);
    view7f0f0076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQrcode(Utils.castParam(p0, "doClick", 0, "onShareQrcode", 0, ImageView.class));
      }
    });
    target.miandan = Utils.findRequiredViewAsType(source, R.id.miandan, "field 'miandan'", ImageView.class);
    target.btn_wait = Utils.findRequiredViewAsType(source, R.id.btn_wait, "field 'btn_wait'", TextView.class);
    target.mBtnHlep = Utils.findRequiredViewAsType(source, R.id.btn_hlep, "field 'mBtnHlep'", TextView.class);
    // onWait has four click sources: mBtnGetfree, mBtnRightsPay and two views bound by numeric id
    // near the end, each passing the clicked view.
    view = Utils.findRequiredView(source, R.id.btn_getfree, "field 'mBtnGetfree' and method 'onWait'");
    target.mBtnGetfree = Utils.castView(view, R.id.btn_getfree, "field 'mBtnGetfree'", TextView.class);
    view7f0f0068 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWait(p0);
      }
    });
    // btn_action1_ll is stored without a listener, while btn_action2 and btn_action3 both go to
    // onAction2 as a TextView.
    target.btn_action1_ll = Utils.findRequiredViewAsType(source, R.id.btn_action1_ll, "field 'btn_action1_ll'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_action2, "field 'btn_action2' and method 'onAction2'");
    target.btn_action2 = Utils.castView(view, R.id.btn_action2, "field 'btn_action2'", TextView.class);
    view7f0f0060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction2(Utils.castParam(p0, "doClick", 0, "onAction2", 0, TextView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action3, "field 'btn_action3' and method 'onAction2'");
    target.btn_action3 = Utils.castView(view, R.id.btn_action3, "field 'btn_action3'", TextView.class);
    view7f0f0061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAction2(Utils.castParam(p0, "doClick", 0, "onAction2", 0, TextView.class));
      }
    });
    // onLevel gets the clicked LinearLayout as a plain View.
    view = Utils.findRequiredView(source, R.id.btn_level_ll, "field 'btn_level_ll' and method 'onLevel'");
    target.btn_level_ll = Utils.castView(view, R.id.btn_level_ll, "field 'btn_level_ll'", LinearLayout.class);
    view7f0f006a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLevel(p0);
      }
    });
    // btn_seckill and the views up to tv_country get fields only.
    target.btn_seckill = Utils.findRequiredViewAsType(source, R.id.btn_seckill, "field 'btn_seckill'", TextView.class);
    // The view under R.id.view_hot must be a HotRecommendsCard or a subclass, or binding throws.
    target.view_hot = Utils.findRequiredViewAsType(source, R.id.view_hot, "field 'view_hot'", HotRecommendsCard.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", DrawableTextView.class);
    // btn_favorable is a ConstraintLayout used as a click target; onFavorable receives it as a
    // plain View.
    view = Utils.findRequiredView(source, R.id.btn_favorable, "field 'btn_favorable' and method 'onFavorable'");
    target.btn_favorable = Utils.castView(view, R.id.btn_favorable, "field 'btn_favorable'", ConstraintLayout.class);
    view7f0f0067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavorable(p0);
      }
    });
    // The price, SKU and region labels from here on are plain fields; only the views saved in view
    // fields respond to clicks through this class.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_money_original = Utils.findRequiredViewAsType(source, R.id.tv_money_original, "field 'tv_money_original'", TextView.class);
    target.tv_money_group = Utils.findRequiredViewAsType(source, R.id.tv_money_group, "field 'tv_money_group'", TextView.class);
    target.tv_app = Utils.findRequiredViewAsType(source, R.id.tv_app, "field 'tv_app'", TextView.class);
    target.tv_sku_info = Utils.findRequiredViewAsType(source, R.id.tv_sku_info, "field 'tv_sku_info'", TextView.class);
    target.tv_sku_score = Utils.findRequiredViewAsType(source, R.id.tv_sku_score, "field 'tv_sku_score'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_sales = Utils.findRequiredViewAsType(source, R.id.tv_sales, "field 'tv_sales'", TextView.class);
    target.rebateCard = Utils.findRequiredViewAsType(source, R.id.rebateCard, "field 'rebateCard'", RebateCard.class);
    target.md_money = Utils.findRequiredViewAsType(source, R.id.md_money, "field 'md_money'", TextView.class);
    target.mdll = Utils.findRequiredViewAsType(source, R.id.mdll, "field 'mdll'", LinearLayout.class);
    target.to_open = Utils.findRequiredViewAsType(source, R.id.to_open, "field 'to_open'", TextView.class);
    target.video_small = Utils.findRequiredViewAsType(source, R.id.video_small, "field 'video_small'", FrameLayout.class);
    target.tv_delivery = Utils.findRequiredViewAsType(source, R.id.tv_delivery, "field 'tv_delivery'", TextView.class);
    target.tv_region = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'tv_region'", TextView.class);
    target.tv_title_store = Utils.findRequiredViewAsType(source, R.id.tv_title_store, "field 'tv_title_store'", TextView.class);
    // view_mutual joins view_product and view_details on onTitleBarClick; fragment_mutual right
    // after is only stored.
    view = Utils.findRequiredView(source, R.id.view_mutual, "field 'view_mutual' and method 'onTitleBarClick'");
    target.view_mutual = Utils.castView(view, R.id.view_mutual, "field 'view_mutual'", FrameLayout.class);
    view7f0f010b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleBarClick(Utils.castParam(p0, "doClick", 0, "onTitleBarClick", 0, FrameLayout.class));
      }
    });
    target.fragment_mutual = Utils.findRequiredViewAsType(source, R.id.fragment_mutual, "field 'fragment_mutual'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_material, "field 'btn_material' and method 'onMaterial'");
    target.btn_material = Utils.castView(view, R.id.btn_material, "field 'btn_material'", DrawableCheckedTextView.class);
    view7f0f006c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaterial(p0);
      }
    });
    // btn_activity, btn_product_limit and btn_store_limit are TextViews with fields only; clicks
    // on them are not bound in this class.
    target.btn_activity = Utils.findRequiredViewAsType(source, R.id.btn_activity, "field 'btn_activity'", TextView.class);
    target.btn_product_limit = Utils.findRequiredViewAsType(source, R.id.btn_product_limit, "field 'btn_product_limit'", TextView.class);
    target.btn_store_limit = Utils.findRequiredViewAsType(source, R.id.btn_store_limit, "field 'btn_store_limit'", TextView.class);
    target.tv_materialCount = Utils.findRequiredViewAsType(source, R.id.tv_materialCount, "field 'tv_materialCount'", TextView.class);
    target.group_web = Utils.findRequiredViewAsType(source, R.id.group_web, "field 'group_web'", FrameLayout.class);
    // Field names may differ from ids, as mSummerImg for summer_img and mRecyclerView for
    // rv_recycleView; the id decides the lookup, and the quoted string only the error message.
    target.mSummerImg = Utils.findRequiredViewAsType(source, R.id.summer_img, "field 'mSummerImg'", ImageView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycleView, "field 'mRecyclerView'", AutoPollRecyclerView.class);
    target.mGuiz = Utils.findRequiredViewAsType(source, R.id.guiz, "field 'mGuiz'", TextView.class);
    target.mYf = Utils.findRequiredViewAsType(source, R.id.yf, "field 'mYf'", TextView.class);
    target.wait_get = Utils.findRequiredViewAsType(source, R.id.wait_get, "field 'wait_get'", ImageView.class);
    // mBtnRightsPay is the second field-backed view sending clicks to onWait; the handler receives
    // it as a plain View, just as it does mBtnGetfree.
    view = Utils.findRequiredView(source, R.id.btn_rights_pay, "field 'mBtnRightsPay' and method 'onWait'");
    target.mBtnRightsPay = Utils.castView(view, R.id.btn_rights_pay, "field 'mBtnRightsPay'", TextView.class);
    view7f0f0072 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWait(p0);
      }
    });
    // view_evaluate and perchView are plain View fields, so their layout class may change without
    // breaking this binding.
    target.view_evaluate = Utils.findRequiredView(source, R.id.view_evaluate, "field 'view_evaluate'");
    target.tv_comment_count = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tv_comment_count'", TextView.class);
    target.view_group = Utils.findRequiredViewAsType(source, R.id.view_group, "field 'view_group'", LinearLayout.class);
    target.perchView = Utils.findRequiredView(source, R.id.perchView, "field 'perchView'");
    // The coupon fields come in two parallel sets, Item1 and Item2, each a LinearLayout plus two
    // TextViews.
    target.layoutCoupon = Utils.findRequiredViewAsType(source, R.id.layoutCoupon, "field 'layoutCoupon'", LinearLayout.class);
    target.layoutCouponItem1 = Utils.findRequiredViewAsType(source, R.id.layoutCouponItem1, "field 'layoutCouponItem1'", LinearLayout.class);
    target.layoutCouponItem2 = Utils.findRequiredViewAsType(source, R.id.layoutCouponItem2, "field 'layoutCouponItem2'", LinearLayout.class);
    target.tvCouponItem1Money = Utils.findRequiredViewAsType(source, R.id.tvCouponItem1Money, "field 'tvCouponItem1Money'", TextView.class);
    target.tvCouponItem1Tips = Utils.findRequiredViewAsType(source, R.id.tvCouponItem1Tips, "field 'tvCouponItem1Tips'", TextView.class);
    target.tvCouponItem2Money = Utils.findRequiredViewAsType(source, R.id.tvCouponItem2Money, "field 'tvCouponItem2Money'", TextView.class);
    target.tvCouponItem2Tips = Utils.findRequiredViewAsType(source, R.id.tvCouponItem2Tips, "field 'tvCouponItem2Tips'", TextView.class);
    // The last four click targets are looked up by numeric id and have no field in target, so the
    // view fields here are their only references and are what unbind uses to detach them.
    view = Utils.findRequiredView(source, 2131296527, "method 'onCommentAll'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCommentAll(p0);
      }
    });
    // onSkuInfo is reached only through this view, while tv_sku_info above has no listener.
    view = Utils.findRequiredView(source, 2131296587, "method 'onSkuInfo'");
    view7f09014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkuInfo(p0);
      }
    });
    // The third and fourth onWait sources, again with no field in target.
    view = Utils.findRequiredView(source, 2131296617, "method 'onWait'");
    view7f090169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWait(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131298803, "method 'onWait'");
    view7f0909f3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWait(p0);
      }
    });
    // mTagViews lists tag_1, tag_2 and tag_3 in that order; listFilteringNull drops nulls, but the
    // required lookups never return null, so the list always holds three views.
    target.mTagViews = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tag_1, "field 'mTagViews'", DrawableTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag_2, "field 'mTagViews'", DrawableTextView.class), 
        Utils.findRequiredViewAsType(source, R.id.tag_3, "field 'mTagViews'", DrawableTextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Works on a local copy so the field can be cleared before the views are released.
    ProductDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so an exception later in this method still leaves the
    // binding marked as cleared.
    this.target = null;

    // Nulling the fields drops the activity's references to the views; using one of them after
    // unbind gives a NullPointerException.
    target.sv_scroll = null;
    target.fragment_info = null;
    target.layout_product_info = null;
    target.view_divide = null;
    target.view_titlebar = null;
    target.btn_back = null;
    target.btn_top = null;
    target.btn_more = null;
    target.btn_share = null;
    target.ivCircle = null;
    target.view_product = null;
    target.view_details = null;
    target.btn_product = null;
    target.btn_details = null;
    target.btn_mutual = null;
    target.view_actionbar = null;
    target.btn_service_bar = null;
    target.btn_store_bar = null;
    target.btn_fav = null;
    target.iv_fav = null;
    target.btn_store = null;
    target.mBtnShareQrcode = null;
    target.miandan = null;
    target.btn_wait = null;
    target.mBtnHlep = null;
    target.mBtnGetfree = null;
    target.btn_action1_ll = null;
    target.btn_action2 = null;
    target.btn_action3 = null;
    target.btn_level_ll = null;
    target.btn_seckill = null;
    target.view_hot = null;
    target.tv_title = null;
    target.tv_country = null;
    target.btn_favorable = null;
    target.tv_money = null;
    target.tv_money_original = null;
    target.tv_money_group = null;
    target.tv_app = null;
    target.tv_sku_info = null;
    target.tv_sku_score = null;
    target.tv_info = null;
    target.tv_sales = null;
    target.rebateCard = null;
    target.md_money = null;
    target.mdll = null;
    target.to_open = null;
    target.video_small = null;
    target.tv_delivery = null;
    target.tv_region = null;
    target.tv_title_store = null;
    target.view_mutual = null;
    target.fragment_mutual = null;
    target.btn_material = null;
    target.btn_activity = null;
    target.btn_product_limit = null;
    target.btn_store_limit = null;
    target.tv_materialCount = null;
    target.group_web = null;
    target.mSummerImg = null;
    target.mRecyclerView = null;
    target.mGuiz = null;
    target.mYf = null;
    target.wait_get = null;
    target.mBtnRightsPay = null;
    target.view_evaluate = null;
    target.tv_comment_count = null;
    target.view_group = null;
    target.perchView = null;
    target.layoutCoupon = null;
    target.layoutCouponItem1 = null;
    target.layoutCouponItem2 = null;
    target.tvCouponItem1Money = null;
    target.tvCouponItem1Tips = null;
    target.tvCouponItem2Money = null;
    target.tvCouponItem2Tips = null;
    // The tag list itself is dropped; its three views never got listeners, so they need no further
    // step.
    target.mTagViews = null;

    // Each listener captured target, so setting it to null removes the path from the view back to
    // the activity before the field is cleared.
    view7f0f02b6.setOnClickListener(null);
    view7f0f02b6 = null;
    view7f0f022d.setOnClickListener(null);
    view7f0f022d = null;
    view7f0f02e6.setOnClickListener(null);
    view7f0f02e6 = null;
    view7f0f02cf.setOnClickListener(null);
    view7f0f02cf = null;
    view7f0f010c.setOnClickListener(null);
    view7f0f010c = null;
    view7f0f0105.setOnClickListener(null);
    view7f0f0105 = null;
    view7f0f0075.setOnClickListener(null);
    view7f0f0075 = null;
    view7f0f0078.setOnClickListener(null);
    view7f0f0078 = null;
    view7f0f0066.setOnClickListener(null);
    view7f0f0066 = null;
    view7f0f00a2.setOnClickListener(null);
    view7f0f00a2 = null;
    view7f0f0077.setOnClickListener(null);
    view7f0f0077 = null;
    view7f0f0076.setOnClickListener(null);
    view7f0f0076 = null;
    view7f0f0068.setOnClickListener(null);
    view7f0f0068 = null;
    view7f0f0060.setOnClickListener(null);
    view7f0f0060 = null;
    view7f0f0061.setOnClickListener(null);
    view7f0f0061 = null;
    view7f0f006a.setOnClickListener(null);
    view7f0f006a = null;
    view7f0f0067.setOnClickListener(null);
    view7f0f0067 = null;
    view7f0f010b.setOnClickListener(null);
    view7f0f010b = null;
    view7f0f006c.setOnClickListener(null);
    view7f0f006c = null;
    view7f0f0072.setOnClickListener(null);
    view7f0f0072 = null;
    // The four views found by numeric id are detached here through the only references kept to
    // them.
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;
    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
    view7f090169.setOnClickListener(null);
    view7f090169 = null;
    view7f0909f3.setOnClickListener(null);
    view7f0909f3 = null;
  }
}
