/*
 * Shows the web page named by the "url" extra in a BridgeWebView and lets that page call native
 * handlers by name. Through these handlers the page can get the login token, open sharing, the
 * address list, product details, payment, an order or a custom page, and move back. Handlers that
 * send the user to another screen set a flag, and onResume reads and clears it to call back into
 * the page so it can refresh. onCreate sets up the WebView, then registers the handlers, then
 * loads the URL. onDestroy deletes the app's whole cache directory.
 */
package com.quasavo.zxyjsc.module.getfree;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.Toast;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.address.AddressListActivity;
import com.quasavo.zxyjsc.module.page.CustomPageActivity;
import com.quasavo.zxyjsc.module.pay.PayActivity;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.SkuAmount;
import com.quasavo.zxyjsc.shared.bean.SkuIdBean;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.helpBean;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IProductService;
import com.quasavo.zxyjsc.shared.util.EventUtil;
import com.quasavo.zxyjsc.shared.util.JsonUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.WebViewUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;

import java.io.File;
import java.util.Random;

import org.json.JSONObject;

public class BridgeH5Activity extends BaseActivity {

    /**
     * Used only by the BridgeStarPayOrder handler, which loads the SKU before opening payment.
     */
    IProductService mProductService;

    /**
     * Passed to MorePop when the header's right icon opens the menu.
     */
    boolean hasUnRead=false;
    /**
     * One-shot markers: UpAdress is set when the page opens the address list and UpURL when it
     * opens product details; onResume clears each and refreshes the page once.
     */
    private boolean UpAdress,UpURL;
    private String url;
    /**
     * Read from the "isShowHead" extra, which defaults to true when absent.
     */
    private boolean isShowHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main10);

        mWebView = (BridgeWebView) findViewById(R.id.webView);
        //这个是是给h5沟通用，不要删除
        mProductService = ServiceManager.getInstance().createService(IProductService.class);
        // Also used by the session handlers as the reference for WebViewUtil.isStartHost, so it
        // must be set before initWebView runs.
        url = getIntent().getStringExtra("url");

        //是否展示头部 默认展示
        isShowHead=getIntent().getBooleanExtra("isShowHead",true);
        // When the extra is false, no header is set up and no menu icon exists.
        if (isShowHead){
            initHeadUI();
        }

        WebSettings webSettings;
        webSettings = mWebView.getSettings();

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);            //提高渲染的优先级
        webSettings.setBlockNetworkImage(true);                                    //把图片加载放在最后来加载渲染
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
        mWebView.getSettings().setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        mWebView.getSettings().setBlockNetworkImage(false);             //是否屏蔽与从网络获取的图片
        webSettings.setJavaScriptEnabled(true);// 是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API 功能
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);  //设置缓存大小，我们设置为8M
        // This is the same directory that clearWebViewCache deletes in onDestroy.
        String cacheDirPath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(cacheDirPath);  //设置  Application Caches 缓存目录
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);// 开启 Application Caches 功能
        mWebView.setWebChromeClient(new WebChromeClient());//若需要需要JavaScript弹出框，提示一下信息
        // The handlers are registered before loadUrl, so the page can find them as soon as its
        // script runs.
        initWebView();
        mWebView.loadUrl(url);

        // Clicks on this button go to sendNative, whose body is empty.
        Button nativ = (Button) findViewById(R.id.nativ);
        nativ.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendNative(v);
            }
        });
    }

    /**
     * Sets a fixed title with the header shown and puts a menu icon on the right.
     */
    private void initHeadUI(){
        showHeader("免费领专区",true);
        getHeaderLayout().setRightDrawable(R.mipmap.keyboardcontrol);
        getHeaderLayout().setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup sits under the header's right image and is tagged "freeget"; it opens
                // with no animation and dims the screen behind it.
                new MorePop(BridgeH5Activity.this,"freeget", hasUnRead).anchorView(getHeaderLayout().getRightImageView()).gravity(Gravity.BOTTOM).triangleHeight(8.0F).triangleWidth(10.0F).cornerRadius(10.0F)
                        .bubbleColor(Color.parseColor("#FFFFFF")).showAnim(null)
                        .dismissAnim(null).dimEnabled(true).show();
            }
        });
    }


    /**
     * Returns a random value in [0, max), e.g. getNum(5) gives 0 to 4. For max of 0 or less it
     * returns 0, because Random.nextInt throws on a bound that is not positive.
     */
    public static int getNum(int max) {
        if (max > 0) {
            return new Random().nextInt(max);
        } else {
            return 0;
        }
    }

    /**
     * Each handler is looked up by the name the page uses; data is the raw string from the page,
     * and function sends a reply back to it. Handlers that never call function send no reply.
     */
    private void initWebView() {
        //传递session
        mWebView.registerHandler("BridgeXAuth", new BridgeHandler() {
            //传递session
            @Override
            public void handler(String data, CallBackFunction function) {
                //SessionUtil.getInstance().getOAuthToken()获取用户登录session

                function.onCallBack(WebViewUtil.isStartHost(mWebView, url) ? SessionUtil.getInstance().getOAuthToken() : "");
            }
        });
        // Does the same as BridgeXAuth: the page gets the OAuth token only when
        // WebViewUtil.isStartHost(mWebView, url) is true, and an empty string otherwise.
        mWebView.registerHandler("BridgeSendSession", new BridgeHandler() {
            //传递session
            @Override
            public void handler(String data, CallBackFunction function) {
                //SessionUtil.getInstance().getOAuthToken()获取用户登录session

                function.onCallBack(WebViewUtil.isStartHost(mWebView, url) ? SessionUtil.getInstance().getOAuthToken() : "");
            }
        });

        // 本地分享功能
        mWebView.registerHandler("BridgeShareh5", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Null data or JSON that fails to parse skips the share dialog, but the fixed
                // reply below is still sent.
                if(data!=null){
                    ShareBean bean= JsonUtil.parseJson(data,ShareBean.class);
                    if(bean!=null){
                        Share(bean);
                    }
                }
                Log.e("分享",""+data);
                function.onCallBack("测试blog");

            }
        });


        //通知 安卓收到事件，返回上一页面
        mWebView.registerHandler("BridgeBack", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Closes the whole activity, whatever the page's own history holds.
                finish();
            }
        });
        //通知安卓跳到地址列表
        mWebView.registerHandler("BridgeAddressList", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(BridgeH5Activity.this,AddressListActivity.class);
                startActivity(intent);
                // Set after startActivity, so when the user comes back onResume sends
                // BridgeRefreshAddress to the page.
                UpAdress=true;
            }
        });

        //通知跳到商品详情
        mWebView.registerHandler("BridgeStarProductDetails", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("abc",""+data);
                if(data!=null){
                    // UpURL is set only when the payload parses, so a bad payload opens nothing
                    // and causes no refresh later.
                    helpBean bean=JsonUtil.parseJson(data,helpBean.class);
                    if(bean!=null){
                        UpURL=true;
                        Intent intent = new Intent(BridgeH5Activity.this,ProductDetailsActivity.class);

                        intent.putExtra("skuId", bean.getSkuId());
                        intent.putExtra("productFrom", bean.getProductFrom());
                        intent.putExtra("freeStatus",bean.getFreeStatus());
                        startActivity(intent);
                    }

                }

            }
        });
        //通知结算页面
        mWebView.registerHandler("BridgeStarPayOrder", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("结算页面",""+data);
                // The reply goes out before the SKU request starts, so the page never learns
                // whether payment opened.
                function.onCallBack("测试blog");
                if(data!=null){
                    SkuIdBean finalSkubean = JsonUtil.parseJson(data, SkuIdBean.class);
                    if (finalSkubean != null) {
                        // Fetches the SKU by id with a second argument of 1. On success it opens
                        // PayActivity in "buy" mode, with the fetched SkuInfo and a SkuAmount that
                        // pairs the fetched skuId with the amount from the page. Failures are left
                        // to BaseRequestListener.
                        APIManager.startRequest(
                                mProductService.getSkuById2(finalSkubean.getSkuId(), 1),
                                new BaseRequestListener<SkuInfo>(BridgeH5Activity.this) {
                                    @Override
                                    public void onSuccess(SkuInfo result) {
                                        Intent intent = new Intent(BridgeH5Activity.this, PayActivity.class);
                                        intent.putExtra("from", "buy");
                                        intent.putExtra("skuInfo", result);
                                        intent.putExtra("skuAmount", new SkuAmount(result.skuId,finalSkubean.getAmount()));
                                        startActivity(intent);
                                    }
                                }
                        );
                    }

                }

            }
        });


        //点击查看超级会员，跳转到订阅页面

        mWebView.registerHandler("BridgeSuperVip", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {


                // Opens CustomPageActivity with a fixed pageId, ignoring the page's data.
                Intent intent = new Intent(BridgeH5Activity.this,CustomPageActivity.class);
                intent.putExtra("pageId", "b9bb7b009b664090a0d8fa5409c9dd2a");
                startActivity(intent);


            }
        });

        mWebView.registerHandler("BridgeOrderDetail", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Missing or malformed JSON throws and is only printed, so no order opens. A JSON
                // object without orderCode passes an empty string, because optString returns ""
                // for missing keys.
                try {
                    JSONObject json = new JSONObject(data);

                    String orderCode = json.optString("orderCode");
                    EventUtil.viewOrderDetail(BridgeH5Activity.this, orderCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });
        //调用返回上一页
        mWebView.registerHandler("BridgeCallRetPrev", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Only steps back in the WebView's own history; unlike BridgeBack, it does nothing
                // when there is no history.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }

        });

        mWebView.registerHandler("getBlogNameFromObjC", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Logs the data, shows it in a toast and sends a fixed reply.
                Log.e("getBlogNameFromObjC", "" + data);
                Toast.makeText(BridgeH5Activity.this, "pay--->，" + data, Toast.LENGTH_SHORT).show();
                function.onCallBack("测试blog");
            }

        });
    }
    public void sendNative(View v) {
    }

    /**
     * Maps the page's share payload to a ShareObject. The same URL serves as both the link and the
     * moments link, and content is left empty.
     */
    private void Share(ShareBean bean){
        ShareObject shareObject=new ShareObject();
        shareObject.content="";
        shareObject.title=bean.getName();
        shareObject.desc=bean.getDesc();
        shareObject.url=bean.getUrl();
        shareObject.shareCircleUrl=bean.getUrl();
        shareObject.thumb=bean.getThumbUrl();
        // The dialog gets a WeChat API instance from WechatUtil and the source tag "h5".
        JShareDialog dialog=new JShareDialog(this, WechatUtil.newWxApi(this),shareObject,"h5");
        dialog.show();
    }

    private static final String TAG = "BridgeH5Activity";
    /**
     * Declared here but assigned in onCreate before any handler or lifecycle method uses it.
     */
    private BridgeWebView mWebView;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the call, so each visit to the address list causes exactly
        // one BridgeRefreshAddress.
        if(UpAdress){
            UpAdress=false;
            // The page's reply is only logged.
            mWebView.callHandler("BridgeRefreshAddress", "hello good", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    Log.e("BridgeRefreshAddress","BridgeRefreshAddress2221211122222222"+data);
                }
            });
        }
        if(UpURL){
            UpURL=false;
            // UpURL is cleared even when the view is null, so a skipped refresh is not retried.
            if(mWebView!=null){
                uph5();
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web history. Only when there is none does the key fall to
        // the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //刷新H5
    private void uph5() {
        Log.e("执行了么么么", "执行了么么么1111");
        // Asks the page to reload its data through BridgeCallRefresh with an empty payload; the
        // reply is only logged.
        mWebView.callHandler("BridgeCallRefresh", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                Log.e("执行了么么么", "执行了么么么" + data);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and clears the whole app cache, not just the WebView's files.
        clearWebViewCache();
    }

    /**
     * 清理缓存
     */
    public void clearWebViewCache() {
        //WebView 缓存文件
        File appCacheDir = getApplicationContext().getCacheDir().getAbsoluteFile();
        // The cache directory itself is deleted as well as everything inside it.
        deleteFile(appCacheDir);
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param filePath
     */
    public void deleteFile(File filePath) {
        Log.i("TAG", "delete file path=" + filePath.getAbsolutePath());
        // Works depth first: a directory's children are removed before the directory, because
        // File.delete fails on a directory that is not empty. A path that does not exist is only
        // logged.
        if (filePath.exists()) {
            if (filePath.isFile()) {
                filePath.delete();
            } else if (filePath.isDirectory()) {
                File files[] = filePath.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            filePath.delete();
        } else {
            Log.e("TAG", "delete file no exists " + filePath.getAbsolutePath());
        }
    }
}
