/*
 * Hosts the app's five-tab main screen: a NoScrollViewPager holds the home, category, circle, cart
 * and user-center fragments. Tab clicks, page selections, incoming intents and EventBus messages
 * all funnel into onClickTabItems, which sends the cart and user-center tabs to login when logged
 * out and checks the circle tab against a per-user first-visit record. On create it also requests
 * a launch ad, shown either as a dialog or as a full-screen WebView whose JavaScript bridge is
 * attached only for same-origin pages. It also starts a worker thread that shows one recent-order
 * snackbar every five seconds and refetches the list when done. Lifecycle callbacks flip the
 * mIsShowToast and isAllowAD flags that those asynchronous paths read.
 */
package com.quasavo.zxyjsc.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.listener.fOnFocusListenable;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.cart.CartFragment;
import com.quasavo.zxyjsc.module.category.CategoryFragment;
import com.quasavo.zxyjsc.module.circle.CircleFragment;
import com.quasavo.zxyjsc.module.circle.ReleaseActivity;
import com.quasavo.zxyjsc.module.circle.welcomeToCircleActivity;
import com.quasavo.zxyjsc.module.home.HomeFragment;
import com.quasavo.zxyjsc.module.user.UserCenterFragment;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.CouponEvent;
import com.quasavo.zxyjsc.shared.bean.MainAdModel;
import com.quasavo.zxyjsc.shared.bean.PopupOrderList;
import com.quasavo.zxyjsc.shared.bean.ProductHistoryBean;
import com.quasavo.zxyjsc.shared.bean.ProtocolEntity;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.common.CouponEventView;
import com.quasavo.zxyjsc.shared.common.MainAdView;
import com.quasavo.zxyjsc.shared.component.NoScrollViewPager;
import com.quasavo.zxyjsc.shared.component.WJDialog;
import com.quasavo.zxyjsc.shared.component.dialog.PrivacyPolicyDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.CartManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.AndroidJS;
import com.quasavo.zxyjsc.shared.service.ProductService;
import com.quasavo.zxyjsc.shared.service.contract.IAdService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.LogUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.SharedPreferenceUtil;
import com.quasavo.zxyjsc.shared.util.SpUtils;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.UiUtils;
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;
import com.quasavo.zxyjsc.shared.view.DensityUtil;
import com.quasavo.zxyjsc.shared.view.GuideView;
import com.quasavo.zxyjsc.shared.view.TSnackbar;
import com.quasavo.zxyjsc.shared.view.TSnackbar2;
import com.drarira.app.listener.HomeKeyListener;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so that EasyPermissions, fed from onRequestPermissionsResult, has
 * a target to call back; both callbacks do nothing.
 */
