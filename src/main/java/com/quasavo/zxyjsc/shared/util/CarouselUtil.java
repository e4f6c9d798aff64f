/*
 * Fills a ConvenientBanner with image pages from URLs and sets whether it loops and turns by
 * itself. The banner asks the creator for one ImageHolder per page. It calls createView to make
 * the holder's ImageView, then UpdateUI to load that page's URL into it with Glide.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 轮播图
 */
public class CarouselUtil {

    /** Time each image stays before the next, in ms. */
    private static final long TURNING_TIME = 3000;

    /**
     * Shows the images (URLs) one per page, cropped to fill the banner; with more than one it
     * loops and turns the pages by itself.
     */
    public static void initCarousel(ConvenientBanner convenientBanner, List<String> images) {
        convenientBanner.setPages(new CBViewHolderCreator<ImageHolder>() {
            @Override
            public ImageHolder createHolder() {
                return new ImageHolder();
            }
        }, images);
        // An empty list or a single image neither loops nor turns; stopTurning halts turning
        // started for an earlier list.
        convenientBanner.setCanLoop(images != null && images.size() > 1);
        if (images != null && images.size() > 1) {
            convenientBanner.startTurning(TURNING_TIME);
        } else {
            convenientBanner.stopTurning();
        }
    }

    /**
     * One page: an image loaded from its URL.
     */
    private static class ImageHolder implements Holder<String> {
        /**
         * Set by createView and read by UpdateUI, so createView must run first on each holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Glide's centerCrop matches the view's CENTER_CROP scale type.
            Glide.with(context).load(data).centerCrop().into(imageView);
        }
    }
}
