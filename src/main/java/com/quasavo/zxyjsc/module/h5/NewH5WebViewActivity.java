/*
 * Hosts an H5 page in a BridgeWebView and links it to native screens, sharing, payment, photo and
 * video upload, and app-wide events. onCreate works out the page address, either as given or by
 * prefixing a base URL fetched from BaseUrlService. initData then sets up the WebView, registers
 * the bridge handlers and loads the page. Page requests arrive through named bridge handlers, and
 * native results go back by calling page functions, some of them deferred to onResume through the
 * mUpAdress and mUpURL flags. Chooser, camera, scan and video results all come back through
 * onActivityResult, and background threads report to the main thread through mHandler message
 * codes.
 */
package com.quasavo.zxyjsc.module.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.album.Media;
import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.getfree.ShareBean;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.bean.SkuIdBean;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.UploadVideo;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.bean.event.EventTarget;
import com.quasavo.zxyjsc.shared.bean.helpBean;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.AndroidJS;
import com.quasavo.zxyjsc.shared.service.BaseUrlService;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.FileUtil;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;
import com.quasavo.zxyjsc.shared.util.JsonUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.URLUtil;
import com.quasavo.zxyjsc.shared.util.WebViewUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用自定制的WebView
 */
@SuppressLint("JavascriptInterface")
public class NewH5WebViewActivity extends BaseActivity {

    @BindView(R.id.myProgressBar)
    protected ProgressBar bar;

    @BindView(R.id.btn_back)
    protected ImageView btn_back;
    @BindView(R.id.btn_more)
    protected ImageView btn_more;

    @BindView(R.id.webview)
    protected BridgeWebView mWebView;
    @BindView(R.id.headerBody)
    protected RelativeLayout headerBody;
    @BindView(R.id.titleTv)
    protected TextView titleTv;

    /**
     * Assigned in initData and kept so the blockNetworkImage event can change the same settings
     * object later.
     */
    WebSettings webSettings;
    /**
     * Starts as the intent's "url" extra and may be rewritten in onCreate to base URL plus
     * relative path; the final value is also handed to AndroidJS, the token handlers and MorePop.
     */
    String url = "";
    /**
     * Both default to "" when the extra is absent and are passed to the bridge WebViewClient;
     * parameters equal to "YiBaoPay" switches the header, back key, back button and onDestroy into
     * cashier mode.
     */
    String parameters = "";
    String parameters1 = "";
    /**
     * When true, the back and more buttons are forced visible in initData whatever the page
     * address is.
     */
    boolean isShow = false;
    /**
     * Set by the unread-message events and passed to MorePop when the more button is tapped.
     */
    boolean hasUnRead = false;
    private IProductService mProductService;
    private boolean mIsShowHead;
    private boolean mTranslucentStatusBar;

    private static final int REQUEST_CODE_ALBUM = 1;
    private static final int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * Pending file-chooser callbacks, the single-Uri form from the openFileChooser overloads and
     * the array form from onShowFileChooser; every path that answers one also nulls it, so it is
     * never answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Target file of the camera launch in progress; it is recorded before the camera starts so
     * onActivityResult knows which file was written.
     */
    private String mCurrentPhotoPath;

    /**
     * Copied from mCurrentPhotoPath only after a successful capture; uploadPicture deletes this
     * file before the next capture.
     */
    private String mLastPhothPath;

