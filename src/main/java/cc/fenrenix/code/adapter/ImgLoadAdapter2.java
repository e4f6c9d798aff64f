/*
 * Loads banner images and handles taps the same way as ImgLoadAdapter. It also supplies the
 * banner's image views through createImageView, which returns a ClipImageView with all four
 * corners rounded by 10 dp.
 */
package cc.fenrenix.code.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cc.fenrenix.code.bean.PageItemBean;
import cc.fenrenix.code.widget.ClipImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.youth.banner.loader.ImageLoader;

public class ImgLoadAdapter2 extends ImageLoader {
    private final int ossImgHeight;

    public ImgLoadAdapter2(int ossImgHeight) {
        this.ossImgHeight = ossImgHeight;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner entries must be PageItemBean.DataBean objects; any other type throws
        // ClassCastException.
        final PageItemBean.DataBean bean = (PageItemBean.DataBean) path;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView.getContext())
                .load(FrescoUtil.imgUrlToImgOssUrl(bean.image.trim(), 0, ossImgHeight))
                .placeholder(R.mipmap.ico_def)
                .error(R.mipmap.ico_def)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
        // Each displayImage call replaces the view's listener, so a recycled banner view runs the
        // event of the bean it currently shows.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtil.compileEvent(view.getContext(), bean.event, bean.target);
            }
        });
    }

    @Override
    public ImageView createImageView(Context context) {
        // All four corner radii are set in pixels from 10 dp before the view is returned to the
        // banner library.
        ClipImageView clipImageView = new ClipImageView(context);
        clipImageView.mClipRadiusLB = ConvertUtil.dip2px(10);
        clipImageView.mClipRadiusLT = ConvertUtil.dip2px(10);
        clipImageView.mClipRadiusRB = ConvertUtil.dip2px(10);
        clipImageView.mClipRadiusRT = ConvertUtil.dip2px(10);
        return clipImageView;
    }
}
