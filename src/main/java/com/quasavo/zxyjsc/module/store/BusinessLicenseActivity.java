/*
 * Shows one image whose URL and header title come from the launching Intent's "img" and "title"
 * extras. Glide decodes the image as a bitmap, shows a default icon while it loads or if it fails,
 * and hands the result to a target that resizes the ImageView before showing it. Tapping the image
 * opens a preview through ImageUtil, using a one-element list holding the same URL.
 */
package com.quasavo.zxyjsc.module.store;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.category.OnClickListenerWrapper;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.util.CommonUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;

import java.util.ArrayList;

public class BusinessLicenseActivity extends BaseActivity {

    @BindView(R.id.tvWaterMarkBg)
    protected TextView tvWaterMarkBg;
    @BindView(R.id.iv_bg)
    protected ImageView iv_bg;

    @BindView(R.id.layout)
    protected RelativeLayout layout;

    String imgUrl = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_businesslicense);
        ButterKnife.bind(this);
        imgUrl = getIntent().getStringExtra("img");
        title = getIntent().getStringExtra("title");
        showHeader(title, true);
        iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);

        Log.e("ttt", imgUrl);
        iv_bg.setScaleType(ImageView.ScaleType.FIT_XY);

        // The list holds only this URL, so the preview call's index 0 always points at it.
        ArrayList list = new ArrayList<>();
        list.add(imgUrl);
        Log.e("ttt", imgUrl);
        iv_bg.setOnClickListener(new OnClickListenerWrapper() {
            @Override
            protected void onSingleClick(View v) {
                ImageUtil.previewImage(BusinessLicenseActivity.this, list, 0, true);
            }
        });
        // A SimpleTarget receives the decoded bitmap instead of the view, so the view's size is
        // set by hand when the bitmap is ready.
        Glide.with(this)
                .load(imgUrl)
                .asBitmap()
                .error(R.mipmap.ico_def)
                .placeholder(R.mipmap.ico_def).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The width comes from the screen but the height is the bitmap's own pixel height,
                // unscaled; with FIT_XY a 600x800 bitmap on a 1080-pixel-wide screen fills a
                // 1080x800 view, stretched only across.
                int width = CommonUtil.getScreenWidth(BusinessLicenseActivity.this);
                int height = resource.getHeight();
                ViewGroup.LayoutParams lp = iv_bg.getLayoutParams();
                // The params can be null before the view has a parent, so new ones are built here;
                // the width and height are then written either way.
                if (lp == null) {
                    lp = new ViewGroup.LayoutParams(width, height);
                }
                lp.width = width;
                lp.height = height;
                iv_bg.setLayoutParams(lp);
                iv_bg.setImageBitmap(resource);
            }
        });

    }

    /**
     * Logs the load exception; returning false from both callbacks leaves Glide's own handling of
     * the result unchanged.
     */
    private final RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
        @Override
        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
            Log.e("ttt", e.getMessage() + "-----");
            return false;
        }

        @Override
        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };
}
