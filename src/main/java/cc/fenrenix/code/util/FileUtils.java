/*
 * Guesses whether a path names a video from its file extension, using the platform's file-name
 * MIME table.
 */
package cc.fenrenix.code.util;

import android.text.TextUtils;

import java.net.URLConnection;

public class FileUtils {

    private static final String PREFIX_VIDEO = "video/";

    private static String getMimeType(String path) {
        return URLConnection.getFileNameMap().getContentTypeFor(path);
    }

    public static boolean isVedioFile(String path){
        String minType = getMimeType(path);
        // True only for a non-empty path whose guessed type contains "video/", such as a name
        // ending in .mp4.
        return !TextUtils.isEmpty(path) && minType != null && minType.contains("video/");
    }

}
