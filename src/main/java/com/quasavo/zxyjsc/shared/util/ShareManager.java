/*
 * Shares a circle post to WeChat and saves its files into the album, with one application context
 * and one main-thread handler behind both. setShareImage hands the post to JShare for the platform
 * picked by number and reports the outcome in a toast. savaImg and saveVideo each start a new
 * thread that calls save per file; save opens the source as a web download or a local file, picks
 * name and MIME type from its extension, and passes the stream to write. write stores it through
 * MediaStore from Android 10 on, or as a scanned file in the public folder before, and the results
 * go back to the handler for the toast.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 素材分享与保存: shares a circle post's images or video to WeChat (through JShare), and saves
 * images or a video into the phone's album. Saving downloads on a background thread and tells
 * the result in a toast.
 */
public class ShareManager {

    /** Album folder the saved files go to. */
    private static final String ALBUM = "zxyjsc";

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public ShareManager(Context context) {
        // Only the application context is held, so a background thread working for the manager
        // keeps no screen alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Shares to WeChat friends (platform 0) or Moments (1): the images (URLs) with the text, or,
     * for a video post, the video (first entry of dataList) as a link titled with the text. The
     * outcome is shown in a toast.
     */
    public void setShareImage(int platform, boolean isVideo, ArrayList<String> dataList, String content) {
        if (dataList == null || dataList.isEmpty()) {
            ToastUtil.error("没有可分享的内容");
            return;
        }
        // Any number other than 1 shares to friends; only 1 picks Moments.
        final String platName = platform == 1 ? WechatMoments.Name : Wechat.Name;
        ShareParams params = new ShareParams();
        if (isVideo) {
            params.setShareType(Platform.SHARE_WEBPAGE);
            params.setUrl(dataList.get(0));
            params.setTitle(content);
            params.setText(content);
        } else {
            params.setShareType(Platform.SHARE_IMAGE);
            // The first image is also set as the single image, alongside the whole list as the
            // array.
            params.setImageUrl(dataList.get(0));
            params.setImageArray(dataList.toArray(new String[0]));
            params.setText(content);
        }
        JShareInterface.share(platName, params, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
                ToastUtil.success("分享成功");
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                // On failure the message tells whether the WeChat client is installed.
                ToastUtil.error(JShareInterface.isClientValid(platName) ? "分享失败" : "分享失败：没有安装客户端");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                ToastUtil.success("分享取消");
            }
        });
    }

    /**
     * Saves the images (URLs or local paths) into the album, then says how many were saved.
     */
    public void savaImg(final List<String> images) {
        if (images == null || images.isEmpty()) {
            ToastUtil.error("没有可保存的图片");
            return;
        }
        // Copied before the thread starts, so later changes to the caller's list cannot reach the
        // loop.
        final List<String> list = new ArrayList<>(images);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int saved = 0;
                for (String image : list) {
                    // A failed file is skipped and not counted; e.g. 5 images with one failed
                    // download report 4 saved, and only when every file fails does the failure
                    // toast show.
                    if (save(image, false)) {
                        saved++;
                    }
                }
                final int count = saved;
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (count > 0) {
                            ToastUtil.success(String.format("已保存%d张图片到相册", count));
                        } else {
                            ToastUtil.error("图片保存失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Saves the video (URL or local path) into the album.
     */
    public void saveVideo(final String video) {
        if (video == null || video.isEmpty()) {
            ToastUtil.error("没有可保存的视频");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = save(video, true);
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            ToastUtil.success("视频已保存到相册");
                        } else {
                            ToastUtil.error("视频保存失败");
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Copies one file into the album; false when it cannot be read or written. Runs off the main
     * thread.
     */
    private boolean save(String source, boolean video) {
        String ext = extension(source, video ? "mp4" : "jpg");
        // The current time plus the absolute hash of the source keeps the names apart when several
        // files are saved in the same millisecond.
        String name = System.currentTimeMillis() + "_" + Math.abs(source.hashCode()) + "." + ext;
        // Only png and gif get their own image type; every other image extension is labelled
        // image/jpeg, and videos are always video/mp4.
        String mime = video ? "video/mp4" : ("png".equals(ext) ? "image/png" : "gif".equals(ext) ? "image/gif" : "image/jpeg");
        InputStream in = null;
        Response response = null;
        try {
            if (source.startsWith("http://") || source.startsWith("https://")) {
                // execute() blocks until the reply arrives, which is why save has to run off the
                // main thread.
                response = new OkHttpClient().newCall(new Request.Builder().url(source).build()).execute();
                // A non-2xx reply or a missing body counts as a failure and nothing is written;
                // the finally block still closes the response.
                if (!response.isSuccessful() || response.body() == null) {
                    return false;
                }
                in = response.body().byteStream();
            } else {
                in = new FileInputStream(source);
            }
            return write(in, name, mime, video);
        } catch (IOException | IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed before the response that owns it.
            closeQuietly(in);
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Writes the stream as a new album entry: through MediaStore from Android 10, as a file in
     * the public Pictures/Movies folder (then scanned) before.
     */
    private boolean write(InputStream in, String name, String mime, boolean video) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = mContext.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    (video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + "/" + ALBUM);
            Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // insert creates the album entry first, so every failure after this point deletes it
            // again and no empty entry is left behind.
            Uri uri = resolver.insert(collection, values);
            if (uri == null) {
                return false;
            }
            OutputStream out = resolver.openOutputStream(uri);
            if (out == null) {
                resolver.delete(uri, null, null);
                return false;
            }
            try {
                copy(in, out);
            } catch (IOException e) {
                resolver.delete(uri, null, null);
                // Rethrown after the cleanup, so save turns it into false.
                throw e;
            } finally {
                closeQuietly(out);
            }
            return true;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES), ALBUM);
        // A folder that already exists or can be made is required; otherwise nothing is written.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name);
        OutputStream out = new FileOutputStream(file);
        try {
            copy(in, out);
        } finally {
            closeQuietly(out);
        }
        // The scan adds the new file to the media index so it shows in the gallery; the call
        // returns before the scan has finished.
        MediaScannerConnection.scanFile(mContext, new String[]{file.getAbsolutePath()}, new String[]{mime}, null);
        return true;
    }

    /**
     * Copies in 8 KB chunks until the end of the stream; flush pushes out the last chunk before
     * the caller closes out.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    /** The lower-case extension of the path (query left out), or the fallback when it has none. */
    private static String extension(String path, String fallback) {
        String clean = path;
        int query = clean.indexOf('?');
        if (query >= 0) {
            clean = clean.substring(0, query);
        }
        int dot = clean.lastIndexOf('.');
        int slash = clean.lastIndexOf('/');
        if (dot <= slash || dot == clean.length() - 1) {
            return fallback;
        }
        String ext = clean.substring(dot + 1).toLowerCase();
        return ext.length() <= 4 ? ext : fallback;
    }

    /**
     * Close errors are ignored because the outcome has already been decided by the time the
     * streams are closed.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
