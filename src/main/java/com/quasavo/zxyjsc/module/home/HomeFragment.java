/*
 * Shows the home screen: a paged set of store pages with a tab strip, a drop-down grid menu and a
 * header bar, built from a page list fetched from the server and cached as JSON so a cached copy
 * can render first. onCreateView binds the views, restores the cache through chche, then initData
 * requests fresh pages, and both routes end in initViewPager, which rebuilds mPages with a fixed
 * home entry at index 0 and then rebuilds the indicator and grid. showTabLabel and hideTabLabel
 * switch the header between a white style and a transparent style, driven by the selected page,
 * the intNoshow flag and EventBus events. The fragment also keeps the message badge from two
 * chained user requests, handles camera permission and scan results, runs a pull-to-refresh
 * gesture only while no pages exist, and opens a share dialog for logged-in users.
 */
package com.quasavo.zxyjsc.module.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import cc.fenrenix.code.activity.ProductDetailsActivity;
import cc.fenrenix.code.activity.user.SignupInviteActivity;
import cc.fenrenix.code.adapter.HomePagerAdapter;
import cc.fenrenix.code.bean.PageInfoBean;
import cc.fenrenix.code.util.CacheUtil;
import cc.fenrenix.code.util.ClickUtil;
import cc.fenrenix.code.util.MyPageItem;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.MainActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.message.MessageListActivity;
import com.quasavo.zxyjsc.module.page.ShopkeeperActivity;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.shared.Constants;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.MyStatus;
import com.quasavo.zxyjsc.shared.bean.Page;
import com.quasavo.zxyjsc.shared.bean.QrCode;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.ItemWithIcon3;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.contracts.RequestListener;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager5;
import com.quasavo.zxyjsc.shared.service.contract.IPageService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.HiddenAnimUtils;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StringUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.URLUtil;
import com.quasavo.zxyjsc.shared.util.ValidateUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.quasavo.zxyjsc.shared.view.GuideView;
import com.quasavo.zxyjsc.shared.view.GuideView.Direction;
import com.quasavo.zxyjsc.shared.view.GuideView.MyShape;
import com.drarira.app.activity.LoginActivity;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the camera permission result can be routed back into
 * cameraTask and onPermissionsDenied.
 */
public class HomeFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {

    /**
     * Static flag for whether the header shows its white style; onPageSelected sets it from the
     * page index, and onMainThreadEvent resets it from body_img_bg visibility after every event.
     */
    public static boolean isShow = false;
    /**
     * Three chained overlays built together in initGuide; the button inside each one hides it and
     * shows the next.
     */
    private GuideView guideView1, guideView2, guideView3;


    /**
     * Cache key under which initData stores the raw page list JSON and chche reads it back on the
     * next launch.
     */
    private final String KEY_HOME_TYPE = "key_home_type";

