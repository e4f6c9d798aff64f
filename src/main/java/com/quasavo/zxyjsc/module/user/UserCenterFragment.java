/*
 * Builds the user-centre tab of a mall app: profile header, order-status badges, saved-money
 * totals, a banner, and two grids of service shortcuts. onCreateView binds the views and sets up a
 * fixed shortcut grid over the shared list mValues. The first visible time after login, and on
 * pull-to-refresh and EventBus messages, it starts network requests that fill fields such as
 * mUser, mMyStatus, mOrderCount, imgs and the score flags. Click handlers then read those fields.
 * setUserInfo is the hub after a profile load: it rewrites grade-dependent shortcuts, the
 * server-driven button grid and the push tag.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.activity.property.NewPropertyActivity;
import cc.fenrenix.code.activity.property.PerformanceActivity;
import cc.fenrenix.code.adapter.ImgLoadAdapter2;
import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.bean.ResponseBean;
import cc.fenrenix.code.bean.UserMoneyBean;
import cc.fenrenix.code.http.IAdvApi;
import cc.fenrenix.view.DrawableTextView;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.auth.event.MsgStatus;
import com.quasavo.zxyjsc.module.balance.BalanceListActivity1;
import com.quasavo.zxyjsc.module.bank.BindingBankActivity;
import com.quasavo.zxyjsc.module.collect.CollectListActivity;
import com.quasavo.zxyjsc.module.collect.CollectStoreListActivity;
import com.quasavo.zxyjsc.module.coupon.CouponListActivity;
import com.quasavo.zxyjsc.module.foot.FootListActivity;
import com.quasavo.zxyjsc.module.getfree.MyCommanderActivity;
import com.quasavo.zxyjsc.module.h5.NewH5WebViewActivity;
import com.quasavo.zxyjsc.module.integral.IntegralShopActivity;
import com.quasavo.zxyjsc.module.lottery.LotteryActivity;
import com.quasavo.zxyjsc.module.message.MessageListActivity;
import com.quasavo.zxyjsc.module.order.OrderListActivity;
import com.quasavo.zxyjsc.module.order.ServiceOrderListActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.point.PointListActivity;
import com.quasavo.zxyjsc.module.qrcode.QrCodeShowActivity;
import com.quasavo.zxyjsc.module.store.StoreHomeActivity;
import com.quasavo.zxyjsc.module.teamservice.MyTeamServiceActivity;
import com.quasavo.zxyjsc.module.teamservice.TeamServiceActivity;
import com.quasavo.zxyjsc.module.user.adapter.UserControlButtonAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ControlButtonBean;
import com.quasavo.zxyjsc.shared.bean.LimitBean;
import com.quasavo.zxyjsc.shared.bean.MyStatus;
import com.quasavo.zxyjsc.shared.bean.OrderCount;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.AuthorizationTipsDialog;
import com.quasavo.zxyjsc.shared.component.ItemWithIcon;
import com.quasavo.zxyjsc.shared.component.ItemWithIcon2;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager2;
import com.quasavo.zxyjsc.shared.manager.ServiceManager3;
import com.quasavo.zxyjsc.shared.manager.ServiceManager5;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.service.contract.IPointService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.DateUtils;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.youth.banner.Banner;
import com.drarira.app.activity.LoginActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the pull-to-refresh listener, so a swipe runs onRefresh, which repeats the
 * same loads as the first visible time.
 */
