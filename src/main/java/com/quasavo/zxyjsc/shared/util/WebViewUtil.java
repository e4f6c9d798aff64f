/*
 * Helpers around a WebView on a content screen: a host check that decides whether the session is
 * handed over, a long-press handler that offers to save the pressed image or every image of the
 * page, a regex scan that lists the image sources of an HTML string for that handler, and teardown
 * that detaches and destroys the view. The long-press listener holds the WebView and the image
 * list, so clearWebViewResource clears it before destroying the view.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WebView工具: saving images by a long press, the images of an HTML text, releasing a WebView, and
 * whether its page is still on the host it was opened with.
 */
public class WebViewUtil {

    /** The src of an img tag, in single or double quotes. */
    private static final Pattern IMG_SRC = Pattern.compile(
            "<img[^>]*?\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    /**
     * Whether the page the WebView shows is on the host of start, the URL its screen was opened
     * with; only such a page is handed the user's session.
     */
    public static boolean isStartHost(WebView webView, String start) {
        // getUrl is null before any page has loaded, and that counts as a foreign host.
        String current = webView.getUrl();
        if (start == null || current == null) {
            return false;
        }
        String host = Uri.parse(start).getHost();
        // Hosts are compared case-insensitively and in full, so a subdomain of the start host is a
        // different host; a start URL without a host never matches.
        return host != null && host.equalsIgnoreCase(Uri.parse(current).getHost());
    }

    /**
     * A long press on an image in the page offers to save it into the album.
     */
    public static void webLongClick(WebView webView) {
        webLongClick(webView, Collections.<String>emptyList());
    }

    /**
     * As webLongClick(WebView); when the page's images are given (see getHtmlImagePath), the
     * choice also offers to save all of them.
     */
    public static void webLongClick(final WebView webView, final List<String> images) {
        // Replaces any long-click listener set before; the listener keeps the images list it was
        // given, so later changes to that list show up in the dialog.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = webView.getHitTestResult();
                if (result == null) {
                    return false;
                }
                int type = result.getType();
                // Returning false leaves the long press to the WebView's own handling, such as
                // text selection, for anything that is not an image with a URL.
                if (type != WebView.HitTestResult.IMAGE_TYPE && type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    return false;
                }
                // For both image hit types getExtra is the image's URL.
                final String url = result.getExtra();
                if (url == null || url.isEmpty()) {
                    return false;
                }
                showSaveDialog(webView.getContext(), url, images);
                // True consumes the long press so the WebView does not also act on it.
                return true;
            }
        });
    }

    private static void showSaveDialog(final Context context, final String url, final List<String> images) {
        // Without images only one item is shown, so which can only be 0 below; with them, index 1
        // is save-all.
        final boolean withAll = images != null && !images.isEmpty();
        String[] items = withAll ? new String[]{"保存图片", "保存全部图片"} : new String[]{"保存图片"};
        new AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        List<String> toSave = new ArrayList<>();
                        if (which == 0) {
                            toSave.add(url);
                        } else {
                            // The images are copied into a fresh list, so ShareManager never gets
                            // the caller's list itself.
                            toSave.addAll(images);
                        }
                        new ShareManager(context).savaImg(toSave);
                    }
                })
                .show();
    }

    /**
     * The src of every img in the HTML, in order; empty for null or image-less text.
     */
    public static ArrayList<String> getHtmlImagePath(String html) {
        ArrayList<String> images = new ArrayList<>();
        if (html == null) {
            return images;
        }
        Matcher matcher = IMG_SRC.matcher(html);
        // Each match adds its src in document order, duplicates included: two img tags with the
        // same src give that src twice.
        while (matcher.find()) {
            images.add(matcher.group(1));
        }
        return images;
    }

    /**
     * Releases a WebView whose screen is closing: takes it out of its parent, stops it and
     * destroys it, so the page neither keeps running nor holds on to the screen.
     */
    public static void clearWebViewResource(Context context, WebView webView) {
        if (webView == null) {
            return;
        }
        // Stopping first keeps the page from loading further while it is being torn down.
        webView.stopLoading();
        // The WebView has to be out of the view hierarchy before destroy; a view with no parent
        // skips this step.
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Drops the listener from webLongClick, which holds this WebView and its image list.
        webView.setOnLongClickListener(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.removeAllViews();
        // destroy comes last; the WebView cannot be used afterwards.
        webView.destroy();
    }
}
