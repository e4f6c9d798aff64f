/*
 * Hosts a JS-bridge WebView that loads the live page and answers the page's bridge calls: it
 * returns the login token, opens a WeChat mini program, and shares a live as a mini-program card.
 * onCreateView stores the web view in a static field, so goToLive can call into the page from
 * elsewhere, but only after a view has been created. shareLive downloads the cover image through
 * return_BitMap, which blocks until a background thread has finished. It then scales the image to
 * 200x200 and passes it through bmpToByteArray to get square JPEG bytes before sending the request
 * to WeChat.
 */
package com.quasavo.zxyjsc.module.circle;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Toast;

import butterknife.ButterKnife;

import cc.fenrenix.code.bean.shareWX_XCXBean;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseFragment;
import com.quasavo.zxyjsc.shared.bean.miniCreateLive;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.JsonUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public class LiveTwoFragment extends BaseFragment {

    private View rootView;

    private int mType = 4;

    private String url;

    /**
     * Static so that the static goToLive can reach the page; it holds the web view of whichever
     * instance last ran onCreateView.
     */
    static BridgeWebView mWebView;

    /**
     * The type is written straight into the field rather than into the arguments Bundle.
     */
    public static LiveTwoFragment newInstance(int type) {

        LiveTwoFragment fragment = new LiveTwoFragment();

        fragment.mType = type;

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The attach flag is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_livetwo, container, false);
        ButterKnife.bind(this, rootView);

        mWebView = rootView.findViewById(R.id.webView);

        initUI();
        return rootView;
    }

    private void initUI() {
        // Besides being the page to load, this URL is the reference that isPageFromHomeSite
        // compares the current page against.
        url = "https://m.shop.example/onlive/live?interTerminal=1";

        WebSettings settings = mWebView.getSettings();
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setBlockNetworkImage(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置支持JavaScript
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        settings.setJavaScriptEnabled(true);  //设置是否允许执行 JavaScript 脚本，默认为 false，设置为 true，会提高风险，但是 JavaScript 可以操作的范围会更广。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page still load some http sub-resources on API 21
            // and later.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //缓存
        settings.setDomStorageEnabled(true);
        // App cache is capped at 8 * 1024 * 1024 = 8 MiB and stored in the app's cache directory.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = getActivity().getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.loadUrl(url);

        // The token goes out only while the page shown is on the same scheme and host as the home
        // URL; any other page gets an empty string.
        mWebView.registerHandler("BridgeSendSession", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                callBackFunction.onCallBack(isPageFromHomeSite() ? SessionUtil.getInstance().getOAuthToken() : "");
            }
        });

        mWebView.registerHandler("BridgeSendSession", new BridgeHandler() {
            @Override
            public void handler(String s, CallBackFunction callBackFunction) {
                callBackFunction.onCallBack(isPageFromHomeSite() ? SessionUtil.getInstance().getOAuthToken() : "");
            }
        });

        //打开小程序
        mWebView.registerHandler("BridgeOpenMiniLive", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

                try {
                    // Missing keys become "" through optString, and a parse failure is only
                    // printed, so nothing opens; an empty or non-numeric miniProgramType makes
                    // gotoMiniProgram show its error toast.
                    JSONObject jsonObject = new JSONObject(data);
                    String userName = jsonObject.optString("userName");
                    String path = jsonObject.optString("path");
                    String miniProgramType = jsonObject.optString("miniProgramType");

                    gotoMiniProgram(path, userName, getContext(), miniProgramType);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //分享直播为小程序
        mWebView.registerHandler("BridgeShareMiniLive", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("分享", "分享" + data);
                if (data != null) {
                    try {
                        // If the JSON cannot be parsed into the bean, the exception is swallowed
                        // and no share is sent.
                        shareWX_XCXBean bean = JsonUtil.parseJson(data, shareWX_XCXBean.class);
                        shareLive(bean);

                    } catch (Exception es) {
                    }
                }

            }
        });

    }

    private boolean isPageFromHomeSite() {
        String current = ((BridgeWebView) rootView.findViewById(R.id.webView)).getUrl();
        if (current == null || url == null) {
            return false;
        }
        Uri page = Uri.parse(current);
        Uri home = Uri.parse(url);
        return home.getScheme() != null && home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost() != null && home.getHost().equalsIgnoreCase(page.getHost());
    }

    /**
     * Asks the page through BridgeCallMiniCreateLive for the mini program to open, then launches
     * it with the path, user name and type the page sends back as JSON; mWebView must already be
     * set by onCreateView.
     */
    public static void goToLive(Context context) {

        mWebView.callHandler("BridgeCallMiniCreateLive", "goToLive", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("AAA", "BridgeCallMiniCreateLive:" + data);

                miniCreateLive live = new Gson().fromJson(data, miniCreateLive.class);
                EventUtil.gotoMiniProgram(live.getPath(), live.getUserName(), context, live.getMiniProgramType());
            }
        });

    }

    /**
     * Builds a WeChat launch request whose path always points at the payIndex page, with the given
     * path as the rc_result value. For example, path "abc" gives
     * "/pages/payIndex/payIndex?rc_result=abc". Any exception, such as a non-numeric type in
     * parseInt, ends in a short toast and no launch.
     */
    private void gotoMiniProgram(String path, String userName, Context context, String miniProgramType) {
        try {
            IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
            api.registerApp("YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = userName; // 填小程序原始id
            req.path = "/pages/payIndex/payIndex?rc_result=" + path;
            Log.e("userName", "userName------" + userName);
            Log.e("userName", "path--------" + path);
            req.miniprogramType = Integer.parseInt(miniProgramType);// 可选打开 开发版，体验版和正式版
            api.sendReq(req);
        } catch (Exception es) {
            Toast.makeText(context, "接口异常", Toast.LENGTH_SHORT).show();
        }

    }

    private void shareLive(shareWX_XCXBean wx_xcxBean) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID", false);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = wx_xcxBean.getShareUrl();//低版本微信打开时的URL
        miniProgramObj.miniprogramType = wx_xcxBean.getMiniProgramType();//正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = wx_xcxBean.getUserName();//小程序原始ID
        miniProgramObj.path = wx_xcxBean.getPath();//小程序页面路径;

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = wx_xcxBean.getName();                    // 小程序消息title
        msg.description = wx_xcxBean.getDesc();               // 小程序消息desc

        //小程序消息封面图片，小于128k
        return_BitMap(wx_xcxBean.getThumbUrl());
        // return_BitMap blocks this thread until the download thread finishes, and it returns null
        // if no image was decoded.
        Bitmap bmp2 = return_BitMap(wx_xcxBean.getThumbUrl());

        // Scales the cover to 200x200 with filtering, which keeps the thumbnail small for the 128k
        // limit noted above.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp2, 200, 200, true);

        bmp2 = return_BitMap(wx_xcxBean.getThumbUrl());
        if (bmp2 != null && bmp2 != thumbBmp) {
            bmp2.recycle();
        }
        // needRecycle is true, so bmpToByteArray recycles thumbBmp once it has copied the pixels.
        msg.thumbData = bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = WechatUtil.buildTransaction("miniProgram");
        req.message = msg;
        // WXSceneSession sends the card into a chat.
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
        msgApi.sendReq(req);
    }

    /**
     * 把图片变成byte[]
     */
    public byte[] image2Bytes(String imgPath) {
        // Sizes the array from available() and fills it with a single read; if opening or reading
        // throws, it returns null or a partly filled array.
        byte[] datas = null;
        try {
            FileInputStream fis = new FileInputStream(new File(imgPath));
            datas = new byte[fis.available()];
            fis.read(datas);// 将文件中的内容读取到字节数组中
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * 裁减图片
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        // Crops to a square whose side is the shorter edge, taken from the top-left corner. For
        // example, a 300x200 bitmap gives a 200x200 square of its left part. The same rectangle is
        // used as source and destination, so the pixels are copied without scaling.
        int height = bmp.getHeight();
        int width = bmp.getWidth();
        if (height > width) {
            height = bmp.getWidth();
            width = bmp.getWidth();
        } else {
            height = bmp.getHeight();
            width = bmp.getHeight();
        }
        // RGB_565 has no alpha channel, so transparency is lost in the copy, which JPEG could not
        // keep anyway.
        Bitmap mCopyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas mCanvas = new Canvas(mCopyBitmap);
        Rect mDstRect = new Rect(0, 0, width, height);
        mCanvas.drawBitmap(bmp, mDstRect, mDstRect, null);

        // The source can be recycled here because its pixels are already in mCopyBitmap.
        if (needRecycle) {
            bmp.recycle();
        }

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // JPEG quality 100 is the lowest compression, so the byte count depends mostly on the
        // pixel size.
        mCopyBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        mCopyBitmap.recycle();

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            height = bmp.getHeight();
            width = bmp.getHeight();
        }

        return result;
    }

    /**
     * Written by the loader thread and read by the caller after join(); join makes the thread's
     * write visible to the caller.
     */
    private Bitmap mBitmap;

    /**
     * Does the HTTP download on a new thread, because Android forbids network calls on the main
     * thread, then waits for it with join(), so the call as a whole is still synchronous. It
     * returns whatever mBitmap holds once the thread ends.
     */
    public Bitmap return_BitMap(final String url) {
        Thread loader = new Thread(new Runnable() {
            @Override
            public void run() {
                URL iconUrl = null;
                try {
                    iconUrl = new URL(url);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL ends the thread at once, without trying to connect.
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) iconUrl.openConnection();
                    conn.setDoInput(true);
                    conn.connect();
                    InputStream is = conn.getInputStream();
                    mBitmap = BitmapFactory.decodeStream(is);
                    is.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        loader.start();
        try {
            loader.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers can see it; the method then returns without
            // waiting for the download.
            Thread.currentThread().interrupt();
        }

        return mBitmap;
    }


}