public class UserCenterFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static total of unread messages, written by the updateMsgCS1 event and by
     * getNoticeUnReadNum. viewMessageList reads it and passes it on as the "unread" extra.
     */
    static int unReadNum;//消息未读总数
    @BindView(R.id.banner)
    protected Banner banner;
    @BindView(R.id.view_game)
    protected FrameLayout viewAdv;
    @BindView(R.id.avatarIv)
    protected SimpleDraweeView mAvatarIv;
    @BindView(R.id.tv_level)
    protected DrawableTextView tv_level;
    @BindView(R.id.linkQrCodeIv)
    protected ImageView linkQrCodeIv;

    @BindView(R.id.verifyTv)
    protected TextView verifyTv;

    @BindView(R.id.nicknameTv)
    protected TextView mNicknameTv;
    @BindView(R.id.ivSign)
    protected DrawableTextView mIvSign;
    @BindView(R.id.orderUnpayCmp)
    protected ItemWithIcon mOrderUnpayCmp;
    @BindView(R.id.orderPaidCmp)
    protected ItemWithIcon mOrderPaidCmp;
    @BindView(R.id.orderDispatchedCmp)
    protected ItemWithIcon mOrderDispatchedCmp;
    @BindView(R.id.orderCommentCmp)
    protected ItemWithIcon mOrderCommentCmp;
    @BindView(R.id.orderServiceCmp)
    protected ItemWithIcon mOrderServiceCmp;
    @BindView(R.id.tvGoodsCollectCount)
    protected TextView tvGoodsCollectCount;
    @BindView(R.id.tvStoreCollectCount)
    protected TextView tvStoreCollectCount;
    @BindView(R.id.tvHistoryCount)
    protected TextView tvHistoryCount;
    /**
     * Last order counts from reloadOrderStats; each order-list click sends it on as the "data"
     * extra, so it reflects the most recent successful load.
     */
    OrderCount mOrderCount;
    @BindView(R.id.commandeTv_rr)
    RelativeLayout commandeTv_rr;
    @BindView(R.id.viewMoreOrderLayout)
    LinearLayout mViewMoreOrderLayout;
    @BindView(R.id.refreshLayout)
    protected SwipeRefreshLayout mRefreshLayout;
    /**
     * These three service proxies are created in onCreateView, so every request method that uses
     * them must run after the view exists.
     */
    private IUserService mUserService;                              // 接口 - 用户
    private IOrderService mOrderService;                            // 接口 - 订单
    private IPointService mPointService;                            // 接口 - 积分
    /**
     * Set by reloadMyStatus; getNoticeUnReadNum adds its messageCount to the notice count.
     */
    private MyStatus mMyStatus;                                     // 我的 - 状态
    /**
     * Profile from the last setUserInfo call. The authorisation and real-name handlers read
     * authStatus, identityCard and userName from it.
     */
    private User mUser;                                             // 用户信息
    /**
     * Level icons indexed directly by user grade. With eight entries, grades 0 to 7 map to an
     * icon, e.g. grade 3 gives lvv2 and grade 5 gives lvv3. setUserInfo skips the icon for any
     * grade of 8 or more.
     */
    private final int ICO_SRCS[] = { // 会员等级图标
            R.mipmap.lvv1,
            R.mipmap.lvv1,
            R.mipmap.lvv1,
            R.mipmap.lvv2,
            R.mipmap.lvv3,
            R.mipmap.lvv3,
            R.mipmap.lvv3,
            R.mipmap.lvv3,
    };

    /**
     * Shortcut entries shown by ItemAdapter. The adapter holds this same list instance, so adding
     * or removing here, then calling notify, changes the grid. Item equality is by tag only, which
     * lets a remove(new Item(...)) with the same tag find the entry.
     */
    private final List<Item> mValues = new ArrayList<>();
    private ItemAdapter mItemAdapter;
    @BindView(R.id.rv_service)
    RecyclerView rv_service;
    @BindView(R.id.rv_service2)
    RecyclerView rv_service2;
    @BindView(R.id.tv_thrift_all)
    TextView tv_thrift_all;
    @BindView(R.id.tv_consumption_all)
    TextView tv_consumption_all;
    @BindView(R.id.btn_visible_money)
    ImageView btn_visible_money;
    /**
     * Starts as an empty bean so setVisibleMoney can format amounts before getPayOrSpareMoney
     * replaces it.
     */
    private UserMoneyBean mUserMoneyBean = new UserMoneyBean();
    @BindView(R.id.sv_scroll)
    NestedScrollView sv_scroll;
    private ItemWithIcon2 newsbnCmp;
    @BindView(R.id.vip68tx)
    TextView vip68tx;
    /**
     * Set by checkIfVip68 to match whether the vip68tx label is shown.
     */
    boolean is68 = false;

    /**
     * Fills the fixed shortcut list at construction, before any view exists. The order matters:
     * index 1 must stay the coupon entry, because reloadMyStatus writes the coupon count into
     * position 1 and the adapter draws a badge only there.
     */
    public UserCenterFragment() {
        //直接将图标和标签加载进来
        mValues.clear();
        mValues.add(new Item("dituiwuliao", "地推物料", R.mipmap.dituiwul));
        mValues.add(new Item("linkCouponCmp", "优惠券", R.mipmap.icon_link_coupon));
        mValues.add(new Item("linkConsume", "积分", R.mipmap.icon_link_consume));
        mValues.add(new Item("integralShopCmp", "积分兑换", R.mipmap.icon_integral));
        mValues.add(new Item("lotteryCmp", "积分抽奖", R.mipmap.icon_link_lottery));
        mValues.add(new Item("linkHotSaleCmp", "热销榜", R.mipmap.icon_link_hotsale));
        mValues.add(new Item("linkInstantSwiperCmp", "限时抢购", R.mipmap.icon_link_kill));
        mValues.add(new Item("grounpBuyCmp", "众享团", R.mipmap.icon_link_groupbuy));
        mValues.add(new Item("linkTeamServiceCmp", "我的客户", R.mipmap.icon_link_teamservice));
        mValues.add(new Item("linkSubscribeCmp", "关注公众号", R.mipmap.icon_link_aboutus));
        mValues.add(new Item("linkQrCodeCmp", "我的二维码", R.mipmap.icon_link_qrcode));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        mRefreshLayout.setOnRefreshListener(this);
        mUserService = ServiceManager.getInstance().createService(IUserService.class);
        mOrderService = ServiceManager.getInstance().createService(IOrderService.class);
        mPointService = ServiceManager.getInstance().createService(IPointService.class);
        newsbnCmp = view.findViewById(R.id.newsbn);
        // Runs before any money request, so the first display uses the empty bean's values, or
        // asterisks if the saved state is hidden.
        setVisibleMoney(SessionUtil.getEyesState1());
        mItemAdapter = new ItemAdapter(getActivity().getLayoutInflater(), mValues);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rv_service.setLayoutManager(gridLayoutManager);
        rv_service.setItemAnimator(new DefaultItemAnimator());
        rv_service.setAdapter(mItemAdapter);
        return view;
    }

    /**
     * Banner entries from the last successful getAdv, read by advClick; a successful response with
     * no items leaves it empty.
     */
    List<PageItemBean.DataBean> imgs;

    /**
     * 获取banner图广告
     */
    private void getAdv() {
        ServiceManager5.getInstance().createService(IAdvApi.class)
                .getAdv()
                .enqueue(new Callback<ResponseBean<List<PageItemBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseBean<List<PageItemBean>>> call, Response<ResponseBean<List<PageItemBean>>> response) {
                        ResponseBean<List<PageItemBean>> body = response.body();
                        if (body != null && body.code == 0 && body.data != null) {
                            // Only the first page item is used. Its data is re-serialised with
                            // Gson to turn it into a typed list of banner entries; no item gives none.
                            String json = body.data.isEmpty() ? "[]" : new Gson().toJson(body.data.get(0).data);
                            imgs = new Gson().fromJson(json, new TypeToken<List<PageItemBean.DataBean>>() {
                            }.getType());
                            // An empty list hides the ad container and returns before any layout
                            // or loader setup.
                            if (imgs.size() <= 0) {
                                viewAdv.setVisibility(View.GONE);
                                return;
                            }
                            viewAdv.setVisibility(View.VISIBLE);
                            // The banner height is overridden only when the server sends a
                            // positive height; otherwise the layout's own height stays.
                            if (body.data.get(0).height > 0) {
                                int height = ConvertUtil.convertHeight(viewAdv.getContext(), 750, body.data.get(0).height);
                                ViewGroup.LayoutParams params = banner.getLayoutParams();
                                if (params == null) {
                                    // With no existing params, new ones are made with width -1
                                    // (MATCH_PARENT) and the computed height.
                                    params = new ViewGroup.LayoutParams(-1, height);
                                } else {
                                    params.height = height;
                                }
                                banner.setLayoutParams(params);
                            }
                            // The image loader is set before update so the widget can render the
                            // new list.
                            banner.setImageLoader(new ImgLoadAdapter2(0));
                            banner.update(imgs);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBean<List<PageItemBean>>> call, Throwable t) {
                        viewAdv.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Both the touch-intercepting overlay and the ad image route here. Only the first banner
     * entry's event and target are dispatched, whichever slide is showing.
     */
    @OnClick({R.id.viewTouchInterceptor, R.id.viewAdvImg})
    protected void advClick() {
        if (imgs.size() <= 0) {
            return;
        }
        EventUtil.compileEvent(getActivity(), imgs.get(0).event, imgs.get(0).target);
    }

    /**
     * Keeps two grade-based shortcuts in sync. When logged in, the QR-code entry and header icon
     * appear only for grade 3 and up (grade > 2). The "free" entry is added once the free-page
     * control request returns a non-null result.
     */
    private void codeVisible() {
        if (SessionUtil.getInstance().isLogin()) {
            linkQrCodeIv.setVisibility(SessionUtil.getInstance().getLoginUser().grade > 2 ? View.VISIBLE : View.GONE);
            Item item = new Item("linkQrCodeCmp", "我的二维码", R.mipmap.icon_link_qrcode);
            // The entry is always removed and then re-added if needed, so repeated calls from
            // onResume and setUserInfo never duplicate it; a re-added entry moves to the end of
            // the grid.
            mValues.remove(item);
            if (SessionUtil.getInstance().getLoginUser().grade > 2)
                mValues.add(item);
            mItemAdapter.notifyDataSetChanged();
        }
        APIManager.startRequest(ServiceManager2.getInstance().createService(ICouponService.class).controlFreePage("1.0"), new BaseRequestListener<Object>(getContext()) {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    Item item = new Item("getfree", "免费领", R.mipmap.icon_link_getfree);
                    // Same remove-then-add step, so each successful response leaves exactly one
                    // "free" entry, placed last.
                    mValues.remove(item);
                    mValues.add(item);
                    mItemAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Lets content draw under the status bar and makes the bar transparent on the hosting
     * activity's window.
     */
    void setStatusBarColor1() {
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Registers for EventBus on each start but guards with isRegistered, because onStart can run
     * many times while onDestroy unregisters only once.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reloadOrderStats();
    }

    /**
     * On every resume it refreshes the grade-based shortcuts, and fetches the money totals only
     * when logged in, since that endpoint needs a session.
     */
    @Override
    public void onResume() {
        super.onResume();
        codeVisible();
        if (SessionUtil.getInstance().isLogin()) {
            getPayOrSpareMoney();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * On each visible call it reloads the profile from the server. The heavier loads run only once
     * per application session: the isFirst flag on the application object is cleared here after
     * the first logged-in, attached call, and later visits skip them until something resets it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            reloadUserInfo(true);

            // 判断是否加载过以及登录状态
            if (isAdded() && SessionUtil.getInstance().isLogin() && MyApplication.getInstance().isFirst()) {
                reloadMyStatus();
                reloadOrderStats();
                getControlPage();
                getCollectAndHistoryCount();
                MyApplication.getInstance().setFirst(false);
                // Only this one-time path and onRefresh load the banner; plain visibility changes
                // do not.
                getAdv();
            }
        }
    }

    /**
     * Loads the cumulative spent and saved amounts and redraws them, honouring the saved eye
     * state. Errors are swallowed, so the previous amounts stay on screen.
     */
    private void getPayOrSpareMoney() {
        APIManager.startRequest(mUserService.payOrSpareMoney(), new BaseRequestListener<UserMoneyBean>(null) {
            @Override
            public void onSuccess(UserMoneyBean result) {
                mUserMoneyBean = result;
                boolean visible = SessionUtil.getEyesState1();
                setVisibleMoney(visible);
            }

            @Override
            public void onError(Throwable e) {
            }


        });
    }

    /**
     * Loads the server-driven button list and shows it in a 4-column vertical staggered grid. The
     * request runs on a new thread and the result is handled on the main thread. The adapter gets
     * this fragment so taps can come back to skip. Errors are ignored, so a failed load leaves the
     * grid as it was.
     */
    private void getControlButtonUI() {
        ServiceManager3.getInstance().createService(IUserService.class)
                .getControlButton("1.0", "1", VersionCodeUtil.getAppVersionName(getContext())).subscribeOn(Schedulers.newThread()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(e -> {
            Log.e("返回", e.getData().get(0).getBannerUrl() + "2222222222");
            if (e != null) {
                // A new layout manager and adapter are built on every successful response,
                // replacing the previous grid contents entirely.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);//交错网格布局管理器，后边是设置为竖向排列
                rv_service2.setLayoutManager(staggeredGridLayoutManager);
                UserControlButtonAdapter userControlButtonAdapter = new UserControlButtonAdapter(e.getData(), this);
                rv_service2.setAdapter(userControlButtonAdapter);
            }
        }, error -> {
        });
    }

    //控制积分抽奖,积分兑换
    public boolean scoreDraw;
    public boolean scoreExchange;

    /**
     * Fetches the score feature switches for the current app version name and copies them into
     * scoreDraw and scoreExchange, which the click paths in skip and ItemHolder read.
     */
    void getControlPage() {
        APIManager.startRequest(
                mPointService.getControlPage(AppUtils.getAppVersionName(AppUtils.getAppPackageName())),
                new BaseRequestListener<LimitBean>(getActivity()) {
                    @Override
                    public void onSuccess(LimitBean result) {
                        scoreDraw = result.data.scoreDraw;
                        scoreExchange = result.data.scoreExchange;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }
                });
    }


    /**
     * Receives EventBus messages on the main thread and maps each event to a UI update or reload.
     * Events without a case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserInfo(EventMessage message) {
        switch (message.getEvent()) {
            case updateAvatar: // 更新头像
                showAvatar(String.valueOf(message.getData()));
                break;
            case updateNickname: // 更新昵称
                mNicknameTv.setText(String.valueOf(message.getData()));
                break;
            // A login refreshes everything through the same path as pull-to-refresh.
            case loginSuccess: // 登录成功
                onRefresh();
                break;
            case reloadUserInfo: // 重加载用户信息
                reloadUserInfo(true);
                break;
            case paySuccess1: // 支付成功
                reloadOrderStats();
            case paySuccess: // 支付成功
                reloadOrderStats();
                break;
            // Both payloads are cast to int. The badge shows their sum, but unReadNum keeps only
            // the first: data 3 and data1 2 give a badge of 5 and unReadNum 3.
            case updateMsgCS1:
                int msgUnRedNum = (int) message.getData();
                unReadNum = msgUnRedNum;
                newsbnCmp.setBadge(msgUnRedNum + (int) message.getData1());
                break;
            case refNum:
                getCollectAndHistoryCount();
                break;
            // Opens the authorisation screen without the checks that the shortcut path makes.
            case goToAuthorization:
                Intent intent = new Intent(getActivity(), AuthorizationActivity.class);
                getActivity().startActivity(intent);
                break;
        }
    }

    // 显示头像
    private void showAvatar(String avatar) {
        Glide.with(getContext())
                .load(FrescoUtil.imgUrlToImgOssUrl(avatar, SizeUtils.dp2px(56), SizeUtils.dp2px(56)))
                .placeholder(R.mipmap.default_avatar2)
                .error(R.mipmap.default_avatar2)
                .skipMemoryCache(true)
                // 基本的圆形
                .transform(new GlideUtil.GlideCircleTransform(getContext()))
                //避免多次从网络加载图片
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mAvatarIv);
    }

    /**
     * Runs every reload in parallel with no ordering between them. The spinner is stopped by
     * reloadUserInfo's completion or error, not by the others.
     */
    @Override
    public void onRefresh() {
        reloadUserInfo(true);
        reloadOrderStats();
        reloadMyStatus();
        getControlPage();
        getCollectAndHistoryCount();
        getAdv();
    }

    //获取我的收藏和足迹数量
    private void getCollectAndHistoryCount() {
        APIManager.startRequest(mUserService.getCount(), new BaseRequestListener<Object>(getContext()) {
            @Override
            public void onSuccess(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(new Gson().toJson(result));
                    // One size span object is shared by the three strings; each setSpan covers
                    // only the digits of its own count.
                    AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue
                            .COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));

                    String collectStoreCount = String.valueOf(jsonObject.optInt("collectStoreCount"));
                    String collectProductCount = String.valueOf(jsonObject.optInt("collectProductCount"));
                    String historyCount = String.valueOf(jsonObject.optInt("historyCount"));

                    SpannableString ss0 = new SpannableString(String.format("%s\n店铺收藏", collectStoreCount));
                    SpannableString ss1 = new SpannableString(String.format("%s\n商品收藏", collectProductCount));
                    SpannableString ss2 = new SpannableString(String.format("%s\n足迹", historyCount));

                    // The span runs from 0 to the number's length, e.g. a count of 12 in
                    // "12\n店铺收藏" enlarges characters 0 to 1 only.
                    ss0.setSpan(sizeSpan, 0, collectStoreCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss1.setSpan(sizeSpan, 0, collectProductCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    ss2.setSpan(sizeSpan, 0, historyCount.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                    tvStoreCollectCount.setText(ss0);
                    tvGoodsCollectCount.setText(ss1);
                    tvHistoryCount.setText(ss2);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });

    }

    /**
     * 重载 - 我的状态数据
     */
    private void reloadMyStatus() {
        APIManager.startRequest(
                mUserService.getMyStatus(),
                new BaseRequestListener<MyStatus>(getContext()) {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(MyStatus result) {
                        mMyStatus = result;
                        newsbnCmp.setBadgeRedBg(result.messageCount);
                        // Position 1 is the coupon entry: every shortcut that gets added or
                        // removed sits after it in the list, so this index stays stable.
                        mValues.get(1).obj = result.couponCount;
                        mItemAdapter.notifyItemChanged(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        new Thread(() -> getNoticeUnReadNum()).start();
                    }
                });
    }

    /**
     * Fetches the notice count and sets unReadNum to it plus the last status message count, e.g.
     * num 4 and messageCount 2 show a badge of 6. Nothing happens when logged out.
     */
    public void getNoticeUnReadNum() {
        if (SessionUtil.getInstance().isLogin()) {
            APIManager.startRequest(ServiceManager.getInstance().createService(IUserService.class).getNoticeNum(), new BaseRequestListener<Object>(getActivity()) {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(result));
                        unReadNum = jsonObject.optInt("num") + mMyStatus.messageCount;
                        newsbnCmp.setBadgeRedBg(unReadNum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

            });
        }
    }

    /**
     * 重载 - 用户信息数据
     */
    private void reloadUserInfo(boolean mRefreshing) {
        if (!mRefreshing) {
            setUserInfo(SessionUtil.getInstance().getLoginUser());
            return;
        }
        APIManager.startRequest(
                mUserService.getUserInfo(),
                new BaseRequestListener<User>(getContext()) {
                    @Override
                    public void onStart() {
                        // Hides the loading toast only when a swipe started the load, because the
                        // spinner already shows progress.
                        if (mRefreshLayout.isRefreshing()) {
                            ToastUtil.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(User result) {
                        setUserInfo(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Moves this device's push registration to the given tag. It lists the current tags: an empty
     * reply binds the new tag directly, and a non-empty reply is unbound as a single tag string
     * first. A list failure still binds.
     */
    private void listTags(String tag) {
        final CloudPushService mPushService = PushServiceFactory.getCloudPushService();
        mPushService.listTags(1, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isNull(response))
                    bindPushTag(mPushService, tag);
                else
                    rebindPushTag(mPushService, response, tag);
            }

            @Override
            public void onFailed(String code, String message) {
                bindPushTag(mPushService, tag);
            }
        });
    }

    private void bindPushTag(CloudPushService mPushService, String mTag) {
        mPushService.bindTag(1, new String[]{mTag}, null, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onFailed(String code, String message) {
            }
        });
    }

    /**
     * The new tag is bound whether the unbind succeeds or fails, so a failed unbind can leave the
     * old tag in place alongside the new one.
     */
    private void rebindPushTag(CloudPushService mPushService, String oldTag, String newTag) {
        mPushService.unbindTag(1, new String[]{oldTag}, null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                bindPushTag(mPushService, newTag);
            }

            @Override
            public void onFailed(String code, String message) {
                bindPushTag(mPushService, newTag);
            }
        });
    }

    /**
     * 设置用户信息
     *
     * @param result
     */
    void setUserInfo(User result) {
        mIvSign.setSelected(result.isSignIn == 1);
        if (result.isSignIn == 1) {
            mIvSign.setText("已签到");
            Bitmap b1 = BitmapFactory.decodeResource(mIvSign.getResources(), R.mipmap.ico_sign);
            mIvSign.setDrawable(new Drawable[]{new BitmapDrawable(mIvSign.getResources(), b1), null, null, null});
        } else {
            mIvSign.setText("签到");
            Bitmap b1 = BitmapFactory.decodeResource(mIvSign.getResources(), R.mipmap.ico_unsign);
            mIvSign.setDrawable(new Drawable[]{new BitmapDrawable(mIvSign.getResources(), b1), null, null, null});
        }
        // Writes the profile back to the session, so later session reads, such as codeVisible and
        // reloadUserInfo(false), see this version.
        SessionUtil.getInstance().setLoginUser(result);
        mUser = result;
        showAvatar(result.avatar);
        verifyTv.setText(TextUtils.isNull(result.identityCard) ? "去实名" : "已认证");
        tv_level.setText(mUser.gradeStr + " >");
        // Guards the icon array: grades 0 to 7 get an icon, and higher grades keep whatever
        // drawable was set before.
        if (mUser.grade < ICO_SRCS.length) {
            Drawable drawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), ICO_SRCS[mUser.grade]));
            tv_level.setDrawable(new Drawable[]{drawable, null, null, null});
        }
        commandeTv_rr.setVisibility(result.isCommander == 1 ? View.VISIBLE : View.GONE);
        commandeTv_rr.setOnClickListener(v -> startActivity(new Intent(getContext(), MyCommanderActivity.class)));
        checkIfVip68(result);

        // A blank or whitespace-only nickname falls back to "用户" plus the invitation code.
        mNicknameTv.setText(result.nickname.trim().length() != 0 ? result.nickname : ("用户" + result.invitationCode));

        Item item = new Item("linkTeamServiceCmp", "我的客户", R.mipmap.icon_link_teamservice);
        Item item2 = new Item("linkAuthorization", "授权书", R.mipmap.icon_link_authorization);
        // Both grade entries are removed first and then re-added by threshold, so repeat calls
        // never duplicate them. "My customers" needs grade 2 or more, and the authorisation entry
        // grade 3 or more, e.g. grade 2 shows only the first.
        mValues.remove(item);
        mValues.remove(item2);
        if (mUser.grade >= 2)
            mValues.add(item);
        if (mUser.grade >= 3)
            mValues.add(item2);
        mItemAdapter.notifyDataSetChanged();

        codeVisible();
        //获取后台按钮控制的接口
        getControlButtonUI();
        //按会员等级绑定推送标签
        listTags(String.format("SV%s", result.grade));
    }

    /**
     * Last server base date from checkIfVip68; it starts empty until the first successful
     * response.
     */
    String mBaseDate = "";
    private final CompositeDisposable mDisposable = new CompositeDisposable();
    private final IProductService mProductService1 = ServiceManager.getInstance().createService(IProductService.class);

    /**
     * Shows the vip68 label only for users with isEquity == 1 whose equityDate passes
     * DateUtils.TimeCompare against the server's base date. It fetches that date on each call. A
     * failed date request leaves the label as it was and shows a toast only for a connection
     * failure.
     */
    private void checkIfVip68(User user) {
        if (user.isEquity == 1) {
            //是会员判断是否在权益期内
            mDisposable.add(mProductService1.getBaseDate()
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response != null && response.data != null && response.code == 0) {
                            Log.e("yyy", new Gson().toJson(response));
                            mBaseDate = response.data;
                            boolean before = DateUtils.TimeCompare(user.equityDate, mBaseDate);
                            // A true comparison shows the label and attaches a click that opens
                            // the free-area page in the web view; false hides it.
                            if (before) {
                                vip68tx.setVisibility(View.VISIBLE);
                                vip68tx.setOnClickListener(v -> {
                                    Intent intent = new Intent(getContext(), NewH5WebViewActivity.class);
                                    intent.putExtra("url", "https://m.mall.example/freeArea?interTerminal=1&freeTabCt=1");
                                    getContext().startActivity(intent);
                                });
                                is68 = true;
                            } else {
                                vip68tx.setVisibility(View.GONE);
                                is68 = false;
                            }
                        }
                    }, throwable -> {
                        ToastUtil.hideLoading();
                        if (throwable instanceof ConnectException) {
                            ToastUtil.error("当前网络不可用，请检查您的网络连接");
                        }
                    }));
        } else {
            vip68tx.setVisibility(View.GONE);
            is68 = false;
        }
    }

    /**
     * 更新订单统计信息
     */
    private void reloadOrderStats() {
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        APIManager.startRequest(
                mOrderService.getOrderCount(),
                new BaseRequestListener<OrderCount>(getContext()) {
                    @Override
                    public void onStart() {
                        if (mRefreshLayout.isRefreshing()) {
                            ToastUtil.hideLoading();
                        }
                    }

                    @Override
                    public void onSuccess(OrderCount result) {
                        mOrderCount = result;
                        mOrderCommentCmp.setBadge(result.waitComment);          // 待评价
                        mOrderDispatchedCmp.setBadge(result.hasShip);           // 待收货
                        mOrderPaidCmp.setBadge(result.waitShip);                // 待发货
                        mOrderUnpayCmp.setBadge(result.waitPay);                // 待支付
                        mOrderServiceCmp.setBadge(result.afterSales);           // 售后订单
                    }
                });
    }

    /**
     * Opens the grade page only when logged in; taps while logged out do nothing.
     */
    @OnClick(R.id.tv_level)
    protected void levelTv() {
        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        EventUtil.viewH5Page(getContext(), "https://m.mall.example/app/my-grade?interTerminal=1");

    }

    /**
     * 余额明细
     */
    @OnClick(R.id.tv_thrift)
    protected void GoBalanceTv() {
        startActivity(new Intent(getContext(), BalanceListActivity1.class));
    }

    /**
     * 查看所有订单
     */
    @OnClick(R.id.viewMoreOrderLayout)
    protected void viewOrderAllList() {
        Intent intent1 = new Intent(getContext(), OrderListActivity.class);
        intent1.putExtra("type", "all");
        intent1.putExtra("data", mOrderCount);
        startActivity(intent1);
    }

    /**
     * 查看待付款订单
     */
    @OnClick(R.id.orderUnpayCmp)
    protected void viewOrderWaitPayList() {
        Intent intent2 = new Intent(getContext(), OrderListActivity.class);
        intent2.putExtra("type", "wait-pay");
        intent2.putExtra("data", mOrderCount);
        startActivity(intent2);
    }

    /**
     * 查看待发货订单
     */
    @OnClick(R.id.orderPaidCmp)
    protected void viewOrderPaidList() {
        Intent intent3 = new Intent(getContext(), OrderListActivity.class);
        intent3.putExtra("type", "paid");
        intent3.putExtra("data", mOrderCount);
        startActivity(intent3);
    }

    /**
     * 查看已发货订单
     */
    @OnClick(R.id.orderDispatchedCmp)
    protected void viewOrderDispatchedList() {
        Intent intent4 = new Intent(getContext(), OrderListActivity.class);
        intent4.putExtra("type", "dispatched");
        intent4.putExtra("data", mOrderCount);
        startActivity(intent4);
    }

    /**
     * 查看待评价订单
     */
    @OnClick(R.id.orderCommentCmp)
    protected void viewOrderWaitCommentList() {
        Intent intent5 = new Intent(getContext(), OrderListActivity.class);
        intent5.putExtra("type", "wait-comment");
        intent5.putExtra("data", mOrderCount);
        startActivity(intent5);
    }

    /**
     * 查看售后订单
     */
    @OnClick(R.id.orderServiceCmp)
    protected void viewOrderServiceList() {
        Intent intent6 = new Intent(getContext(), ServiceOrderListActivity.class);
        startActivity(intent6);
    }

    /**
     * 查看个人资料
     */
    @OnClick(R.id.avatarArea)
    protected void viewPersonData2() {
        Intent intent7 = new Intent(getContext(), PersonDataActivity.class);
        startActivity(intent7);
    }

    /**
     * 查看收藏 商品
     */
    @OnClick(R.id.linkCollectionCmp)
    protected void viewCollect() {
        Intent intent9 = new Intent(getContext(), CollectListActivity.class);
        startActivity(intent9);
    }

    /**
     * 查看收藏 店铺
     */
    @OnClick(R.id.tv_user_center_collect2)
    protected void viewCollect2() {
        Intent intent10 = new Intent(getContext(), CollectStoreListActivity.class);
        startActivity(intent10);
    }


    /**
     * 查看足迹
     */
    @OnClick(R.id.linkFootCmp)
    protected void viewFoot() {
        Intent intent11 = new Intent(getContext(), FootListActivity.class);
        startActivity(intent11);
    }

    /**
     * 查看消息
     */
    @OnClick(R.id.linkMessageCmp)
    protected void viewMessageList() {
        Intent intent12 = new Intent(getContext(), MessageListActivity.class);
        intent12.putExtra("unread", unReadNum);
        startActivity(intent12);
    }

    /**
     * 查看二维码
     */
    @OnClick(R.id.linkQrCodeIv)
    protected void viewQrCode() {

        if (!SessionUtil.getInstance().isLogin()) {
            return;
        }
        if (SessionUtil.getInstance().getLoginUser().grade < 3) {
            ToastUtil.error("您还没有成为店主");
        } else {
            startActivity(new Intent(getContext(), QRCode2Activity.class));
        }
    }

    /**
     * 查看积分列表
     */
    @OnClick(R.id.linkConsumeCmp)
    protected void viewPointList() {
        startActivity(new Intent(getContext(), NewPropertyActivity.class));
    }

    /**
     * Handles status messages by action code: 1 reloads the status counts, and 16 redraws the
     * profile from the session cache without a request. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getStatusMsg(MsgStatus msgStatus) {
        switch (msgStatus.getAction()) {
            case 1:
                reloadMyStatus();
                break;
            case 16:
                reloadUserInfo(false);
                break;
        }
    }


    @OnClick({R.id.ivSign})
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), SignActivity.class);
        startActivity(intent);
    }

    /**
     * 跳转设置界面
     */
    @OnClick(R.id.toPersonSet)
    protected void toPersonSet() {
        startActivity(new Intent(getActivity(), PersonSetActivity.class));
    }

    /**
     * 积分兑换
     */
    private void getIntegralList() {
        startActivity(new Intent(getContext(), IntegralShopActivity.class));
    }

    /**
     * 实名
     */
    @OnClick(R.id.verifyTv)
    protected void verifyTvClick() {
        if (mUser != null && TextUtils.isNull(mUser.identityCard)) {
            Intent intent = new Intent(getActivity(), BindingBankActivity.class);
            startActivity(intent);
        }
    }

    /**
     * 点亮金额
     */
    @OnClick(R.id.btn_visible_money)
    void onVisibleMoney() {
        boolean visible = !btn_visible_money.isSelected();
        SessionUtil.setEyesState1(visible);
        setVisibleMoney(visible);
    }

    /**
     * 显示或隐藏累计金额
     */
    private void setVisibleMoney(boolean visible) {
        btn_visible_money.setSelected(visible);
        String moneyV;
        String moneyC;
        if (visible) { // 显示
            moneyV = String.format(Locale.CHINESE, "%.2f", mUserMoneyBean.spareMoney / 100f); // 省了多少钱的价格
            moneyC = String.format(Locale.CHINESE, "%.2f", mUserMoneyBean.payMoney / 100f); // 花费的价格
        } else { // 隐藏
            moneyV = "******"; // 省了多少钱的价格
            moneyC = "******"; // 花费的价格
        }
        //设置金额之间的颜色
        SpannableStringBuilder v = new SpannableStringBuilder("");
        setMoneyColorAndSize(v, moneyV, "\n累计已省");
        tv_thrift_all.setText(v);
        SpannableStringBuilder c = new SpannableStringBuilder("");
        setMoneyColorAndSize(c, moneyC, "\n累计花费");
        tv_consumption_all.setText(c);

    }

    /**
     * Appends the amount in 20sp pink, then the plain label. The spans start at index 0, so the
     * builder must be empty on entry, or the styling would land on earlier text.
     */
    private void setMoneyColorAndSize(SpannableStringBuilder spanBuilder, String moneyV, String text) {
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics()));
        final ForegroundColorSpan span1 = new ForegroundColorSpan(0xFFF32B69);
        spanBuilder.append(moneyV);
        spanBuilder.setSpan(sizeSpan, 0, moneyV.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(span1, 0, moneyV.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanBuilder.append(text);
    }

    //个人中心服务项列表的跳转
    public void skip(List<ControlButtonBean.DataBean> data, int position) {

        if (data.get(position).getType() == 2) {
            EventUtil.compileNative(getContext(), data.get(position).getTarget());
        } else if (data.get(position).getType() == 3) {
            switch (data.get(position).getPowerType()) {
                case 1://优惠卷
                    Intent intent1 = new Intent(getContext(), CouponListActivity.class);
                    startActivity(intent1);
                    break;
                case 2://积分
                    Intent intent = new Intent(getContext(), PointListActivity.class);
                    startActivity(intent);
                    break;
                case 3://积分兑换
                    if (scoreExchange) {
                        ToastUtil.success("暂未开放，敬请期待");
                    } else {
                        getIntegralList();
                    }
                    break;
                case 4://积分抽奖
                    if (scoreDraw) {
                        ToastUtil.success("暂未开放，敬请期待");
                    } else {
                        Intent intent9 = new Intent(getActivity(), LotteryActivity.class);
                        startActivity(intent9);
                    }
                    break;
                case 5://热销榜
                    Intent intent2 = new Intent(getActivity(), HotSaleActivity.class);
                    startActivity(intent2);
                    break;
                case 6://限时抢购
                    EventUtil.viewInstant(getActivity(), null);
                    break;
                case 7://我的客户
                    Intent intent5 = new Intent(getActivity(), MyTeamServiceActivity.class);
                    startActivity(intent5);
                    break;
                case 8://关注公众号
                    Intent intent6 = new Intent(getContext(), QrCodeShowActivity.class);
                    intent6.putExtra("intenttypekey", 1);
                    startActivity(intent6);
                    break;
                case 9://我的二维码
                    // Logged-out taps on the QR case return without any message.
                    if (!SessionUtil.getInstance().isLogin()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), QRCode2Activity.class));
                    break;
                case 10://授权书
                    // A logged-out tap sends the user to login with a toast. A logged-in one opens
                    // the authorisation screen only when authStatus is 2 and identity card and
                    // name are both set; otherwise it explains why through the tips dialog.
                    if (!SessionUtil.getInstance().isLogin()) {
                        ToastUtil.success("请先登录!");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                    } else {
                        if (mUser.authStatus == 2 && !TextUtils.isNull(mUser.identityCard) && !TextUtils.isNull(mUser.userName)) {
                            Intent intent7 = new Intent(getActivity(), AuthorizationActivity.class);
                            startActivity(intent7);
                        } else {
                            authorizationDialog();
                        }
                    }
                    break;
                case 11://免费领
                    EventUtil.viewH5Page(getContext(), "https://m.mall.example/freeArea?interTerminal=1&freeTabCt=1");
                    break;
                case 14://业绩总览
                    Intent intent8 = new Intent(getActivity(), PerformanceActivity.class);
                    startActivity(intent8);
                    break;
                case 15://合众团
                    Intent intent10 = new Intent(getActivity(), TeamServiceActivity.class);
                    startActivity(intent10);
                    break;
            }
        }
    }

    /**
     * Fixed-grid entry: tag drives equality and click routing, name is the label, and ico is the
     * icon resource. obj carries an optional badge count; only the coupon entry's is drawn.
     */
    static class Item {
        public String name;
        public String tag;
        public int ico;

        public Object obj;

        Item(String tag, String name, int ico) {
            this.tag = tag;
            this.name = name;
            this.ico = ico;
        }

        /**
         * Equality and hash use only the tag, so two entries with the same tag but different
         * labels or icons count as the same entry in list removal.
         */
        @Override
        public boolean equals(@Nullable Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            Item item = (Item) obj;
            return tag.equals(item.tag);
        }

        @Override
        public int hashCode() {
            return tag.hashCode();
        }
    }

    /**
     * Grid adapter over the fragment's own mValues list, with 23dp icons. It reads the list on
     * each bind, so the fragment must call notify after any change to mValues.
     */
    class ItemAdapter extends RecyclerView.Adapter<ItemHolder> {

        private final List<Item> mValues;
        private final LayoutInflater mLayoutInflater;
        private final int size = ConvertUtil.dip2px(23);

        ItemAdapter(LayoutInflater inflater, List<Item> items) {
            mValues = items;
            mLayoutInflater = inflater;
        }

        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ItemHolder(mLayoutInflater.inflate(R.layout.item_user_service, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            Item item = mValues.get(position);
            // Only position 1 shows a count badge, with obj cast to int. Every other row is reset
            // to 0 so a recycled holder never keeps an old badge.
            if (position == 1 && item.obj != null) {
                holder.ico.setBadgeRedBg((int) item.obj);
            } else {
                holder.ico.setBadgeRedBg(0);
            }
            holder.ico.setIcon(item.ico, size, size);
            holder.ico.setLabel(item.name);
            // Stores the bound entry so the click handler routes by the entry now shown, not the
            // one the holder was created for.
            holder.item = item;
        }

        @Override
        public int getItemCount() {
            return mValues.size();
        }
    }

    /**
     * Holder that sends icon taps to a screen chosen by the bound entry's tag; a tag with no case
     * does nothing.
     */
    class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ItemWithIcon ico;
        Item item;

        ItemHolder(View root) {
            super(root);
            ico = root.findViewById(R.id.ico);
            ico.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            switch (item.tag) {
                case "linkCouponCmp": // 优惠券
                    Intent intent1 = new Intent(getContext(), CouponListActivity.class);
                    startActivity(intent1);
                    break;
                case "lotteryCmp": // 积分抽奖
                    // A true flag shows the "not open" toast and returns without opening the
                    // lottery.
                    if (scoreDraw) {
                        ToastUtil.success("暂未开放，敬请期待");
                        return;
                    }
                    Intent intent9 = new Intent(getActivity(), LotteryActivity.class);
                    startActivity(intent9);
                    break;
                case "linkShopCmp": // 精品店
                    Intent intent2 = new Intent(getActivity(), StoreHomeActivity.class);
                    intent2.putExtra("pageId", "77a498c1c3d14c2198a804feb955c29f");
                    startActivity(intent2);
                    break;
                case "linkHotSaleCmp": // 热销榜
                    startActivity(new Intent(getActivity(), HotSaleActivity.class));
                    break;
                case "linkInstantSwiperCmp": // 限时抢购
                    EventUtil.viewInstant(getActivity(), null);
                    break;
                case "linkTeamServiceCmp"://我的客户
                    EventUtil.viewH5Page(getActivity(), "https://m.mall.example/app/team/members");
                    break;
                case "dituiwuliao"://地推物料
                    Intent intent3 = new Intent(getActivity(), CustomPageActivity.class);
                    intent3.putExtra("pageId", "5cdb6ecae9944f92b3ca7143e5d6db05");
                    startActivity(intent3);
                    break;
                case "linkSubscribeCmp"://关注公众号
                    Intent intent6 = new Intent(getContext(), QrCodeShowActivity.class);
                    intent6.putExtra("intenttypekey", 1);
                    startActivity(intent6);
                    break;
                case "linkQrCodeCmp"://我的二维码
                    if (!SessionUtil.getInstance().isLogin()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), QRCode2Activity.class));
                    break;
                case "linkConsume"://积分
                    Intent intent = new Intent(getContext(), PointListActivity.class);
                    startActivity(intent);
                    break;
                case "getfree": // 免费领
                    Intent intent4 = new Intent(getContext(), NewH5WebViewActivity.class);
                    intent4.putExtra("url", "https://m.mall.example/freeArea?interTerminal=1&freeTabCt=1");
                    getContext().startActivity(intent4);
                    break;
                case "integralShopCmp": // 积分兑换
                    if (scoreExchange) {
                        ToastUtil.success("暂未开放，敬请期待");
                    } else {
                        getIntegralList();
                    }
                    break;
                case "linkAuthorization"://授权书
                    // Same login and verification rules as case 10 in skip: login first, then the
                    // authorisation screen only with authStatus 2 and name and identity card set,
                    // otherwise the tips dialog.
                    if (!SessionUtil.getInstance().isLogin()) {
                        ToastUtil.success("请先登录!");
                        startActivity(new Intent(getActivity(), LoginActivity.class));
                        return;
                    }
                    if (mUser.authStatus == 2 && !TextUtils.isNull(mUser.identityCard) && !TextUtils.isNull(mUser.userName)) {
                        Intent intent5 = new Intent(getActivity(), AuthorizationActivity.class);
                        startActivity(intent5);
                    } else {
                        authorizationDialog();
                    }
                    break;
                case "grounpBuyCmp":
                    EventUtil.compileNative(getActivity(), "h5activity?actId=a868c22e9d15403cb5657eed4e173cfc");
                    break;
            }
        }
    }

    /**
     * Builds the tips dialog from whether the session user has a name. The same test picks the
     * message: "already generated" with a name, "verify identity first" without. The text is set
     * after show().
     */
    void authorizationDialog() {
        AuthorizationTipsDialog dialog = new AuthorizationTipsDialog(getActivity(),
                !TextUtils.isNull(SessionUtil.getInstance().getLoginUser().userName));
        dialog.show();
        dialog.setContentText(!TextUtils.isNull(SessionUtil.getInstance().getLoginUser().userName) ? "亲爱的店主您好，您的商城授权书已生成" : "亲爱的店主您好，您当前的等级已符合生成授权书条件，通过实名认证后即可生成授权书");
    }

    /**
     * Always answers true to the base class's login-requirement query.
     */
    @Override
    protected boolean isNeedLogin() {
        return true;
    }
}
