/*
 * Shows one store's home page, whose store id comes from the launching intent's "pageId" extra,
 * and finishes at once when that id is missing. init() builds a two-page product pager with its
 * tab indicator, then asks the server for the store header, column grid and whether the user has
 * favourited the store; the network callbacks fill the views afterwards. Click handlers cover
 * favouriting, customer service, search, sharing, the store detail page, store columns and
 * coupons. The pager and favourite button are also kept in static fields so code outside the
 * activity can reach the page that was resumed most recently; onResume() claims them and
 * onDestroy() releases them.
 */
package com.quasavo.zxyjsc.module.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.util.ViewPoolUtil;
import cc.fenrenix.view.DrawableTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.search.SearchActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.CollapsingToolbarLayoutState;
import com.quasavo.zxyjsc.shared.bean.Coupon;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.bean.api.PaginationEntity;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.bean.storeColumnsBean;
import com.quasavo.zxyjsc.shared.component.CouponBottomDialog;
import com.quasavo.zxyjsc.shared.component.ItemWithIcon;
import com.quasavo.zxyjsc.shared.component.StoreColumnsPop;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.CollectService;
import com.quasavo.zxyjsc.shared.service.contract.ICouponService;
import com.quasavo.zxyjsc.shared.service.contract.IStoreService;
import com.quasavo.zxyjsc.shared.util.CSUtils;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.StatusBarUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StoreHomeActivity extends BaseActivity {
    /**
     * Static so other classes can reach it without an activity reference; onCreate and onResume
     * point it at the pager of the instance now in front.
     */
    public static ViewPager mViewPager;

    @BindView(R.id.appbar) protected AppBarLayout       app_bar;                 //appbar
    @BindView(R.id.backIv) ImageView                    backIv;                  //返回
    @BindView(R.id.collapsing_toolbar) protected CollapsingToolbarLayout collapsingToolbarLayout;     //伸缩工具栏
    @BindView(R.id.tv_storeName) protected DrawableTextView  mStoreName;          //店铺名称textview
    @BindView(R.id.toolbar) protected Toolbar             toolbar;                 //工具条
    @BindView(R.id.storeIv) protected SimpleDraweeView    storeIv;                 //店铺头像
    @BindView(R.id.storeColumnsLayout) protected LinearLayout      storeColumnsLayout;       //虚线框
    @BindView(R.id.viewStoreBtn) protected ImageView         viewStoreBtn;
    @BindView(R.id.searchTv) protected TextView            searchTv;                //搜索
    @BindView(R.id.recyclerView1) protected RecyclerView       recyclerView1;
    @BindView(R.id.viewStatusBar) protected View                viewStatusBar;           //状态栏

    //全局店铺id
    private String           mStoreId     = "";
    /**
     * Static flag that is false while the first page ("全部产品") is showing and true on any other
     * page; it is reset on each onCreate.
     */
    public  static boolean   isShow       = false;
    private List<Fragment>   fragmentList;
    private List<String>     mTitleDataList;

    /**
     * Static for the same reason as mViewPager; changeCollect() updates the button through it
     * without an activity reference.
     */
    protected static ItemWithIcon mFavBtn;                  //收藏
    @BindView(R.id.yhq) ItemWithIcon mYhq;                  //优惠券

    protected IStoreService mStoreService;   //店铺服务
    private CollapsingToolbarLayoutState state;               //工具条状态

    private String storeName="";
    private String storeImg="";

    private IWXAPI mWxApi;

    String url;

    /**
     * Store header from getIndexData(); it stays null until that request succeeds, and the
     * customer service and detail handlers do nothing until then.
     */
    Store mStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storehome);
        ButterKnife.bind(this);

        isShow = false;
        mViewPager = findViewById(R.id.view_pager);
        init();
        initWxApi();
    }

    private void init() {
        // The id is read before any view work so that a bad launch can finish before requests are
        // built with an empty id.
        Intent intent = getIntent();
        if (intent!=null && intent.getExtras()!=null){
            mStoreId= intent.getExtras().getString("pageId");
        }

        if (TextUtils.isNull(mStoreId)) {
            ToastUtil.error("参数错误");
            finish();
            return;
        }
        mFavBtn =  findViewById(R.id.favBtn);

        mStoreService = ServiceManager.getInstance().createService(IStoreService.class);
        mTitleDataList=new ArrayList<>();
        mTitleDataList.add("全部产品");
        mTitleDataList.add("新品上架");

        fragmentList=new ArrayList<>();
        fragmentList.add(StoreAllProductsFragment.newInstance(mStoreId));
        fragmentList.add(StoreNewProductsFragment.newInstance(mStoreId));


        // The fragment and title lists are filled above, before the adapter is made, because the
        // adapter reads them directly for its count, pages and titles; getItem returns null when
        // the list is empty.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (fragmentList != null && fragmentList.size() != 0) ? fragmentList.get(position) : null;
            }

            @Override
            public int getCount() {
                return fragmentList == null ? 0 : fragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleDataList.get(position);
            }
        };
        mViewPager.setAdapter(adapter);
        // With two titles the limit is 2, so both product pages stay built while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(mTitleDataList.size());//预加载
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With two pages, position is 0 or 1, so the check on the next line passes for
                // both and each selected fragment is cast to Refresh and reloaded; a page fragment
                // that does not implement Refresh would throw here.
                isShow = position != 0;
                if (position!=2){
                    ((StoreHomeActivity.Refresh) fragmentList.get(position)).refresh();
                }
            }
        });
        MagicIndicator magicIndicator1 = findViewById(R.id.magic_indicator1);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the two titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));

                // Normal and selected colours are the same, so only the red underline marks the
                // current tab.
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.text_black));
                simplePagerTitleView.setTextSize(16f);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.red));
                // MODE_EXACTLY draws the underline at the fixed 64dp width set below rather than
                // stretching it to the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ConvertUtil.dip2px(64));
                indicator.setLineHeight(ConvertUtil.dip2px(3));
                return indicator;
            }

        });

        magicIndicator1.setNavigator(commonNavigator);
        // Binding passes the pager's scroll and selection events to the indicator; tapping a title
        // moves the pager through the listener above.
        ViewPagerHelper.bind(magicIndicator1, mViewPager);

        // The header and favourite requests start only after the pager is set up; their results
        // land later on the listener callbacks.
        getIndexData();
        comfirmCollectStore();
        initStatusBarView();
    }

    private void initStatusBarView() {
        // The placeholder view is sized to the real status bar height because onStart asks for a
        // fullscreen layout, so the content would otherwise draw under the status bar.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        ViewGroup.LayoutParams layoutParams = viewStatusBar.getLayoutParams();
        layoutParams.height = statusBarHeight;
        viewStatusBar.setLayoutParams(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The light status bar flag makes the status bar icons dark to suit a light header, and
        // the fullscreen layout flag lets the layout extend behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Claims the static fields again on resume, so after returning from another
        // StoreHomeActivity the statics point at this page's views.
        mViewPager = findViewById(R.id.view_pager);
        mFavBtn = findViewById(R.id.favBtn);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a coupon request that is still running, so its callback cannot open a dialog for a
        // finished activity.
        if (mCouponDisposable != null) mCouponDisposable.dispose();
        // The statics are cleared only if they still hold this instance's views; a newer store
        // page that has since claimed them keeps its references.
        if (mViewPager == findViewById(R.id.view_pager)) mViewPager = null;
        if (mFavBtn == findViewById(R.id.favBtn)) mFavBtn = null;
        // Empties the three shared view pools named by these keys when the page closes.
        ViewPoolUtil.get("key_viewpool_item").clear();
        ViewPoolUtil.get("key_viewpool_swiper").clear();
        ViewPoolUtil.get("key_viewpool_instant_swiper").clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //判断店铺是否已经被收藏
    private void comfirmCollectStore() {
        // Guests keep the button's default unselected state and make no request.
        if(!SessionUtil.getInstance().isLogin()){
            return;
        }

        if(TextUtils.isNull(mStoreId)) return;
        APIManager.startRequest(mStoreService.comfirmCollectStore(this.mStoreId),new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                try {
                    // The untyped result is turned back into JSON to read "status"; optInt returns
                    // 0 when the key is missing. For example, status 1 gives a selected button
                    // with "已收藏", while 0 or missing gives "收藏".
                    JSONObject object = new JSONObject(new Gson().toJson(result));

                    int status =  object.optInt("status");
                    // The page may have been destroyed, and the static released, before the reply
                    // arrives.
                    if (mFavBtn == null) return;
                    mFavBtn.setSelected(status!=0);
                    mFavBtn.setLabel(status==0?"收藏":"已收藏");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void initWxApi() {
        mWxApi = WechatUtil.newWxApi(this);
    }

    //获取首页信息
    public void getIndexData() {
        // The user id goes in as a string only when logged in, otherwise null, so guests still get
        // the store header.
        APIManager.startRequest(mStoreService.getIndex(mStoreId, SessionUtil.getInstance().isLogin() ? SessionUtil.getInstance().getLoginUser().id + "" : null),new BaseRequestListener<Store>(this) {
            @Override
            public void onSuccess(Store result) {
                storeName=result.name;
                storeImg=result.thumb;
                mStore = result;
                mStoreName.setText(storeName+">");

                // Null columns and coupons become empty strings so the instanceof check below
                // sends a missing list to the same branch as a string.
                result.storeColumns = result.storeColumns == null ? "" : result.storeColumns;
                result.coupons = result.coupons == null ? "" : result.coupons;

                //店铺栏目虚线框布局
                if (result.storeColumns instanceof String) {
                    storeColumnsLayout.setVisibility(View.GONE);
                    viewStoreBtn.setVisibility(View.VISIBLE);
                } else {
                    Gson gson = new Gson();
                    List list = gson.fromJson(new Gson().toJson(result.storeColumns), new TypeToken<List<storeColumnsBean>>() {
                    }.getType());
                    // Only a non-empty list builds the grid; an empty list falls back to the share
                    // button like the string case.
                    if (list.size()>0){
                        setStoreColumnsLaotyout(list);
                    }else {
                        storeColumnsLayout.setVisibility(View.GONE);
                        viewStoreBtn.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }

    /**
     * Lays the store's columns out two per row; tapping a column name loads its sub-columns and
     * anchors the popup to that tapped text view.
     */
    void setStoreColumnsLaotyout(List<storeColumnsBean> list) {
        BaseQuickAdapter adapter1 = new BaseQuickAdapter<storeColumnsBean, BaseViewHolder>(R.layout.textview2, list) {
            @Override
            protected void convert(BaseViewHolder helper, storeColumnsBean item) {
                helper.setText(R.id.tv, item.storeColumnName);
                helper.setOnClickListener(R.id.tv, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getStoreColumns(item.storeColumnId,helper.getView(R.id.tv));
                    }

                });
            }
        };
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView1.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(3)));
        recyclerView1.setAdapter(adapter1);

    }

    //获取店铺栏目
    private void getStoreColumns(String storeColumnId, View view) {
        // Fetches the children of one column; the view passed in is only used as the popup anchor.
        APIManager.startRequest(mStoreService.getStoreColumns(storeColumnId), new BaseRequestListener<List<storeColumnsBean>>(this) {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(List<storeColumnsBean> result) {
                // An empty reply opens no popup.
                if (result.size()>0){
                    // A white bubble with a 10-by-8 triangle pointing at the tapped column, radius
                    // 10 corners, no show or hide animation, and a dimmed background.
                    StoreColumnsPop bubblePopup = (StoreColumnsPop) new StoreColumnsPop(StoreHomeActivity.this, result)
                            .anchorView(view)
                            .triangleHeight(8)
                            .triangleWidth(10)
                            .cornerRadius(10)
                            .bubbleColor(Color.parseColor("#FFFFFF"))
                            .showAnim(null)
                            .dismissAnim(null)
                            .dimEnabled(true);
                    bubblePopup.show();
                }

            }

        });
    }

    @OnClick(R.id.favBtn)
    protected void onMFavBtnClicked() {
        if ( mStoreId  == null) return;
        // Guests get a toast and a login event with the true flag, and no favourite request is
        // made.
        if(!SessionUtil.getInstance().isLogin()){
            ToastUtil.error("请先登录");
            EventBus.getDefault().post(new EventMessage(Event.goToLogin, true));
            return;
        }
        // The current selection tells changeCollect which way to switch, so a selected button asks
        // to remove the favourite.
        CollectService.changeCollect(this, mFavBtn.isSelected(), mStoreId, new BaseCallback<Boolean>() {
            @Override
            public void callback(Boolean error) {
                if (mFavBtn == null) return;
                // The Boolean argument is not read; the label and toast are chosen from the
                // selection before it flips, then the selection is inverted. For example, selected
                // true gives "收藏" and "已取消收藏!", then selected false.
                mFavBtn.setLabel(mFavBtn.isSelected() ? "收藏" : "已收藏");
                ToastUtil.success(mFavBtn.isSelected() ? "已取消收藏!" : "收藏店铺成功!");
                mFavBtn.setSelected(!mFavBtn.isSelected());
            }
        });
    }

    @OnClick({R.id.customerBtn, R.id.contactBtn})
    protected void onMServiceBtnClicked() {
        // Both service buttons stay inert until the store header has loaded, since the customer id
        // list comes from it.
        if (mStore == null) return;
        CSUtils.start(this, mStore.customerIdList, this.mStoreId);
    }

    @OnClick(R.id.backIv) protected void back() {
        finish();
    }

    @OnClick(R.id.searchTv)
    protected void serchClick() {
        Intent intent = new Intent(this, SearchActivity.class);
        // The store id and name travel in the category extras, and the "store" flag marks the
        // search as limited to this store.
        intent.putExtra("categoryId", this.mStoreId);
        intent.putExtra("categoryName", storeName);
        intent.putExtra("store", true);
        startActivity(intent);
    }

    @OnClick(R.id.viewStoreBtn) public void onViewClicked(View view) {
        if (!SessionUtil.getInstance().isLogin()){
            // Guests are sent to login by event, here without the extra flag used by the favourite
            // button.
            EventBus.getDefault().post(new EventMessage(Event.goToLogin));
            return;
        }

        ShareObject shareObj = new ShareObject();
        shareObj.content ="";
        shareObj.title = "我发现一家实惠好店“"+storeName+"”";
        shareObj.desc = "推荐给你";
        // The share link is the shop path plus the store id; the moments link adds "?storeId="
        // with the same id.
        shareObj.url = "https://m.shop.example/shops/"+mStoreId;
        shareObj.shareCircleUrl = shareObj.url + "?storeId=" +mStoreId;
        // Name and image come from the header request, so before it returns the title holds an
        // empty name and the thumb is empty.
        shareObj.thumb = storeImg;

        new JShareDialog(this, mWxApi, shareObj, "shop_home").show();
    }
    /**
     * Contract for the pager's page fragments: onPageSelected casts each selected page to this
     * type and calls refresh().
     */
    public interface Refresh{
        void refresh();
    }

    @OnClick(R.id.fanhui)
    public void goToStoreDetail() {
        // 店铺信息尚未加载完成
        if (mStore == null) return;
        // The detail page gets the current favourite state from the button, since the header from
        // the server may be out of date after toggling.
        mStore.isCollect = mFavBtn.isSelected();
        Intent intent = new Intent(StoreHomeActivity.this, StoreDetailActivity.class);
        intent.putExtra("data", mStore);
        startActivity(intent);
    }

    /**
     * This is static and writes through the static mFavBtn, which init() and onResume() assign and
     * onDestroy() clears. It updates the button of the page resumed most recently, if one is open.
     */
    public static void changeCollect(boolean isCollect) {
        // Does nothing when no store page currently holds the button.
        if (mFavBtn == null) return;
        mFavBtn.setSelected(isCollect);
        // Labels follow the same rule as the server check: not collected shows "收藏", collected
        // shows "已收藏".
        mFavBtn.setLabel(!isCollect ? "收藏" : "已收藏");
    }

    /**
     * Built when the activity object is created, before onCreate runs, and used only by the coupon
     * click.
     */
    ICouponService mICouponService = ServiceManager.getInstance().createService(ICouponService.class);
    /**
     * Holds the latest coupon subscription so onDestroy can dispose it; each click replaces the
     * reference.
     */
    private Disposable mCouponDisposable;
    @OnClick(R.id.yhq)
    public void onViewClicked() {
        // The loading indicator is hidden again in both the success and error consumers.
        ToastUtil.showLoading(this);
        // Asks for the first page of up to 20 store coupons on a new thread and handles the result
        // on the main thread so the dialog and toasts can touch views.
        mCouponDisposable = mICouponService.getStoreCoupon(1,20,mStoreId).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RequestResult<PaginationEntity<Coupon, Object>>>() {
                    @Override
                    public void accept(RequestResult<PaginationEntity<Coupon, Object>> result) throws Exception {
                        ToastUtil.hideLoading();
                        // Code 0 with data opens the coupon sheet; any other non-null result shows
                        // its message, and a null result shows nothing.
                        if (result!=null && result.data!=null &&result.code==0 ){
                            CouponBottomDialog dialog = new CouponBottomDialog(StoreHomeActivity.this);
                            // The dialog is shown before its list is set, so the coupons fill in
                            // after it opens.
                            dialog.show();
                            dialog.setData(StoreHomeActivity.this,result.data.list);
                        }else if (result!=null){
                            ToastUtil.error(result.message);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.hideLoading();
                        // Network or parsing failures land here and show the throwable's message.
                        ToastUtil.error(throwable.getMessage());
                    }
                });
    }
}
