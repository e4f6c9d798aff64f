/*
 * Shows one product SKU: it loads the SKU, then its product and store, and fills a scrolling page
 * with media, prices, tags, coupons, store and restriction info, comments and an HTML description.
 * The NestedScrollView drives most behavior: its scroll listener fades the title bar, loads the
 * description WebView on demand, highlights the product or details tab and moves video between a
 * large and a floating player. Its touch listener lets the header be pulled down, and a Handler
 * animates it back. Title tabs switch between the scrolled page and a feedback or comment
 * fragment. Most buttons need mProduct, mSkuInfo and mStore to have loaded.
 */
package cc.fenrenix.code.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cc.fenrenix.code.bean.MaterialNumBean;
import cc.fenrenix.code.fragment.ProductInfoFragment;
import cc.fenrenix.code.fragment.ProductMaterialFragment;
import cc.fenrenix.code.fragment.VideoFragment2;
import cc.fenrenix.code.global.VideoInfo;
import cc.fenrenix.code.http.IMaterialApi;
import cc.fenrenix.code.listener.Result;
import cc.fenrenix.code.listener.SimpleResult;
import cc.fenrenix.code.popup.ProductSelectorWindow;
import cc.fenrenix.code.util.AutoPollAdapter;
import cc.fenrenix.code.util.AutoPollRecyclerView;
import cc.fenrenix.code.util.ClickUtil;
import cc.fenrenix.code.util.TagDrawableUtil;
import cc.fenrenix.code.widget.WebViewX;
import cc.fenrenix.view.DrawableCheckedTextView;
import cc.fenrenix.view.DrawableTextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.ProductCircleActivity;
import com.quasavo.zxyjsc.module.groupBuy.JoinGroupView;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.instant.MsgInstant;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.product.HotRecommendsCard;
import com.quasavo.zxyjsc.module.product.ProductCommentFragment;
import com.quasavo.zxyjsc.module.product.ProductQrcodeDialog;
import com.quasavo.zxyjsc.module.product.adapter.ProductCommentAdapter1;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Address;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.ProductComment;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.bean.Tag;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.bean.storeDiscounts;
import com.quasavo.zxyjsc.shared.component.ActivityManager;
import com.quasavo.zxyjsc.shared.component.CouponBottomDialog;
import com.quasavo.zxyjsc.shared.component.FlashSaleLabel;
import com.quasavo.zxyjsc.shared.component.GroupBuyTipsDialog;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.component.ProductDiscuntDialog;
import com.quasavo.zxyjsc.shared.component.ProductVerifyDialog;
import com.quasavo.zxyjsc.shared.component.RebateCard;
import com.quasavo.zxyjsc.shared.component.RestrictionAddressDialog;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog2;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.component.zuji.ZujiDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.CartManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.ICollectService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.CSUtils;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;
import com.quasavo.zxyjsc.shared.util.JsonUtil;
import com.quasavo.zxyjsc.shared.util.LogUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextViewUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WebViewUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.drarira.app.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Runs on the main thread; network results arrive through RxJava observeOn(mainThread) or Retrofit
 * callbacks. mDisposable collects the Rx subscriptions and is cleared in onDestroy.
 */
public class ProductDetailsActivity extends AppCompatActivity {

    @BindView(R.id.sv_scroll)
    NestedScrollView sv_scroll;
    /**
     * The container that setProductInfo fills with either the video fragment or the image
     * fragment; its visible rect drives the title bar fade and the video hand-off.
     */
    @BindView(R.id.fragment_info)
    View fragment_info;           // 商品信息
    /**
     * Header block that the pull-down gesture shifts by re-laying it out with a new top, not by
     * translation; PDHandler moves it back to zero.
     */
    @BindView(R.id.layout_product_info)
    View layout_product_info;     // 下拉偏移的头部
    /**
     * Divider above the description; when it scrolls into view the WebView is loaded, and its
     * bottom sets the scroll target of the details tab.
     */
    @BindView(R.id.view_divide)
    View view_divide;

    //region 标题
    @BindView(R.id.view_titlebar)
    View view_titlebar;
    @BindView(R.id.btn_back)
    ImageView btn_back;
    @BindView(R.id.btn_top)
    ImageView btn_top;
    @BindView(R.id.btn_more)
    ImageView btn_more;
    @BindView(R.id.btn_share)
    ImageView btn_share;
    @BindView(R.id.ivCircle)
    ImageView ivCircle;//圈子

    /**
     * Tab containers; onTitleBarClick takes the first child of the clicked one as the tab text, so
     * each must hold a DrawableCheckedTextView as child 0.
     */
    @BindView(R.id.view_product)
    FrameLayout view_product;
    @BindView(R.id.view_details)
    FrameLayout view_details;
    @BindView(R.id.btn_product)
    DrawableCheckedTextView btn_product;    //宝贝
    @BindView(R.id.btn_details)
    DrawableCheckedTextView btn_details;    //详情
    /**
     * Its label is switched between the feedback and comment texts to match isMutual.
     */
    @BindView(R.id.btn_mutual)
    DrawableCheckedTextView btn_mutual;                                     // 反馈 / 评价 切换

    @BindView(R.id.view_actionbar)
    View view_actionbar;
    @BindView(R.id.btn_service_bar)
    DrawableCheckedTextView btn_service_bar;                                  // 客服
    @BindView(R.id.btn_store_bar)
    DrawableCheckedTextView btn_store_bar;                                    // 店铺
    @BindView(R.id.btn_fav)
    DrawableCheckedTextView btn_fav;                                          // 收藏
    @BindView(R.id.iv_fav)
    ImageView iv_fav;
    @BindView(R.id.btn_store)
    DrawableTextView btn_store;                                         // 进入店铺

    @BindView(R.id.btn_share_qrcode)
    ImageView mBtnShareQrcode;
    @BindView(R.id.miandan)
    ImageView miandan;

    /**
     * Status label shown instead of the buy actions for sold out, equity-blocked or flash sale
     * states.
     */
    @BindView(R.id.btn_wait)
    TextView btn_wait;                                                  // 状态提示

    @BindView(R.id.btn_hlep)
    TextView mBtnHlep;
    @BindView(R.id.btn_getfree)
    TextView mBtnGetfree;

    @BindView(R.id.btn_action1_ll)
    LinearLayout btn_action1_ll;
    @BindView(R.id.btn_action2)
    TextView btn_action2;
    @BindView(R.id.btn_action3)
    TextView btn_action3;
    @BindView(R.id.btn_level_ll)
    LinearLayout btn_level_ll;
    @BindView(R.id.btn_seckill)
    TextView btn_seckill;
    //endregion

    //region 顶部
    private ViewGroup view_flashsale;                       // 秒杀样式