public class MainActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * The order of these five layouts must match mTabNames and mFragments, because the index in
     * this list is the page position used by onClickTabItems; for example tabCircleLayout is index
     * 2, the circle page.
     */
    @BindViews({R.id.tabHomeLayout, R.id.tabCategoryLayout, R.id.tabCircleLayout,
            R.id.tabCartLayout, R.id.tabMeLayout})
    protected List<View> mTabs;

    /**
     * Shows the cart count from cartAmountUpdate events, capped at "99+" and hidden at zero or on
     * logout.
     */
    @BindView(R.id.cartBadgeTv)
    protected TextView    mCartBadgeTv;   // 购物车徽章

    @BindView(R.id.viewPager)
    protected NoScrollViewPager mViewPager;

    @BindView(R.id.tabLayout)
    protected LinearLayout      mTabLayout;

    /**
     * Static so other classes can read the last selected page; it is written only in
     * onPageSelected.
     */
    public static int mCurrtentPosition;
    /**
     * iv_circle is visible only on the circle page (position 2) and iv_circle1 on every other
     * page; the buttomhide and buttomshow events swap them as well.
     */
    @BindView(R.id.iv_circle)
    ImageView iv_circle;
    @BindView(R.id.iv_circle1)
    ImageView iv_circle1;
    protected ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Holds one of the names in mTabNames; an intent "tab" extra may set any string, and initTab
     * falls back to the first tab when the name is unknown.
     */
    private   String                  mCurrentTab = "home";  // 当前tab
    @BindView(R.id.tabCircleIcon)
    ImageView             tabCircleIcon;
    @BindView(R.id.group_web)
    FrameLayout          group_web;  // 活动广告 WebView 容器
    @BindView(R.id.tabCircleLayout)
    protected LinearLayout tabCircleLayout;

    @BindView(R.id.tabCircleLabel)
    TextView mTabCircleLabel;

    /**
     * Static copy exposed through getFragmentManagers; it is assigned in onCreate, so it is null
     * until a MainActivity has been created and then refers to the latest instance's manager.
     */
    private static FragmentManager fragmentManager;

    /**
     * Entry i names the tab at mTabs index i and page i; indexOf maps a tab name to a position,
     * and get maps a position back when the page changes.
     */
    private final List<String> mTabNames = Lists.newArrayList("home", "category", "circle", "cart", "user-center");// tab名称

    private UserCenterFragment mUserFragment;
    public static final int REQUEST_PHONE_STATE_CODE = 100;
    /**
     * Read on the UI thread just before each order snackbar; false while stopped or destroyed and
     * while the circle page is showing.
     */
    private             boolean         mIsShowToast = true;
    private             String          mFrom        = "";
    /**
     * Worker that shows order snackbars; replaced on every showOrderToast call and interrupted in
     * onDestroy.
     */
    private             Thread          mThread;
    private             IUserService    mUserService;
    private SharedPreferences sharedPreferences;
    /**
     * Set from the IsAgree response.
     */
    boolean isAgree = false;  // 是否同意众推协议
    private final List<ProtocolEntity> agreeList = new ArrayList<>();
    private GuideView guideView4;
    /**
     * Gates attaching the ad WebView once its page finishes loading; set true in onResume and
     * closeWebView, false in onStop and whenever a page other than home is selected.
     */
    boolean        isAllowAD    = true;  // 是否允许加载活动广告
    WebView        mWebView;          // 活动广告 WebView
    /**
     * True from the moment the ad WebView is added to group_web until closeWebView; while set, the
     * back key closes the ad instead of navigating.
     */
    boolean        isShowAD     = false; // 活动广告是否显示中
    private HomeKeyListener mHomeKeyListener;
    /**
     * The isRegistered guard avoids registering twice, since onStart runs on every return to the
     * foreground but unregistering happens only in onDestroy. The cart count is requested only for
     * a logged-in user.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (SessionUtil.getInstance().isLogin()) {
            CartManager.getAmount();  // 获取购物车数量
        }
        ProductService.getDiscounts();
    }

    /**
     * Re-enables ad attachment and turns the alarm flag back on; the back and home key paths clear
     * that flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        isAllowAD = true;
        SessionUtil.setNeedAlarm(true);
    }

    /**
     * Stops order snackbars and ad attachment while the screen is not visible, and frees Glide's
     * memory cache.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIsShowToast = false;
        isAllowAD = false;
        Glide.get(this).clearMemory();  // 清理 Glide 缓存
    }

    /**
     * Interrupting the order worker ends its sleep, and the worker returns without fetching again;
     * stopWatch pairs with startWatch in initHomeKeyListener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mIsShowToast = false;
        if (mThread != null) {
            mThread.interrupt();
        }
        mHomeKeyListener.stopWatch();
    }

    /**
     * Order matters here: ButterKnife.bind must come before any bound view is used, the fragments
     * must be added before the adapter is set, and getParam must run before initTab because
     * initTab reads mCurrentTab.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);  // 加载布局文件
        ButterKnife.bind(this);                  // 绑定视图

        initPrivacyPolicy();  // 初始化隐私政策

        Eyes.translucentStatusBar(this, false);  // 设置透明状态栏
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Published for getFragmentManagers before any fragment work starts.
        fragmentManager  = getSupportFragmentManager();
        mUserService     = ServiceManager.getInstance().createService(IUserService.class);  // 获取用户服务
        sharedPreferences = getSharedPreferences("upLoadPhoneInfo.sp", MODE_PRIVATE);
        mIsShowToast     = true;

        // 初始化 Fragment
        mFragments.add(new HomeFragment());
        mFragments.add(new CategoryFragment());
        mFragments.add(new CircleFragment());
        mFragments.add(CartFragment.newInstance(1));
        // The user-center fragment is also kept in its own field so that onActivityResult and
        // onWindowFocusChanged can forward to it directly.
        mUserFragment = new UserCenterFragment();
        mFragments.add(mUserFragment);

        // 设置 ViewPager 适配器
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            // Returns the fragment from the list instead of creating a new one, so each page keeps
            // the fragment instance built in onCreate.
            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mFragments.size();
            }
        });

        // 设置 ViewPager 页面切换监听器
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // When this fires, ViewPager already reports position as its current item, so the
            // nested onClickTabItems call takes its same-page branch and only updates the label
            // and selection; the status bar flags are reapplied on each change.
            @Override
            public void onPageSelected(int position) {
                mCurrtentPosition = position;
                onClickTabItems(mTabs.get(position));
                iv_circle.setVisibility(position == 2 ? View.VISIBLE : View.GONE);
                iv_circle1.setVisibility(position == 2 ? View.GONE : View.VISIBLE);
                getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(0x33000000);  // 半透明黑色状态栏
                }
                CircleFragment.stopPlay();  // 停止播放视频
                // Order snackbars are suppressed on the circle page, and the ad may attach only
                // while the home page (position 0) is selected.
                mIsShowToast = position != 2;
                isAllowAD = position == 0;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // With five pages, a limit of 5 keeps every fragment created, so switching tabs never
        // rebuilds a page.
        mViewPager.setOffscreenPageLimit(5);  // 设置预加载页面数量

        // Starts the order-snackbar loop and the launch-ad request; both complete asynchronously
        // after onCreate returns.
        getOrderToastList();
        initAdDialog();  // 初始化广告对话框
        getParam();       // 获取参数
        initTab();        // 初始化 Tab
        initHomeKeyListener();

        // Records that the first launch has passed this point; the flag is written only once.
        if (!SharedPreferenceUtil.getBoolean(this, "permissionshow")) {
            SharedPreferenceUtil.putBoolean(this, "permissionshow", true);
        }
    }

    /**
     * Shows a dialog with a transparent background built from permission_layout; tapping the inowk
     * text dismisses it.
     */
    private void openShow() {
        AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        dialogBuilder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View windowview = (LayoutInflater.from(this)).inflate(R.layout.permission_layout, null);
        TextView tvui = windowview.findViewById(R.id.inowk);
        tvui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogBuilder.dismiss();
            }
        });
        dialogBuilder.setView(windowview);
        dialogBuilder.show();
    }

    // 初始化引导视图
    private void initGuide() {
        // The click listener is created before guideView4 is built, and it reads the field only at
        // click time, which is why the guide is kept in a field rather than a local.
        LinearLayout itemGuide4 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_guide4, null);
        TextView     tv4        = itemGuide4.findViewById(R.id.tv4);
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guideView4.hide();
            }
        });
        // Points the overlay at the circle tab and places the custom view above it, shifted up by
        // 80 pixels; it runs on each showGuide event.
        guideView4 = GuideView.Builder
                .newInstance(MainActivity.this)
                .setTargetView(tabCircleLayout)
                .setCustomGuideView(itemGuide4)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.RECTANGULAR)
                .setOffset(0, -80)
                .setContain(false)
                .setRadius(1)
                .setBgColor(getResources().getColor(R.color.shadow))
                .build();
        guideView4.show();
    }

    // 初始化广告对话框
    private void initAdDialog() {
        // The response has three outcomes: an empty backUrl posts showGuide0 at once; an
        // "h5activity" event with a network URL loads that URL with "&interTerminal=1" appended
        // into the full-screen WebView; anything else shows a MainAdView dialog whose close button
        // posts showGuide0. Errors also post showGuide0, and the WebView path posts it from
        // closeWebView, so each outcome eventually posts showGuide0.
        APIManager.startRequest(ServiceManager.getInstance().createService(IAdService.class).getMainAd(), new BaseRequestListener<MainAdModel>(this) {
            @Override
            public void onSuccess(final MainAdModel model) {
                if (StringUtils.isEmpty(model.backUrl)) {
                    EventBus.getDefault().post(new EventMessage(Event.showGuide0));
                    return;
                }
                if ("h5activity".equals(model.event) && URLUtil.isNetworkUrl(model.backUrl)) {
                    initWebView(model.backUrl + "&interTerminal=1");
                    return;
                }
                WJDialog wjDialog = new WJDialog(MainActivity.this);
                final MainAdView view = new MainAdView(MainActivity.this);
                wjDialog.show();
                view.setCloseClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        wjDialog.dismiss();
                        EventBus.getDefault().post(new EventMessage(Event.showGuide0));
                    }
                });
                view.setData(model);
                wjDialog.setContentView(view);
            }

            @Override
            public void onError(Throwable e) {
                EventBus.getDefault().post(new EventMessage(Event.showGuide0));
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // After the ad request completes, newly registered users may also get the coupon
                // dialog.
                confirmActivity();
            }
        });
    }

    // 获取优惠券活动列表
    private void getCouponEventList() {
        // Shows the coupon dialog only when the list has at least one entry; the dialog cannot be
        // cancelled by back or an outside touch, so the close and OK buttons are the only ways
        // out. Request errors are ignored.
        APIManager.startRequest(ServiceManager.getInstance().createService(IAdService.class).getCouponEventList(1), new BaseRequestListener<CouponEvent>(this) {
            @Override
            public void onSuccess(final CouponEvent event) {
                if (event.couponList.size() > 0) {
                    final WJDialog       wjDialog2 = new WJDialog(MainActivity.this);
                    final CouponEventView view     = new CouponEventView(MainActivity.this, 1, event);
                    wjDialog2.show();
                    view.setCloseClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wjDialog2.dismiss();
                        }
                    });
                    view.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            wjDialog2.dismiss();
                        }
                    });
                    wjDialog2.setContentView(view);
                    wjDialog2.setCancelable(false);
                    wjDialog2.setCanceledOnTouchOutside(false);
                    wjDialog2.initDialogWindow(R.style.TopDialogStyle);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }

    /**
     * Only a logged-in user whose newRegister value is exactly 1 triggers the coupon request; the
     * isNewRegister event reaches getCouponEventList directly.
     */
    private void confirmActivity() {
        if (SessionUtil.getInstance().isLogin() && SessionUtil.getInstance().getLoginUser().newRegister == 1) {
            getCouponEventList();
        }
    }

    private void getOrderToastList() {
        // Requests page 1 with 10 entries. This runs from onCreate and again from the worker
        // thread after each full pass, so the fetch-and-show cycle repeats while the activity
        // lives; the isDestroyed check stops the cycle once the activity is gone, and an empty
        // list also ends it.
        APIManager.startRequest(ServiceManager.getInstance().createService(IProductService.class).getPopupOrderList(1, 10), new BaseRequestListener<PopupOrderList>(null) {
            @Override
            public void onSuccess(final PopupOrderList data) {
                LogUtil.d("yang ProductHistory " + new Gson().toJson(data));
                if (data.datas.size() > 0 && !isDestroyed()) {
                    showOrderToast(data.datas);
                }
            }
        });
    }

    // 每隔5秒弹出一条订单提示，全部弹完后重新拉取列表
    private void showOrderToast(final List<PopupOrderList.DatasEntity> datas) {
        // For each entry it sleeps 5 seconds and then posts the snackbar to the UI thread; ten
        // entries take about 50 seconds before the list is fetched again.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                for (final PopupOrderList.DatasEntity data : datas) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        // An interrupt during sleep, as in onDestroy, ends the worker with no
                        // refetch.
                        return;
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The flag is read at display time, so entries that come due while the
                            // screen is stopped or on the circle page are dropped, not queued.
                            if (mIsShowToast) {
                                MainActivity.showTSnack(MainActivity.this, "点击", data);
                            }
                        }
                    });
                }
                // An interrupt that arrives outside sleep leaves the flag set, which skips the
                // refetch here.
                if (!Thread.currentThread().isInterrupted()) {
                    getOrderToastList();
                }
            }
        });
        mThread.start();
    }

    /**
     * Attaches the snackbar to the window's root view; it takes half the screen height and 45 dp
     * converted to pixels as its size arguments. This overload takes a product-history entry and
     * is public static for callers outside this activity.
     */
    public static void showTSnack(Activity activity, String message, ProductHistoryBean.DatasEntity data) {
        View viewById = activity.findViewById(android.R.id.content);
        TSnackbar tSnackbar = TSnackbar.make((ViewGroup) viewById.getRootView(), message, -1, data);
        tSnackbar.setMinHeight(DensityUtil.getScreenHeight(activity) / 2, DensityUtil.dip2px(activity, 45.0F));
        tSnackbar.show();
    }

    /**
     * Same as the overload above, but for a popup-order entry, using TSnackbar2.
     */
    public static void showTSnack(Activity activity, String message, PopupOrderList.DatasEntity data) {
        View viewById = activity.findViewById(android.R.id.content);
        TSnackbar2 tSnackbar2 = TSnackbar2.make((ViewGroup) viewById.getRootView(), message, -1, data);
        tSnackbar2.setMinHeight(DensityUtil.getScreenHeight(activity) / 2, DensityUtil.dip2px(activity, 45.0F));
        tSnackbar2.show();
    }

    /**
     * An intent without extras throws inside the try and is silently ignored, so the current tab
     * stays; a present "tab" extra is applied through initTab and is still subject to the login
     * check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            String tab = intent.getExtras().getString("tab");
            if (tab != null) {
                mCurrentTab = tab;
                initTab();
            }
        } catch (Exception ignored) {
        }
    }

    // 初始化Tab
    void initTab() {
        // Unknown tab names select the first tab; an empty tab list leaves everything as it is.
        if (!mTabs.isEmpty()) {
            if (mTabNames.contains(mCurrentTab)) {
                onClickTabItems(mTabs.get(mTabNames.indexOf(mCurrentTab)));
            } else {
                onClickTabItems(mTabs.get(0));
            }
        }
    }

    // 获取参数
    void getParam() {
        // Runs only when the launching intent has extras; a missing "tab" extra becomes "home",
        // and a missing "from" becomes an empty string.
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            mCurrentTab = getIntent().getExtras().getString("tab");
            mCurrentTab = mCurrentTab == null ? "home" : mCurrentTab;
            mFrom = getIntent().getExtras().getString("from", "");
        }
    }

    // 判断是否同意众推协议
    boolean IsAgree() {
        // The request is asynchronous: on agreement it sets the circle label and jumps straight to
        // page 2, and otherwise it opens welcomeToCircleActivity. Its onStart hides the loading
        // indicator instead of showing it.
        APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).IsAgree(1), new BaseRequestListener<ProtocolEntity>(null) {
            @Override
            public void onStart() {
                ToastUtil.hideLoading();
            }

            @Override
            public void onSuccess(ProtocolEntity data) {
                isAgree = data.agree;
                if (isAgree) {
                    mTabCircleLabel.setText("众享圈");
                    mViewPager.setCurrentItem(2, false);
                } else {
                    openActivity(welcomeToCircleActivity.class);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
        return isAgree;
    }

    // 记录当前用户已进入过众享圈并切换到该Tab
    void getIsAgree() {
        // Stores the current user's id under isFirst_Circle and reopens tab 2. On that second pass
        // the stored value matches the user, so onClickTabItems takes its final branch and
        // actually switches to the circle page.
        SpUtils.put(MainActivity.this, "isFirst_Circle", SessionUtil.getInstance().getLoginUser().id);
        onClickTabItems(mTabs.get(2));
    }

    @OnClick({R.id.tabHomeLayout, R.id.tabCategoryLayout, R.id.tabCircleLayout, R.id.tabCartLayout, R.id.tabMeLayout})
    protected void onClickTabItems(View view) {
        // Any playing video is released before every tab change, including calls that end in a
        // login redirect.
        JCVideoPlayer.releaseAllVideos();
        int position = mTabs.indexOf(view);
        if (position > 1 && !SessionUtil.getInstance().isLogin()) {
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            return;
        }
        if (position == 2) {
            String isFirst_father = "" + SpUtils.get(MainActivity.this, "isFirst_Circle", "");
            if (TextUtils.isNull(isFirst_father)) {
                getIsAgree();
                return;
            } else if (!isFirst_father.equals(SessionUtil.getInstance().getLoginUser().id)) {
                getIsAgree();
                return;
            } else {
                mTabCircleLabel.setText("众享圈");
            }
        } else {
            mTabCircleLabel.setText("探索");
        }
        // Reselecting the current page only marks its tab as selected. A different page switches
        // without animation, selects only the clicked tab, and records its name in mCurrentTab.
        if (position == mViewPager.getCurrentItem()) {
            view.setSelected(true);
        } else {
            mViewPager.setCurrentItem(position, false);
            for (View tab : mTabs) {
                tab.setSelected(tab == view);
            }
            mCurrentTab = mTabNames.get(position);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage msg) {
        switch (msg.getEvent()) {
            case viewHome:
                onClickTabItems(mTabs.get(0));
                // After onClickTabItems, setCurrentItem(0) is called again with the default
                // animation; this covers the logged-out case, which the same-page branch would
                // otherwise leave unchanged.
                mViewPager.setCurrentItem(0);
                break;
            case viewCategory:
                onClickTabItems(mTabs.get(1));
                break;
            case viewCircle:
                onClickTabItems(mTabs.get(2));
                break;
            case viewCart:
                if (SessionUtil.getInstance().isLogin()) {
                    onClickTabItems(mTabs.get(3));
                } else {
                    EventBus.getDefault().post(new EventMessage(Event.goToLogin));
                }
                break;
            case viewMine:
                if (SessionUtil.getInstance().isLogin()) {
                    onClickTabItems(mTabs.get(4));
                } else {
                    EventBus.getDefault().post(new EventMessage(Event.goToLogin));
                }
                break;
            case cartAmountUpdate:
                // The event data is cast to int. For example, 120 shows "99+", 7 shows "7", and 0
                // hides the badge.
                int amount = (int) msg.getData();
                mCartBadgeTv.setText(amount > 99 ? "99+" : String.valueOf(amount));
                mCartBadgeTv.setVisibility(amount > 0 ? View.VISIBLE : View.GONE);
                break;
            case logout:
                mCartBadgeTv.setText("");
                mCartBadgeTv.setVisibility(View.GONE);
                onClickTabItems(mTabs.get(0));
                mViewPager.setCurrentItem(0);
                // Logout also clears the badge, returns to home, and unbinds the device's push
                // tags.
                listTags();
                break;
            case modifypwdoperation:
                mViewPager.setCurrentItem(0);
                break;
            case loginSuccess:
                mViewPager.setCurrentItem(0);
                break;
            case buttomhide:
                mTabLayout.setVisibility(View.GONE);
                iv_circle.setVisibility(View.GONE);
                iv_circle1.setVisibility(View.VISIBLE);
                break;
            case buttomshow:
                mTabLayout.setVisibility(View.VISIBLE);
                iv_circle.setVisibility(View.VISIBLE);
                iv_circle1.setVisibility(View.GONE);
                break;
            case goToCircle:
                onClickTabItems(mTabs.get(2));
                break;
            case isNewRegister:
                getCouponEventList();
                break;
            case showGuide:
                initGuide();
                break;
            case finishMain:
                finish();
                break;
        }
    }

    private void initPrivacyPolicy(){
        // Shows the privacy policy dialog only until the user has agreed to it, as recorded by
        // UiUtils.
        if (!UiUtils.checkIsAgreedPrivacyPolicy(this)){
            PrivacyPolicyDialog builder = new PrivacyPolicyDialog(this);
            builder.show();
        }
    }

    private void listTags() {
        // Lists the push tags for target type 1 and passes the whole success string to
        // unPushbindTag as a single tag; failures are ignored.
        CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        mPushService.listTags(1, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                unPushbindTag(mPushService, s);
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
    }

    private void unPushbindTag(CloudPushService mPushService, String s) {
        // Unbinds that one tag string for target type 1 with a null alias; both results are
        // ignored.
        mPushService.unbindTag(1, new String[]{s}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String s, String s1) {
            }
        });
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus message) {
        // Only action 4 is handled, by returning to the home tab; every other action is ignored.
        if (message.getAction() == 4) {
            onClickTabItems(mTabs.get(0));
        }
    }

    @OnClick(2131297283)
    protected void circleClick() {
        // Opens ReleaseActivity when the bound view is clicked.
        startActivity(new Intent(this, ReleaseActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are forwarded to the user-center fragment; any other result goes
        // to super alone.
        if (resultCode == RESULT_OK) {
            mUserFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back on any tab except home returns to home. On home it launches the home screen instead
        // of finishing, so this activity stays alive behind the launcher.
        if (mViewPager.getCurrentItem() != 0) {
            onClickTabItems(mTabs.get(0));
        } else {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        mViewPager.getCurrentItem();
        // While the ad WebView is showing, back closes it and is consumed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowAD) {
            closeWebView();
            return true;
        }
        // Only the first press (repeat count 0) of back or home clears the alarm flag; onResume
        // sets it again.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)
                && event.getRepeatCount() == 0) {
            SessionUtil.setNeedAlarm(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHomeKeyListener() {
        // Covers home presses through HomeKeyListener; it is started here during onCreate and
        // stopped in onDestroy. A long press does nothing.
        mHomeKeyListener = new HomeKeyListener(this);
        mHomeKeyListener.setOnHomePressedListener(new HomeKeyListener.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                SessionUtil.setNeedAlarm(false);
            }

            @Override
            public void onHomeLongPressed() {
            }
        });
        mHomeKeyListener.startWatch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports back to this activity's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void initWebView(String url) {
        // The WebView is created off-screen and is added to group_web only once loading finishes,
        // so the ad never shows half-loaded.
        mWebView = new WebView(this);
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        mWebView.setBackgroundColor(getResources().getColor(R.color.window_background));
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can report 100 more than once, so the indexOfChild check keeps the view
                // from being added twice. If the user has left the home page or stopped the app
                // when loading ends, the view is not attached at that moment.
                if (newProgress == 100 && isAllowAD) {
                    // 加载成功
                    if (group_web.indexOfChild(mWebView) == -1) {
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        group_web.addView(mWebView, params);
                        isShowAD = true;
                    }
                }
            }
        });
        // The initial URL defines the origin; later navigations get the JavascriptService bridge
        // only when their scheme, host and port match it.
        final Uri origin = Uri.parse(url);
        final AndroidJS js = new AndroidJS(this, mWebView, url);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (isSameOrigin(origin, url)) {
                    view.addJavascriptInterface(js, "JavascriptService");
                } else {
                    view.removeJavascriptInterface("JavascriptService");
                }
                // Loads the URL itself and returns true so WebView does not also handle it, after
                // re-adding or removing the bridge for the target.
                view.loadUrl(url);
                return true;
            }
        });
        // Closing from the page is posted to the UI thread, because closeWebView removes and
        // destroys views, which must happen on that thread.
        js.mCloseAction = new AndroidJS.Action<Void, Void>() {
            @Override
            public Void action(Void t) {
                Log.e("error", "close");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        closeWebView();
                    }
                });
                return null;
            }
        };

        // Registered before the first load; the initial URL is the origin, so it always qualifies
        // for the bridge.
        mWebView.addJavascriptInterface(js, "JavascriptService");
        WebSettings setting = mWebView.getSettings();
        setting.setJavaScriptEnabled(true);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        setting.setUseWideViewPort(true); // 大视图模式
        setting.setBuiltInZoomControls(false); // 隐藏原生的缩放控件
        setting.setDisplayZoomControls(false); // 隐藏原生的缩放控件
        setting.setSupportZoom(false);
        // Mixed-content mode exists only from API 21, so older versions keep the default.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        Log.e("error", url);
        mWebView.loadUrl(url);
    }

    private static boolean isSameOrigin(Uri origin, String url) {
        // A null URL, or an origin without a scheme or host, never matches.
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        // Scheme and host are compared case-insensitively, and ports are compared as parsed. A URL
        // that writes out the default port, for example 443, has port 443, while one that leaves
        // it out has -1, so the two count as different origins.
        return origin.getScheme() != null && origin.getScheme().equalsIgnoreCase(target.getScheme())
                && origin.getHost() != null && origin.getHost().equalsIgnoreCase(target.getHost())
                && origin.getPort() == target.getPort();
    }

    private void closeWebView() {
        // The isShowAD guard makes repeat calls do nothing. The WebView is removed from the layout
        // before it is stopped and destroyed, ad attachment is re-enabled, and showGuide0 is
        // posted as in the other ad outcomes.
        if (isShowAD) {
            isAllowAD = true;
            isShowAD = false;
            group_web.removeView(mWebView);
            mWebView.stopLoading();
            mWebView.destroy();
            EventBus.getDefault().post(new EventMessage(Event.showGuide0));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Forwards focus changes to the user-center fragment only when it implements
        // fOnFocusListenable.
        if (mUserFragment instanceof fOnFocusListenable) {
            ((fOnFocusListenable) mUserFragment).onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Returns the manager saved by the latest onCreate, or null if no MainActivity has been
     * created yet.
     */
    public static FragmentManager getFragmentManagers() {
        return fragmentManager;
    }
}
