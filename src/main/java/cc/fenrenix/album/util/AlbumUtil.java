/*
 * Collects the device's image and video files from the MediaStore as Media lists and holds the
 * state the loaders share: a byte-sized bitmap cache keyed by file and an 8-thread pool for
 * background decoding. Each task goes through submitExecutor, which records its future so
 * clearExecutor can later cancel whatever is still outstanding.
 */
package cc.fenrenix.album.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.LruCache;

import cc.fenrenix.album.Media;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class AlbumUtil {

    // 标签
    public static final int KEY_TAG = 0xff000000;

    /**
     * Grows on each submit; entries leave only through clearExecutor.
     */
    private final static List<Future<?>> sFuture = new ArrayList<>();

    /**
     * Capacity 4 * 1024 * 1024 bytes, measured by sizeOf from each bitmap; it is shared by the
     * image and video loaders, keyed by file.
     */
    public final static LruCache<File, Bitmap> sLruCache = new LruCache<File, Bitmap>(1024 * 1024 * 4) {
        @Override
        protected int sizeOf(File key, Bitmap value) {
            return value.getByteCount();
        }
    };

    private final static ScheduledThreadPoolExecutor sExecutor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(8);

    public static List<Media> getImage(Context context) {
        List<Media> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // No selection or sort direction is given, so all rows come back ordered by modification
        // time, oldest first.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED);
        // A null cursor yields an empty list instead of an error.
        if (cursor == null)
            return list;
        // Only the file path column is read; each row becomes a type 0 Media wrapping that path.
        int bytes = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        while (cursor.moveToNext()) {
            String path = cursor.getString(bytes);
            Media media = new Media();
            media.type = 0;
            media.uri = new File(path);
            list.add(media);
        }
        cursor.close();
        return list;
    }

    public static List<Media> getVideo(Context context) {
        List<Media> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                null,
                null,
                MediaStore.Video.Media.DATE_MODIFIED);
        if (cursor == null)
            return list;
        int bytes = cursor.getColumnIndex(MediaStore.Video.Media.DATA);
        while (cursor.moveToNext()) {
            String path = cursor.getString(bytes);
            Media media = new Media();
            media.type = 1;
            media.uri = new File(path);
            list.add(media);
        }
        cursor.close();
        return list;
    }

    public static Future<?> submitExecutor(Runnable runnable) {
        Future<?> future = sExecutor.submit(runnable);
        sFuture.add(future);
        return future;
    }

    public static void recycleLruCache() {
        // Drops every cached bitmap, so later loads decode again.
        sLruCache.evictAll();
    }

    public static void clearExecutor() {
        List<Future<?>> clear = new ArrayList<>();
        for (Future<?> future : sFuture) {
            // Only already-cancelled futures are skipped and stay listed; every other one gets
            // cancel(true), which interrupts a running task and does nothing to a finished one,
            // and is then removed.
            if (future.isDone() && future.isCancelled()) continue;
            future.cancel(true);
            clear.add(future);
        }
        sFuture.removeAll(clear);
    }

}
