/*
 * Static helpers that paint a view's background from a color string and load remote images into
 * ImageViews through Glide, with an optional rounded-corner transform.
 */
package cc.fenrenix.code.util;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavo.zxyjsc.MyApplication;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

public class ViewUtils {

    /**
     * Falls back to white when StringUtil.isColor rejects the string or parsing throws; an empty
     * string that passes the check gives color 0, which is fully transparent.
     */
    public static void setBackground(View v, String colorStr) {
        try {
            if (com.quasavo.zxyjsc.shared.util.StringUtil.isColor(colorStr)) {
                int color = 0;
                if (colorStr.length() > 0) {
                    // Adds the prefix Color.parseColor needs, so "FF0000" becomes "#FF0000".
                    if (!colorStr.contains("#")) {
                        colorStr = "#" + colorStr;
                    }
                    color = Color.parseColor(colorStr);
                }
                v.setBackgroundColor(color);
            } else {
                v.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
        } catch (Exception e) {
            v.setBackgroundColor(Color.WHITE);
        }
    }

    public static void bindImage(ImageView imageView, String imgUrl, int width, int height) {
        // Uses the application context, so the request is not tied to an activity's lifecycle. The
        // same resource serves as placeholder and error image. Decoded images skip the memory
        // cache but all variants are kept on disk, and a half-size thumbnail is shown first.
        Glide.with(MyApplication.getInstance())
                .load(FrescoUtil.imgUrlToImgOssUrl(imgUrl, width, height))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(imageView);
    }

    public static void setRoundedImage(ImageView imageView, String imgUrl, int width, int height) {
        Glide.with(MyApplication.getInstance())
                .load(FrescoUtil.imgUrlToImgOssUrl(imgUrl, width, height))
                .transform(new GlideRoundRect(imageView.getContext(), 5))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .thumbnail(0.5f)
                .into(imageView);
    }

}
