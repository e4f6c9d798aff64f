/*
 * Wraps Glide in a lazily made singleton whose three display methods return early when the context
 * or the view is null and otherwise start one load into the view. Host images have their size
 * fixed in the address by FrescoUtil before loading, and avatars go through GlideCircleTransform;
 * both cache every form on disk (ALL), while bundled resources use Glide's defaults.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Loads images into ImageViews with Glide: sized host images, round avatars and bundled
 * resources.
 */
public class GlideUtil {

    private static GlideUtil sInstance;

    private GlideUtil() {
    }

    /**
     * Synchronized so two threads asking for the first time cannot each make their own instance.
     */
    public static synchronized GlideUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideUtil();
        }
        return sInstance;
    }

    /**
     * Shows the image at url asked from the host at widthDp by heightDp (in dp, turned to pixels),
     * see FrescoUtil.imgUrlToImgOssUrl. GIFs are loaded as they are and play.
     */
    public void displayOssImage(Context context, ImageView imageView, String url, int widthDp, int heightDp) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .load(FrescoUtil.imgUrlToImgOssUrl(url, SizeUtils.dp2px(widthDp), SizeUtils.dp2px(heightDp)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Shows the image at url cut to a circle, for avatars.
     */
    public void displayCricleImage(Context context, ImageView imageView, String url) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context)
                .load(url)
                .transform(new GlideCircleTransform(context))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    /**
     * Shows a bundled drawable or mipmap.
     */
    public void displayImage(Context context, ImageView imageView, int resId) {
        if (context == null || imageView == null) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    /**
     * Cuts a bitmap to the largest centred circle it holds.
     */
    public static class GlideCircleTransform extends BitmapTransformation {

        public GlideCircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            if (toTransform == null) {
                return null;
            }
            // Centre crop: size is the shorter side, and x, y split what is left of the longer
            // side evenly; e.g. a 400×300 bitmap gives size 300, x 50, y 0, keeping the middle
            // 300×300 square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(toTransform, x, y, size, size);
            // A recycled bitmap of the right size is taken from Glide's pool when one is free,
            // otherwise a new one is made; ARGB_8888 keeps the alpha the transparent corners
            // outside the circle need.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader paints the square's own pixels under the circle; since the circle
            // fits the square exactly, the clamped edge never shows.
            paint.setShader(new BitmapShader(squared, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Centre and radius are both half the side, so the circle touches all four edges; in
            // the 300 example this is radius 150 at (150, 150).
            float radius = size / 2f;
            canvas.drawCircle(radius, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide builds its cache keys from this id; every instance gives the same output, so
            // the class name alone tells its results apart from those of other transforms.
            return getClass().getName();
        }
    }
}
