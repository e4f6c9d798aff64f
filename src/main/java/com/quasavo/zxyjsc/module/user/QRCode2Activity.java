/*
 * Shows the member's QR code images in a paging carousel and lets the user save or share a
 * snapshot of the screen. getCodeImg fetches a list of image URLs, and setViewPager turns each URL
 * into a pager page. The selected page is mirrored into the mImg preview, and the left and right
 * views step the pager by one page. Saving and sharing both go through save, which writes the
 * scroll_view drawing cache to a timestamped image file. Sharing passes that file's path to the
 * JShare platform matching the tapped button, and the results come back through
 * mPlatActionListener as toasts.
 */
package com.quasavo.zxyjsc.module.user;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.code.util.GlideRoundRect;

import cn.bingoogolapple.photopicker.util.BGAPhotoPickerUtil;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.InvitationCode;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IUserService;
import com.quasavo.zxyjsc.shared.util.BitmapUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.zhy.magicviewpager.transformer.AlphaPageTransformer;
import com.zhy.magicviewpager.transformer.ScaleInTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 二维码
 */
public class QRCode2Activity extends BaseActivity implements View.OnClickListener {

    Handler mHandler = new Handler();
    private TextView mTvTitle;
    String baseUrl = "";
    Bitmap logoBitmap;
    private ViewPager mViewPager;
    private List<String> mDatas;
    private ArrayList<View> mViews;
    private View mContentView;
    private ArrayList<Fragment> mFragments;
    private InvitationCode mInvitationCode;
    @BindView(R.id.img)
    ImageView mImg;

