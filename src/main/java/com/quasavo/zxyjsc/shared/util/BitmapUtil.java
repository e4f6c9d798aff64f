/*
 * Turns bitmaps into files and shrinks images for share thumbnails. saveImage writes a JPEG into a
 * folder under external storage and hands it to the media scanner. scaleBitmapForShare loads an
 * image through loadBitmap, then calls scaleToFit with ever smaller sides and measures each result
 * with jpegSize until it is under the byte limit. No state is kept between calls.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Bitmaps to files in a folder of the external storage, and share thumbnails.
 */
public final class BitmapUtil {

    /** WeChat refuses share thumbnails larger than 32 KB. */
    private static final int SHARE_THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Longest side, in pixels, of the first thumbnail tried; the shrinking loop starts here.
     */
    private static final int SHARE_THUMB_SIZE = 150;

    private BitmapUtil() {
    }

    /**
     * Writes bitmap as "fileName.jpg" into the folder dirName of the external storage (made when
     * missing), tells the gallery about it and returns the file. The file is returned even when
     * the bitmap is null or cannot be written; it then does not exist.
     */
    public static File saveImage(Context context, Bitmap bitmap, String dirName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName + ".jpg");
        if (bitmap == null) {
            return file;
        }
        // Try-with-resources closes the stream even when compress fails; quality 100 keeps the
        // full image.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (IOException e) {
            LogUtil.e("BitmapUtil", "cannot save " + file + ": " + e.getMessage());
            return file;
        }
        // The scan runs only after a successful write, so the gallery lists the new file; it takes
        // the application context and needs no callback.
        if (context != null) {
            MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        }
        return file;
    }

    /**
     * The image at url (an http address or a local path) shrunk to at most 150 px a side and
     * under 32 KB as JPEG, as WeChat wants for a link's thumbnail; null when it cannot be loaded.
     * Reads the network, so it must run off the main thread.
     */
    public static Bitmap scaleBitmapForShare(String url) {
        Bitmap source = loadBitmap(url);
        if (source == null) {
            return null;
        }
        int size = SHARE_THUMB_SIZE;
        Bitmap thumb = scaleToFit(source, size);
        // Each pass cuts the side to three quarters with integer division: 150, 112, 84, 63, 47,
        // 35, 26. Once the side is 26 the loop ends whatever the byte size.
        while (jpegSize(thumb) > SHARE_THUMB_MAX_BYTES && size > 30) {
            size = size * 3 / 4;
            // Always scales from the original, not from the previous thumbnail, so the image is
            // not resampled twice.
            thumb = scaleToFit(source, size);
        }
        return thumb;
    }

    /**
     * Loads the image at url, an http(s) address or a local file path; null when it cannot be
     * read. Blocks while it downloads.
     */
    static Bitmap loadBitmap(String url) {
        if (TextUtils.isNull(url)) {
            return null;
        }
        String address = url.trim();
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            return BitmapFactory.decodeFile(address.startsWith("file://") ? address.substring(7) : address);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            // An error status makes getInputStream throw IOException, which ends in null;
            // decodeStream itself gives null for data that is not an image.
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (IOException e) {
            LogUtil.e("BitmapUtil", "cannot load " + address + ": " + e.getMessage());
            return null;
        } finally {
            if (connection != null) {
                // disconnect runs on every path, including after the return inside the try.
                connection.disconnect();
            }
        }
    }

    private static Bitmap scaleToFit(Bitmap source, int maxSide) {
        int width = source.getWidth();
        int height = source.getHeight();
        // A bitmap that already fits is returned as it is, so the result may be the source object
        // itself.
        if (width <= maxSide && height <= maxSide) {
            return source;
        }
        // The smaller ratio keeps the aspect ratio: 600 by 400 with maxSide 150 gives scale 0.25
        // and a 150 by 100 result. Math.max keeps a very thin image from rounding a side to 0,
        // which createScaledBitmap does not accept.
        float scale = Math.min(maxSide / (float) width, maxSide / (float) height);
        return Bitmap.createScaledBitmap(source, Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), true);
    }

    private static int jpegSize(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Compresses at quality 85 into memory only to count the bytes; the caller receives the
        // bitmap, not these bytes.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.size();
    }
}