    @BindView(R.id.view_hot)
    HotRecommendsCard view_hot;                                            //热推
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_country)
    DrawableTextView tv_country;

    /**
     * Shown only when the product has at least one auth entry; tapping it opens the verification
     * dialog.
     */
    @BindView(R.id.btn_favorable)
    protected ConstraintLayout btn_favorable;

    // 无秒杀样式时显示
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_money_original)
    TextView tv_money_original;
    @BindView(R.id.tv_money_group)
    TextView tv_money_group;
    @BindView(R.id.tv_app)
    protected TextView tv_app;

    @BindView(R.id.tv_sku_info)
    TextView tv_sku_info;
    @BindView(R.id.tv_sku_score)
    TextView tv_sku_score;                          // 积分

    @BindView(R.id.tv_info)
    TextView tv_info;
    @BindView(R.id.tv_sales)
    TextView tv_sales;

    @BindView(R.id.rebateCard)
    protected RebateCard rebateCard;
    @BindView(R.id.md_money)
    TextView md_money;
    @BindView(R.id.mdll)
    LinearLayout mdll;
    @BindView(R.id.to_open)
    TextView to_open;
    /**
     * Container of the floating small video player that checkVideo shows while the main player
     * area is scrolled away.
     */
    @BindView(R.id.video_small)
    FrameLayout video_small;
    //endregion

    //region 店铺信息
    @BindView(R.id.tv_delivery)
    TextView tv_delivery;
    @BindView(R.id.tv_region)
    TextView tv_region;
    @BindView(R.id.tv_title_store)
    TextView tv_title_store;
    //endregion

    //region 反馈
    @BindView(R.id.view_mutual)
    FrameLayout view_mutual;
    /**
     * Holds the feedback or comment fragment; it and sv_scroll are shown alternately by
     * setProductDetailsVisibility.
     */
    @BindView(R.id.fragment_mutual)
    FrameLayout fragment_mutual;

    @BindView(R.id.btn_material)
    DrawableCheckedTextView btn_material;
    @BindView(R.id.btn_activity)
    TextView btn_activity;
    @BindView(R.id.btn_product_limit)
    TextView btn_product_limit;
    @BindView(R.id.btn_store_limit)
    TextView btn_store_limit;
    /**
     * Badge with the material count from loadMaterialNum, shown as "99+" above 99 and hidden at
     * zero.
     */
    @BindView(R.id.tv_materialCount)
    protected TextView tv_materialCount;
    //endregion

    //region 商品详情
    @BindView(R.id.group_web)
    FrameLayout group_web;
    /**
     * Created each time the QR code share opens; holds the latest dialog.
     */
    ProductQrcodeDialog mQuickCustomPopup;

    @BindView(R.id.summer_img)
    ImageView mSummerImg;

    @BindView(R.id.rv_recycleView)
    AutoPollRecyclerView mRecyclerView;
    @BindView(R.id.guiz)
    TextView mGuiz;
    @BindView(R.id.yf)
    TextView mYf;

    @BindView(R.id.wait_get)
    ImageView wait_get;
    @BindView(R.id.btn_rights_pay)
    TextView mBtnRightsPay;
    //endregion

    //region 评价
    @BindView(R.id.view_evaluate)
    View view_evaluate;
    @BindView(R.id.tv_comment_count)
    TextView tv_comment_count;
    //endregion

    @BindView(R.id.view_group)
    LinearLayout view_group;


    /**
     * Created in the pre-draw listener in onCreate, not bound from the layout, so it stays null
     * until the first layout pass finishes.
     */
    WebViewX wv_web;


    /**
     * Left drawable that marks the active tab; drawable_r is the right-hand arrow on the feedback
     * tab.
     */
    Drawable drawable_l;
    Drawable drawable_r;


    //region 初始配置
    private float mScrollOffset = 0;
    //endregion


    //region 显示配置
    private boolean isAlpha = true;
    /**
     * SKU id from the launching Intent; mProductFrom and mFreeStatus choose the free-claim and
     * help flows and mFreeStatus is updated by the free-claim check.
     */
    private String mSkuid;
    private String mProductFrom;//产品来源
    private String mFreeStatus;
    //endregion


    private final CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Two IProductService instances built by different ServiceManager classes; each request below
     * uses one of them.
     */
    private final IProductService mProductService1 = ServiceManager.getInstance().createService(IProductService.class);// 双版本接口
    private final IProductService mProductService2 = ServiceManager2.getInstance().createService(IProductService.class);

    //region data
    private Product mProduct;
    private SkuInfo mSkuInfo;
    private Store mStore;
    private FlashSaleLabel flashSaleLabel;
    private final ICollectService mCollectService = ServiceManager.getInstance().createService(ICollectService.class);
    //endregion



    private final Result<Void> mLoadHeadResult = new SimpleResult<Void>() {
        // Called when a pull on the header ends far enough down; it opens the browsing history
        // dialog.
        @Override
        public void onResult(Void data) {
            showHistory();
        }
    };

    //图片视频界面
    private ProductInfoFragment productInfoFragment;
    /**
     * Large player inside fragment_info; videoFragmentSmall is found from the layout the first
     * time the large one is scrolled away while playing.
     */
    private VideoFragment2 videoFragment;//大屏的
    private VideoFragment2 videoFragmentSmall;//小屏的

    //region 标题栏选择器
    DrawableCheckedTextView mNowTitleBtn;
    /**
     * Popup for choosing feedback or comments, created on the first repeat tap of the feedback tab
     * and reused afterwards.
     */
    private ProductSelectorWindow mSelectorWindow;
    private FrameLayout view_selector;//图片视频的状态选择器
    private ViewStub view_stub_selector;
    private CheckedTextView btn_video;
    private CheckedTextView btn_img;
    //endregion


    //region 标题栏渐变
    int mColorTitlebar = 0x00000000;
    /**
     * mColorTitlebar starts fully transparent; setTitleBarStatus(255, 0xFFFFFF) makes it
     * 0xFFFFFFFF, which is -1, the value checked below.
     */
    private final NestedScrollView.OnScrollChangeListener mOnScrollChangeListener = new NestedScrollView.OnScrollChangeListener() {

        // Remembers which tab was last highlighted so the tab views are restyled only when the
        // state changes, not on every scroll event.
        boolean isInfo = false;

        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

            // Order matters: the title bar fade runs first, then description loading and tab
            // highlight, then the video hand-off, which only applies when a video fragment exists.
            titlebar(v, scrollX, scrollY, oldScrollX, oldScrollY);
            webview(v, scrollX, scrollY, oldScrollX, oldScrollY);

            if (videoFragment != null) {
                checkVideo(v, scrollX, scrollY, oldScrollX, oldScrollY);
            }
        }

        private void titlebar(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // A programmatic tab jump sets isScrollTo so the fade computed here does not overwrite
            // the alpha that onTitleBarClick just set; only the next scroll event is skipped.
            if (isScrollTo) {
                isScrollTo = false;
                return;
            }
            Rect r = new Rect();
            if (fragment_info.getLocalVisibleRect(r)) {
                // Alpha grows with how far fragment_info has scrolled under the title bar.
                // Example: visible rect top 100, bottom 600, title bar 150 gives d1 450 and alpha
                // 100*255/450 = 56; at top 450 it reaches 255.
                double d1 = r.bottom - view_titlebar.getHeight();
                double d2 = 255;
                double d3 = Math.min(r.top, d1);
                int a = (int) (d3 * d2 / d1);
                setTitleBarStatus(a, 0xFFFFFF);
            } else if (isAlpha || mColorTitlebar != -1) {
                setTitleBarStatus(255, 0xFFFFFF);
            }

        }

        private void webview(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {


            Rect r = new Rect();


            if (view_divide.getLocalVisibleRect(r)) {
                // The description HTML is loaded once, when the divider first becomes visible and
                // product content exists; isInitWeb stops repeat loads.
                if (!isInitWeb) {
                    if (mProduct != null && !TextUtils.isEmpty(mProduct.content)) {
                        initWebView();
                    }
                }
            }


            // The details tab counts as active only while the whole web container is visible; any
            // partial view reverts to the product tab.
            if (group_web.getLocalVisibleRect(r) && r.height() == group_web.getHeight()) {

                if (!isInfo) {
                    isInfo = true;
                    btn_details.setTextColor(getResources().getColor(R.color.color_fff32b69));
                    btn_product.setDrawable(null, null, null, null);
                    btn_details.setDrawable(drawable_l, null, null, null);
                    btn_product.setTextColor(getResources().getColor(R.color.default_text_color));
                    mNowTitleBtn = btn_details;
                }
            } else {
                if (isInfo) {
                    isInfo = false;
                    btn_product.setTextColor(getResources().getColor(R.color.color_fff32b69));
                    btn_product.setDrawable(drawable_l, null, null, null);
                    btn_details.setDrawable(null, null, null, null);
                    btn_details.setTextColor(getResources().getColor(R.color.default_text_color));
                    mNowTitleBtn = btn_product;
                }
            }

        }

        private void checkVideo(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            Rect r = new Rect();
            // The main player counts as visible while more of fragment_info than the title bar
            // height is showing; then the small player is hidden and paused and its playing state
            // becomes isAuto for the main one.
            if (fragment_info.getLocalVisibleRect(r) && r.top < r.bottom - view_titlebar.getHeight()) {
                if (videoFragmentSmall != null) {
                    videoFragment.isAuto = videoFragmentSmall.isPlaying();
                    if (videoFragmentSmall.isPlaying()) {
                        if (video_small.getVisibility() != View.GONE) {
                            hideVideo(video_small);
                        }
                        videoFragmentSmall.pause();
                    }
                }
                // The main player resumes only if it was playing or the user last pressed play, as
                // recorded in isAuto.
                if (videoFragment.isAuto && !videoFragment.isPlaying()) {
                    videoFragment.start();
                }

            } else {
                // The state is read before pausing, so the small player starts only when the main
                // one was actually playing; the position is stored in the shared VideoInfo
                // instance first.
                boolean isPlaying = videoFragment.isPlaying();
                if (videoFragment.isPlaying()) {
                    videoFragment.pause();
                    VideoInfo.getInstance().mCurrentPosition = videoFragment.getCurrentPosition();
                }
                if (isPlaying) {
                    // The small fragment comes from the layout and gets a VideoCallback2 that
                    // holds this activity only weakly.
                    if (videoFragmentSmall == null) {
                        videoFragmentSmall = (VideoFragment2) getSupportFragmentManager().findFragmentById(R.id.videoFragmentSmall);
                        videoFragmentSmall.setVideoCallbackLast(new VideoCallback2(ProductDetailsActivity.this));
                    }
                    videoFragmentSmall.start();
                    if (video_small.getVisibility() != View.VISIBLE) {
                        showVideo(video_small);
                    }
                }
            }
        }

    };
    //endregion



    int mInterval = 4;
    /**
     * PDHandler runs the frame-by-frame return of a pulled header; mInterval is the delay in
     * milliseconds between frames.
     */
    Handler mHandler = new PDHandler(this);
    private final View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        // now is the raw Y where the current pull started, -1 when no gesture is tracked; old_y is
        // the scroll offset from the previous touch event.
        float now = -1;
        int old_y = 0;
        int top_max = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (top_max == 0) {
                // Maximum pull is twice the title bar content height plus its top padding.
                // Example: measured height 150 and padding 50 give (100 << 1) + 50 = 250 pixels.
                top_max = (((view_titlebar.getMeasuredHeight() - view_titlebar.getPaddingTop()) << 1) + view_titlebar.getPaddingTop());
            }
            loadHead(v, event);
            old_y = v.getScrollY();
            // Returning false lets the NestedScrollView still handle the touch and scroll
            // normally.
            return false;
        }

        int mPull = 0;

        private void loadHead(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE: {
                    // The first move event starts the gesture and cancels any header return still
                    // running from an earlier pull.
                    if (now == -1) {
                        now = event.getRawY();
                        mHandler.removeMessages(PDHandler.LOAD_HEAD);
                    } else if (event.getRawY() - now > 0) {
                        if (v.getScrollY() == 0) {
                            // When the list has just reached the top from a scrolled state, the
                            // start point is reset to the finger position so the pull begins at
                            // zero instead of jumping.
                            if (event.getRawY() > now && old_y != 0 && layout_product_info.getTop() == 0) {
                                now = event.getRawY();
                                mPull = 0;
                            } else {
                                // The drag is damped to a fifth: a 500 pixel finger move shifts
                                // the header 100 pixels, then the result is capped at top_max.
                                mPull = (int) ((event.getRawY() - now) * 0.2f);
                            }
                            mPull = Math.min(mPull, top_max);
                            layout_product_info.layout(layout_product_info.getLeft(), mPull, layout_product_info.getRight(), layout_product_info.getBottom());
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    now = -1;
                    int top = layout_product_info.getTop();
                    // A header left offset is returned: at scroll top by the handler animation;
                    // otherwise the scroll is adjusted by the offset and the header snaps to zero
                    // at once.
                    if (top > 0) {
                        if (sv_scroll.getScrollY() == 0) {
                            mHandler.removeMessages(PDHandler.LOAD_HEAD);
                            mHandler.sendEmptyMessage(PDHandler.LOAD_HEAD);
                        } else {
                            sv_scroll.scrollBy(0, -top);
                            sv_scroll.smoothScrollBy(0, -top);
                            layout_product_info.layout(layout_product_info.getLeft(), 0, layout_product_info.getRight(), layout_product_info.getBottom());
                        }
                    }
                    // top was read before the animation starts, so a pull deeper than the title
                    // bar at scroll top also opens the history dialog.
                    if (sv_scroll.getScrollY() == 0 && top > view_titlebar.getMeasuredHeight()) {
                        mLoadHeadResult.onResult(null);
                    }
                    break;
                }
            }
        }
    };




    /**
     * isInitWeb makes sure the description loads once; mTitleBarStatus records whether the tab
     * containers are currently enabled.
     */
    boolean isInitWeb = false;
    boolean mTitleBarStatus = false;

    //region 分享
    String mBaseDate = "";
    /**
     * true when the more button shows its no-unread icon; passed inverted to MorePop.
     */
    private boolean isMoreOff = true;
    @BindView(R.id.perchView)
    protected View perchView;    // 锚点
    //endregion
    @BindView(R.id.layoutCoupon)
    LinearLayout layoutCoupon;
    @BindView(R.id.layoutCouponItem1)
    LinearLayout layoutCouponItem1;
    @BindView(R.id.layoutCouponItem2)
    LinearLayout layoutCouponItem2;
    @BindView(R.id.tvCouponItem1Money)
    TextView tvCouponItem1Money;
    @BindView(R.id.tvCouponItem1Tips)
    TextView tvCouponItem1Tips;
    @BindView(R.id.tvCouponItem2Money)
    TextView tvCouponItem2Money;
    @BindView(R.id.tvCouponItem2Tips)
    TextView tvCouponItem2Tips;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_layout_product_details);
        // Views must be bound before any listener or data call below reads them.
        ButterKnife.bind(this);
        ActivityManager.getInstance().addActivity(this);

        mNowTitleBtn = btn_product;
        // Registering here also delivers any sticky MsgInstant at once, before product data
        // exists; instantBuy checks the flag later.
        EventBus.getDefault().register(this);

        mSkuid = getIntent().getStringExtra("skuId");
        mProductFrom = getIntent().getStringExtra("productFrom");
        mFreeStatus = getIntent().getStringExtra("freeStatus");
        // The page cannot load without a SKU id, so it shows an error toast and finishes.
        if (TextUtils.isEmpty(mSkuid)) {
            ToastUtil.error("参数错误");
            finish();
        }

        // 12dp converted to pixels is the step PDHandler uses when moving the header back.
        mScrollOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        sv_scroll.setOnScrollChangeListener(mOnScrollChangeListener);
        sv_scroll.setOnTouchListener(mOnTouchListener);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initStatuBar();
        }
        drawable_l = getResources().getDrawable(R.mipmap.icon_location);
        drawable_r = getResources().getDrawable(R.drawable.cc_ico_mutual_status);

        // Starts the SKU, product and store request chain; the web container sizing below waits
        // for layout.
        initData();


        group_web.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removing the listener first makes this one-time setup; returning true lets the
                // frame draw.
                group_web.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams lp = group_web.getLayoutParams();
                // The web area is sized to exactly the scroll view height minus the title bar, so
                // the description fills one screen below the bar.
                lp.height = sv_scroll.getHeight() - view_titlebar.getHeight();
                group_web.setLayoutParams(lp);
                wv_web = new WebViewX(ProductDetailsActivity.this);
                wv_web.setOnScrollChangeListener(new WebViewX.OnScrollChangeListener() {
                    @Override
                    public void onPageEnd(int l, int t, int oldl, int oldt) {
                        LogUtil.d("已经到达地端");
                    }

                    @Override
                    public void onPageTop(int l, int t, int oldl, int oldt) {
                        LogUtil.d("已经到达顶端");
                        btn_top.setVisibility(View.GONE);
                    }

                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        // The back-to-top button appears once the description is scrolled past
                        // 1000 pixels and hides again above that.
                        if (t > 1000) {
                            if (btn_top.getVisibility() == View.GONE) {
                                btn_top.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (btn_top.getVisibility() == View.VISIBLE) {
                                btn_top.setVisibility(View.GONE);
                            }
                        }
                    }
                });
                wv_web.setWebChromeClient(new WebChromeClient());
                wv_web.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);

                        return true;
                    }
                });
                WebSettings settings = wv_web.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setJavaScriptCanOpenWindowsAutomatically(true);
                settings.setDomStorageEnabled(true);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Mixed content mode exists only from Lollipop on, hence the version check.
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(lp.width, lp.height);
                group_web.addView(wv_web, params);
                return true;
            }
        });
        initCircleView();
    }

    /**
     * 进入圈子
     */
    private void initCircleView() {
        // Ignored until the product has loaded, because the circle screen needs
        // mProduct.productId.
        ivCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mProduct == null){
                    return;
                }
                ProductCircleActivity.Companion.start(ProductDetailsActivity.this,mProduct.productId);
            }
        });
    }

    /**
     * Both helpers need videoFragmentSmall to be set before they are called.
     */
    private void hideVideo(ViewGroup viewGroup) {
        viewGroup.setVisibility(View.GONE);
        videoFragmentSmall.hide();
    }

    private void showVideo(ViewGroup viewGroup) {
        viewGroup.setVisibility(View.VISIBLE);
        videoFragmentSmall.show();
    }

    //region methods

    private void initStatuBar() {
        // Each time insets arrive the title bar top padding is set to the status bar height,
        // keeping its buttons below the status bar while the layout draws behind it.
        getWindow().getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                setStatuBar(insets.getSystemWindowInsetTop());
                return v.onApplyWindowInsets(insets);
            }
        });
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Status bar tinted with 0x33, about 20% opaque black, over the full-screen layout.
        getWindow().setStatusBarColor(0x33000000);
    }

    private void setStatuBar(int barSize) {
        view_titlebar.setPadding(view_titlebar.getPaddingLeft(), barSize, view_titlebar.getPaddingRight(), view_titlebar.getPaddingBottom());
    }

    private void initWebView() {
        // The flag is set before loading so later scroll events do not start a second load.
        isInitWeb = true;
        // Wraps the product HTML in a page with a fixed non-zoomable viewport and CSS that makes
        // every img a full-width block; %% is the escaped percent sign for String.format.
        String str = String.format("<!DOCTYPE html><html lang=\"zh-CN\"><head><meta name=\"viewport\" " +
                "content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable" +
                "=no\"><style>body{padding:0;margin:0;}img{display:block;width:100%%;}</style></head><body>%s</body></html>", mProduct.content);

        wv_web.loadDataWithBaseURL(null, str, "text/html", "UTF-8", null);
    }

    private void setTitleBarStatus(int a, int color) {
        // Alpha is masked to 0..255, placed in the top byte, and the RGB comes from color.
        // Example: a=128, color 0xFFFFFF gives 0x80FFFFFF.
        a &= 0xFF;
        mColorTitlebar = (color & 0xFFFFFF) | (a << 24);
        view_titlebar.setBackgroundColor(mColorTitlebar);
        float alpha = a / 255f;
        btn_product.setAlpha(alpha);
        btn_details.setAlpha(alpha);
        btn_mutual.setAlpha(alpha);


        // Icon alpha follows distance from the midpoint: alpha 0 or 1 gives 255, 0.5 gives 0, so
        // the icons fade out and back in as the bar turns opaque.
        int value = (int) (Math.abs(alpha - 0.5f) * 510);
        btn_back.setImageAlpha(value);
        btn_more.setImageAlpha(value);
        btn_share.setImageAlpha(value);

        // The selected state flips at a=127, where the icon alpha is about 1, so the switch
        // between selector states is not visible; isAlpha keeps it from repeating.
        if (a < 127 && !isAlpha) {
            btn_back.setSelected(false);
            btn_more.setSelected(false);
            btn_share.setSelected(false);
            isAlpha = true;
        } else if (a >= 127 && isAlpha) {
            btn_back.setSelected(true);
            btn_more.setSelected(true);
            btn_share.setSelected(true);
            isAlpha = false;
        }
        // Tabs are disabled only when the bar is fully transparent, so they cannot be tapped while
        // invisible.
        if (a == 0 && mTitleBarStatus) {
            mTitleBarStatus = false;
            view_product.setEnabled(false);
            view_details.setEnabled(false);
            view_mutual.setEnabled(false);
        } else if (a > 0 && !mTitleBarStatus) {
            mTitleBarStatus = true;
            view_product.setEnabled(true);
            view_details.setEnabled(true);
            view_mutual.setEnabled(true);
        }
    }
    //endregion

    //region data control
    private void initData() {
        // The loading indicator stays up until initProductInfo finishes or this request fails.
        ToastUtil.showLoading(ProductDetailsActivity.this);
        Consumer<RequestResult<SkuInfo>> onNext = new Consumer<RequestResult<SkuInfo>>() {
            @Override
            public void accept(RequestResult<SkuInfo> result) throws Exception {
                // A result counts as valid only with non-null data and code 0; product, store and
                // SKU display all start from this one SKU response.
                if (result != null && result.data != null && result.code == 0) {
                    mSkuInfo = result.data;
                    // 设置商品信息
                    initProductInfo(result.data.productId);
                    // 店铺信息
                    initStoreInfo(result.data.storeId);
                    // 设置 sku 信息
                    setSkuData(mSkuInfo);
                    Log.e("EEE",new Gson().toJson(result));

                } else {
                    ToastUtil.hideLoading();
                    if (result != null) {
                        ToastUtil.error(result.message);
                    }
                }
            }
        };
        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                ToastUtil.hideLoading();
                ToastUtil.error(throwable.getMessage());
            }
        };
        // The SKU request runs on a new thread and is observed on the main thread; the
        // subscription is kept in mDisposable so onDestroy can clear it.
        mDisposable.add(mProductService2.getSkuById(mSkuid, "2.0").subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(onNext, onError));

        new GetMsgNumUtils(this);
    }

    /**
     * Called again with the updated SKU on refPropertyValue, so each step sets visibility
     * explicitly rather than assuming first-time defaults.
     */
    private void setSkuData(SkuInfo info) {
        // APP价
        info.salePrice = info.appVipTerminal != 2 && !TextUtils.isEmpty(info.appVipPrice)
                ? Long.parseLong(info.appVipPrice) : info.salePrice;
        // When appVipTerminal is not 2 and an app VIP price exists, the line above has already
        // replaced salePrice with the parsed app price, and the app price badge shows; salePrice
        // stays overwritten in the SkuInfo object.
        tv_app.setVisibility(info.appVipTerminal != 2 && !TextUtils.isEmpty(info.appVipPrice)
                ? View.VISIBLE : View.GONE);
        // 热门推荐
        getHotRecommends(info.productId);
        // 积分
        if (info.buyScore != 0) {
            // Points label only when buyScore is non-zero; otherwise the earlier text stays.
            tv_sku_score.setText(String.format("积分+%s", info.buyScore));
        }
        // 描述
        tv_info.setText(info.desc);
        // Visibility reads mSkuInfo, which is the same object as info on every call in this class.
        tv_info.setVisibility(StringUtils.isEmpty(mSkuInfo.desc) ? View.GONE : View.VISIBLE);
        // 销量
        tv_sales.setText(String.format("热度：%s", info.sales));
        // 收藏
        iv_fav.setSelected(info.isFav);
        // Text and icon state both come from isFav; onFav toggles them together.
        btn_fav.setText(info.isFav ? "已收藏" : " 喜 欢 ");
        // 价格， 市场价
        User loginUser = SessionUtil.getInstance().getLoginUser();
        // In the activity period, or for shopkeepers, the sale price is shown with the market
        // price struck through; others see the market price as the main price and the shopkeeper
        // price hidden.
        if (ProductService.isActivityTime()) {
            tv_money.setText(ConvertUtil.centToCurrency(this, info.salePrice));
            tv_money_original.setText(ConvertUtil.centToCurrency(this, info.marketPrice));
            TextViewUtil.addThroughLine(tv_money_original);
        } else {
            if (loginUser != null && loginUser.isShopkeeper()) {
                if (loginUser.isShopkeeper()) {
                    tv_money.setText(ConvertUtil.centToCurrency(this, info.salePrice));
                    tv_money_original.setText(ConvertUtil.centToCurrency(this, info.marketPrice));
                    TextViewUtil.addThroughLine(tv_money_original);
                }
            } else {
                tv_money.setText(ConvertUtil.centToCurrency(this, info.marketPrice));
                // 非店主时，店主价不显示
                tv_money_original.setText(ConvertUtil.cent2ShopkeeperPrice(info.salePrice));
                tv_money_original.setVisibility(View.GONE);
            }
        }
        // sku 信息
        tv_sku_info.setText("已选：" + info.properties);
        // 补贴
        if (info.type == 0 || info.type == 3 || info.type == 4) {
            // For types 0, 3 and 4 the buy button adds a subsidy line of salePrice minus
            // memberPrice. Example: 1990 and 1790 cents give a 200 cent subsidy; zero or negative
            // shows only the buy text.
            if (info.salePrice - info.memberPrice > 0) {
                btn_action2.setText(Html.fromHtml("立即购买<small><br>补贴" + ConvertUtil.MakemoneyCurrency(btn_action2.getContext(), info.salePrice - info.memberPrice) + "</small>"));
            } else {
                btn_action2.setText("立即购买");
            }
        }

        // Type 7: for a logged-in user whose isEquity is 1 the server date is fetched and compared
        // with equityDate; a true DateUtils.TimeCompare shows a can't-buy label, otherwise the
        // rights purchase button shows.
        if (info.type == 7) {
            if (SessionUtil.getInstance().isLogin()) {
                if (loginUser.isEquity==1){
                    mDisposable.add(mProductService1.getBaseDate().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                        if (result != null && result.data != null && result.code == 0) {
                            Log.e("yyy",new Gson().toJson(result));
                            mBaseDate =(String) result.data;
                            if (DateUtils.TimeCompare(loginUser.equityDate,mBaseDate)){
                                btn_wait.setVisibility(View.VISIBLE);
                                btn_wait.setText("您已经成为68超级会员,不能购买");
                                btn_wait.setTextColor(Color.parseColor("#333333"));
                            }else {
                                mBtnRightsPay.setVisibility(View.VISIBLE);
                            }
                        }
                    }, e -> {
                        ToastUtil.hideLoading();
                        if (e instanceof ConnectException) {
                            ToastUtil.error("当前网络不可用，请检查您的网络连接");
                            btn_wait.setVisibility(View.VISIBLE);
                            btn_wait.setText("当前网络不可用");
                        }
                    }));
                }else {
                    mBtnRightsPay.setVisibility(View.VISIBLE);
                }
            }
        } else if (info.type == 8) {
            iv_fav.setVisibility(View.INVISIBLE);
            btn_fav.setVisibility(View.INVISIBLE);

            // Type 8 with no source asks the server whether the item can be claimed: "1" sets
            // status "no" with the free-claim text, "0" sets "yes" with the continue text; other
            // replies leave the button text unset.
            if (mProductFrom == null) {
                //判断是否能领取
                APIManager.startRequest(ServiceManager2.getInstance().createService(ICouponService.class).GetFree(info.productId, "1.0"), new BaseRequestListener<String>(this) {

                    @Override
                    public void onSuccess(String s) {
                        mBtnGetfree.setVisibility(View.VISIBLE);
                        Log.e("免费领1", s);
                        if (s.equals("1")){
                            mFreeStatus = "no";
                            mBtnGetfree.setText("免费领");
                        }else if (s.equals("0")){
                            mFreeStatus = "yes";
                            mBtnGetfree.setText("继续领");
                        }
                    }
                });
            } else {
                // With a source passed in, "free" and "help" pick their own button texts from the
                // passed mFreeStatus.
                if (mProductFrom.equals("free")){
                    mBtnGetfree.setVisibility(View.VISIBLE);
                    if (mFreeStatus.equals("yes")) {
                        mBtnGetfree.setText("继续领");
                    }else if (mFreeStatus.equals("no")){
                        mBtnGetfree.setText("免费领");
                    }
                }else if (mProductFrom.equals("help")){
                    mBtnGetfree.setVisibility(View.VISIBLE);
                    if (mFreeStatus.equals("yes")){
                        mBtnGetfree.setText("继续助力");
                    }else if (mFreeStatus.equals("no")){
                        mBtnGetfree.setText("邀请助力");
                    }
                } else {
                    Log.e("免费领1", "免费领1");
                }
            }
        }

        // An out-of-stock SKU switches the bottom bar to the finished state.
        if (info.totalStock <= 0) {
            setInstantFinish();
        }

        // 社区商品逻辑
        if (info.extType == 1) {
            // Community group SKUs show the group price and, when groupLeaderReturn is positive, a
            // leader discount line whose amount is located with indexOf and colored red.
            tv_sku_info.setText("单独购买或开团购买得到的积分一致");
            tv_money.setText(ConvertUtil.centToCurrency(this, info.groupSkuInfo.groupPrice));
            int groupLeaderReturn = info.groupSkuInfo.groupLeaderReturn;
            if (groupLeaderReturn > 0) {
                String m = ConvertUtil.centToCurrency(this, groupLeaderReturn);
                String str = String.format("团长立减：%s", m);
                SpannableString spannableString = new SpannableString(str);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));
                int index = str.indexOf(m);
                spannableString.setSpan(span, index, index + m.length(), Spanned
                        .SPAN_INCLUSIVE_EXCLUSIVE);
                tv_money_group.setText(spannableString);
            } else {
                tv_money_group.setText(null);
            }

            if (ProductService.isActivityTime()) {
                ConvertUtil.centToCurrency(this, info.salePrice);
            } else {
                if (loginUser != null && loginUser.isShopkeeper()) {
                    if (loginUser.isShopkeeper()) {
                        ConvertUtil.centToCurrency(this, info.salePrice);
                    }
                } else {
                    ConvertUtil.centToCurrency(this, info.marketPrice);
                }
            }
            btn_action2.setText(String.format("%s\n一键开团", ConvertUtil.centToCurrency(this, info.groupSkuInfo.groupPrice)));
        }


    }

    /**
     * Both taps are throttled to the first within 2000 ms; the two requests fill a banner sized to
     * a square of the screen width and an auto-scrolling avatar strip.
     */
    private void setFeeUI() {
        ClickUtil.clicks(mGuiz).throttleFirst(2000L).setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), FreeRulesActivity.class);
            view.getContext().startActivity(intent);
        });

        ClickUtil.clicks(wait_get).throttleFirst(2000L).setOnClickListener(view -> {
            Intent intent = new Intent(view.getContext(), WaitGeTActivity.class);
            view.getContext().startActivity(intent);
        });

        // The banner URL is converted by FrescoUtil to a sized image URL for screen width by
        // screen width.
        ServiceManager3.getInstance().createService(IUserService.class).freePage12("1.0","1","12")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean!=null){
                        String imgUrlSrc = bean.getData().getData().getImage();
                        int screenWidth = ScreenUtils.getScreenWidth();
                        int screenHeight = screenWidth;
                        String url = FrescoUtil.imgUrlToImgOssUrl(imgUrlSrc, screenWidth, screenHeight);
                        Glide.with(this).load(url)
                                .into(mSummerImg);

                    }

                },e->{

                });


        // The head images arrive as a JSON string and are parsed into a list before the
        // RecyclerView is set up and started.
        ServiceManager3.getInstance().createService(IUserService.class).cardFreeProduct("1.0","1")
                .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getData() == null)
                        return;

                    List<String> list = JsonUtil.parseJson(bean.getData().getHeadImage(), List.class);

                    AutoPollAdapter autoPollAdapter = new AutoPollAdapter(mRecyclerView.getContext(), list);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
                    mRecyclerView.setAdapter(autoPollAdapter);
                    mYf.setText("已返" + bean.getData().getProductCount() + "免单");
                    mRecyclerView.start();

                },e->{

                });
    }

    /**
     * Runs after mSkuInfo is set, because the steps below read it. setInstantView has to come
     * before instantBuy, which needs the flash sale label it creates.
     */
    private void initProductInfo(String productId) {
        mDisposable.add(
                mProductService2.getDetailById(productId,"3.0")
                        .subscribeOn(Schedulers.newThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            if (result != null && result.data != null && result.code == 0) {
                                mProduct = result.data;
                                setProductInfo(result.data.video, true);
                                loadMaterialNum(result.data.productId);
                                setInstantView();
                                instantBuy();
                                setProductData(mProduct);
                                WebViewUtil.webLongClick(wv_web, WebViewUtil.getHtmlImagePath(mProduct.content));
                            } else {
                                if (result != null) {
                                    ToastUtil.error(result.message);
                                }
                            }
                            // The loading indicator shown by initData is hidden here on success
                            // and on a non-zero code; the error handler hides it as well.
                            ToastUtil.hideLoading();
                        }, e -> {
                            ToastUtil.hideLoading();
                        }));
    }

    /**
     * Kept for select(), which passes it to the feedback or comment fragment; it is null until the
     * request succeeds or after it fails.
     */
    RequestResult<MaterialNumBean> materialNumBean;
    private void loadMaterialNum(String productId){
        // Retrofit enqueue delivers this callback on the Android main thread, so the badge can be
        // updated directly.
        ServiceManager.getInstance().createService(IMaterialApi.class)
                .numMaterial(productId)
                .enqueue(new retrofit2.Callback<RequestResult<MaterialNumBean>>() {
                    @Override
                    public void onResponse(Call<RequestResult<MaterialNumBean>> call, Response<RequestResult<MaterialNumBean>> response) {
                         materialNumBean = response.body();
                         if (materialNumBean != null && materialNumBean.code == 0){
                             int remmonendNum = materialNumBean.data.remmonendNum;
                             // Counts above 99 are capped for display: 150 shows "99+", 7 shows
                             // "7".
                             String remmonendNumStr = remmonendNum>99?"99+":String.valueOf(remmonendNum);
                             tv_materialCount.setText(remmonendNumStr);
                             tv_materialCount.setVisibility(remmonendNum>0?View.VISIBLE:View.GONE);
                         }
                    }

                    @Override
                    public void onFailure(Call<RequestResult<MaterialNumBean>> call, Throwable t) {
                        materialNumBean = null;
                    }
                });
    }

    private void setProductData(Product product) {
        // extType 1 adds one JoinGroupView per group activity to view_group; other products bind
        // the first action to share, throttled to one tap per 2000 ms.
        if (product.extType == 1) {// 社区商品逻辑
            if (product.groupExt.activityInfoList.size() > 0) {
                view_group.setVisibility(View.VISIBLE);
                for (int i = 0; i < product.groupExt.activityInfoList.size(); i++) {
                    Product.GroupExtEntity.ActivityInfoListEntity entity = product.groupExt.activityInfoList.get(i);
                    JoinGroupView joinGroupView = new JoinGroupView(this);
                    joinGroupView.setData(entity);
                    joinGroupView.setProduct(product);
                    joinGroupView.setSkuinfo(mSkuInfo);
                    view_group.addView(joinGroupView);
                }

            }

            if(mSkuInfo.totalStock <= 0){
                setInstantFinish();
            }

        } else {// 普通商品逻辑
            ClickUtil.clicks(btn_action1_ll).throttleFirst(2000L).setOnClickListener(v -> {

                if (mProduct != null && mSkuInfo != null) {
                    share();
                }
            });
        }

        //region 商品名称：标签 + 名称
        SpannableStringBuilder productName = new SpannableStringBuilder();
        // The title is built as tag images followed by the SKU name, with the self-operated tag
        // matched through Tag.equals against a new Tag and placed first.
        TagDrawableUtil tag = new TagDrawableUtil();
        Tag t = new Tag("自营");
        Tag[] t2 = new Tag[0];
        Tag[] t3 = product.tags.toArray(t2);
        // Tags are sorted by name length, shortest first, and written back into product.tags in
        // that order.
        Arrays.sort(t3, (o1, o2) -> o1.name.length() - o2.name.length());
        product.tags.clear();
        product.tags.addAll(Arrays.asList(t3));
        // Each tag adds two characters: the first becomes the image span and the second stays as a
        // gap. Example: first tag spans 0..1 with 1 as gap, the next spans 2..3 with 3 as gap.
        int start = 0, end = 0;
        if (product.tags.contains(t)) {// 将自营放在第一个
            productName.append("__");
            end++;
            concatTagBitmap(productName, "自营", start, end++, tag);
            start = end;
        }
        for (Tag tag1 : product.tags) {
            if (!tag1.equals(t)) {
                productName.append("__");
                end++;
                concatTagBitmap(productName, tag1.name, start, end++, tag);
                start = end;
            }
        }

        // A span with color 0, fully transparent, hides the gap characters. INCLUSIVE_EXCLUSIVE
        // keeps the name appended after it out of the span, so the name stays visible.
        ForegroundColorSpan span = new ForegroundColorSpan(0);
        productName.setSpan(span, 0, productName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        productName.append(mSkuInfo.name);
        tv_title.setText(productName);
        //endregion

        if (product.country != null) {
            // The flag loads as a bitmap and is set as the left drawable when ready; the country
            // name is set at once.
            Glide.with(this).load(product.country.flag).asBitmap().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            tv_country.setDrawable(new BitmapDrawable(getResources(), resource), null, null, null);
                        }
                    });
            tv_country.setText(product.country.countryName);
        }
        // Reads mProduct rather than product; they are the same object on every call in this
        // class.
        btn_favorable.setVisibility(mProduct.auths.size() > 0 ? View.VISIBLE : View.GONE);

        getServiceTag();

        // 优惠信息
        if (product.storeDiscounts.size() > 0) {

            // Store discount types are deduplicated with a HashSet, so their display order is not
            // fixed, then joined with " 、 ".
            StringBuilder stringBuilder = new StringBuilder("优惠  该店铺已参与");
            Set<String> set = new HashSet<>();
            for (storeDiscounts store : product.storeDiscounts) {
                set.add(store.typeStr);
            }
            List<String> list = new ArrayList<>(set);
            for (String str : list) {
                stringBuilder.append(str);
                stringBuilder.append(" 、 ");
            }
            // Removes the trailing three-character separator " 、 " before the closing word is
            // appended.
            stringBuilder.delete(stringBuilder.length() - 3, stringBuilder.length());
            stringBuilder.append("活动");
            btn_activity.setVisibility(View.VISIBLE);
            SpannableString spannableString = new SpannableString(stringBuilder.toString());
            // The first two characters, the discount label, are grayed.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.grayDark)), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            btn_activity.setText(spannableString);
            btn_activity.setOnClickListener(view -> new ProductDiscuntDialog(ProductDetailsActivity.this, mProduct.storeDiscounts).show());
        }


        int type = product.type;
        // Up to two coupons are shown; a minimum order adds a "spend X save Y" condition, and the
        // second coupon is also marked when it is tied to a product.
        if(product.couponList.size() > 0) {
            layoutCoupon.setVisibility(View.VISIBLE);
            Coupon coupon = product.couponList.get(0);
            if (coupon != null) {
                layoutCouponItem1.setVisibility(View.VISIBLE);
                tvCouponItem1Money.setText(ConvertUtil.centToCurrency3(this, coupon.amount));
                String tips = "";
                if (coupon.minOrderMoney > 0) {
                    String min = ConvertUtil.cent2yuanNoZero(coupon.minOrderMoney);
                    String minus = ConvertUtil.cent2yuanNoZero(coupon.amount);
                    tips = String.format("满%s减%s", min, minus);
                }
                tvCouponItem1Tips.setText("" + tips);
            }else{
                layoutCouponItem1.setVisibility(View.GONE);
            }

            if(product.couponList.size() > 1){
                Coupon coupon2 = product.couponList.get(1);
                layoutCouponItem2.setVisibility(View.VISIBLE);
                tvCouponItem2Money.setText(ConvertUtil.centToCurrency3(this, coupon2.amount));
                String tips2 = StringUtils.isEmpty(coupon2.productId) ? "" : "指定产品";
                String condition2 = "";
                if (coupon2.minOrderMoney > 0) {
                    String min = ConvertUtil.cent2yuanNoZero(coupon2.minOrderMoney);
                    String minus = ConvertUtil.cent2yuanNoZero(coupon2.amount);
                    condition2 = String.format("满%s减%s", min, minus);
                }
                tvCouponItem2Tips.setText(tips2 + condition2);
            }else{
                layoutCouponItem2.setVisibility(View.GONE);
            }

            layoutCoupon.setOnClickListener(v1 -> {
                CouponBottomDialog couponPopup = new CouponBottomDialog(this);
                // setData is called after show() on the coupon dialog.
                couponPopup.show();
                couponPopup.setData(ProductDetailsActivity.this, product.couponList);
            });

        }else{
            layoutCoupon.setVisibility(View.GONE);
        }

        getProductComment();

    }

    /**
     * Chooses the flash sale window for instant products or the community window otherwise, and
     * does nothing unless a window applies.
     */
    private void setInstantView() {
        boolean isInstant = mProduct.isInstant();
        String start = isInstant ? mProduct.sellBegin : mSkuInfo.communityStart;
        String end = isInstant ? mProduct.sellEnd : mSkuInfo.communityEnd;
        // && binds before ||, so an instant product always qualifies and a community SKU qualifies
        // only when DateUtils.TimeCompare(end) is true.
        boolean isRanging = (isInstant || mSkuInfo.community == 1 && DateUtils.TimeCompare(end));
        if (!isRanging) return;
        Date startDate = TimeUtils.string2Date(start);
        Date endDate = TimeUtils.string2Date(end);
        setCommonShow(false);
        // A ViewStub can be inflated only once, so the inflated view and its label are kept and
        // reused on later calls.
        if (view_flashsale == null) {
            view_flashsale = (ViewGroup) ((ViewStub) findViewById(R.id.view_flashsale)).inflate();
            flashSaleLabel = view_flashsale.findViewById(R.id.flashSaleLabel);// 设置抢购控件
        }
        // When the countdown ends, a community SKU whose window has passed goes back to the normal
        // layout by clearing community and re-running setSkuData and setProductData; other cases
        // switch to the finished state.
        flashSaleLabel.setOnFinishListener(() -> {
            if (mSkuInfo.community == 1) {
                if (!DateUtils.TimeCompare(end)) {// 秒杀时间结束（社区）
                    flashSaleLabel.setVisibility(View.GONE);
                    mSkuInfo.community = 0;
                    setCommonShow(true);
                    setSkuData(mSkuInfo);
                    setProductData(mProduct);
                } else {
                    setInstantFinish();
                }
            } else {
                setInstantFinish();
            }
        });
        // The label price is salePrice for flash sales and communityPrice for community SKUs, with
        // the market price beside it.
        flashSaleLabel.setData(ConvertUtil.centToCurrency(this, isInstant ? mSkuInfo.salePrice : mSkuInfo.communityPrice), ConvertUtil.centToCurrency(this, mSkuInfo.marketPrice), mSkuInfo.sales, startDate, endDate, isInstant);
    }

    /**
     * Buys a single unit at once when a flash sale is running and a MsgInstant with action 2 has
     * arrived.
     */
    private void instantBuy() {
        if (flashSaleLabel != null && flashSaleLabel.isSale() && mInstantBuy) {
            CartManager.buyNow(this, mSkuInfo, 1, "buy");
        }
    }

    private void setInstantFinish() {
        if (mSkuInfo.totalStock <= 0) {
            btn_wait.setVisibility(View.VISIBLE);
            btn_wait.setText("已售罄");
        } else if(flashSaleLabel.getStatusStr().equals("即将开抢")){
            if(mSkuInfo!=null){
                btn_action2.setText(Html.fromHtml("加入购物车<small><br>补贴" + ConvertUtil.MakemoneyCurrency(btn_action2.getContext(), mSkuInfo.salePrice - mSkuInfo.memberPrice)+"</small>"));
            }
        }else {
            btn_wait.setVisibility(View.VISIBLE);
            btn_wait.setText(flashSaleLabel!=null?flashSaleLabel.getStatusStr():"");
        }
    }

    /**
     * Draws the tag as a bitmap and places it over the placeholder range s..e; the self-operated
     * tag uses a stroked outline in 0xFFF32B69, others the default fill colors.
     */
    private void concatTagBitmap(SpannableStringBuilder stringBuilder, String tag, int s, int e, TagDrawableUtil tagDrawableUtil) {
        int color = -840855;
        int tint = 0xFFFFFFFF;
        Paint.Style style = null;
        if (tag.equals("自营")) {// 自营为描边样式
            color = 0xFFF32B69;
            tint = 0xFFF32B69;
            style = Paint.Style.STROKE;
        }
        Bitmap bitmap = tagDrawableUtil.createTagBitmap(tag, style, ConvertUtil.dip2px(8), ConvertUtil.dip2px(1), ConvertUtil.dip2px(4), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()), color, tint);
        // ALIGN_BOTTOM sets the image on the text's bottom line rather than the baseline.
        ImageSpan span = new ImageSpan(tv_title.getContext(), bitmap, ImageSpan.ALIGN_BOTTOM);   // 对齐方式
        stringBuilder.setSpan(span, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Requested from the SKU's storeId at the same time as the product request; mStore stays null
     * until this succeeds, which blocks more() and onService().
     */
    private void initStoreInfo(String storeId) {
        mDisposable.add(mProductService1.getStoreById(storeId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result != null && result.data != null && result.code == 0) {
                mStore = result.data;
                setStoreData(mStore);
            } else {
                if (result != null) {
                    ToastUtil.error(result.message);
                }
            }
        }, throwable -> {
            ToastUtil.error(throwable.getMessage());
        }));
    }

    private void setStoreData(Store store) {
        // 限购信息
        getRestrictionAddress(mSkuInfo.productId, 0, mLimitProduct, btn_product_limit);
        // Product limits (type 0) and store limits (type 1) are fetched separately into their own
        // lists and labels.
        getRestrictionAddress(store.id, 1, mLimitStore, btn_store_limit);
        tv_title_store.setText(store.name);
        tv_delivery.setText(String.format("快递：%s", store.expressName));
        tv_region.setText(store.shipAddress);

        // 评分
        String score5 = "";
        // With no score the red span covers the two characters after the five-character label
        // prefix, that is index 5 to 7.
        String aString = "";
        int index = 0;
        int length = 0;
        if (store.comprehensiveScore != 0) {
            score5 = String.format(Locale.getDefault(), "店铺评分：%.2f 分", store.comprehensiveScore);
            aString = String.format(Locale.getDefault(), "%.2f", store.comprehensiveScore);
            length = aString.length();
            index = score5.indexOf(aString);
        } else {
            index = 5;
            score5 = "店铺评分：暂无 评分";
            length = 2;
        }
        SpannableString score_string = new SpannableString(score5);
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));
        score_string.setSpan(span, index, index + length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // 其他信息
        String label = String.format("%s\n全部宝贝", store.saleProductCount);
        SpannableString ss = new SpannableString(label);
        ForegroundColorSpan fgPrimary = new ForegroundColorSpan(getResources().getColor(R.color.default_text_color));
        AbsoluteSizeSpan size = new AbsoluteSizeSpan(14, true);
        ss.setSpan(fgPrimary, 0, String.valueOf(store.saleProductCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(size, 0, String.valueOf(store.saleProductCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss = new SpannableString(String.format("%s\n上新宝贝", store.saleProductNewCount));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_text_color)), 0, String.valueOf(store.saleProductNewCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(size, 0, String.valueOf(store.saleProductNewCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        ss = new SpannableString(String.format("%s\n累计热度", store.saleCount));
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.default_text_color)), 0, String.valueOf(store.saleCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(size, 0, String.valueOf(store.saleCount).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        String s1 = scoreStr(store.descScore);
        String s2 = scoreStr(store.serveScore);
        String s3 = scoreStr(store.expressScore);
        String score3 = String.format("宝贝描述 %s\n卖家服务 %s\n物流服务 %s", s1, s2, s3);
        ss = new SpannableString(score3);
        int index1 = score3.indexOf(s1);
        // Each search starts after the previous match, so equal strings such as two no-score
        // values get separate positions.
        int index2 = score3.indexOf(s2, index1 + s1.length());
        int index3 = score3.indexOf(s3, index2 + s2.length());
        ss.setSpan(new ForegroundColorSpan(scoreColor(store.descScore)), index1, index1 + s1.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(scoreColor(store.serveScore)), index2, index2 + s2.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(scoreColor(store.expressScore)), index3, index3 + s3.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Zero means no score; otherwise two decimals with an up arrow above 4.6, a dash at exactly
     * 4.6 and a down arrow below. Example: 4.8 gives "4.80 ↑".
     */
    private String scoreStr(double score) {
        return score == 0 ? "暂无" : String.format(Locale.getDefault(), "%.2f %s", score, score > 4.6 ? "↑" : score == 4.6 ? "-" : "↓");
    }

    /**
     * Red above 4.6, gray at 4.6 or 0, green otherwise, matching the arrows from scoreStr.
     */
    private int scoreColor(double score) {
        return score > 4.6 ? getResources().getColor(R.color.red) : score == 4.6 || score == 0 ? getResources().getColor(R.color.grayDark) : getResources().getColor(R.color.green);
    }

    /**
     * auto false, or no video URL, gives the image fragment; both call paths replace the content
     * of fragment_info.
     */
    private void setProductInfo(String video, boolean auto) {
        Fragment temp;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!TextUtils.isEmpty(video)&&auto) {
            // Publishes the URL to the shared VideoInfo instance and keeps it in mVideoURL so
            // onResume can publish it again.
            mVideoURL = mProduct.video;
            VideoInfo.getInstance().url = mProduct.video;
            videoFragment = new VideoFragment2();
            videoFragment.setVideoCallback(new VideoCallback1());
            videoFragment.setFG(mSkuInfo.images.get(0));
            temp = videoFragment;

            // The video or image selector is inflated once; its listener calls this method again
            // with auto set by the chosen button.
            if (view_selector == null) {
                view_stub_selector = findViewById(R.id.view_selector);
                view_selector = (FrameLayout) view_stub_selector.inflate();
                btn_video = view_selector.findViewById(R.id.btn_video);
                btn_img = view_selector.findViewById(R.id.btn_img);
                View.OnClickListener listener = v -> {
                    if (v.getId() == R.id.btn_video) {
                        // 视频
                        btn_video.setChecked(true);
                        btn_img.setChecked(false);
                        btn_video.setTextColor(getResources().getColor(com.just.library.R.color.white));
                        btn_img.setTextColor(getResources().getColor(R.color.color_fff32b69));
                        setProductInfo(mProduct.video, true);
                    } else {
                        btn_video.setChecked( false);
                        btn_img.setChecked(true);
                        btn_video.setTextColor(getResources().getColor(R.color.color_fff32b69));
                        btn_img.setTextColor(getResources().getColor(com.just.library.R.color.white));
                        setProductInfo(mProduct.video, false);
                        if (videoFragment.isPlaying()) {
                            videoFragment.pause();
                        }
                    }
                };
                btn_video.setOnClickListener(listener);
                btn_img.setOnClickListener(listener);
            }
        } else {

            productInfoFragment = new ProductInfoFragment();
            productInfoFragment.setImgs(mSkuInfo.images);
            temp = productInfoFragment;
        }
        // Each switch builds a new fragment and replaces the old one.
        transaction.replace(R.id.fragment_info, temp).commit();
    }
    //endregion

    //region onClick: 标题栏按钮
    @OnClick({R.id.btn_back, R.id.btn_share, R.id.btn_more})
    void onTitleBarBtnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:{
                // Back from the details or feedback tab returns to the product tab instead of
                // closing; onKeyDown does the same for the hardware key.
                if (mNowTitleBtn.getId() == R.id.btn_mutual||mNowTitleBtn.getId() == R.id.btn_details){
                    onTitleBarClick(view_product);
                } else {
                    finish();
                }
                break;
            }
            case R.id.btn_more:
                more();
                break;
            case R.id.btn_share:
                share();
                break;
        }
    }

    /**
     * Needs both SKU and store, because the popup takes the store's customer id list.
     */
    private void more() {
        if (mSkuInfo == null || mStore == null) {
            return;
        }

        new MorePop(this, "productDetail", mSkuInfo, mStore.customerIdList, !isMoreOff)//弹出框
                .anchorView(perchView)
                .gravity(Gravity.BOTTOM)//弹出框的位置 BOTTOM:向下
                .triangleHeight(8)//三角高
                .triangleWidth(10)
                .cornerRadius(10)
                .bubbleColor(Color.parseColor("#FFFFFF"))
                .showAnim(null)
                .dismissAnim(null)
                .dimEnabled(true)
                .show();
    }

    /**
     * Login is required before sharing; without it the login screen opens.
     */
    private void share() {
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.success("请先登录!");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (mSkuInfo == null) {
            return;
        }
        ShareObject shareObject = new ShareObject();
        shareObject.content = "";
        shareObject.title = mSkuInfo.name;
        shareObject.desc = mSkuInfo.desc;
        shareObject.url = "https://m.mall.example/product/" + mSkuInfo.skuId;
        // shareCircleUrl is built before the invitation suffix is added, so it carries only the
        // skuId query.
        shareObject.shareCircleUrl = shareObject.url + "?skuId=" + mSkuInfo.skuId;

        if(SessionUtil.getInstance().isLogin()){
            User loginUser = SessionUtil.getInstance().getLoginUser();
            // For a logged-in user the URL path gains the invitation code and an MD5 of that code
            // joined with Constants.MD5_KEY.
            String md5 = StringUtil.md5(SessionUtil.getInstance().getLoginUser().invitationCode + Constants.MD5_KEY);
            shareObject.url += "/" + loginUser.invitationCode + "_" + md5;
        }

        shareObject.thumb = mSkuInfo.thumb;
        JShareDialog dialog = new JShareDialog(this, WechatUtil.newWxApi(this), shareObject, "product_detail", ConvertUtil.NotMoneyCurrency(btn_action2.getContext(), mSkuInfo.firstProfit));
        dialog.show();
    }

    /**
     * isMoreOff true shows the off icon; getMsg sets it from message counts.
     */
    private void setBtnMoreIco(boolean isOff) {
        isMoreOff = isOff;
        btn_more.setImageResource(isMoreOff ? R.drawable.ico_more_off : R.drawable.ico_more_on);
    }

    //endregion

    @OnClick(2131296527)
    public void onCommentAll(View view) {
        // Opens the mutual tab in comment mode; isMutual decides which fragment onTitleBarClick
        // creates.
        isMutual = false;
        btn_mutual.setText("评价");
        onTitleBarClick(view_mutual);
    }

    /**
     * Opens the mutual tab in feedback mode.
     */
    @OnClick(R.id.btn_material)
    void onMaterial(View view) {
        isMutual = true;
        btn_mutual.setText("反馈");
        onTitleBarClick(view_mutual);
    }

    //region onClick : onTitleBarClick(View)
    @OnClick({R.id.view_product, R.id.view_details, R.id.view_mutual})
    void onTitleBarClick(FrameLayout view) {
        // isNow marks a repeat tap on the current tab; the previous tab is unchecked and recolored
        // only when it changes.
        DrawableCheckedTextView temp = (DrawableCheckedTextView) view.getChildAt(0);
        boolean isNow = false;
        if (mNowTitleBtn != null) {
            if (mNowTitleBtn == temp) {
                isNow = true;
            } else {
                mNowTitleBtn.setChecked(false);
                mNowTitleBtn.setTextColor(getResources().getColor(R.color.default_text_color));
            }
        }
        mNowTitleBtn = temp;
        mNowTitleBtn.setChecked(true);
        mNowTitleBtn.setSelected(false);
        mNowTitleBtn.setTextColor(getResources().getColor(R.color.color_fff32b69));


        switch (temp.getId()) {
            case R.id.btn_product:
                setProductDetailsVisibility(true);
                // The jump sets isScrollTo so the following scroll event does not recompute the
                // title alpha that is set here.
                isScrollTo = true;
                sv_scroll.scrollTo(0, 0);
                sv_scroll.smoothScrollTo(0, 0);
                setTitleBarStatus(0, 0);

                btn_product.setDrawable(drawable_l, null, null, null);
                btn_details.setDrawable(null, null, null, null);
                btn_mutual.setDrawable(null, null, drawable_r, null);
                break;
            case R.id.btn_details:
                setProductDetailsVisibility(true);
                isScrollTo = true;
                // The details target is the divider's bottom plus the title bar height.
                int top = view_divide.getBottom() + view_titlebar.getHeight();
                sv_scroll.scrollTo(0, top);
                sv_scroll.smoothScrollTo(0, top);
                setTitleBarStatus(255, 0xFFFFFF);

                btn_product.setDrawable(null, null, null, null);
                btn_details.setDrawable(drawable_l, null, null, null);
                btn_mutual.setDrawable(null, null, drawable_r, null);
                break;
            case R.id.btn_mutual:

                // The mutual tab keeps the title bar opaque and swaps the scroll view for the
                // fragment container.
                setTitleBarStatus(255, 0xFFFFFF);
                setProductDetailsVisibility(false);

                btn_product.setTextColor(getResources().getColor(R.color.default_text_color));
                btn_details.setTextColor(getResources().getColor(R.color.default_text_color));

                btn_product.setDrawable(null, null, null, null);
                btn_details.setDrawable(null, null, null, null);
                btn_mutual.setDrawable(drawable_l, null, drawable_r, null);

                // A repeat tap opens the feedback or comment selector popup under the title bar; a
                // first tap loads the fragment chosen by isMutual.
                if (isNow) {
                    mNowTitleBtn.setSelected(true);
                    if (mSelectorWindow == null) {
                        mSelectorWindow = new ProductSelectorWindow(this, new SelectorHolder(this, View.inflate(this, R.layout.popup_product_selector, null)));
                    }
                    mSelectorWindow.show(view_titlebar);
                } else {

                    if (isMutual) {
                        select(new ProductMaterialFragment());
                    } else {
                        select(new ProductCommentFragment());
                    }
                }
                // Not logged in still leaves the tab switched, then opens the login screen.
                if (!SessionUtil.getInstance().isLogin()) {
                    ToastUtil.success("请先登录!");
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                break;
        }
    }

    /**
     * true shows the scrolled page and hides the mutual container; false does the opposite, and
     * the action bar follows the mutual container.
     */
    private void setProductDetailsVisibility(boolean vs) {
        int gone = vs ? View.GONE : View.VISIBLE;
        int visit = vs ? View.VISIBLE : View.GONE;
        if (fragment_mutual.getVisibility() != gone) {
            fragment_mutual.setVisibility(gone);
            setActionbarVisibility(gone);
        }
        if (sv_scroll.getVisibility() != visit) {
            sv_scroll.setVisibility(visit);
        }
    }


    /**
     * The action bar, store, service, material and QR code buttons show only while the mutual
     * container is hidden.
     */
    private void setActionbarVisibility(int gone) {
        view_actionbar.setVisibility(gone == View.GONE ? View.VISIBLE : View.GONE);
        btn_store_bar.setVisibility(gone == View.GONE ? View.VISIBLE : View.GONE);
        btn_service_bar.setVisibility(gone == View.GONE ? View.VISIBLE : View.GONE);
        btn_material.setVisibility(gone == View.GONE ? View.VISIBLE : View.GONE);
        mBtnShareQrcode.setVisibility(gone != View.GONE ? View.GONE : View.VISIBLE);
    }

    /**
     * The fragment gets the product id, first profit, SKU and material count in its arguments;
     * without product and SKU data nothing is opened.
     */
    private void select(Fragment productFragment) {

        if (mProduct == null || mSkuInfo == null) {
            ToastUtil.success("参数错误");
            return;
        }

        if (!TextUtils.isEmpty(mProduct.productId)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Bundle args = new Bundle();
            args.putString("id", mProduct.productId);//产品ID
            args.putInt("firstProfit", mProduct.firstProfit);
            args.putSerializable("skuinfo", mSkuInfo);
            // Passes whatever loadMaterialNum holds at this moment, null if it has not finished or
            // failed.
            args.putSerializable("materialNumBean", materialNumBean);
            productFragment.setArguments(args);
            transaction.replace(R.id.fragment_mutual, productFragment);
            transaction.commit();
        }
    }

    /**
     * Called from onDestroy; records the view only for a logged-in user with a loaded SKU.
     */
    private void addViewRecord() {
        if (mSkuInfo == null) {
            return;
        }
        User user = SessionUtil.getInstance().getLoginUser();
        if (user != null) {
            ProductService.addViewRecord(user.id, mSkuInfo.skuId);
        }
    }


    // 足迹
    private final List<SkuInfo> mHistoryCache = new ArrayList<>();

    private void showHistory() {
        // The history is fetched on the first request only; later pulls reuse mHistoryCache.
        if (mHistoryCache.size() == 0) {
            mDisposable.add(mProductService1.getViewHistory().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                if (result != null && result.data != null && result.code == 0) {
                    mHistoryCache.addAll(result.data.datas);
                    showViewHistoryDialog(mHistoryCache);
                } else {
                    ToastUtil.error(result != null ? result.message : "");
                }
            }, throwable -> {}));
        } else {
            showViewHistoryDialog(mHistoryCache);
        }
    }

    private void showViewHistoryDialog(List<SkuInfo> list) {
        if (list == null || list.size() < 1) return;
        ZujiDialog zujiDialog = new ZujiDialog(this);
        // The title starts at page 1 of the number of history items.
        zujiDialog.setTitle("我的足迹 (1/" + list.size() + ")");
        zujiDialog.setViewPager(list, getSupportFragmentManager());
        zujiDialog.show();
    }

    // 产品 | 店铺限购
    private final List<String> mLimitProduct = new ArrayList<>();
    /**
     * Filled by getRestrictionAddress and passed to RestrictionAddressDialog.
     */
    private final List<String> mLimitStore = new ArrayList<>();

    private void getRestrictionAddress(String id, int type, final List<String> list, final TextView btn) {

        mDisposable.add(mProductService1.getRestrictionAddress(id, type).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.data != null && result.code == 0) {

                        // The data may arrive as a String or a List; an empty value of either kind
                        // leaves the label hidden.
                        if (result.data instanceof String) {
                            if (TextUtils.isEmpty((String) result.data)) {
                                return;
                            }
                        } else if (result.data instanceof List) {
                            if (((List) result.data).size() == 0) {
                                return;
                            }
                        }
                        List<String> l = (List<String>) result.data;
                        list.clear();
                        list.addAll(l);
                        btn.setVisibility(View.VISIBLE);
                        StringBuilder builder;
                        if (type == 0) {
                            builder = new StringBuilder("产品限售（以下地区不能购买：");
                        } else {
                            builder = new StringBuilder("店铺限售（以下区域限制购买：");
                        }
                        if (l.size() > 0) {
                            for (String item : l) {
                                // Each entry is cut before its first "—" and joined with commas,
                                // and the last comma is removed. Example: ["A—x", "B—y"] gives
                                // "A,B".
                                item = item.substring(0, item.indexOf("—"));
                                builder.append(item);
                                builder.append(",");
                            }
                            btn.setText(builder.delete(builder.length() - 1, builder.length()));
                        }

                        // The dialog gets the full, uncut entries from the list.
                        btn.setOnClickListener(view -> new RestrictionAddressDialog(ProductDetailsActivity.this, list, type).show());


                    }
                }, throwable -> {
                    ToastUtil.error(throwable.getMessage());
                }));
    }

    private void getHotRecommends(String productId) {
        mDisposable.add(mProductService1.getHotRecommendsById(productId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.data != null && result.code == 0) {
                        // The hot card appears only when there is at least one item.
                        if (result.data.size() > 0) {
                            view_hot.setVisibility(View.VISIBLE);
                            view_hot.setHotSaleData(result.data);
                        }
                    } else {
                        ToastUtil.error(result != null ? result.message : "");
                    }
                }, throwable -> {}));
    }

    /**
     * Comments show only with a positive count and a non-empty List; a String value never shows
     * the list.
     */
    private void getProductComment() {
        if (mProduct.productCommentCount <= 0) {
            return;
        }
        if (mProduct.productComment == null) {
            return;
        }
        if (mProduct.productComment instanceof String) {
            if (TextUtils.isEmpty((String) mProduct.productComment)) {
                return;
            }
        } else if (mProduct.productComment instanceof List) {
            if (((List) mProduct.productComment).size() == 0) {
                return;
            }

            // The list is serialized and read back with Gson to get typed ProductComment objects
            // from the untyped field.
            List<ProductComment> comments = new Gson().fromJson(new Gson().toJson(mProduct.productComment), new TypeToken<List<ProductComment>>() {
            }.getType());

            view_evaluate.setVisibility(View.VISIBLE);
            tv_comment_count.setText(String.format("（%s 人）", mProduct.productCommentCount));

            RecyclerView recyclerView = findViewById(R.id.rv_list);

            // A horizontal list of comments.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            ProductCommentAdapter1 productCommentAdapter = new ProductCommentAdapter1(comments);
            recyclerView.setAdapter(productCommentAdapter);
        }


    }

    /**
     * Hides or shows the plain price rows; the flash sale label takes their place when hidden.
     */
    private void setCommonShow(boolean show) {
        //region 社区商品逻辑
        int show_ = show ? View.VISIBLE : View.GONE;
        tv_money.setVisibility(show_);
        tv_money_original.setVisibility(show_);
        tv_money_group.setVisibility(show_);
        //endregion
    }
    //endregion

    //region onClick : 客服、收藏、购买
    @OnClick(R.id.btn_service_bar)
    void onService() {if (mSkuInfo == null || mProduct == null || mStore == null) {
        return;
    }
        // Stores of type 3 show the merchant phone in a dialog; others open customer service with
        // product data and the price text currently shown.
        if (mStore != null && mStore.storeType == 3 ){
            WJDialog dialog = new WJDialog(this);
            dialog.show();
            dialog.setContentText("商家手机号："+mStore.phone+"\n注：如无法联系商家，请查看产品详情最下方其它联系方式。");
            dialog.hideCancelBtn();
            dialog.setConfirmTextColor(Color.parseColor("#f22b69"));
            dialog.setOnConfirmListener(view -> dialog.dismiss());
        }else{
            CSUtils.start(this, mProduct.name, mSkuInfo.skuId, mProduct.thumb, tv_money.getText().toString(), mStore.customerIdList, mSkuInfo.storeId);
        }
    }

    @OnClick({R.id.btn_fav, R.id.iv_fav})
    void onFav() {
        // Not logged in posts a goToLogin event instead of opening a screen itself.
        if (!SessionUtil.getInstance().isLogin()){
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            return;
        }
        if (mSkuInfo == null) {
            return;
        }
        // The endpoint is chosen from the current favorite state: selected removes, unselected
        // adds.
        String method = iv_fav.isSelected() ? "collect/delCollect" : "collect/addCollect";
        mDisposable.add(mCollectService.changeCollect(method, mSkuInfo.skuId).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
            if (result != null && result.data != null && result.code == 0) {
                // The state is toggled only after the server returns code 0 with data.
                iv_fav.setSelected(!iv_fav.isSelected());
                btn_fav.setText(iv_fav.isSelected() ? "已收藏" : " 喜 欢 ");

                ToastUtil.success(iv_fav.isSelected() ? "已收藏" : "取消收藏");

            } else {
                ToastUtil.error(result != null ? result.message : "");
            }
        }, throwable -> {}));
    }

    //region onClick id: Action Btns
    @OnClick({R.id.btn_action2, R.id.btn_action3})
    void onAction2(TextView b) {
        // Both buy buttons share the same flow.
        ActionPay();
    }

    private void ActionPay() {
        if (mProduct != null && mSkuInfo != null) {
            SkuSelectorDialog dialog;
            // Group products open SkuSelectorDialog2 with mode 4 directly; others go through
            // goToSelect's login, help and duplicate checks.
            if (mProduct.extType == 1) {
                Log.e("daonale", "11111111");
                new SkuSelectorDialog2(this, mProduct, mSkuInfo, 4).show();
            } else {
                Log.e("daonale", "222222222222");
                dialog = new SkuSelectorDialog(this, mProduct, mSkuInfo, "buy");
                goToSelect(dialog);
            }
        }
    }
    //endregion

    @OnClick({R.id.btn_store, R.id.btn_store_bar})
    public void onStoreClicked(View view) {

        if (mSkuInfo == null && mProduct == null) {
            return;
        }

        // Opens the store home with storeId passed as the page id.
        if (!TextUtils.isEmpty(mSkuInfo.storeId)) {
            Intent intent = new Intent(this, StoreHomeActivity.class);
            intent.putExtra("pageId", mSkuInfo.storeId);
            startActivity(intent);
        }
    }

    @OnClick({R.id.btn_share_qrcode})
    void onShareQrcode(ImageView btn) {
        OpenTwoCode();
    }

    /**
     * Requires loaded product and SKU and a logged-in user before opening the QR dialog.
     */
    private void OpenTwoCode() {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        if (!SessionUtil.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            ToastUtil.success("请先登录");
            return;
        }
        shareForMySelf();
    }

    /**
     * Uses the logged-in user's invitation code.
     */
    void shareForMySelf() {
        mQuickCustomPopup = new ProductQrcodeDialog(this, mProduct, mSkuInfo,SessionUtil.getInstance().getLoginUser().invitationCode);
        mQuickCustomPopup.show();
    }

    /**
     * Scrolls only the description WebView, not the outer scroll view.
     */
    @OnClick({R.id.btn_top})
    void toTop() {
        wv_web.scrollTo(0, 0);
        btn_top.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_level_ll)
    void onLevel(View view) {
        EventUtil.viewUpgrade(this);
    }

    @OnClick(R.id.btn_favorable)
    void onFavorable(View v) {
        if (mProduct == null) {
            return;
        }
        new ProductVerifyDialog(this, mProduct.auths).show();
    }


    @OnClick(2131296587)
    void onSkuInfo(View view) {
        if (mProduct == null || mSkuInfo == null) {
            return;
        }
        // Types 7 and 8 go straight to the buy flow.
        if (mSkuInfo.type == 7 || mSkuInfo.type == 8) {
            ActionPay();
            return;
        }
        // Type 2 opens in buy mode, others in cart mode. The last argument is true during a
        // running flash sale, or for products that are neither instant nor community.
        goToSelect(new SkuSelectorDialog(this, mProduct, mSkuInfo, mSkuInfo.type == 2 ? "buy" : "cart", flashSaleLabel != null && flashSaleLabel.isSale() || !mProduct.isInstant() && mSkuInfo.community != 1));
    }

    /**
     * Login is checked first; in help mode a "yes" status opens the free area page instead of the
     * dialog.
     */
    private void goToSelect(SkuSelectorDialog dialog) {
        if (!SessionUtil.getInstance().isLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        //如果为助力
        if ((mProductFrom != null && mProductFrom.equals("help"))) {
            if (mFreeStatus.equals("yes")) {
                Intent intent = new Intent(this, NewH5WebViewActivity.class);
                intent.putExtra("url", "https://m.mall.example/freeArea?interTerminal=1&freeTabCt=0");
                startActivity(intent);
                return;
            } else {
                // In help mode with any other status the dialog is put into help mode with 100 and
                // this activity.
                dialog.setHelp(100, this);
            }
        }

        // During an open community window users with grade 2 or lower get a tips dialog instead of
        // the selector.
        if (mSkuInfo.community == 1 && DateUtils.TimeCompare(mSkuInfo.communityEnd) && SessionUtil.getInstance().getLoginUser().grade <= 2) {
            GroupBuyTipsDialog dialog1 = new GroupBuyTipsDialog(this);
            dialog1.show();
            dialog1.setContentText("该商品需要店主及以上级别才能购买哦~您可以升级店主或者联系邀请人购买~");
        } else {
            dialog.setOnDismissListener(dialog1 -> skuDialogState = false);
            // skuDialogState blocks a second dialog while one is open; the dismiss listener clears
            // it.
            if (!skuDialogState) {
                skuDialogState = true;
                dialog.show();
            }
        }


    }
    //endregion

    //region onClick: 免费领、权益购买
    @OnClick({2131296617, 2131298803, R.id.btn_getfree, R.id.btn_rights_pay})
    void onWait(View v) {
        switch (v.getId()) {
            case R.id.btn_getfree:
                // Nothing happens until mFreeStatus is set by the Intent or the free-claim check.
                if (mFreeStatus != null) {
                    // Status "yes": help continues the purchase, free or no source opens the free
                    // area page.
                    if (mFreeStatus.equals("yes")) {
                        if ("help".equals(mProductFrom)){
                            ActionPay();
                            return;
                        }else if ("free".equals(mProductFrom)){
                            Intent intent = new Intent(this, NewH5WebViewActivity.class);
                            intent.putExtra("url", "https://m.mall.example/freeArea?interTerminal=1&freeTabCt=1");
                            startActivity(intent);
                            return;
                        }
                        Intent intent = new Intent(this, NewH5WebViewActivity.class);
                        intent.putExtra("url", "https://m.mall.example/freeArea?interTerminal=1&freeTabCt=1");
                        startActivity(intent);
                    } else if (mFreeStatus.equals("no")) {
                        // Status "no": equity users are checked against the server date;
                        // DateUtils.TimeCompare true continues the purchase, otherwise and for
                        // non-equity users the membership prompt appears.
                        if (SessionUtil.getInstance().getLoginUser().isEquity==1){
                            mDisposable.add(mProductService1.getBaseDate().subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> {
                                if (result != null && result.data != null && result.code == 0) {
                                    Log.e("yyy",new Gson().toJson(result));
                                    mBaseDate =(String) result.data;
                                    if (DateUtils.TimeCompare(SessionUtil.getInstance().getLoginUser().equityDate,mBaseDate)){
                                        if ((mProductFrom == null)){
                                            ActionPay();
                                            return;
                                        }
                                        if (mProductFrom.equals("help")){
                                            ActionPay();
                                        }else {
                                            ActionPay();
                                        }
                                    }else {
                                        Popup();
                                        ToastUtil.error("为68超级会员");
                                        Log.e("是不是", "不是68超级会员");
                                    }
                                }
                            }, e -> {
                                ToastUtil.hideLoading();
                                if (e instanceof ConnectException) {
                                    ToastUtil.error("当前网络不可用，请检查您的网络连接");
                                }
                            }));
                        }else{//不为68会员
                            Popup();
                            Log.e("是不是", "不是68超级会员");
                        }

                    }
                }
                break;
            case R.id.btn_rights_pay:
                ActionPay();
                break;
            default:
                break;
        }
    }
    //endregion

    //region onReceive
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMsg(EventMessage msg) {
        // Handles badge counts, a SKU picked in the selector dialog and the QR code request.
        switch (msg.getEvent()) {
            case updateMsgCS1:
                // The icon turns off only when both counts total zero or less; isMoreOff is then
                // set from the first count alone.
                setBtnMoreIco(((int) msg.getData()) + ((int) msg.getData1()) <= 0);
                isMoreOff = ((int) msg.getData()) > 0 ? false : true;
                break;
            case updateMsg:
                setBtnMoreIco((int) msg.getData() <= 0);
                isMoreOff = (int) msg.getData() > 0 ? false : true;
                break;
            // The selector dialog sends the property text and new SKU; prices and buttons are
            // rebuilt, and the flash sale view again if the community window is still open.
            case refPropertyValue:
                tv_sku_info.setText((String) msg.getData());
                mSkuInfo = (SkuInfo) msg.getData1();
                setSkuData(mSkuInfo);


                if (mSkuInfo.community == 1 && DateUtils.TimeCompare(mSkuInfo.communityEnd)) {
                    setInstantView();
                }
                break;
            case opencode:
                OpenTwoCode();
                break;

        }

    }
    //endregion

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getMsg(MsgInstant msg) {
        // Action 2 requests an immediate purchase; the sticky event is removed so it is acted on
        // once.
        if (msg.getAction() == 2) {
            mInstantBuy = true;
            EventBus.getDefault().removeStickyEvent(msg);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Another screen may have changed the shared VideoInfo URL, so it is set back on return.
        if (!TextUtils.isEmpty(mVideoURL)) {
            VideoInfo.getInstance().url = mVideoURL;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears Rx subscriptions so no results reach destroyed views.
        mDisposable.clear();
        // The WebView is detached from its container and loaded blank before destroy.
        group_web.removeAllViews();
        if (wv_web != null) {

            wv_web.loadUrl("about:blank");
            wv_web.stopLoading();
            wv_web.getSettings().setJavaScriptEnabled(false);
            wv_web.clearHistory();
            wv_web.removeAllViews();
            wv_web.destroy();
            wv_web = null;
        }

        // tv_money is GONE only after setCommonShow(false), when the flash sale label and its
        // timer exist.
        if (tv_money.getVisibility() == View.GONE) {
            if (flashSaleLabel != null) {
                flashSaleLabel.stopTimer();
            }
        }
        EventBus.getDefault().unregister(this);
        // The view record is sent just before super.onDestroy.
        addViewRecord();
        super.onDestroy();

    }

    private String mVideoURL;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back on the details or feedback tab returns to the product tab and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && (mNowTitleBtn.getId() == R.id.btn_mutual||mNowTitleBtn.getId() == R.id.btn_details)){
            onTitleBarClick(view_product);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Controls for the main player: play or pause, seek bar, times and full screen.
     */
    public static class VideoCallback1 extends VideoFragment2.VideoCallback {

        @BindView(R.id.btn_play)
        protected DrawableCheckedTextView btn_play;
        @BindView(R.id.tv_time_current)
        protected TextView tv_time_current;
        @BindView(R.id.sb_seekbar)
        protected SeekBar sb_seekbar;
        @BindView(R.id.tv_time_total)
        protected TextView tv_time_total;
        @BindView(R.id.btn_scale)
        protected ImageView btn_scale;


        @Override
        public View getControlView(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.cc_mediacontroller, container, false);
            ButterKnife.bind(this, view);
            // The seek bar works in percent; dragging pauses the player and releasing seeks and
            // restarts it.
            sb_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    VideoFragment2 videoFragment2 = getVideo();
                    if (videoFragment2 != null && fromUser) {
                        videoFragment2.showControl();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    VideoFragment2 videoFragment2 = getVideo();
                    if (videoFragment2 != null) {
                        videoFragment2.pause();
                    }
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    VideoFragment2 videoFragment2 = getVideo();
                    if (videoFragment2 != null) {
                        // Percent to milliseconds: duration 60000 and progress 25 seek to 15000.
                        videoFragment2.seekTo(videoFragment2.getDuration() * seekBar.getProgress() / 100);
                        videoFragment2.start();
                    }
                }
            });
            return view;
        }

        @OnClick({R.id.btn_play, R.id.btn_scale})
        public void onClick(View view) {
            int id = view.getId();
            VideoFragment2 videoFragment2 = getVideo();
            if (id == R.id.btn_play) {
                if (videoFragment2 != null) {
                    if (videoFragment2.isPlaying()) {
                        // isAuto records the user's choice; checkVideo uses it to decide whether
                        // to resume.
                        videoFragment2.isAuto = false;
                        videoFragment2.pause();
                        btn_play.setChecked( false);
                    } else {
                        videoFragment2.isAuto = true;
                        videoFragment2.start();
                        btn_play.setChecked( true);
                    }
                }
            } else if (id == R.id.btn_scale) {
                if (videoFragment2 != null) {
                    Intent intent = new Intent(videoFragment2.getContext(), VideoActivity.class);
                    // Playing state and position go to VideoInfo before the full-screen activity
                    // starts, with request code 1 on the fragment.
                    VideoInfo.getInstance().isPlaying = videoFragment2.isPlaying();
                    VideoInfo.getInstance().mCurrentPosition = videoFragment2.getCurrentPosition();
                    videoFragment2.startActivityForResult(intent, 1);
                }
            }
            // After play the controls stay for 1000 ms; other taps use the default.
            if (videoFragment2 != null) {
                if (view.getId() == R.id.btn_play) {
                    videoFragment2.showControl(1000);
                } else {
                    videoFragment2.showControl();
                }
            }
        }

        @Override
        public void onProgressChanger(int length, int progress, int cache) {
            // Milliseconds to percent: position 15000 of 60000 gives 25.
            sb_seekbar.setProgress(progress * 100 / length);
            sb_seekbar.setSecondaryProgress(cache);
            tv_time_current.setText(generateTime(progress));
            tv_time_total.setText(generateTime(length));
        }

        @Override
        public void onShowControl() {
            VideoFragment2 videoFragment2 = getVideo();
            if (videoFragment2 != null) {
                btn_play.setChecked( videoFragment2.isPlaying());
                // The seek bar and times show only while playing.
                if (videoFragment2.isPlaying()) {
                    sb_seekbar.setVisibility(View.VISIBLE);
                    tv_time_current.setVisibility(View.VISIBLE);
                    tv_time_total.setVisibility(View.VISIBLE);
                } else {
                    sb_seekbar.setVisibility(View.INVISIBLE);
                    tv_time_current.setVisibility(View.INVISIBLE);
                    tv_time_total.setVisibility(View.INVISIBLE);
                }
            }
        }

    }

    /**
     * Small floating player with a progress bar and a close button; it holds the activity weakly
     * so the player does not keep it alive.
     */
    static class VideoCallback2 extends VideoFragment2.VideoCallback {

        @BindView(R.id.pb_progress)
        ProgressBar pb_progress;

        Reference<ProductDetailsActivity> mActivityReference;

        public VideoCallback2(ProductDetailsActivity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public View getControlView(LayoutInflater inflater, ViewGroup container) {
            View view = inflater.inflate(R.layout.cc_mediacontroller2, container, false);
            ButterKnife.bind(this, view);
            return view;
        }

        /**
         * Closing pauses the small player and hides its container; completion also closes it.
         */
        @OnClick(2131296535)
        void onClick(View view) {
            VideoFragment2 videoFragment2 = getVideo();
            ProductDetailsActivity a = mActivityReference.get();
            if (a != null && videoFragment2 != null) {
                videoFragment2.pause();
                a.hideVideo(a.video_small);
            }
        }

        @Override
        public void onProgressChanger(int length, int progress, int cache) {
            pb_progress.setProgress(progress * 100 / length);
            pb_progress.setSecondaryProgress(cache);
        }

        @Override
        public void onCompletionListener() {
            // Passes null; onClick does not use the view.
            onClick(null);
        }
    }

    /**
     * Binds the feedback or comment selector popup; it holds the activity weakly.
     */
    static class SelectorHolder extends ProductSelectorWindow.ViewHolder {
        @BindView(R.id.view)
        View view;

        WeakReference<ProductDetailsActivity> mReference;

        public SelectorHolder(ProductDetailsActivity activity, View contentView) {
            super(contentView);
            mReference = new WeakReference<>(activity);
            ButterKnife.bind(this, contentView);
            // A tap on the popup's root dismisses it and clears the arrow state on the current
            // tab.
            contentView.setOnClickListener(v -> {
                ProductDetailsActivity a = mReference.get();
                if (a != null) {
                    a.mSelectorWindow.dismiss();
                    a.mNowTitleBtn.setSelected(false);
                }
            });
        }

        /**
         * Checked options get white text, unchecked ones the pink accent.
         */
        @OnCheckedChanged({R.id.btn_type1, R.id.btn_type2})
        void onCheckedChanged(CompoundButton v, boolean checked) {
            if (checked) {
                v.setTextColor(0xFFFFFFFF);
            } else {
                v.setTextColor(0xFFF32B69);
            }
        }

        /**
         * Option 1 loads feedback, option 2 comments; both update isMutual and the tab label, then
         * close the popup.
         */
        @OnClick({R.id.btn_type1, R.id.btn_type2})
        void onClick(View v) {
            ProductDetailsActivity a = mReference.get();
            if (a != null) {
                switch (v.getId()) {
                    case R.id.btn_type1:
                        a.isMutual = true;
                        a.btn_mutual.setText("反馈");
                        a.select(new ProductMaterialFragment());
                        break;
                    case R.id.btn_type2:
                        a.isMutual = false;
                        a.btn_mutual.setText("评价");
                        a.select(new ProductCommentFragment());
                        break;
                }
                a.mSelectorWindow.dismiss();
                a.mNowTitleBtn.setSelected(false);
            }
        }

        @Override
        public View getView() {
            return view;
        }
    }

    /**
     * Static with a weak reference, so pending messages do not keep a destroyed activity alive.
     */
    private static class PDHandler extends Handler {
        static final int LOAD_HEAD = 1;
        Reference<ProductDetailsActivity> activityReference;

        PDHandler(ProductDetailsActivity activity) {
            activityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ProductDetailsActivity a = activityReference.get();
            if (a != null) {
                switch (msg.what) {
                    case LOAD_HEAD:
                        loadHead(a);
                        break;
                }
            }

        }

        // 逐帧收回下拉的头部
        private void loadHead(ProductDetailsActivity a) {
            // Each frame moves the header up by mScrollOffset, clamped at 0, and schedules the
            // next frame while it is above zero. Example: top 100 and step 36 give 64, 28, 0.
            if (a.layout_product_info.getTop() != 0) {
                int d = Math.max((int) (a.layout_product_info.getTop() - a.mScrollOffset), 0);
                a.layout_product_info.layout(a.layout_product_info.getLeft(), d, a.layout_product_info.getRight(), a.layout_product_info.getBottom());
                sendEmptyMessageDelayed(LOAD_HEAD, a.mInterval);
            }
        }
    }

    /**
     * Set before a programmatic tab scroll so titlebar() skips the next event.
     */
    boolean isScrollTo = false;
    /**
     * Chooses the fragment onTitleBarClick creates for the mutual tab.
     */
    boolean isMutual = true;    // true 为反馈，false 为评价
    /**
     * true while a SkuSelectorDialog is showing.
     */
    boolean skuDialogState = false;

    /**
     * Set by a sticky MsgInstant with action 2 and read in instantBuy.
     */
    private boolean mInstantBuy = false;    // 收到抢购事件后直接购买

    private final long lastClickTime = 0L;

    /**
     * Clears the selected arrow state on the current tab.
     */
    public void setArrowTvResource() {
        mNowTitleBtn.setSelected(false);
    }



    //获取服务标签设置
    private void getServiceTag() {

        // Shows at most three service tags, each with its title and an icon loaded as its left
        // drawable.
        for (int i = 0; i < mProduct.auths.size(); i++) {
            if (i > 2)
                return;
            mTagViews.get(i).setVisibility(View.VISIBLE);
            mTagViews.get(i).setText(mProduct.auths.get(i).title);
            // A final copy of i is needed because the Glide callback runs later inside an
            // anonymous class.
            int finalI = i;
            Glide.with(this).load(mProduct.auths.get(i).icon).asBitmap().placeholder(R.mipmap.ico_def).error(R.mipmap.ico_def).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    Drawable drawable = new BitmapDrawable(resource);
                    mTagViews.get(finalI).setDrawable(drawable, null, null, null);
                }
            });
        }
    }

    // 服务标签
    @BindViews({R.id.tag_1, R.id.tag_2, R.id.tag_3})
    protected List<DrawableTextView> mTagViews;

    /**
     * Shows the membership prompt; the confirm button opens a custom page and both buttons close
     * the dialog.
     */
    public void Popup() {

        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.tobe_68vip_aleter, null);//引入自定义布局文件
        TextView iknow = view.findViewById(R.id.iknow);
        TextView cancel = view.findViewById(R.id.cancel);

        iknow.setOnClickListener(v -> {

            Intent intent = new Intent(this, CustomPageActivity.class);
            intent.putExtra("pageId", "b9bb7b009b664090a0d8fa5409c9dd2a");
            startActivity(intent);
            dialog.dismiss();
        });

        cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setView(view);
        dialog.show();


    }


    /**
     * Shows the help order confirmation with the chosen address; submitting sends the SKU, the
     * address and a request id.
     */
    public void Popup3(Address address) {

        // One id is generated per dialog, so every tap on submit in that dialog sends the same id.
        String requestIDs = CommonUtil.UUID();
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.get_free_rule, null);//引入自定义布局文件
        TextView closetx = view.findViewById(R.id.closetx);
        TextView detailTv = view.findViewById(R.id.detailTv);
        TextView comit = view.findViewById(R.id.comit);
        TextView names = view.findViewById(R.id.name);

        detailTv.setText(address.getFullAddress());
        names.setText(address.contacts + "   " + address.phone);

        closetx.setOnClickListener(v -> {
            dialog.dismiss();
        });

        comit.setOnClickListener(v -> {
            APIManager.startRequest(ServiceManager2.getInstance().createService(ICouponService.class).addSponsor(mSkuInfo.skuId,address.addressId, requestIDs,"1.0"), new BaseRequestListener<RequestResult>(this) {

                @Override
                public void onSuccess(RequestResult result) {
                    ToastUtil.hideLoading();
                    // On code 0 a toast is shown and the screen closes.
                    if (result.code == 0) {
                        ToastUtil.error("助力下单成功");
                        finish();

                    }

                }
            });
            dialog.dismiss();

        });

        dialog.setView(view);
        dialog.show();

    }

    private void setShopGift(SkuInfo skuInfo) {
    }
}
