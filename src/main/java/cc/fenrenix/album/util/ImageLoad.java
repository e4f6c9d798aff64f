/*
 * Keeps the replaceable image loader the adapter calls, defaulting to one built on the shared
 * cache and pool. On a cache miss the default clears the view, then on a worker thread decodes a
 * downsampled bitmap, caches it and posts it to the UI thread, where it is set only if the view's
 * tag still names the same file.
 */
package cc.fenrenix.album.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

public final class ImageLoad {

    private final static IImageLoad DEF_IMAGELOAD = new IImageLoad() {
        @Override
        public void load(final Activity activity, final ImageView imageView, final File file) {
            final Bitmap cache = AlbumUtil.sLruCache.get(file);
            // A recycled cached bitmap counts as a miss and is decoded again.
            if (cache == null || cache.isRecycled()) {
                // Cleared first so a reused view does not keep showing the previous item while
                // decoding.
                imageView.setImageBitmap(null);
                AlbumUtil.submitExecutor(new Runnable() {
                    @Override
                    public void run() {
                        String filepath;
                        try {
                            filepath = file.getCanonicalPath();
                        } catch (IOException e) {
                            e.printStackTrace();
                            return;
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(filepath, options);
                        int imageWidth = options.outWidth;
                        int imageHeight = options.outHeight;
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        float scaleHeight = imageHeight * 1.0f / lp.height;
                        float scaleWidth = imageWidth * 1.0f / lp.width;
                        // The smaller ratio is used and truncated plus one, so the sample size is
                        // never below 1; e.g. 4000x3000 into 268x268 gives ratios 14.9 and 11.2,
                        // hence inSampleSize 12.
                        float scale = scaleWidth > scaleHeight ? scaleHeight : scaleWidth;
                        options.inJustDecodeBounds = false;
                        options.inSampleSize = (int) scale + 1;
                        final Bitmap bitmap = BitmapFactory.decodeFile(filepath, options);
                        // If the activity is gone, the bitmap is neither cached nor shown.
                        if (activity == null || activity.isDestroyed())
                            return;
                        // 放入缓存
                        AlbumUtil.sLruCache.put(file, bitmap);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A recycled view now tagged with another file keeps its image,
                                // while the decoded bitmap still stays in the cache.
                                if (imageView.getTag(AlbumUtil.KEY_TAG).equals(file))
                                    imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                });
            } else
                imageView.setImageBitmap(cache);
        }
    };

    private static IImageLoad sImageLoad = DEF_IMAGELOAD;

    public static void setImageLoad(IImageLoad imageLoad) {
        // Passing null restores the default loader.
        if (imageLoad == null) {
            sImageLoad = DEF_IMAGELOAD;
        } else
            sImageLoad = imageLoad;
    }

    public static IImageLoad getImageLoad() {
        return sImageLoad;
    }

}
