/*
 * Sends images and videos to ICircleService as a multipart part named "file", and deletes uploaded
 * videos; every call goes through APIManager.startRequest with the caller's listener. Files are
 * read from disk, while content Uris are streamed through the ContentResolver. The part's media
 * type comes from the resolver or from the file name's extension, with JPEG or MP4 as the
 * fallback.
 */
package com.quasavo.zxyjsc.shared.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.UploadVideo;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads images and videos to the server as a multipart part "file" and hands the stored file's
 * URL to the caller's listener; deletes an uploaded video again.
 */
public class UploadManager {

    /**
     * Uploads an image file; the listener gets the URL of the stored image.
     */
    public static void uploadImage(Context context, File image, BaseRequestListener<UploadResponse> listener) {
        // E.g. a name ending in .png is sent as image/png, while an extension the JDK table does
        // not know falls back to image/jpeg.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", image.getName(),
                RequestBody.create(mediaType(image.getName(), "image/jpeg"), image));
        APIManager.startRequest(service().uploadImage(part), listener);
    }

    /**
     * Uploads the image behind a file or content Uri; a content Uri is read through the context's
     * ContentResolver while the request is sent.
     */
    public static void uploadImage(Context context, Uri uri, BaseRequestListener<UploadResponse> listener) {
        // A null Uri reports an error to the listener without sending any request.
        if (uri == null) {
            listener.onError(new Exception("图片不存在"));
            return;
        }
        // A file Uri, or a Uri with no scheme such as a bare path, is uploaded as the file at its
        // path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            uploadImage(context, new File(uri.getPath()), listener);
            return;
        }
        String name = uri.getLastPathSegment() == null ? "image.jpg" : uri.getLastPathSegment();
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        // The resolver's type is preferred; without one, the name's extension decides, the same as
        // for files.
        MediaType mediaType = type != null ? MediaType.parse(type) : mediaType(name, "image/jpeg");
        // The body streams the Uri instead of loading it into memory, and contentLength is not
        // overridden, so its length is reported as unknown (-1).
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // A fresh stream is opened on each write, so a retried request reads the image
                // again from the start; try-with-resources closes it after each write.
                InputStream in = resolver.openInputStream(uri);
                if (in == null) {
                    throw new IOException("图片不存在");
                }
                try (Source source = Okio.source(in)) {
                    sink.writeAll(source);
                }
            }
        };
        APIManager.startRequest(service().uploadImage(MultipartBody.Part.createFormData("file", name, body)), listener);
    }

    /**
     * Uploads a video file; the listener gets the video URL and its cover image URL.
     */
    public static void uploadVideo(File file, BaseRequestListener<UploadVideo> listener) {
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(mediaType(file.getName(), "video/mp4"), file));
        APIManager.startRequest(service().uploadVideo(part), listener);
    }

    /**
     * Deletes an uploaded video by its URL.
     */
    public static void deleteVideo(String url, BaseRequestListener<Object> listener) {
        APIManager.startRequest(service().deleteVideo(url), listener);
    }

    private static ICircleService service() {
        // Each call asks the shared ServiceManager for a new ICircleService proxy on the same
        // client.
        return ServiceManager.getInstance().createService(ICircleService.class);
    }

    /**
     * The media type that the file name's extension names, or the fallback.
     */
    private static MediaType mediaType(String name, String fallback) {
        // guessContentTypeFromName looks only at the extension of the name and returns null for
        // one it does not know.
        String type = URLConnection.guessContentTypeFromName(name);
        return MediaType.parse(type != null ? type : fallback);
    }
}