    private Thread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_h5);
        ButterKnife.bind(this);
        mProductService = ServiceManager.getInstance().createService(IProductService.class);

        isShow = getIntent().getBooleanExtra("isShow", false);
        mIsShowHead = getIntent().getBooleanExtra("isShowHead", true);
        mTranslucentStatusBar = getIntent().getBooleanExtra("translucentStatusBar", true);

        if (mIsShowHead) initHeadUI();

        url = getIntent().getStringExtra("url");
        // With no url extra the activity stays open with nothing loaded.
        if (TextUtils.isEmpty(url)) return;
        // This is a substring test, not a prefix test: any value containing "http" or "www"
        // anywhere is loaded as it is.
        if (url.contains("https") || url.contains("http") || url.contains("www")) {
            initData();
        } else {
            // The status sent to BaseUrlService is "0" for addresses containing "club" and "1" for
            // all others.
            String status = "1";
            if (url.contains("club")) {
                status = "0";
            }
            BaseUrlService.getBaseUrl(this, status, o -> {
                // A null or empty result returns without loading, so the WebView stays blank.
                if (o == null || o.equals("")) {
                    return;
                }
                JSONObject object = null;
                try {
                    // The result is serialised with Gson and parsed back, so domainUrl can be read
                    // whatever object type the service returned.
                    object = new JSONObject(new Gson().toJson(o));
                    String domainUrl = object.optString("domainUrl");
                    // This is an ends-with-slash test: "base" becomes "base/" and then
                    // "base/page.html". An empty domainUrl gives an offset of -1, the test fails,
                    // and the prefix becomes "/".
                    if (!domainUrl.startsWith("/", domainUrl.length() - 1)) {
                        domainUrl = domainUrl + "/";
                    }
                    url = domainUrl + url;
                    Log.e("theurl", url + "");
                    initData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            });
        }

    }

    /**
     * Header shown only when isShowHead is true; its right icon opens a MorePop built with
     * "freeget".
     */
    private void initHeadUI() {
        showHeader("免费领专区", true);
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(v -> {
            new MorePop(this, "freeget", false)
                    .anchorView(getHeaderLayout().getRightImageView())
                    .gravity(Gravity.BOTTOM)
                    .triangleHeight(8.0F)
                    .triangleWidth(10.0F)
                    .cornerRadius(10.0F)
                    .bubbleColor(Color.parseColor("#FFFFFF"))
                    .showAnim(null)
                    .dismissAnim(null)
                    .dimEnabled(true)
                    .show();
        });
    }

    /**
     * Runs either straight from onCreate or from the base-URL callback, in both cases after url
     * has its final value.
     */
    private void initData() {
        parameters = getIntent().hasExtra("parameters") ? getIntent().getStringExtra("parameters") : "";
        parameters1 = getIntent().hasExtra("parameters1") ? getIntent().getStringExtra("parameters1") : "";
        if (StringUtils.isEmpty(url)) {
            return;
        }

        // The status bar turns translucent with light icons only when not in cashier mode, no
        // native header is shown and the translucentStatusBar flag is true.
        if (!parameters.equals("YiBaoPay") && !mIsShowHead && mTranslucentStatusBar) {
            Eyes.translucentStatusBar(this, false);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setBtnMoreIco(url.contains("htmlContainer.html") || isShow, url.contains("htmlContainer.html") || isShow);
        // The in-layout header bar and its title appear only in cashier mode.
        headerBody.setVisibility(parameters.equals("YiBaoPay") ? View.VISIBLE : View.GONE);
        titleTv.setText(parameters.equals("YiBaoPay") ? "收银台" : "");
        webSettings = mWebView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        String ua = WebSettings.getDefaultUserAgent(this);
        // The app version is appended to the default user agent, so the page can tell it runs
        // inside this app.
        String ua2 = ua + " Zxyj Android/" + AppUtils.getAppVersionName();
        webSettings.setUserAgentString(ua2);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        webSettings.setJavaScriptEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources on Lollipop and
            // later.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);
        // The app cache lives in the app's cache directory, which clearWebViewCache deletes in
        // onDestroy.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        // 开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        // Registered before loadUrl, because an added interface only becomes visible to pages
        // loaded after the call.
        mWebView.addJavascriptInterface(new AndroidJS(this, mWebView, url), "JavascriptService");
        initWebView();
        mWebView.loadUrl(url);
        setWebViewClient();
        WebViewUtil.webLongClick(mWebView);
    }

    /**
     * Registers the bridge handlers; each one receives the page's data string and a callback for
     * replying.
     */
    private void initWebView() {
        //点击展示
        mWebView.registerHandler("sendCustomEvent", (data, function) -> {
            // Data that does not parse into an EventTarget is ignored.
            EventTarget target = JsonUtil.parseJson(data, EventTarget.class);
            if (target == null) return;
            EventUtil.compileEvent(this, target.getEvent(), target.getTarget());
        });

        // The OAuth token goes back only when WebViewUtil.isStartHost accepts the WebView against
        // url; otherwise the reply is an empty string. BridgeXAuth behaves the same way.
        mWebView.registerHandler("BridgeSendSession", (data, function) -> function.onCallBack(WebViewUtil.isStartHost(mWebView, url) ? SessionUtil.getInstance().getOAuthToken() : ""));

        mWebView.registerHandler("BridgeXAuth", (data, function) -> function.onCallBack(WebViewUtil.isStartHost(mWebView, url) ? SessionUtil.getInstance().getOAuthToken() : ""));
        //分享
        mWebView.registerHandler("BridgeShareh5", (data, function) -> {
            if (data != null) {
                // The fixed reply below is sent whether or not the share data parsed.
                ShareBean shareBean = JsonUtil.parseJson(data, ShareBean.class);
                if (shareBean != null) Share(shareBean);
            }
            Log.e("分享", data + "");
            function.onCallBack("测试blog");
        });
        //返回 事件
        mWebView.registerHandler("BridgeBack", (data, function) -> finish());
        //地址列表
        mWebView.registerHandler("BridgeAddressList", (data, function) -> {
            startActivity(new Intent(this, AddressListActivity.class));
            // Makes onResume call the page's BridgeRefreshAddress handler when the user returns
            // from the address list.
            mUpAdress = true;
        });

        //商品详情
        mWebView.registerHandler("BridgeStarProductDetails", (data, functionnal) -> {
            Log.e("abc", data + "");
            if (data != null) {
                helpBean h5Object = JsonUtil.parseJson(data, helpBean.class);
                if (h5Object == null) return;
                // Set before the product screen starts, so onResume asks the page to refresh
                // through uph5 when the user comes back.
                mUpURL = true;
                Intent intent = new Intent(this, ProductDetailsActivity.class);
                intent.putExtra("skuId", h5Object.getSkuId());
                intent.putExtra("productFrom", h5Object.getProductFrom());
                intent.putExtra("freeStatus", h5Object.getFreeStatus());
                startActivity(intent);
            }
        });

        //开始支付
        mWebView.registerHandler("BridgeStarPayOrder", (data, function) -> {
            Log.e("结算页面", data + "");
            // The page is answered at once, before the SKU lookup; the amount sent to PayActivity
            // is the one the page supplied, not one from the server.
            function.onCallBack("测试blog");
            if (data != null) {
                SkuIdBean bean = JsonUtil.parseJson(data, SkuIdBean.class);
                if (bean == null) return;
                // The SKU is fetched through getSkuById2 with second argument 1, and PayActivity
                // opens only if the request succeeds.
                APIManager.startRequest(mProductService.getSkuById2(bean.getSkuId(), 1), new BaseRequestListener<SkuInfo>(this) {
                    @Override
                    public void onSuccess(SkuInfo skuInfo) {
                        Intent intent = new Intent(NewH5WebViewActivity.this, PayActivity.class);
                        intent.putExtra("from", "buy");
                        intent.putExtra("skuInfo", skuInfo);
                        intent.putExtra("skuAmount", new SkuAmount(skuInfo.skuId, bean.getAmount()));
                        startActivity(intent);
                    }
                });
            }
        });

        //跳转到自定义页面
        mWebView.registerHandler("BridgeSuperVip", (data, functionnal) -> {
            Intent intent = new Intent(this, CustomPageActivity.class);
            intent.putExtra("pageId", "b9bb7b009b664090a0d8fa5409c9dd2a");
            startActivity(intent);
        });

        //跳转到订单详情
        mWebView.registerHandler("BridgeOrderDetail", (data, functionnal) -> {
            try {
                // A missing orderCode reaches viewOrderDetail as an empty string; malformed JSON
                // is only logged.
                JSONObject object = new JSONObject(data);
                EventUtil.viewOrderDetail(this, object.optString("orderCode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        //返回上一个h5页面
        mWebView.registerHandler("BridgeCallRetPrev", (data, functionnal) -> {
            // At the first history entry this handler does nothing.
            if (mWebView.canGoBack()) mWebView.goBack();
        });

    }

    /**
     * The share URL is used both as the link and as the shareCircleUrl, and the content is always
     * empty; the dialog is created with the "h5" source.
     */
    private void Share(ShareBean shareBean) {
        ShareObject object = new ShareObject();
        object.content = "";
        object.title = shareBean.getName();
        object.desc = shareBean.getDesc();
        object.url = shareBean.getUrl();
        object.shareCircleUrl = shareBean.getUrl();
        object.thumb = shareBean.getThumbUrl();
        new JShareDialog(this, WechatUtil.newWxApi(this), object, "h5").show();
    }

    private void setWebViewClient() {
        mWebView.setWebChromeClient(new WebChromeClient() {
            // Returning true commits to answering filePathCallback later, which onActivityResult,
            // the sheet's dismiss listener or the permission-denied path does.
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            // These overloads carry no @Override because WebChromeClient declares no such public
            // methods; they only store the single-Uri callback and open the same picker.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                uploadPicture();
            }

            //全局监听js事件
            @Override
            public void onConsoleMessage(String s, int i, String s1) {
                Log.e("JavascriptService", s + "(" + s1 + ":" + i + ")");
                super.onConsoleMessage(s, i, s1);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("JavascriptService", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Returning true replaces the WebView's own alert; the page's alert call is
                // released only when OK is tapped, since the dialog cannot be cancelled.
                AlertDialog.Builder builder = new AlertDialog.Builder(NewH5WebViewActivity.this);
                //对话框内容为JS中传过来的内容
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    result.confirm();
                });
                builder.setCancelable(false);
                if (!isFinishing()) {
                    builder.create().show();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides when progress reaches 100; below that it is made visible only if
                // it is INVISIBLE, then its progress is updated.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    //加载进度
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        // The bridge WebViewClient receives both intent parameter strings.
        mWebView.setWebViewClient(new BirdgeH5WebViewClient(mWebView, this, parameters, parameters1));
    }


    /**
     * 设置按钮图标
     *
     * @param showBack 是否显示返回按钮.
     * @param showMore 是否显示更多偏好设置按钮.
     */
    private void setBtnMoreIco(boolean showBack, boolean showMore) {

        // Each flag sets visible or gone on its own button, and showing the more button also
        // creates a GetMsgNumUtils with this activity.
        if (showBack)
            btn_back.setVisibility(View.VISIBLE);
        else
            btn_back.setVisibility(View.GONE);

        if (showMore)
            btn_more.setVisibility(View.VISIBLE);
        else btn_more.setVisibility(View.GONE);

        if (showMore) {
            new GetMsgNumUtils(this);
        }
    }

    /**
     * 处理加载提示、拍照及视频上传结果
     */
    Handler mHandler = new Handler() {

        // Message codes used across threads: 0 shows the loading toast, 1 hides it, 2 starts the
        // camera and 3 hides it and reports a failed video upload. Because the handler is created
        // with the activity, these run on the main thread.
        @Override
        public void handleMessage(Message msg) {//消息被处理
            if (msg.what == 0) {
                ToastUtil.showLoading(NewH5WebViewActivity.this);
            } else if (msg.what == 1) {
                ToastUtil.hideLoading();
            } else if (msg.what == 2) {
                takePhoto();
            } else if (msg.what == 3) {
                ToastUtil.hideLoading();
                ToastUtil.error("视频上传失败");
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // The isRegistered check avoids a second registration, which EventBus rejects.
        // Unregistering happens only in onDestroy, so events are still delivered while the
        // activity is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }


    private boolean mUpAdress;
    private boolean mUpURL;

    @Override
    public void onResume() {
        super.onResume();
        // Each flag is cleared before calling the page, so a single return from a native screen
        // causes only one refresh.
        if (mUpAdress) {
            mUpAdress = false;
            mWebView.callHandler("BridgeRefreshAddress", "hello good", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("BridgeRefreshAddress", "BridgeRefreshAddress2221211122222222" + data);
                }
            });
        }
        if (mUpURL) {
            mUpURL = false;
            if (mWebView != null) {
                uph5();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The page is asked to run clearWebLocalItem before WebViewUtil releases the WebView;
        // cashier mode then posts yibaoResponse so listeners learn the cashier closed, and finally
        // the cache directory is deleted.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        loadParameters("javascript:clearWebLocalItem()");
        WebViewUtil.clearWebViewResource(this, mWebView);
        if (parameters.equals("YiBaoPay")) {
            EventMessage msg = new EventMessage(Event.yibaoResponse);
            EventBus.getDefault().post(msg);
        }
        clearWebViewCache();
    }

    /**
     * 清理WebViewCache
     */
    public void clearWebViewCache() {
        // Deletes the whole application cache directory, not only WebView files, including the app
        // cache path set in initData.
        File filepath = getApplicationContext().getCacheDir().getAbsoluteFile();
        //删除WebView缓存
        FileUtil.deleteFile(filepath);
    }

    private void uph5() {
        Log.e("执行了么么么", "执行了么么么1111");
        // Calls the page's BridgeCallRefresh handler with empty data; the reply is only logged.
        mWebView.callHandler("BridgeCallRefresh", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("执行了么么么", "执行了么么么" + data);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage message) {

        // Runs on the main thread, because payEventHandler is subscribed with ThreadMode.MAIN.
        switch (message.getEvent()) {
            case updateMsg:
                // getData holds an unread count; any positive count selects the "on" icon and sets
                // hasUnRead.
                int pn = (int) message.getData();
                btn_more.setImageResource(pn <= 0 ? R.mipmap.more_off_off : R.mipmap.more_off_on);
                hasUnRead = pn > 0;
                break;

            case updateMsgCS1:
                // The icon reflects the sum of both counts, but hasUnRead follows only getData:
                // with 0 and 3 the icon is on while hasUnRead is false.
                pn = (int) message.getData() + (int) message.getData1();
                btn_more.setImageResource(pn <= 0 ? R.mipmap.more_off_off : R.mipmap.more_off_on);
                hasUnRead = (int) message.getData() > 0;
                break;

            case shareClub:
                mWebView.loadUrl("javascript:setShareTabMid()");
                break;

            case showBackTab:
                setBtnMoreIco(true, true);
                break;

            case hideBackTab:
                setBtnMoreIco(false, false);
                break;
            case closeActivity:
                finish();
                break;
            case controlTabButton:
                // Both payloads are cast to boolean, so this event needs two Boolean values.
                boolean back = (boolean) message.getData();
                boolean more = (boolean) message.getData1();
                setBtnMoreIco(back, more);
                break;
            case blockNetworkImage:
                webSettings.setBlockNetworkImage(false);
                break;

            case loadParameters:
                // Runs whatever script string the event carries in the current page.
                loadParameters((String) message.getData());


                break;

            default:
                break;
        }
    }

    /**
     * On KitKat and later the string is evaluated and its result discarded; a leading
     * "javascript:" is then read as a JavaScript label, so one string works for both branches.
     */
    private void loadParameters(final String bind) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebView.evaluateJavascript(bind, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {
                }
            });
        } else {
            mWebView.loadUrl(bind);
        }
    }

    /**
     * 上传照片
     */
    public void uploadPicture() {
        // Offers album or camera for a pending chooser callback, and makes sure that callback is
        // answered even if the sheet is closed without a choice.
        final String[] items = {"选择相册照片", "拍照"};
        final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
        // A one-element array, because the lambdas can only capture effectively final variables.
        final boolean[] picked = {false};
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL((parent, view, position, id) -> {
            // Set before dialog.dismiss below fires the dismiss listener, so a real choice is not
            // answered with null.
            picked[0] = position == 0 || position == 1;
            if (position == 0) {
                chooseAlbumPic();
            } else if (position == 1) {
                //先删除上次拍照的图片文件再拍照
                if (!TextUtils.isEmpty(mLastPhothPath)) {
                    // The old photo is deleted on a background thread, and message 2 then starts
                    // the camera on the main thread. This branch does not check the camera
                    // permission; it runs only after a capture has already succeeded.
                    mThread = new Thread(() -> {
                        boolean ret = new File(mLastPhothPath).delete();
                        mHandler.sendEmptyMessage(2);
                    });
                    mThread.start();
                } else {
                    //请求获取相机权限
                    if (ActivityCompat.checkSelfPermission(NewH5WebViewActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        takePhoto();
                    } else {
                        ActivityCompat.requestPermissions(NewH5WebViewActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                    }
                }
            }
            dialog.dismiss();
        });
        dialog.setOnDismissListener(dialog1 -> {
            // Closing the sheet without choosing answers both callbacks with null, so the page can
            // open the chooser again.
            if (picked[0]) return;
            // 一定要调用这个回调，否则本次出错后，后面将不再响应触发操作
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        });
    }

    /**
     * @desc 选择相册照片
     */
    private void chooseAlbumPic() {
        // Opens a system chooser for any openable image; the result comes back under
        // REQUEST_CODE_ALBUM.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
    }

    /**
     * @desc 拍照
     */

    private void takePhoto() {
        //创建拍照存储的图片文件
        String name = UUID.randomUUID() + "_upload.png";
        //创建Intent，用于启动手机的照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //创建照相机存储图片的地址
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri mPhotoURI = FileProvider.getUriForFile(NewH5WebViewActivity.this, "com.quasavo.zxyjsc.fileProvider", file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoURI);
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        }
        // The photo goes to a fresh UUID-named file in the app's external pictures directory, so
        // captures never overwrite each other.
        mCurrentPhotoPath = file.getAbsolutePath();
        //启动系统相机
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Handles four kinds of results: album and camera picks for the file chooser, scans with
     * request code 111, and any other request code as a video result to upload.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri resultUri = null;
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
            case REQUEST_CODE_CAMERA:
                // If no chooser callback is pending, album and camera results are dropped.
                if (uploadMessage != null || uploadMessageAboveL != null) {
                    // A cancelled or failed pick answers both callbacks with null.
                    if (resultCode != RESULT_OK) {
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(null);
                            uploadMessage = null;
                        }
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(null);
                            uploadMessageAboveL = null;
                        }
                    }
                    if (resultCode == RESULT_OK) {
                        switch (requestCode) {
                            case REQUEST_CODE_ALBUM:
                                if (data != null) {
                                    // The album Uri comes from the result Intent; with no Intent
                                    // the page receives null.
                                    resultUri = data.getData();
                                }
                                break;
                            case REQUEST_CODE_CAMERA:
                                // The photo file is announced to the media scanner and then
                                // returned as a file Uri. It becomes mLastPhothPath so the next
                                // capture deletes it.
                                if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                                    File audioFile = new File(mCurrentPhotoPath);
                                    Uri audioUri = Uri.fromFile(audioFile);
                                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, audioUri);
                                    sendBroadcast(intent);
                                    resultUri = Uri.fromFile(audioFile);
                                    mLastPhothPath = mCurrentPhotoPath;
                                }
                                break;
                            default:
                                break;
                        }
                        if (uploadMessage != null) {
                            uploadMessage.onReceiveValue(resultUri);
                            uploadMessage = null;
                        }
                        // The array callback always gets a one-element array built from resultUri.
                        if (uploadMessageAboveL != null) {
                            uploadMessageAboveL.onReceiveValue(new Uri[]{resultUri});
                            uploadMessageAboveL = null;
                        }
                    }
                }
                break;
            case 111://扫一扫
                // No data at all is ignored. A bundle with result_type 1 must hold a string
                // containing qrcodeID, while result_type 2 shows a parse-failure toast.
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        ToastUtil.error("扫描出错!");
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        Log.e("AAA", result + "---");
                        if (StringUtils.isEmpty(result) || !result.contains("qrcodeID")) {
                            ToastUtil.error("参数不正确!");
                            return;
                        }
                        // The value is read from the scanned string by URLUtil.getValueByName.
                        String qrcodeID = URLUtil.getValueByName(result, "qrcodeID");
                        // 转义后再拼入JS字符串
                        if (qrcodeID != null) {
                            // Backslashes are doubled first and single quotes escaped afterwards,
                            // so a'b becomes a\'b and stays inside the single-quoted JS argument.
                            qrcodeID = qrcodeID.replace("\\", "\\\\").replace("'", "\\'");
                        }
                        mWebView.loadUrl("javascript:sendQRCodeId('" + qrcodeID + "')");
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(NewH5WebViewActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            default:
                // Any other successful result starts the loading toast and then goes to upload.
                // Request code 0x1001 carries one video path string under "result", while 0xffff
                // carries a serialized set of Media.
                if (resultCode == RESULT_OK) {
                    mHandler.sendEmptyMessage(0);
                    switch (requestCode) {
                        case 0x1001:
                            String fileData = data.getStringExtra("result");
                            // The single path is wrapped as a selected Media with type 1, the
                            // value addValues treats as video.
                            Media video = new Media();
                            video.uri = new File(fileData);
                            video.isSelect = true;
                            video.type = 1;
                            TreeSet<Media> ts = new TreeSet<>();
                            ts.add(video);
                            setMedia(ts);
                            break;
                        case 0xffff:
                            Set<Media> set = (Set<Media>) data.getSerializableExtra("result");
                            setMedia(set);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Rebuilds mValues from the set, then uploads each entry: local files are compressed on their
     * own thread first, and network URLs are uploaded as they are.
     */
    private void setMedia(Set<Media> set) {
        mValues = new ArrayList<>();

        addValues(set);
        // getValuesSize leaves out the trailing null placeholder, and the null check skips any
        // other null.
        for (int i = 0; i < getValuesSize(); i++) {
            final Media media = mValues.get(i);
            if (media == null) continue;
            if (!android.webkit.URLUtil.isNetworkUrl(media.uri.toString())) {
                Thread thre = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Compressed output goes to a VCache directory under external storage;
                            // if it can't be created, the thread ends without uploading.
                            File path = new File(Environment.getExternalStorageDirectory(), "VCache");
                            if (!path.exists() && !path.mkdirs()) {
                                ToastUtil.error("无法找到文件路径");
                                return;
                            }
                            //获取视频的宽高和码率
                            MediaMetadataRetriever retr = new MediaMetadataRetriever();
                            retr.setDataSource(media.uri.toString());
                            int mVideoWidth;
                            int mVideoHeight;
                            int bitRate;
                            // Metadata that is missing or not numeric makes parseInt throw, which
                            // sends message 3 so the loading toast is replaced by the failure
                            // message.
                            try {
                                mVideoWidth = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                mVideoHeight = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                bitRate = Integer.parseInt(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                            } catch (NumberFormatException e) {
                                mHandler.sendEmptyMessage(3);
                                return;
                            } finally {
                                // Since Android 13 release() declares an IOException; the metadata was already read.
                                try {
                                    retr.release();
                                } catch (java.io.IOException ignored) {
                                }
                            }
                            // calculation stores the target width, height and bitrate in mVW, mVH
                            // and mVB, which the compressor call below reads.
                            calculation(mVideoWidth, mVideoHeight, bitRate);
                            String filePath = SiliCompressor.with(NewH5WebViewActivity.this).compressVideo(media.uri.toString(), path.toString(), mVW, mVH, mVB);
                            Log.e("error", "噢");
                            // The compressed file's path comes back from SiliCompressor and that
                            // file is uploaded.
                            upload(new File(filePath));
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    }
                });
                thre.start();
            } else {
                // A network entry is uploaded directly from its File value without compression.
                upload(media.uri);
            }
        }
    }

    /**
     * Fills mValues from values and caps its size by media type, then adds a trailing null
     * placeholder when room is left.
     */
    private void addValues(Collection<Media> values) {

        final int MAXSIZE = 9;
        int max = MAXSIZE;

        do {
            // The do-while(false) block is only a breakable scope: empty or null input skips
            // straight to the placeholder step with max still 9.
            boolean isNull = values == null || values.size() == 0;
            if (isNull) break;

            // values is copied into a nine-slot array only to inspect the first element's type.
            Media[] array = new Media[MAXSIZE];
            values.toArray(array);

            if (array[0].type != 1) {
                mValues.addAll(getValuesSize(), values);
            } else {
                if (com.quasavo.zxyjsc.shared.util.TextUtils.isNull(array[0].cover) && !android.webkit.URLUtil.isNetworkUrl(m2s(array[0].uri))) {//本地视频文件
                    MediaMetadataRetriever retr = new MediaMetadataRetriever();
                    retr.setDataSource(array[0].uri.toString());
                    long duration = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // Since Android 13 release() declares an IOException; the metadata was already read.
                    try {
                        retr.release();
                    } catch (java.io.IOException ignored) {
                    }
                    mValues.addAll(getValuesSize(), values);
                } else {
                    mValues.addAll(getValuesSize(), values);
                }
            }

            //视频 加载式图片 上限一张
            int min = array[0].type == 0 ? MAXSIZE : 1;
            while (mValues.size() > min) mValues.remove(mValues.size() - 1);
            max = min;

        } while (false);

        // Example: three type 0 images give size 3 below 9, so a null is appended (size 4,
        // getValuesSize 3). One video gives size 1, not below 1, so no placeholder is added.
        if (!mValues.contains(null) && mValues.size() < max) mValues.add(null);
    }

    private List<Media> mValues;

    /**
     * The null placeholder is not counted: [a, b, null] reports 2.
     */
    private int getValuesSize() {
        return mValues.contains(null) ? mValues.size() - 1 : mValues.size();
    }

    public static String m2s(File file) {
        return file.toString().replace("/~net~/", "://");
    }

    /**
     * Outputs of calculation, read by the compressor call in setMedia.
     */
    private int mVW = 0;
    private int mVH = 0;
    private int mVB = 0;
    /**
     * Lower bound that calculation applies to mVB.
     */
    private final int VBMAX = 1572864;

    /**
     * Repeatedly divides width and height by 4 and bitrate by 256 until the longer side is at most
     * 1350 (900 × 1.5), then raises the bitrate to VBMAX. Example: 1920×1080 at 8000000 has ratio
     * 2.13, giving 480×270 at 31250. In the recursive call the ratio is 0.53, so those values are
     * stored, and the floor then lifts mVB to VBMAX.
     */
    private void calculation(int w, int h, int b) {
        before:
        do {
            int big = Math.max(w, h);
            final float ratio = big / 900f;
            if (ratio > 1.5) {
                w = w >> 2;
                h = h >> 2;
                b = b >>> 8;
                // The argument expressions write the fields before recursing, and the inner call
                // overwrites them with its final values.
                calculation(mVW = w, mVH = h, mVB = b);
            } else {
                mVW = w;
                mVH = h;
                mVB = b;
            }
            break before;
        }
        while (false);
        if (mVB < VBMAX) mVB = VBMAX;
    }

    /**
     * Uploads through UploadManager. Success sends the page the video URL and cover URL joined by
     * "---" and hides the loading toast, while failure posts message 3.
     */
    private void upload(File file) {
        UploadManager.uploadVideo(file,
                new BaseRequestListener<UploadVideo>(this) {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(UploadVideo result) {
                        String url = result.url + "" + "---" + "" + result.videoCoverImage;
                        mWebView.loadUrl("javascript:sendVideoInfo('" + url + "')");
                        mHandler.sendEmptyMessage(1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Message msg = new Message();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request can deliver empty results, and those are ignored.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION_CAMERA:
                // If the camera permission is granted the camera starts straight away; if not, a
                // cancelled camera result answers the pending chooser, and a dialog offers the
                // app's system settings page.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    takePhoto();
                } else {
                    // As a cancelled camera: the page gets no picture and may ask again.
                    onActivityResult(REQUEST_CODE_CAMERA, RESULT_CANCELED, null);
                    new AlertDialog.Builder(this).setTitle("无法拍照").setMessage("您未授予拍照权限")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("去设置", (dialog, which) -> {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }).create().show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The header back button acts only in cashier mode, where it posts yibaoResponse and closes;
     * in any other mode the tap does nothing.
     */
    @OnClick(R.id.btn_back)
    protected void back() {
        if (parameters.equals("YiBaoPay")) {
            EventMessage msg = new EventMessage(Event.yibaoResponse);
            EventBus.getDefault().post(msg);
            finish();
        }
    }

    /**
     * Steps back through page history first and closes the activity only from the first entry.
     */
    @OnClick(R.id.backBtn)
    protected void back1() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_more)
    protected void more() {
        // The menu is anchored to the more button and built with "club", the current url and
        // hasUnRead so it can mark unread messages.
        new MorePop(this, "club", url, "众享会", hasUnRead)
                .anchorView(btn_more)
                .gravity(Gravity.BOTTOM)
                .triangleHeight(8.0F)
                .triangleWidth(10.0F)
                .cornerRadius(10.0F)
                .bubbleColor(Color.parseColor("#FFFFFF"))
                .showAnim(null)
                .dismissAnim(null)
                .dimEnabled(true)
                .show();
    }

    //点击返回上一页面而不是退出浏览器
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cashier mode skips page history, so the back key leaves the activity; otherwise back
        // walks WebView history before falling through to the default handling.
        if (parameters.equals("YiBaoPay")) {
            return super.onKeyDown(keyCode, event);
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
