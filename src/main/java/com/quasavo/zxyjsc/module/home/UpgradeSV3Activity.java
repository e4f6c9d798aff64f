/*
 * Screen for buying an SV3 package. onCreate builds a horizontal strip of tip items, requests the
 * gift-bag configuration and scales the header image to the screen width. The configuration
 * response is converted into UpgradeBean objects and handed to the UpgradeSV3ItemLayout. The first
 * bean's intro_image then fills a vertical list of images. A setSV3Img event stores the chosen
 * index in mPosition, enables the buy button and swaps the images. buyNow later uses that index
 * into upgradeBeanList to open PayActivity. toTopY is computed once the window has focus and is
 * shared by the tip-item clicks and the details link for scrolling.
 */
package com.quasavo.zxyjsc.module.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.bean.UpgradeBean;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemDecoration;
import com.quasavo.zxyjsc.shared.decoration.SpacesItemHorizontalDecoration;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager5;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.drarira.app.activity.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * full sv3 upgrade
 */
public class UpgradeSV3Activity extends BaseActivity {
    @BindView(R.id.recyclerView)
    protected RecyclerView recyclerView;
    @BindView(R.id.recyclerView1)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.descriptionIv)
    protected ImageView descriptionIv;
    @BindView(R.id.scrollView)
    protected ScrollView scrollView;
    @BindView(R.id.payLayout)
    protected LinearLayout payLayout;
    @BindView(R.id.sv3layout)
    protected LinearLayout sv3layout;

    @BindView(R.id.iv1)
    protected ImageView iv1;
    @BindView(R.id.iv_upgrade2)
    protected ImageView iv2;
    @BindView(R.id.iv_upgrade3)
    protected ImageView iv3;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.butNowTv)
    TextView butNowTv;

    /**
     * tips and icons are parallel arrays read with the same index in setItem1, so they must stay
     * the same length. The last entry has icon 0 and is styled as a link rather than a tip.
     */
    private final String[] tips = {"创业无忧", "终身代理", "正品保障", "专享客服", "极速发货", "超低店主价", "实时物流", "查看详情>>"};
    private final int[] icons = {R.mipmap.icon_upgrade01
            , R.mipmap.icon_upgrade02
            , R.mipmap.icon_upgrade03
            , R.mipmap.icon_upgrade04
            , R.mipmap.icon_upgrade05
            , R.mipmap.icon_upgrade06
            , R.mipmap.icon_upgrade07
            , 0
    };
    /**
     * Set only by the configuration request, so it stays null until a usable result arrives.
     * mPosition indexes into it, so its order decides which skuId is bought.
     */
    List< UpgradeBean > upgradeBeanList;
    protected UpgradeSV3ItemLayout mergeUpgradeSV3;
    /**
     * Static, so the chosen index is shared by every instance and outlives this one. -1 means
     * nothing has been chosen yet, and buyNow refuses to proceed in that case.
     */
    static int mPosition = -1;
    /**
     * Scroll target for the description area. It stays 0 until onWindowFocusChanged runs.
     */
    int toTopY = 0;

    /**
     * Static and assigned in setItem1, so it holds the view of the most recently created instance.
     */
    protected static ImageView introIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgradesv3);
        ButterKnife.bind(this);

        showHeader("SV3特权购买", true);
        mergeUpgradeSV3 = findViewById(R.id.mergeUpgradeSV3);
        // Purchase stays disabled until a setSV3Img event selects a package.
        butNowTv.setEnabled(false);
        setItem1();
        getShopGiftBagPageConfig();
        // Sizes the header image from the drawable's aspect ratio before any server data arrives.
        updateView(iv1, getResources().getDrawable(R.mipmap.icon_upgrade1));

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // View tops are only meaningful after layout, which is why this runs on focus rather than
        // in onCreate. Example: tops of 600 and 200 give 600 + 200 + 400 = 1200 pixels.
        toTopY = descriptionIv.getTop() + layout.getTop() + 400;
    }

    private void getShopGiftBagPageConfig() {
        APIManager.startRequest(ServiceManager5.getInstance().createService(IUserService.class).getShopGiftBagPageConfig(), new BaseRequestListener< Object >(this) {

            @Override
            public void onSuccess(Object result) {
                // A null or String result returns early, leaving upgradeBeanList untouched.
                if (result == null) {
                    return;
                } else if (result instanceof String) {
                    return;
                }
                // Only the size of the cast list is used. The contents are rebuilt below by
                // round-tripping the whole result through Gson JSON, so each element becomes a
                // real UpgradeBean whatever type the listener delivered.
                upgradeBeanList = (List< UpgradeBean >) result;

                if (upgradeBeanList.size() > 0) {
                    upgradeBeanList = new ArrayList< >();
                    try {
                        Gson gson = new Gson();
                        JsonParser parser = new JsonParser();
                        JsonArray jsonElements = parser.parse(gson.toJson(result)).getAsJsonArray();
                        for (JsonElement snapshot : jsonElements) {
                            upgradeBeanList.add(gson.fromJson(snapshot, UpgradeBean.class));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mergeUpgradeSV3.setItemView(UpgradeSV3Activity.this, upgradeBeanList);


                    // Builds the image list only when intro_image contains "[". Only that bracket
                    // is removed here; setIntroIv strips the rest.
                    if (!TextUtils.isNull(upgradeBeanList.get(0).intro_image) && upgradeBeanList.get(0).intro_image.contains("[")) {
                        setIntroIv(upgradeBeanList.get(0).intro_image.replace("[", ""));
                    }

                }

            }
        });
    }

    /**
     * 设置滑动图片视图（多张）
     *
     * @param banner
     */
    private void setIntroIv(String banner) {
        List<String> mList = new ArrayList<>();
        // Removing closing brackets, quotes and backslashes turns text like "a.jpg","b.jpg"] into
        // a.jpg,b.jpg, which is then split into two trimmed items. Text with no comma gives one
        // item, even when it is empty.
        banner = banner.replace("]", "").replace("\"", "");
        banner = banner.replace("\\", "");
        String[] tempArr;
        if (banner.contains(",")) {
            tempArr = banner.split(",");
            for (String temp : tempArr) {
                mList.add(temp.trim());
            }
        } else {
            mList.add(banner.trim());
        }

        // Every call builds and installs a new adapter, replacing the images shown before.
        BaseQuickAdapter< String, BaseViewHolder > imagesAdapter = new BaseQuickAdapter< String, BaseViewHolder >(R.layout.el_banner_layout, mList) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {

                // The image is fetched as bytes only so its pixel size can be read without
                // decoding a bitmap. It is then loaded a second time at the computed size.
                Glide.with(UpgradeSV3Activity.this).load(item).asBitmap().toBytes().into(new SimpleTarget< byte[] >() {
                    @Override
                    public void onResourceReady(byte[] bytes, GlideAnimation< ? super byte[] > glideAnimation) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;// 不为Bitmap分配存储空间
                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);// 不为创建出来的Bitmap分配存储空间
                        int srcW = options.outWidth;
                        int srcH = options.outHeight;

                        // Width is the screen width minus 20dp, and height keeps the source ratio.
                        // Example: 1080 px minus 60 px (20dp at density 3) gives w = 1020, and a
                        // 750×1500 source gives h = 1020 / 750 × 1500 = 2040.
                        int w = UpgradeSV3Activity.this.getResources().getDisplayMetrics().widthPixels - ConvertUtil.dip2px(20);
                        int h = (int) ((float) w * 1.0f / srcW * srcH);

                        ImageView simpleDraweeView = helper.getView(R.id.eleBannerIv);
                        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
                        // New params are created only when the view has none; in both cases width
                        // and height are overwritten.
                        if (layoutParams == null) {
                            layoutParams = new ViewGroup.LayoutParams(w, h);
                        }
                        layoutParams.width = w;
                        layoutParams.height = h;
                        simpleDraweeView.setLayoutParams(layoutParams);
                        // The second load asks FrescoUtil for a URL sized to w by h and skips
                        // Glide's memory cache for it.
                        String ossUrl = FrescoUtil.imgUrlToImgOssUrl(item, w, h);

                        Glide.with(UpgradeSV3Activity.this)
                                .load(ossUrl)
                                .skipMemoryCache(true)
                                .into(simpleDraweeView);

                    }
                });

            }
        };
        // The list never scrolls on its own; all of its items are laid out and vertical gestures
        // go elsewhere.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;//禁止滑动
            }
        });
        mRecyclerView.addItemDecoration(new SpacesItemDecoration(ConvertUtil.dip2px(0), true));
        mRecyclerView.setAdapter(imagesAdapter);

    }

    private void updateView(View view, Drawable drawable) {
        // Height becomes screenWidth × intrinsic height / intrinsic width in integer math.
        // Example: a 750×300 drawable on a 1080-pixel screen gives 432. The view must already have
        // layout params, which are modified in place.
        int widthDpi = drawable.getMinimumWidth();
        int heightDpi = drawable.getMinimumHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = screenWidth * heightDpi / widthDpi;
        view.setLayoutParams(params);
    }


    private void setItem1() {
        introIv = findViewById(R.id.introIv);

        List< UpgradeBean > dataList = new ArrayList< >();
        // Pairs tips[i] with icons[i] to make one bean per entry, eight in all.
        for (int i = 0; i < tips.length; i++) {
            UpgradeBean headerBean = new UpgradeBean();
            headerBean.tip = (tips[i]);
            headerBean.icon = (icons[i]);
            dataList.add(headerBean);
        }


        BaseQuickAdapter< UpgradeBean, BaseViewHolder > adapter = new BaseQuickAdapter< UpgradeBean, BaseViewHolder >(R.layout.item_upgradesv3, dataList) {
            @Override
            protected void convert(BaseViewHolder helper, UpgradeBean item) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
                // Every item gets a 50-pixel right margin on top of the 20dp decoration added
                // below.
                layoutParams.setMargins(0, 0, 50, 0);
                helper.itemView.setLayoutParams(layoutParams);
                helper.setText(R.id.tv, item.tip);
                helper.setBackgroundRes(R.id.iv, item.icon);
                // The final position is the details entry: it gets a gold text color, extra top
                // padding and a hidden icon.
                if (helper.getPosition() == dataList.size() - 1) {
                    helper.setTextColor(R.id.tv, Color.parseColor("#DBA61A"));
                    helper.getView(R.id.tv).setPadding(0, 50, 0, 0);
                    helper.setVisible(R.id.iv, false);
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Posting defers the scroll until the current touch handling finishes. Every item,
                // whatever its position, scrolls to the same toTopY.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.scrollTo(0, toTopY);
                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacesItemHorizontalDecoration(ConvertUtil.dip2px(20), true));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainThreadEvent(EventMessage message) {
        switch (message.getEvent()) {
            // getData must be an Integer index into upgradeBeanList. getData1 goes straight to
            // setIntroIv, so unlike the configuration path no "[" is stripped first.
            case setSV3Img:
                butNowTv.setEnabled(true);
                mPosition = (int) message.getData();
                setIntroIv((String) message.getData1());
                break;
        }
    }

    @OnClick(R.id.butNowTv)
    protected void buyNow() {
        // Checks run in order: list loaded, user logged in, package chosen. The first failure
        // stops the purchase, and the login failure also opens LoginActivity.
        if (upgradeBeanList.size() <= 0) {
            return;
        }
        if (!SessionUtil.getInstance().isLogin()) {
            ToastUtil.error("请先登录");
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }
        if (mPosition == -1) {
            ToastUtil.success("请勾选要购买的礼包");
            return;
        }

        // PayActivity receives from = "buy", the upgradeSV3 flag and a SkuAmount of quantity 1 for
        // the chosen bean's skuId.
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("from", "buy");
        intent.putExtra("upgradeSV3", true);
        intent.putExtra("skuAmount", new SkuAmount(upgradeBeanList.get(mPosition).skuId, 1));
        startActivity(intent);
    }

    /**
     * 查看详情
     */
    @OnClick(R.id.toDetailsTv)
    protected void toDetailsTv() {
        // Scrolls smoothly past the description image, to toTopY plus descriptionIv's current
        // height; the tip items jump to toTopY instead.
        scrollView.smoothScrollTo(0, toTopY + descriptionIv.getHeight());
    }
}
