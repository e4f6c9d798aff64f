/*
 * Fills an ImageView with a video's thumbnail, following the same cache-then-background path as
 * the default image loader but using a platform mini-kind thumbnail instead of a sampled decode.
 */
package cc.fenrenix.album.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.File;

public final class VideoFrameLoad {

    public static void load(final Activity activity, final ImageView imageView, final File file) {
        Bitmap bitmap = AlbumUtil.sLruCache.get(file);
        if (bitmap == null || bitmap.isRecycled()) {
            imageView.setImageBitmap(null);
            AlbumUtil.submitExecutor(new Runnable() {
                @Override
                public void run() {
                    // Missing files are skipped, leaving the cleared image empty.
                    if (!file.exists()) return;
                    final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(file.toString(), MediaStore.Video.Thumbnails.MINI_KIND);
                    // A destroyed activity drops the thumbnail without caching it.
                    if (activity == null || activity.isDestroyed())
                        return;
                    // 放入缓存
                    AlbumUtil.sLruCache.put(file, bitmap);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            File tag = (File) imageView.getTag(AlbumUtil.KEY_TAG);
                            // Calling equals on the file handles an untagged view, whose null tag
                            // simply does not match.
                            if (file.equals(tag))
                                imageView.setImageBitmap(bitmap);
                        }
                    });
                }
            });
        } else
            imageView.setImageBitmap(bitmap);
    }

}
