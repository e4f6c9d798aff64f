/*
 * Banner image loader that expects each banner entry to be a page data bean. It loads the bean's
 * trimmed image URL, resized by OSS to the given height, and stretches it to fill the view. A tap
 * runs the bean's event with its target.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cc.fenrenix.code.bean.PageItemBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.youth.banner.loader.ImageLoader;

public class ImgLoadAdapter extends ImageLoader {
    private final int ossImgHeight;

    public ImgLoadAdapter(int ossImgHeight) {
        this.ossImgHeight = ossImgHeight;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Any entry that is not a PageItemBean.DataBean throws ClassCastException here.
        final PageItemBean.DataBean bean = (PageItemBean.DataBean) path;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext()).load(FrescoUtil.imgUrlToImgOssUrl(bean.image.trim(), 0, ossImgHeight))
                .placeholder(R.mipmap.ico_def).error(R.mipmap.ico_def).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtil.compileEvent(view.getContext(),bean.event,bean.target);
            }
        });
    }
}
