/*
 * Shows a promotional popup on the main screen. The constructor inflates the layout and keeps the
 * container hidden. setData loads the ad image and reveals the container. Taps on the close icon
 * go to the owner's listener, and taps on the ad go to EventUtil with the model's event and
 * target. If setData is never called, the popup stays hidden and ad taps do nothing.
 */
package com.quasavo.zxyjsc.shared.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.MainAdModel;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.GlideUtil;

/**
 * 主界面活动弹框
 */
public class MainAdView extends LinearLayout {

    @BindView(R.id.ivAd)
    SimpleDraweeView mIvAd;
    @BindView(R.id.ivClose)
    ImageView mIvClose;

    @BindView(R.id.layoutMainAd)
    LinearLayout mLayoutMainAd;

    private View.OnClickListener mListener;
    /**
     * Holds the last model passed to setData. It is null until then, which onAdClicked checks.
     */
    private MainAdModel mResult;

    public MainAdView(Context context) {
        this(context, null);
    }

    public MainAdView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_main_ad, this);
        // Binding must come after inflate, because it looks up children of the inflated layout.
        ButterKnife.bind(this);

        // Stays hidden until setData has an image to show.
        mLayoutMainAd.setVisibility(View.GONE);
    }

    public void setCloseClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    @OnClick(R.id.ivClose)
    public void onClose() {
        if (mListener != null) {
            // Passes the close icon as the clicked view, so the owner's listener receives mIvClose
            // rather than this popup.
            mListener.onClick(mIvClose);
        }
    }

    @OnClick(R.id.ivAd)
    public void onAdClicked() {
        if (null != mResult) {
            EventUtil.compileEvent(getContext(), mResult.event, mResult.target);
        }
    }

    public void setData(MainAdModel result) {
        this.mResult = result;
        // GIF URLs are handed to GlideUtil and the container is shown at once. Other URLs are
        // shown only after loading finishes. A null backUrl throws here.
        if (result.backUrl.endsWith(".gif")) {
            GlideUtil.getInstance().displayOssImage(getContext(), mIvAd, result.backUrl, 49, 49);
            mLayoutMainAd.setVisibility(View.VISIBLE);
        } else {
            // Builds the image URL from backUrl with a 300dp square size, converted to pixels for
            // this screen's density.
            String url = FrescoUtil.imgUrlToImgOssUrl(result.backUrl, SizeUtils.dp2px(300.0F), SizeUtils.dp2px(300.0F));
            Glide.with(getContext())
                    .load(url)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            mIvAd.setImageDrawable(resource);
                            // The container appears only once the image has arrived. If loading
                            // fails, it stays hidden.
                            mLayoutMainAd.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }
}