    /**
     * These are the target pixel sizes sent with each image URL to FrescoUtil.imgUrlToImgOssUrl,
     * so the pager and the preview request images at the same dimensions.
     */
    private final int imageWidth = SizeUtils.dp2px(272f);
    private final int imageHeight = SizeUtils.dp2px(483f);
    private final IUserService mUserService = ServiceManager.getInstance().createService(IUserService.class);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode2);
        ButterKnife.bind(this);

        showHeader();
        showHeader("我的二维码", true);
        // The right header icon opens a MorePop bubble anchored below that icon, with the screen
        // dimmed while it is shown.
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MorePop morePop = new MorePop(QRCode2Activity.this, "qrcode", false);
                morePop.anchorView(getHeaderLayout().getRightImageView())
                        .gravity(Gravity.BOTTOM)
                        .triangleHeight(8f)
                        .triangleWidth(10f)
                        .cornerRadius(10f)
                        .bubbleColor(Color.parseColor("#FFFFFF"))
                        .showAnim(null)
                        .dismissAnim(null)
                        .dimEnabled(true)
                        .show();
            }
        });

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        findViewById(R.id.viewLeft).setOnClickListener(this);
        findViewById(R.id.viewRight).setOnClickListener(this);
        //初始化数据源
        mDatas = new ArrayList<>();

        // The pager gets no adapter until this request succeeds. Until then mDatas is the empty
        // list set just above.
        getCodeImg();

    }


    private void getCodeImg() {
        APIManager.startRequest(mUserService.getMemberQrCodeImage(), new BaseRequestListener<List>(this) {
            @Override
            public void onSuccess(List result) {
                // The raw List from the service is used as a list of image URL strings.
                mDatas = result;
                setViewPager(mDatas, null);
            }
        });
    }


    /**
     * fm is never read, and getCodeImg passes null for it. The method fills mDatas and mViews,
     * which MyPagerAdapter and the page listener depend on, and only then attaches the adapter.
     */
    public void setViewPager(List<String> datas, FragmentManager fm) {
        mDatas = datas;
        mViews = new ArrayList<>();
        // One item view is inflated per URL and kept in mViews, so each page's view is created
        // once and reused whenever the pager instantiates that position.
        for (String item : datas) {
            View view = View.inflate(this, R.layout.fragment_qrcode_item, null);
            ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg);
            Glide.with(this).load(FrescoUtil.imgUrlToImgOssUrl(item, imageWidth, imageHeight))
                    .placeholder(R.mipmap.ico_def)
                    .error(R.mipmap.ico_def)
                    .transform(new GlideRoundRect(this, 5))
                    .thumbnail(0.5f)
                    .into(ivImg);
            mViews.add(view);
        }


        // Reads index 0 only when the list has entries.
        if (!mDatas.isEmpty()) {
        Glide.with(this).load(FrescoUtil.imgUrlToImgOssUrl(mDatas.get(0), imageWidth, imageHeight))
                .error(R.mipmap.ico_def)
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .transform(new GlideRoundRect(this, 5))
                .thumbnail(0.5f)
                .into(mImg);
        }

        // setPageMargin(60) puts a 60-pixel gap between pages. With an offscreen limit of 3, up to
        // three pages on each side of the current one stay attached, so the scale and alpha
        // transformer can animate the neighbours.
        mViewPager.setPageMargin(60);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setPageTransformer(true, new AlphaPageTransformer(new ScaleInTransformer()));
        mViewPager.setAdapter(new MyPagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The preview follows the pager. Selecting page 2 reloads mImg from mDatas.get(2)
                // at the same size and with the same rounded corners as the page images.
                Glide.with(QRCode2Activity.this).load(FrescoUtil.imgUrlToImgOssUrl(mDatas.get(position), imageWidth, imageHeight))
                        .transform(new GlideRoundRect(QRCode2Activity.this, 5))
                        .thumbnail(0.5f)
                        .into(mImg);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击左侧按钮
            case R.id.viewLeft:
                if (mViewPager.getCurrentItem() == 0) {  //不能再往左滑动了
                    return;
                }
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
                break;

            //点击右侧按钮
            case R.id.viewRight:
                // On the last page the right arrow does nothing. For example, with 3 images and
                // the current item at 2, 2 equals 3 - 1 and the method returns.
                if (mViewPager.getCurrentItem() == mDatas.size() - 1) { //不能再往右滑动了
                    return;
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
                break;
        }
    }


    /**
     * Serves the prebuilt views in mViews directly instead of fragments. The page object handed to
     * ViewPager is the view itself.
     */
    class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in mViews and is added again when the pager returns
            // to this position.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view, so an identity comparison
            // is enough.
            return view == object;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The screen has no @Subscribe method, so it is never registered (EventBus refuses such a
        // subscriber); the isRegistered check keeps this from failing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @BindView(R.id.scroll_view)
    protected LinearLayout scroll_view;

    @OnClick(R.id.dct_Save)
    protected void saveClick() {

        save();
        // After saving, a message is shown naming the "zxyj" folder under external storage, built
        // from the bga_pp_save_img_success_folder string.
        BGAPhotoPickerUtil.showSafe(getString(R.string.bga_pp_save_img_success_folder, new File(Environment.getExternalStorageDirectory(), "zxyj").getAbsolutePath()));

    }


    /**
     * Returns the absolute path of the saved image. The file name is the current time in
     * milliseconds, so each save writes a new file in the "zxyj" folder.
     */
    private String save() {
        // 禁止View的缓存
        scroll_view.setDrawingCacheEnabled(false);
        // 设置当前view的缓存为可用
        scroll_view.setDrawingCacheEnabled(true);
        String resultStr = BitmapUtil.saveImage(this, scroll_view.getDrawingCache(), "zxyj", "" + System.currentTimeMillis()).getAbsolutePath();
        return resultStr;
    }

    /**
     * Share callbacks post their text here, so the toast is shown on the thread that created this
     * handler, the one that built the activity.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            Toast.makeText(QRCode2Activity.this, text, Toast.LENGTH_SHORT).show();
        }
    };

    // 分享
    @OnClick({R.id.dct_wechat_friend_circle, R.id.dct_wechat_friend, R.id.jiguang_socialize_sina, R.id.qq})
    protected void onClick1(View view) {
        // The screen is saved before sharing, and the share parameters point to that new file.
        ToastUtil.showLoading(this);
        String resultStr = save();

        ShareParams params = new ShareParams();
        params.setShareType(2);
        params.setImagePath(resultStr);

        // The clicked view's id picks the JShare platform name. Any other id shares nothing, but
        // the loading indicator is still hidden by the delayed call below.
        switch (view.getId()) {
            case R.id.qq:
                JShareInterface.share("qq", params, mPlatActionListener);
                break;
            case R.id.dct_wechat_friend:
                JShareInterface.share("Wechat", params, mPlatActionListener);
                break;
            case R.id.dct_wechat_friend_circle:
                JShareInterface.share("WechatMoments", params, mPlatActionListener);
                break;
            case R.id.jiguang_socialize_sina:
                JShareInterface.share("jiguang_socialize_sina", params, mPlatActionListener);
                break;
        }

        // The loading indicator is hidden after 5000 ms whatever the share result, because none of
        // the listener callbacks hide it.
        new Handler().postDelayed(ToastUtil::hideLoading, 5000);
    }

    /**
     * Each callback only builds a message text and sends it through handler for display.
     */
    public PlatActionListener mPlatActionListener = new PlatActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Message msg = handler.obtainMessage();

            msg.obj = "分享成功";

            handler.sendMessage(msg);
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Message msg = handler.obtainMessage();

            // With a null error and code 40009, the text becomes "分享失败:---40009".
            msg.obj = "分享失败:" + (error != null ? error.getMessage() : "") + "---" + errorCode;

            handler.sendMessage(msg);
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Message msg = handler.obtainMessage();

            msg.obj = "分享取消";

            handler.sendMessage(msg);
        }
    };

}