    static int messageCount;
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.body_img_bg)
    protected ImageView body_img_bg;
    @BindView(R.id.magicIndicatorBody)
    protected RelativeLayout magicIndicatorBody;
    @BindView(R.id.magicIndicator)
    protected MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    protected ViewPager mViewPager;
    @BindView(R.id.searchBody)
    protected LinearLayout searchBody;
    @BindView(R.id.ll_menu)
    protected LinearLayout ll_menu;
    @BindView(R.id.searchTv)
    protected TextView searchTv;
    @BindView(R.id.iv_xiala)
    protected ImageView mXiala;
    @BindView(R.id.tv1)
    protected TextView tv1;
    @BindView(R.id.share)
    ItemWithIcon3 mShare;
    @BindView(R.id.ivNoData)
    ImageView mIvNoData;
    @BindView(R.id.tvNoData)
    TextView mTvNoData;
    @BindView(R.id.tvGoMain)
    TextView mTvNoDataBtn;
    @BindView(R.id.layoutNodata)
    LinearLayout mLayoutNodata;
    @BindView(R.id.linkToBeShopkeeper)
    LinearLayout mLinkToBeShopkeeper;
    /**
     * Request code for the scan activity; onActivityResult ignores every result that does not
     * carry it.
     */
    public final static int REQUEST_CODE = 111;
    @BindView(R.id.scanItem)
    ImageView scanItem;
    @BindView(R.id.magicIndicatorView)
    View magicIndicatorView;
    @BindView(R.id.guideTargetView)
    View guideTargetView;

    /**
     * Backing list shared by the pager adapter, the tab navigator and the grid menu; initViewPager
     * clears and rebuilds it, so index 0 is always the home entry with no page id.
     */
    private final List<PageInfoBean> mPages = new ArrayList<>();
    private CommonNavigator mCommonNavigator;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    // endless spin of the pull-to-refresh indicator
    RotateAnimation mRotateAnimation = new RotateAnimation(0, 360,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

    {
        // One full turn per second, repeated until hideRefresh clears it from iv_tips.
        mRotateAnimation.setDuration(1000);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
    }

    /**
     * Raw screen Y of the finger at ACTION_DOWN; ACTION_MOVE shifts it when the pull is capped,
     * and ACTION_UP resets it to 0.
     */
    float mNowDown = 0;
    /**
     * 64dp in pixels: the raw drag needed on release to trigger a refresh, and also the largest
     * top margin iv_tips can reach.
     */
    final int MAX_OFFSET = ConvertUtil.dip2px(64);
    /**
     * True from a refresh-triggering release until hideRefresh runs, so onPagerTouch ignores
     * gestures while that request is in flight.
     */
    boolean isRefresh = false;
    /**
     * Unread total passed to MessageListActivity; it is either notice count plus messageCount, or
     * the first value of an updateMsgCS1 event.
     */
    static int unReadNum = 0;


    /**
     * Set by reloadMyStatus before it calls getNoticeUnReadNum, which reads its messageCount.
     */
    private MyStatus mMyStatus;
    IUserService mUserService;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // Kept in a static field so the static setUnRreadCount can reach the badge; each new view
        // replaces it.
        newsbnCmp = view.findViewById(R.id.newsbn);
        // Must exist before reloadMyStatus below, which sends its request through this service.
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        searchBody.setPadding(0, ConvertUtil.dip2px(26), 0, 0);
        initNoData();
        // Cached pages are drawn first so the pager is not empty while initData waits for the
        // network; a successful response rebuilds everything again.
        chche();
        initData();
        reloadMyStatus();
        // Drop-down arrow, throttled to one click per second: toggles the grid menu, the tv1 label
        // and the tab strip together, then clears intNoshow so the header switches to the white
        // style even on page 0.
        ClickUtil.clicks(mXiala).throttleFirst(1000).
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HiddenAnimUtils.newInstance(getActivity(), ll_menu, mXiala, 1000).toggle();
                        HiddenAnimUtils.newInstance(getActivity(), tv1, mXiala, 42).toggle();
                        HiddenAnimUtils.newInstance(getActivity(), mMagicIndicator, mXiala, 42).toggle();
                        intNoshow = false;
                        showTabLabel();
                    }
                });
        // Throttled to one click per two seconds so a double tap does not open two share dialogs.
        ClickUtil.clicks(mShare).throttleFirst(2000).
                setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Share();
                    }
                });
        return view;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }



    /**
     * Runs only while MainActivity is on position 0; it marks the guide as shown in the session,
     * makes sure the tab strip is visible and posts homeTagshow, which this fragment handles
     * itself to switch to the white header. Any exception is swallowed, so a failure partway
     * leaves the later overlays unbuilt.
     */
    private void initGuide() {
        try {
            if (MainActivity.mCurrtentPosition != 0) return;
            SessionUtil.setShowGuide(true);
            if (magicIndicatorBody.getVisibility() == View.GONE) showTabLabel();
            EventBus.getDefault().post(new EventMessage(Event.homeTagshow));
            //引导弹窗
            LinearLayout custom_guideView1 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_guide1, null);
            TextView tv1 = custom_guideView1.findViewById(R.id.tv1);
            tv1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView1.hide();                                  //隐藏引导1
                    guideView2.show();                                 //显示引导2
                }
            });
            guideView1 = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(guideTargetView)//设置目标
                    .setCustomGuideView(custom_guideView1)
                    .setDirction(Direction.BOTTOM)
                    .setShape(MyShape.RECTANGULAR)   // 设置形状
                    .setOffset(0, 240)
                    .setContain(false)   //contain主要对圆形有效，当为true，光圈和target一样大，当为false，则光圈为target的内切圆
                    .setRadius(1)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .build();
            // Only the first overlay is shown here; the second and third are built later in this
            // same call, so they exist before the user can tap the first overlay's button.
            guideView1.show();
            //引导弹窗2
            LinearLayout custom_guideView2 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_guide2, null);
            TextView tv2 = custom_guideView2.findViewById(R.id.tv2);
            tv2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView2.hide();
                    guideView3.show();
                }
            });
            guideView2 = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(magicIndicatorBody)  //设置目标
                    .setCustomGuideView(custom_guideView2)
                    .setOffset(0, 70)
                    .setDirction(Direction.BOTTOM)
                    .setShape(MyShape.RECTANGULAR)   // 设置形状
                    .setContain(false)   //contain主要对圆形有效，当为true，光圈和target一样大，当为false，则光圈为target的内切圆
                    .setRadius(1)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .build();
            //引导弹窗3
            LinearLayout custom_guideView3 = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_guide3, null);
            TextView tv3 = custom_guideView3.findViewById(R.id.tv3);
            tv3.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    guideView3.hide();
                    // This fragment's event handler has no case for showGuide and falls to
                    // default, so only other subscribers react to the end of the guide.
                    EventBus.getDefault().post(new EventMessage(Event.showGuide));
                }
            });
            guideView3 = GuideView.Builder.newInstance(getActivity())
                    .setTargetView(magicIndicatorBody)  //设置目标
                    .setCustomGuideView(custom_guideView3)
                    .setDirction(Direction.BOTTOM)
                    .setOffset(0, 170)
                    .setShape(MyShape.RECTANGULAR)   // 设置形状
                    .setContain(false)   //contain主要对圆形有效，当为true，光圈和target一样大，当为false，则光圈为target的内切圆
                    .setRadius(1)
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .build();
        } catch (Exception e) {
        }
    }


    /**
     * Returns early when nothing is cached, as on first launch, leaving the pager empty until
     * initData succeeds; otherwise Gson turns the stored JSON back into a List of Page through the
     * TypeToken.
     */
    private void chche() {
        String json = (String) CacheUtil.read(KEY_HOME_TYPE);
        if (json == null) return;
        Type type = new TypeToken<List<Page>>() {
        }.getType();
        List<Page> pageList = new Gson().fromJson(json, type);
        initViewPager(pageList);
    }




    /**
     * Adds the given count to the badge value already shown, so repeated calls accumulate; it
     * depends on onCreateView having set newsbnCmp.
     */
    public static void setUnRreadCount(int unRreadCount) {
        newsbnCmp.setBadgeRedBg(unRreadCount + newsbnCmp.getBadge());

    }

    /**
     * Builds the four-column grid menu with one cell per mPages entry, and makes a tap on ll_menu
     * collapse the menu with the same three toggles as the arrow.
     */
    private void setTab() {
        ll_menu.setOnClickListener(view -> {
            HiddenAnimUtils.newInstance(getActivity(), ll_menu, mXiala, 1000).toggle();
            HiddenAnimUtils.newInstance(getActivity(), tv1, mXiala, 42).toggle();
            HiddenAnimUtils.newInstance(getActivity(), mMagicIndicator, mXiala, 42).toggle();
        });
        BaseQuickAdapter adapter = new BaseQuickAdapter<PageInfoBean, BaseViewHolder>(R.layout.textview4, mPages) {
            @Override
            protected void convert(BaseViewHolder helper, PageInfoBean item) {

                helper.setText(R.id.tv, item.pageName);
                TextView textView = helper.getView(R.id.tv);
                // The selected look follows the pager's current item only at bind time; a cell
                // keeps its look until it is rebound.
                textView.setSelected(mViewPager.getCurrentItem() == helper.getPosition());
                ViewGroup.LayoutParams layoutParams1 = helper.getView(R.id.pageImgIv).getLayoutParams();
                layoutParams1.width = ConvertUtil.dip2px(36);
                layoutParams1.height = ConvertUtil.dip2px(36);
                helper.getView(R.id.pageImgIv).setLayoutParams(layoutParams1);
                // Cell 0 is the home entry, which has no pageImg, so it shows a bundled icon
                // through Glide while the others load pageImg through Fresco.
                if (helper.getPosition() == 0){
                    GlideUtil.getInstance().
                            displayImage(getActivity(),(ImageView) helper.getView(R.id.pageImgIv),R.mipmap.icon_tag_home);
                }else{
                    FrescoUtil.setImageSmall((SimpleDraweeView) helper.getView(R.id.pageImgIv), item.pageImg);

                }

                // A tap collapses the menu with the same three toggles and moves the pager to this
                // cell's page.
                helper.setOnClickListener(R.id.pageLayout, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HiddenAnimUtils.newInstance(getActivity(), ll_menu, mXiala, 1000).toggle();
                        HiddenAnimUtils.newInstance(getActivity(), tv1, mXiala, 42).toggle();
                        HiddenAnimUtils.newInstance(getActivity(), mMagicIndicator, mXiala, 42).toggle();
                        mViewPager.setCurrentItem(helper.getPosition());
                    }
                });
            }
        };


        GridLayoutManager manager = new GridLayoutManager(getContext(), 4);
        manager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
    }



    /**
     * Fetches the page list through the ServiceManager5 service. On success the raw list is cached
     * before initViewPager rebuilds the screen; on error the indicator is rebuilt from whatever
     * mPages already holds (cached pages or nothing), and in both cases hideRefresh lets the pull
     * gesture run again.
     */
    public void initData() {
        APIManager.startRequest(ServiceManager5.getInstance().createService(IPageService.class).getPageList(), new RequestListener<List<Page>>() {
            @Override
            public void onStart() {
                ToastUtil.showLoading(getContext());
            }

            @Override
            public void onSuccess(List<Page> pageList) {
                mLayoutNodata.setVisibility(View.GONE);
                // The cached JSON is exactly what chche reads at the next start.
                CacheUtil.write(KEY_HOME_TYPE, new Gson().toJson(pageList));
                for (Page page : pageList) {
                    PageInfoBean pageInfoBean = new PageInfoBean();
                    pageInfoBean.pageName = page.name;
                    pageInfoBean.pageImg = page.pageImg;
                    pageInfoBean.pageId = page.id;
                    mPages.add(pageInfoBean);
                }
                initViewPager(pageList);
                hideRefresh();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.hideLoading();
                initIndicator();
                hideRefresh();
            }

            @Override
            public void onComplete() {
                ToastUtil.hideLoading();
            }
        });
    }

    /**
     * Fills the no-network view; its button simply runs initData again.
     */
    private void initNoData() {
        mIvNoData.setImageResource(R.mipmap.no_data_home);
        mTvNoData.setText("小主，没有了网络快去检查检查去吧！");
        mTvNoDataBtn.setText("刷新看看");
        mTvNoDataBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });
    }

    /**
     * Adds the home entry, flagged isHome with no id or image, and sets the header icons selected,
     * the same state hideTabLabel uses for the transparent style.
     */
    private void initPages() {
        PageInfoBean homePage = new PageInfoBean();
        homePage.pageName = "推荐";
        homePage.isHome = true;
        mPages.add(homePage);
        searchTv.setSelected(true);
        newsbnCmp.setSelected(true);
        scanItem.setSelected(true);
        mShare.setSelected(true);
    }

    /**
     * Rebuilds everything from a page list: clear, then initPages so the home entry lands at index
     * 0, then one entry per Page, then the indicator and grid, then a fresh pager adapter.
     */
    private void initViewPager(List<Page> pages) {
        mPages.clear();
        initPages();

        for (Page page : pages) {
            PageInfoBean pageInfoBean = new PageInfoBean();
            pageInfoBean.pageName = page.name;
            pageInfoBean.pageImg = page.pageImg;
            pageInfoBean.pageId = page.id;
            mPages.add(pageInfoBean);
        }
        initIndicator();
        setTab();

        mViewPager.setAdapter(new HomePagerAdapter(getContext(), mPages));


        // the tag marks that the page listener has already been added
        if (mViewPager.getTag(-16777216) == null) {
            // initViewPager runs once for the cache and again for the network, and without this
            // tag addOnPageChangeListener would stack a second copy of the listener.
            mViewPager.setTag(-16777216, 1);
            // Releases any playing video when the page changes and records the index in
            // sNowPageIndex; it is kept apart from the listener set in initIndicator because
            // ViewPager stores setOnPageChangeListener separately from listeners added here, so
            // both run.
            mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    JCVideoPlayer.releaseAllVideos();
                    sNowPageIndex = position;
                }
            });


        }
    }

    /**
     * Set true once initIndicator has run.
     */
    public boolean initshow = false;
    /**
     * While true, page 0 uses the transparent header with white titles; the arrow and homeTagshow
     * clear it, and homeTaghide sets it again.
     */
    public boolean intNoshow = true;
    /**
     * Last selected page, written by the indicator's listener and read when titles are created to
     * pick their colors.
     */
    public int pageposition = 0;
    /**
     * Static copy of the selected page index, written by the listener added in initViewPager.
     */
    public static int sNowPageIndex = 0;

    /**
     * Creates a new navigator on each call, with its count taken from mPages. Title colors are
     * fixed when each title is created: if a page other than 0 was last selected they are black2
     * with the red drawable; on page 0 they are white with the white drawable while intNoshow is
     * true, else black2 with red. showTabLabel and hideTabLabel call notifyDataSetChanged so
     * titles are recreated with the current colors.
     */
    private void initIndicator() {
        mCommonNavigator = new CommonNavigator(getActivity());
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mPages.get(index).pageName);
                if (pageposition != 0) {
                    simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black2));
                    simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black2), R.drawable.home_page_index_red);
                } else {
                    if (intNoshow){
                        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.white));
                        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.white), R.drawable.home_page_index_white);
                    }else{
                        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.black2));
                        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black2));
                        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.black2), R.drawable.home_page_index_red);

                    }

                }

                // A title tap moves the pager and also releases videos, matching what a swipe
                // triggers through the page listener.
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                        JCVideoPlayer.releaseAllVideos();
                    }
                });
                int padding = UIUtil.dip2px(context, 8);
                simplePagerTitleView.setPadding(padding, 0, padding, 0);
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // A zero line height means no underline is drawn under the selected title.
                linePagerIndicator.setLineHeight(ConvertUtil.dip2px(0));

                return linePagerIndicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        // On page 0 the header style follows intNoshow; every other page always gets the white
        // style and sets isShow.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                Log.e("wowwww",""+sNowPageIndex);
                pageposition = position;
                MyPageItem.getInstance().setPageitem(position);
                if (position == 0) {
                    isShow = false;
                    if (intNoshow) {
                        hideTabLabel();
                    }else{
                        showTabLabel();
                    }
                } else {
                    isShow = true;
                    showTabLabel();
                }
            }



            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Binds the indicator to the pager so the tab strip follows scrolling and selection.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
        initshow = true;
    }

    /**
     * Runs only when logged in: sets the badge to messageCount, then chains getNoticeUnReadNum,
     * which must come after because it reads mMyStatus. Errors leave the badge unchanged.
     */
    private void reloadMyStatus() {
        if (!SessionUtil.getInstance().isLogin()) return;
        APIManager.startRequest(mUserService.getMyStatus(), new BaseRequestListener<MyStatus>(getContext()) {
            @Override
            public void onSuccess(MyStatus o) {
                mMyStatus = o;
                newsbnCmp.setBadgeRedBg(o.messageCount);
                getNoticeUnReadNum();
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The response arrives as an untyped Object, so it is turned into JSON with Gson and read back
     * with optInt, which gives 0 when num is missing. For example num 3 and messageCount 2 give a
     * badge of 5. It needs mMyStatus to be set already.
     */
    public void getNoticeUnReadNum() {
        if (!SessionUtil.getInstance().isLogin()) return;
        APIManager.startRequest(mUserService.getNoticeNum(), new BaseRequestListener<Object>(getActivity()) {
            @Override
            public void onSuccess(Object response) {

                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(response));
                    int unReadNum1 = jsonObject.optInt("num");
                    unReadNum = unReadNum1 + mMyStatus.messageCount;
                    newsbnCmp.setBadgeRedBg(unReadNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    /**
     * The scan icon goes through cameraTask so the camera permission is checked first.
     */
    @OnClick({R.id.scanItem})
    protected void scanItemClick() {
        cameraTask();
    }

    @OnClick({R.id.searchTv, R.id.searchBody})
    protected void clickSearchLayout() {
        Log.e("点了吗", "点了吗");
        startActivity(new Intent(getContext(), SearchActivity.class));
    }

    @OnClick(R.id.linkToBeShopkeeper)
    protected void toBeShopKeeper() {
        startActivity(new Intent(getContext(), ShopkeeperActivity.class));
    }

    static ItemWithIcon3 newsbnCmp;

    /**
     * A logged-out user gets a toast and the login screen; otherwise the message list opens with
     * the current unread total.
     */
    @OnClick(R.id.newsbn)
    protected void viewNewsbnList() {
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            getActivity().startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        Intent intent = new Intent(getContext(), MessageListActivity.class);
        intent.putExtra("unread", unReadNum);
        startActivity(intent);
    }

    /**
     * Status reloads follow login, payment and coupon events; homeTagshow and homeTaghide set
     * intNoshow and restyle the header, while homeTagTips only makes the tab strip visible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage eventMessage) {
        switch (eventMessage.getEvent()) {
            case loginSuccess:
                reloadMyStatus();
                break;
            case paySuccess:
                reloadMyStatus();
                break;
            case getCoupon:
                reloadMyStatus();
                break;
            case homeTagshow:
                intNoshow = false;
                showTabLabel();
                break;
            case homeTaghide:
                intNoshow = true;
                hideTabLabel();
                break;
            case homeTagTips:
                magicIndicatorBody.setVisibility(View.VISIBLE);
                break;
            case updateMsgCS1:
                // The event carries two counts: the badge shows their sum while unReadNum keeps
                // only the first.
                int a = (int) eventMessage.getData();
                unReadNum = a;
                int b = (int) eventMessage.getData1();
                newsbnCmp.setBadge(a + b);
                break;
            case refHomePage:
                initData();
                break;
            //**************  跳转首页 **************
            case goToHomeCustomPage:
                // A string shorter than three characters is read as a page index, so "2" selects
                // page 2; a longer one is read as a page id and searched from index 1, because the
                // home entry has no id, with the last match winning.
                String in = (String) eventMessage.getData();
                if (in.length()<3){
                    if (Integer.parseInt(in) <= mPages.size()) {
                        mViewPager.setCurrentItem(Integer.parseInt(in));
                    }
                }else{
                    for (int i = 1; i < mPages.size(); i++) {
                        if (mPages.get(i).pageId.equals(eventMessage.getData())) {
                            mViewPager.setCurrentItem(i);
                        }
                    }
                }

                break;
            default:
                break;
        }
        // Recomputed after every event so isShow matches whichever style the event left on screen.
        isShow = body_img_bg.getVisibility() == View.VISIBLE;
    }

    /**
     * White header style: recreates titles with the current colors, shows the tab strip and
     * background image, paints the search bar white, unselects the icons and uses black labels.
     */
    void showTabLabel() {
        if (mCommonNavigator != null){
            mCommonNavigator.notifyDataSetChanged();
        }
        magicIndicatorBody.setVisibility(View.VISIBLE);
        body_img_bg.setVisibility(View.VISIBLE);
        searchBody.setBackgroundColor(getResources().getColor(R.color.white));
        searchTv.setSelected(false);
        newsbnCmp.setSelected(false);
        scanItem.setSelected(false);
        mShare.setSelected(false);
        searchTv.setTextColor(getResources().getColor(R.color.name_selector_color));
        mShare.setLabelColor(getResources().getColor(R.color.black));
        newsbnCmp.setLabelColor(getResources().getColor(R.color.black));
    }

    /**
     * Transparent header style, the reverse of showTabLabel except that the tab strip stays
     * visible: the background image is removed, icons are selected and labels turn white.
     */
    void hideTabLabel() {
        if (mCommonNavigator != null){
            mCommonNavigator.notifyDataSetChanged();
        }
        magicIndicatorBody.setVisibility(View.VISIBLE);
        body_img_bg.setVisibility(View.GONE);
        searchBody.setBackgroundColor(getResources().getColor(R.color.transparent));
        searchTv.setSelected(true);
        newsbnCmp.setSelected(true);
        scanItem.setSelected(true);
        mShare.setSelected(true);
        searchTv.setTextColor(getResources().getColor(R.color.white));
        mShare.setLabelColor(getResources().getColor(R.color.white));
        newsbnCmp.setLabelColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers only once; the registration lasts until onDestroy, so events that arrive while
        // the fragment is stopped are still handled.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any playing video as soon as the fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * A result_type of 1 carries the scanned string, 2 means decoding failed, and any other value
     * shows the no-product toast.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQUEST_CODE) {
            //处理扫描结果
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Log.e("AAA", result + "---");
                    String skuId = "";
                    String[] s = result.split("/");
                    if (s.length <= 0) return;
                    // A numeric code is sent to the barcode lookup; the checks below still run on
                    // the same string.
                    if (ValidateUtil.isNumeric(result)) getCodeMessage(result);//条形码
                    // The segment after "product" becomes the skuId, so a result ending in
                    // product/123 opens details for 123; if "product" appears more than once, the
                    // last match wins.
                    if (result.contains("product/")) { //跳转到商品详情
                        for (int i = 0; i < s.length; i++) {
                            if (s[i].equals("product") && i + 1 < s.length) {
                                skuId = s[i + 1];
                            }
                        }
                        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                        intent.putExtra("skuId", skuId);
                        getActivity().startActivity(intent);
                    } else if (result.contains("user/userLogin/") || result.contains("user/couponTourist/")) { //邀请码 跳转到注册界面
                        for (int i = 0; i < s.length; i++) {
                            if ((s[i].equals("userLogin") || s[i].equals("couponTourist")) && i + 1 < s.length) {
                                skuId = s[i + 1];
                            }
                        }
                        Intent intent = new Intent(getActivity(), SignupInviteActivity.class);
                        intent.putExtra("invitationCode", skuId);
                        getActivity().startActivity(intent);
                    } else if (result.contains("qrcodeID")){
                        User user = SessionUtil.getInstance().getLoginUser();
                        if (user == null ) {
                            EventBus.getDefault().post(new EventMessage(Event.goToLogin));
                            return;
                        }
                        String url = "";
                        // The page is chosen by the user's tag: below 3 gives club, 4 or 5 gives
                        // clubIndex, and 6 gives clubInfo; 3 or anything above 6 leaves url empty
                        // and shows the error toast below.
                        if (user.firstPasswrodTag < 3) {
                            url = "club?";
                        } else if (user.firstPasswrodTag >= 4 && user.firstPasswrodTag < 6) {
                            url = "clubIndex?";
                        } else if (user.firstPasswrodTag == 6) {
                            url = "clubInfo?";
                        }
                        if (StringUtils.isEmpty(url) || !result.contains("qrcodeID")) {
                            ToastUtil.error("参数不正确!");
                            return;
                        }

                        String key = URLUtil.getValueByName(result, "qrcodeID");
                        // the scanned id goes into a JS string literal
                        if (key != null) {
                            // Backslashes are doubled before quotes are escaped; in the reverse
                            // order the backslash added before each quote would be doubled too.
                            // For example a'b becomes a\'b.
                            key = key.replace("\\", "\\\\").replace("'", "\\'");
                        }
                        String token = SessionUtil.getInstance().getOAuthToken();
                        Intent intent = new Intent(getContext(), NewH5WebViewActivity.class);
                        intent.putExtra("url", url);
                        // The token goes only into the intent; the log line prints a placeholder
                        // in its place.
                        intent.putExtra("parameters",  "javascript:sendSession('" + token + "')");
                        Log.e("sendSessioncookie","javascript:sendSession(...)");
                        // Only users whose tag is below 3 get the sendQRCodeId script; everyone
                        // else gets the skuId string instead.
                        intent.putExtra("parameters1", user.firstPasswrodTag < 3 ? "javascript:sendQRCodeId('" + key + "')" : skuId);
                        intent.putExtra("isShow", true);
                        startActivity(intent);
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                } else {
                    ToastUtil.success("没有该产品");
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result to EasyPermissions lets the AfterPermissionGranted annotation call
        // cameraTask again once the camera is allowed.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public final static int REQUEST_CAMERA_PERM = 101;

    @AfterPermissionGranted(REQUEST_CAMERA_PERM)
    public void cameraTask() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            Intent intent = new Intent(getActivity(), MyCaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE);
        } else {
            // Ask for one permission
            EasyPermissions.requestPermissions(this, "需要请求相机权限", REQUEST_CAMERA_PERM, Manifest.permission.CAMERA);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only a permanent denial opens the app's system settings page, because the dialog can no
        // longer be shown there.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms))
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getContext().getPackageName(), null)));
    }

    /**
     * Asks the server which sku the barcode belongs to; an empty sku_id and a failed request both
     * end in the same no-product toast.
     */
    private void getCodeMessage(String code) {
        IPageService mPageService = ServiceManager.getInstance().createService(IPageService.class);
        APIManager.startRequest(mPageService.getSkuIdFromQrCode(code), new BaseRequestListener<QrCode>(getActivity()) {
            @Override
            public void onSuccess(QrCode qrCode) {
                if (!TextUtils.isNull(qrCode.sku_id)) {
                    Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
                    intent.putExtra("skuId", qrCode.sku_id);
                    getActivity().startActivity(intent);
                } else ToastUtil.success("没有该产品");
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.success("没有该产品");
            }
        });
    }


    // pull-to-refresh gesture, handled only while no pages are loaded
    @OnTouch({R.id.viewPager})
    boolean onPagerTouch(View view, MotionEvent motionEvent) {
        // The return value is noPages, so touches are consumed only while nothing is loaded and
        // the pager scrolls normally otherwise.
        boolean noPages = mPages.size() == 0;
        if (noPages && !isRefresh) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mNowDown = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // The release test uses the raw distance, while the indicator margin uses 0.4
                    // of it; at a density of 2, MAX_OFFSET is 128px, so a 130px drag triggers a
                    // refresh even though the margin shows only 52px.
                    if (motionEvent.getRawY() - mNowDown >= MAX_OFFSET) {
                        isRefresh = true;
                        initData();
                    } else {
                        hideRefresh();
                    }
                    mNowDown = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The margin moves at 0.4 of the finger, so a 100px drag gives a 40px margin.
                    float scroll = (motionEvent.getRawY() - mNowDown) * 0.4f;
                    if (scroll > MAX_OFFSET) {
                        scroll = MAX_OFFSET;
                        // Moving the anchor keeps the raw distance at MAX_OFFSET / 0.4 plus 10px,
                        // so the margin stays capped instead of jumping back when the finger
                        // reverses.
                        mNowDown = motionEvent.getRawY() - MAX_OFFSET / 0.4f - 10;
                    }
                    // The spinner starts only when it first appears, which keeps later moves from
                    // restarting the animation.
                    if (scroll > 0) {
                        if (iv_tips.getVisibility() != View.VISIBLE) {
                            iv_tips.setVisibility(View.VISIBLE);
                            iv_tips.startAnimation(mRotateAnimation);
                        }
                    } else if (scroll <= 0) {
                        if (iv_tips.getVisibility() == View.VISIBLE)
                            hideRefresh();
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_tips.getLayoutParams();
                    params.topMargin = (int) scroll;
                    iv_tips.setLayoutParams(params);
                    break;
            }
        }
        return noPages;
    }

    /**
     * Resets isRefresh so the next pull can trigger; INVISIBLE keeps iv_tips in the layout, and
     * clearing the animation stops the endless spin.
     */
    private void hideRefresh() {
        isRefresh = false;
        iv_tips.setVisibility(View.INVISIBLE);
        iv_tips.clearAnimation();
    }

    /**
     * A logged-out user is sent to login. Otherwise the shop link is built from the invitation
     * code, an underscore and the MD5 of the code joined with Constants.MD5_KEY, and it is shared
     * in a dialog titled with the user's nickname.
     */
    private void Share() {
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.success("请先登录！");
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            ShareObject object = new ShareObject();
            String code = SessionUtil.getInstance().getLoginUser().invitationCode;
            object.url = "https://m.shop.example/main/home/" + code + "_" + StringUtil.md5(code + Constants.MD5_KEY);
            object.content = "";
            object.title = SessionUtil.getInstance().getLoginUser().nickname + "的小店";
            object.desc = "推荐给你";
            object.thumb = "";
            JShareDialog shareDialog = new JShareDialog(getContext(), WechatUtil.newWxApi(getContext()), object, "h5");
            shareDialog.show();
        }

    }
}
