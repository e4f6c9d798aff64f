/*
 * Static helpers that load a URL into an ImageView through Glide with animations off and every
 * cached variant kept on disk.
 */
package com.cy.rollpagerview;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 *  glide load网络图片
 */
public class GlideUtils {

    public static void loadImageByGlide(Context context,String url, ImageView iv){
        (Glide.with(context).load(url).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
    }

    /**
     * Also forces the decoded image to width by height pixels.
     */
    public static void loadImageByGlide(Context context,String url, ImageView iv, int width, int height){
        (Glide.with(context).load(url).override(width,height).dontAnimate().diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv);
    }
}
