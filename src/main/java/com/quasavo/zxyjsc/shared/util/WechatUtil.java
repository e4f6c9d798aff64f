/*
 * WeChat SDK glue: builds a registered IWXAPI from the app id resource, checks that WeChat is
 * installed before a payment or share, and for a share builds a web-page message whose thumbnail
 * comes from a given bitmap or a download. The thumbnail is squeezed into a 150 by 150 JPEG under
 * the size cap, and the message is sent from a background thread. Payment itself goes through
 * PayUtil.payByYIBAO with the api handed on.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信开放平台: the app's IWXAPI (app id from R.string.wechat_app_id), web page shares to a chat or
 * Moments, and the WeChat payment of an order.
 */
public class WechatUtil {

    /** WeChat refuses a thumbnail above 32 KB. */
    private static final int THUMB_MAX_BYTES = 32 * 1024;
    /**
     * Thumbnails are scaled to this many pixels on each side, so a non-square image is stretched
     * to a square.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * The app's WeChat API, registered with the app id, for shares and payments.
     */
    public static IWXAPI newWxApi(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        // The third argument turns signature checking off for this instance; newWxApi2 differs
        // only there.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        // registerApp has to run before sendReq, so both factories register before returning.
        api.registerApp(appId);
        return api;
    }

    /**
     * As newWxApi, with WeChat checking the app's signature; for sign-in (SendAuth) requests.
     */
    public static IWXAPI newWxApi2(Context context) {
        String appId = context.getString(R.string.wechat_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * A unique transaction id of a request: the type followed by the current time.
     */
    public static String buildTransaction(String type) {
        // A null type gives the bare millisecond count; two calls within the same millisecond
        // return the same id.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Pays the order with WeChat: the server pre-orders it (the Yibao WeChat wallet route of
     * PayUtil) and the returned parameters go to WeChat. Without WeChat on the phone the member is
     * told so and nothing is requested.
     */
    public static void pay2(Context context, IWXAPI api, Order order) {
        // A null api gets the same message as a missing app.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.error("您还未安装微信客户端");
            return;
        }
        // "EWALLET" is passed to PayUtil as it stands, together with this api.
        PayUtil.payByYIBAO(context, order, "EWALLET", api);
    }

    /**
     * Shares the object as a web page (url, title, desc and thumbnail: thumbBitmap, else the
     * image at thumb) to a chat (isSession true) or to Moments (false). The thumbnail is fetched
     * off the main thread.
     */
    public static void shareToWeChat(final IWXAPI api, final ShareObject shareObject, final boolean isSession) {
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtil.error("您还未安装微信客户端");
            return;
        }
        // Downloading the thumbnail is network I/O, which Android forbids on the main thread, so
        // the whole message is built and sent here; the install check and its toast are the only
        // steps on the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl = shareObject.url;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = shareObject.title;
                msg.description = shareObject.desc;
                // A bitmap already on the object avoids the download; when neither gives an image
                // the message goes without thumbData.
                Bitmap thumb = shareObject.thumbBitmap != null ? shareObject.thumbBitmap : loadBitmap(shareObject.thumb);
                if (thumb != null) {
                    msg.thumbData = thumbData(thumb);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("webpage");
                req.message = msg;
                req.scene = isSession ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);
            }
        }).start();
    }

    /** The image at the URL, or null when there is none or it cannot be read. */
    private static Bitmap loadBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10 seconds, so an unresponsive server can hold the share for up to
            // about 20 seconds before it goes without a thumbnail.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            InputStream in = connection.getInputStream();
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The connection is released on every path, including an exception after
            // openConnection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The bitmap scaled to the thumbnail size as JPEG, lowering the quality until it fits. */
    private static byte[] thumbData(Bitmap bitmap) {
        // createScaledBitmap can hand back the same bitmap when it is already 150 by 150, which is
        // why it is recycled below only when it is a new one.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        int quality = 90;
        byte[] data;
        // Quality steps 90, 80, … 20: the loop stops once the JPEG is at most 32 KB or after the
        // try at 20, whose bytes are returned whatever their size. Example: 40 KB at 90 and 30 KB
        // at 80 stops after the second try with 30 KB.
        do {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
            data = out.toByteArray();
            quality -= 10;
        } while (data.length > THUMB_MAX_BYTES && quality > 10);
        // The caller's bitmap, possibly shareObject.thumbBitmap, is never recycled here.
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return data;
    }
}
