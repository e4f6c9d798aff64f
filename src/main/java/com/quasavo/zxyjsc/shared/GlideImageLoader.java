/*
 * Adapts Glide to the UnicornImageLoader interface. loadImage fetches a URL as a Bitmap
 * asynchronously and reports the Bitmap or the failure to the given listener. Synchronous loading
 * is not offered.
 */
package com.quasavo.zxyjsc.shared;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼图片加载
 * 使用Glide作为七鱼客服图片加载器
 */
public class GlideImageLoader implements UnicornImageLoader {
    /**
     * Kept as the application context, so a loader held by the SDK does not keep an Activity
     * alive.
     */
    private final Context context;
    public GlideImageLoader(Context context){
        this.context = context.getApplicationContext();
    }
    @Override
    public void loadImage(String s, int width, int height, final ImageLoaderListener listener) {
        // A zero or negative size means no target size, so Glide loads the image at its original
        // dimensions.
        if(width <= 0 || height <= 0){
            width = Target.SIZE_ORIGINAL;
            height =Target.SIZE_ORIGINAL;
        }
        Glide.with(context).load(s).asBitmap().into(new SimpleTarget<Bitmap>(width,height) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                // The listener is optional; without one the result is dropped.
                if(listener != null ){
                    listener.onLoadComplete(bitmap);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if(listener != null ){
                    listener.onLoadFailed(e);
                }
            }
        });

    }

    /**
     * 不支持同步加载，始终返回 null
     */
    @Override
    public Bitmap loadImageSync(String s, int i, int i1) {
        return null;
    }
}
