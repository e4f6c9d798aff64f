/*
 * Binds image URLs to SimpleDraweeViews. setImage loads the full image. setImageSmall picks a
 * target size with sizeOf and rewrites the URL with imgUrlToImgOssUrl so the host scales the
 * image. It also sets ResizeOptions so Fresco decodes at that size. Both pass the view's current
 * controller as the old one, letting Fresco reuse it instead of building a new one on every bind.
 */
package com.quasavo.zxyjsc.shared.util;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Puts network images on SimpleDraweeViews through Fresco, and asks the image host (Aliyun OSS
 * style) for a copy scaled to the size it is shown at.
 */
public final class FrescoUtil {

    /** The size asked for when a view has no size yet. */
    private static final int DEFAULT_SMALL_SIZE = 300;

    private FrescoUtil() {
    }

    /**
     * Shows the image at url in full size; animated images play. An empty url clears the view to
     * its placeholder.
     */
    public static void setImage(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isNull(url)) {
            // A null controller shows the view's placeholder, so a reused list cell drops its old
            // image.
            view.setController(null);
            return;
        }
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(url.trim()))
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * Shows the image at url scaled to the view's size (its layout size, or 300 px while it has
     * none), for avatars, thumbnails and list cells. An empty url clears the view.
     */
    public static void setImageSmall(SimpleDraweeView view, String url) {
        if (view == null) {
            return;
        }
        if (TextUtils.isNull(url)) {
            view.setController(null);
            return;
        }
        // Layout size comes first, then the measured size; each side is chosen on its own.
        int width = sizeOf(view.getLayoutParams() == null ? 0 : view.getLayoutParams().width, view.getWidth());
        int height = sizeOf(view.getLayoutParams() == null ? 0 : view.getLayoutParams().height, view.getHeight());
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(imgUrlToImgOssUrl(url.trim(), width, height)))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    /**
     * The address of the image scaled on the image host to fit width by height pixels, e.g.
     * "http://h/a.jpg" with 300, 200 gives "http://h/a.jpg?x-oss-process=image/resize,m_lfit,w_300,h_200".
     * A size of 0 leaves that side free. Empty, local (not http) and GIF addresses, addresses that
     * already ask for processing, and a size of 0 by 0 are returned unchanged.
     */
    public static String imgUrlToImgOssUrl(String url, int width, int height) {
        if (TextUtils.isNull(url)) {
            return url;
        }
        String lower = url.toLowerCase();
        // Case is ignored only for the checks; the original url is what gets returned or extended.
        if (!(lower.startsWith("http://") || lower.startsWith("https://"))
                || lower.contains("x-oss-process") || lower.endsWith(".gif")
                || (width <= 0 && height <= 0)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        builder.append(url.contains("?") ? "&" : "?").append("x-oss-process=image/resize,m_lfit");
        if (width > 0) {
            builder.append(",w_").append(width);
        }
        if (height > 0) {
            builder.append(",h_").append(height);
        }
        return builder.toString();
    }

    private static int sizeOf(int layoutSize, int measured) {
        // MATCH_PARENT and WRAP_CONTENT are negative, so they fall through to the measured size; a
        // view not yet laid out measures 0 and gets 300.
        if (layoutSize > 0) {
            return layoutSize;
        }
        if (measured > 0) {
            return measured;
        }
        return DEFAULT_SMALL_SIZE;
    }
}
