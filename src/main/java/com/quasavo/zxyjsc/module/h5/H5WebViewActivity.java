/*
 * Hosts a web page in a WebView and connects it to native features: picking or taking photos for
 * file inputs, compressing and uploading videos, reading scan results, and event-bus messages that
 * change the header buttons. onCreate resolves the URL, using it directly or prefixing a fetched
 * domain, and then initData configures the WebView and loads it. The WebChromeClient stores the
 * page's file-chooser callback. uploadPicture, takePhoto and chooseAlbumPic start a picker, and
 * onActivityResult answers the stored callback. Video results go from onActivityResult through
 * setMedia and addValues to calculation, compression and upload, and the outcome is reported to
 * the page by calling one of its JavaScript functions. mHandler moves loading-indicator and camera
 * steps back onto the main thread.
 */
package com.quasavo.zxyjsc.module.h5;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.album.Media;

import com.blankj.utilcode.util.StringUtils;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.UploadVideo;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.component.MorePop;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.AndroidJS;
import com.quasavo.zxyjsc.shared.service.BaseUrlService;
import com.quasavo.zxyjsc.shared.util.GetMsgNumUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.URLUtil;
import com.quasavo.zxyjsc.shared.util.WebViewUtil;
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class H5WebViewActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    protected ImageView btn_back;
    @BindView(R.id.btn_more)
    protected ImageView btn_more;
    @BindView(R.id.titleTv)
    protected TextView titleTv;
    @BindView(R.id.headerBody)
    protected RelativeLayout headerBody;

    @BindView(R.id.webview)
    protected WebView webView;
    @BindView(R.id.myProgressBar)
    protected ProgressBar bar;
    /**
     * Page URL; relative until onCreate prefixes the domain, then extended by initData with fixed
     * query parameters.
     */
    String url = "";
    /**
     * Optional JavaScript from the intent, run once after the first page finishes; the value
     * "YiBaoPay" instead switches to a cashier mode with a visible header and plain back handling.
     */
    String parameters = "";
    String parameters1 = "";
    /**
     * Set after the intent scripts have run, so later page loads do not run them again.
     */
    boolean isLoaded = false;
    boolean isShow = false;
    /**
     * Mirrors the unread count from the last message event and is passed to MorePop.
     */
    boolean hasUnRead = false;
    boolean isUploaded = false;
    /**
     * Request codes for the image pickers; onActivityResult routes both to the stored file-chooser
     * callback.
     */
    private final static int REQUEST_CODE_ALBUM = 1;
    private final static int REQUEST_CODE_CAMERA = 2;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
    /**
     * At most one of these two holds a pending file-chooser answer. Each must be given a value,
     * possibly null, and then cleared, or the page cannot open its file input again.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * The current path is the photo the camera is writing to; the last path is the previous
     * successful photo, which is deleted before the next capture.
     */
    private String mCurrentPhotoPath, mLastPhothPath;
    private Thread mThread;
    WebSettings webSettings;
    /**
     * Created with no Looper argument while the activity is constructed, so it runs on the main
     * thread. Codes: 0 shows loading, 1 hides it, 2 opens the camera after a background delete,
     * and 3 hides loading and reports a failed video upload.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                ToastUtil.showLoading(H5WebViewActivity.this);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5);
        ButterKnife.bind(this);
        isShow = getIntent().getBooleanExtra("isShow", false);
        url = getIntent().getStringExtra("url");

        // Any URL containing http or www is used as given. Otherwise a domain is fetched first,
        // with "0" requested when the URL mentions club and "1" otherwise.
        if (url.contains("https") || url.contains("http") || url.contains("www")) {
            initData();
        } else {
            BaseUrlService.getBaseUrl(this, url.contains("club") ? "0" : "1", o -> {
                // With no domain result, initData never runs and the WebView stays empty.
                if (o != null && !o.equals("")) {
                    String url1;
                    try {
                        JSONObject jsonObject = new JSONObject(new Gson().toJson(o));
                        url1 = jsonObject.optString("domainUrl");
                        if (!url1.startsWith("/", url1.length() - 1)) {
                            url1 = url1 + "/";
                        }
                        url = url1 + url;
                        Log.e("theurl", "" + url);
                        initData();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Handles app-wide events on the main thread while registered, which is from onStart until
     * onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventHandler(EventMessage event) {
        switch (event.getEvent()) {
            case updateMsg:
                // The data is an unread count; the icon shows the "on" variant only for a count
                // above zero.
                btn_more.setImageResource(((int) event.getData()) <= 0 ? R.mipmap.more_off_off : R.mipmap.more_off_on);
                hasUnRead = ((int) event.getData()) > 0;
                break;
            case updateMsgCS1:
                // The icon uses the sum of both counts, but hasUnRead is taken from the first
                // count only.
                btn_more.setImageResource(((int) event.getData()) + ((int) event.getData1()) <= 0 ? R.mipmap.more_off_off : R.mipmap.more_off_on);
                hasUnRead = ((int) event.getData()) > 0;
                break;
            case shareClub:
                webView.loadUrl("javascript:setShareTabMid()");
                break;
            case showBackTab:
                setBtnMoreIco(true, true);
                break;
            case hideBackTab:
                setBtnMoreIco(false,false);
                break;
            case closeActivity:
                finish();
                break;
            case controlTabButton:
                // Both payloads are Booleans: the first sets back-button visibility, the second
                // sets more-button visibility.
                setBtnMoreIco((Boolean) event.getData(),(Boolean) event.getData1());
                break;
        }
    }

    /**
     * Shows or hides the back and more buttons. A GetMsgNumUtils is constructed for this activity
     * each time the more button is made visible.
     */
    private void setBtnMoreIco(boolean isShow1,boolean isBtnMore){
        btn_back.setVisibility(isShow1 ? View.VISIBLE : View.GONE);
                btn_more.setVisibility(isBtnMore ? View.VISIBLE : View.GONE);
                if (isBtnMore) {
                    new GetMsgNumUtils(this);
                }
    }
    /**
     * Runs only once the URL is absolute. An empty URL stops here, before any WebView setup.
     */
    private void initData() {
        parameters = getIntent().hasExtra("parameters") ? getIntent().getStringExtra("parameters") : "";
        parameters1 = getIntent().hasExtra("parameters1") ? getIntent().getStringExtra("parameters1") : "";
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Outside cashier mode the page draws under a translucent status bar, using dark
        // status-bar icons.
        if (!parameters.equals("YiBaoPay")) {
            Eyes.translucentStatusBar(this, false);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Both buttons show only for the container page or when the intent asked for them.
        setBtnMoreIco(url.contains("htmlContainer.html") || isShow,url.contains("htmlContainer.html") || isShow);
        headerBody.setVisibility(parameters.equals("YiBaoPay") ? View.VISIBLE : View.GONE);
        titleTv.setText(parameters.equals("YiBaoPay") ? "收银台" : "");
        // Always appends with "&", plus a random number from 0 to 99, so repeated opens usually
        // request a different URL.
        url += "&interTerminal=1&i=" + new Random().nextInt(100);
        Log.e("www", "" + url);


        webSettings = webView.getSettings();
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Network images are blocked here and unblocked a few lines below, so images end up
        // allowed before loading.
        webSettings.setBlockNetworkImage(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);

        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an https page load some http subresources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setDomStorageEnabled(true);
        // Application cache capped at 8 MiB (8 × 1024 × 1024 bytes) in the app's cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);


        // The interface must be added before loadUrl, because a WebView exposes added objects to
        // pages only from the next load onward.
        webView.addJavascriptInterface(new AndroidJS(this, webView, url), "JavascriptService");
        webView.loadUrl(url);


        setWebViewClient();
        WebViewUtil.webLongClick(webView);
    }

    private void setWebViewClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            // Returning true promises that uploadMessageAboveL will be answered, either from
            // onActivityResult or from the sheet's dismiss listener.
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                uploadMessageAboveL = filePathCallback;
                uploadPicture();
                return true;
            }

            // These overloads carry no @Override; older WebView versions look them up by name. All
            // three share the single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadMessage = uploadMsg;
                uploadPicture();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadMessage = uploadMsg;
                uploadPicture();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadMessage = uploadMsg;
                uploadPicture();
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                Log.e("JavascriptService",
                        "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message()
                                + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onConsoleMessage(String message, int lineNum, String sourceID) {
                Log.e("JavascriptService", message + "(" + sourceID + ":" + lineNum + ")");
                super.onConsoleMessage(message, lineNum, sourceID);
            }

            // Returns true so the WebView shows no dialog of its own. The page stays blocked until
            // OK calls confirm. When the activity is finishing, no dialog is shown and the result
            // is never confirmed.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(H5WebViewActivity.this);
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });

                builder.setCancelable(false);

                if (!H5WebViewActivity.this.isFinishing()) {
                    builder.create().show();
                }

                return true;
            }

            // The bar is hidden at 100 and only brought back from INVISIBLE, so a bar already set
            // to GONE stays hidden.
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {


            // URLs with the weixin pay scheme are handed to whichever installed app handles them
            // via ACTION_VIEW, and the WebView does not load them. All other URLs follow the
            // default handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                Log.e("ttt", url + "---");
                return super.shouldOverrideUrlLoading(view, url);
            }


            // Fires for every finished page, but the intent scripts run only on the first page
            // that finishes with non-empty, non-cashier parameters. parameters1 runs only together
            // with parameters.
            @Override
            public void onPageFinished(WebView view, String s) {
                super.onPageFinished(view, s);
                Log.e("ttt", s + "---");
                if (isLoaded)
                    return;
                if (!StringUtils.isEmpty(parameters)) {
                    webSettings.setBlockNetworkImage(false);

                    if (!StringUtils.isEmpty(parameters) && !parameters.equalsIgnoreCase("YiBaoPay")) {
                        isLoaded = true;
                        loadParameters(parameters);
                        if (!StringUtils.isEmpty(parameters1))
                            loadParameters(parameters1);
                    }
                }


            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted permission request gives an empty array and is ignored.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        if (requestCode == REQUEST_CODE_PERMISSION_CAMERA) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePhoto();
            } else {
                // As a cancelled camera: the page gets no picture and may ask again.
                onActivityResult(REQUEST_CODE_CAMERA, RESULT_CANCELED, null);
                // Offers to open this app's system settings page so the camera permission can be
                // granted by hand.
                new AlertDialog.Builder(this).setTitle("无法拍照")
                        .setMessage("您未授予拍照权限")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }
                        }).create().show();
            }
        }
    }

    /**
     * Shows a two-item sheet (album, camera). Choosing an item clears the dismiss listener before
     * dismissing, so the pending callback waits for onActivityResult. Dismissing any other way
     * runs the listener, which answers null.
     */
    public void uploadPicture() {
        String[] mMenuItems = new String[]{
                "选择相册照片", "拍照"
        };
        final ActionSheetDialog dialog = new ActionSheetDialog(H5WebViewActivity.this, mMenuItems, null);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i == 0) {
                    chooseAlbumPic();
                } else if (i == 1) {
                    // When an earlier photo exists, it is deleted on a worker thread and message 2
                    // then opens the camera on the main thread; this branch goes straight to
                    // takePhoto.
                    if (!TextUtils.isEmpty(mLastPhothPath)) {
                        mThread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                new File(mLastPhothPath).delete();
                                mHandler.sendEmptyMessage(2);
                            }
                        });
                        mThread.start();
                    } else {
                        int checkPermission = ActivityCompat.checkSelfPermission(H5WebViewActivity.this, Manifest.permission.CAMERA);

                        if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                            takePhoto();
                        } else {
                            ActivityCompat.requestPermissions(H5WebViewActivity.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
                        }

                    }
                }
                dialog.setOnDismissListener(null);
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        });
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String uuid = UUID.randomUUID().toString();
        File tempFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), uuid + "_upload.png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(H5WebViewActivity.this, "com.quasavo.zxyjsc.fileProvider", tempFile));
        } else {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
        }
        mCurrentPhotoPath = tempFile.getAbsolutePath();
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Lets the user pick any openable image through a system chooser; the result arrives under
     * REQUEST_CODE_ALBUM.
     */
    private void chooseAlbumPic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"),
                REQUEST_CODE_ALBUM);
    }

    /**
     * Runs a script in the page: evaluateJavascript from API 19, with its result ignored, or
     * loadUrl below that. A "javascript:" prefix still works with evaluateJavascript because
     * JavaScript reads it as a statement label.
     */
    private void loadParameters(String token) {

        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(token, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                }
            });
        } else {
            webView.loadUrl(token);
        }
    }

    /**
     * onStart runs on every return to the foreground, so the check prevents double registration.
     * Nothing is unregistered in onStop, so events are also received while the activity is
     * stopped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Asks the page to clear its stored items before the WebView is torn down; the order
        // matters, since the script needs the page still loaded.
        loadParameters("javascript:" + "clearWebLocalItem()");
        WebViewUtil.clearWebViewResource(this, webView);
        // Cashier mode reports its end to subscribers; leaving through back() posts the same event
        // there as well.
        if (parameters.equals("YiBaoPay")) {
            EventBus.getDefault().post(new EventMessage(Event.yibaoResponse));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA) {
            // With no pending callback there is nothing to answer, so the result is dropped.
            if (uploadMessage == null && uploadMessageAboveL == null) {
                return;
            }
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
                Uri result = null;
                // The album result is the picked content URI. If no data came back, the result is
                // null and array callbacks receive {null}.
                if (requestCode == REQUEST_CODE_ALBUM) {
                    if (data != null) {
                        result = data.getData();
                    }
                } else if (requestCode == REQUEST_CODE_CAMERA) {
                    // The camera result is the file saved in takePhoto. A media-scan broadcast is
                    // sent for it, and it becomes mLastPhothPath so the next capture deletes it
                    // first.
                    if (!TextUtils.isEmpty(mCurrentPhotoPath)) {
                        File file = new File(mCurrentPhotoPath);
                        Uri localUri = Uri.fromFile(file);
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                        sendBroadcast(localIntent);
                        result = Uri.fromFile(file);
                        mLastPhothPath = mCurrentPhotoPath;
                    }
                }
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(result);
                    uploadMessage = null;
                }
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{result});
                    uploadMessageAboveL = null;
                }
            }
        } else if (requestCode == 111) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    ToastUtil.error("扫描出错!");
                    return;
                }
                // result_type: 1 = scan succeeded, 2 = scan failed
                if (bundle.getInt("result_type") == 1) {
                    String qrcode = bundle.getString("result_string");
                    Log.e("AAA", qrcode + "---");
                    // Only a scan text containing qrcodeID is accepted. The value is extracted and
                    // passed quoted to the page's sendQRCodeId.
                    if (!StringUtils.isEmpty(qrcode) && qrcode.contains("qrcodeID")) {
                        String qrcodeID = URLUtil.getValueByName(qrcode, "qrcodeID");
                        webView.loadUrl("javascript:sendQRCodeId(" + jsString(qrcodeID) + ")");
                    } else {
                        ToastUtil.error("参数不正确!");
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(H5WebViewActivity.this, "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        } else if (resultCode == RESULT_OK) {
            // The loading indicator shown here is hidden by message 1 or 3 after the upload
            // finishes.
            mHandler.sendEmptyMessage(0);
            if (requestCode == 65535) {
                // This request code returns a Set of Media under "result".
                setMedia((Set<Media>) data.getSerializableExtra("result"));
            } else if (requestCode == 4097) {
                // This request code returns a single file path, wrapped as a selected Media of
                // type 1 so both codes share setMedia.
                Media media = new Media();
                media.uri = new File(data.getStringExtra("result"));
                media.isSelect = true;
                media.type = 1;
                TreeSet<Media> set = new TreeSet<>();
                set.add(media);
                setMedia(set);
            }
        }
    }

    /**
     * Rebuilds mValues from the selection and sends each real entry for upload. Local files are
     * compressed on a new thread, one per entry, and network entries are passed straight to
     * upload.
     */
    private void setMedia(Set<Media> medias) {
        mValues = new ArrayList<>();
        addValues(medias);
        for (int i = 0; i < getValuesSize(); i++) {
            Media media = mValues.get(i);
            if (media != null) {
                if (!android.webkit.URLUtil.isNetworkUrl(media.uri.toString()))
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Compressed output goes to a VCache folder in external storage,
                                // created on first use.
                                File file = new File(Environment.getExternalStorageDirectory(), "VCache");
                                if (!file.exists()) {
                                    boolean isSuccess = file.mkdirs() != false;
                                    if (!isSuccess) {
                                        ToastUtil.error("无法找到文件路径");
                                        return;
                                    }
                                }

                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();

                                retriever.setDataSource(media.uri.toString());
                                // Width, height and bitrate are parsed from metadata strings;
                                // missing metadata makes parseInt throw.
                                int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                int bitrate = Integer
                                        .parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

                                // Since Android 13 release() declares an IOException; the metadata was already read.
                                try {
                                    retriever.release();
                                } catch (java.io.IOException ignored) {
                                }
                                // Sets the shared videoWidth, videoHeight and videoBitrate fields,
                                // which the compress call reads right after.
                                calculation(width, height, bitrate);

                                String filePath = SiliCompressor.with(H5WebViewActivity.this).compressVideo(media.uri.toString(), file.toString()
                                        ,videoWidth,videoHeight,videoBitrate);
                                Log.e("error", "\u5662");
                                upload(new File(filePath));
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                else {
                    upload(media.uri);
                }
            }
        }
    }

    /**
     * Uploads one file and reports to the page through sendVideoInfo. The loading indicator is
     * closed through mHandler on success (1) and on error (3).
     */
    private void upload(File file) {
        UploadManager.uploadVideo(file, new BaseRequestListener<UploadVideo>(this) {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(UploadVideo uploadVideo) {

                isUploaded = true;
                // The page receives the video URL and cover URL joined by "---" in a single
                // string.
                String videoCover = uploadVideo.url + "---" + uploadVideo.videoCoverImage;
                webView.loadUrl("javascript:sendVideoInfo(" + jsString(videoCover) + ")");
                mHandler.sendEmptyMessage(1);
            }

            @Override
            public void onError(Throwable e) {
                Message message = new Message();
                message.what = 3;
                mHandler.sendMessage(message);
            }
        });
    }

    private static String jsString(String value) {
        return JSONObject.quote(value).replace("%", "\\u0025");
    }

    /**
     * Floor for the target bitrate: 1024 × 1536 = 1,572,864 bits per second.
     */
    private final int minVideoBitrate = 1024 * 1536;
    private int videoWidth = 0, videoHeight = 0, videoBitrate = 0;

    /**
     * Quarters both dimensions while the longer side exceeds 1350, because 1350 / 900 = 1.5, and
     * divides the bitrate by 256 each time. Example: 3840×2160 at 20,000,000 becomes 960×540 at
     * 78,125, 960 stops the recursion, and the floor raises the bitrate to 1,572,864. A 1920×1080
     * source likewise becomes 480×270.
     */
    private void calculation(int width, int height, int bitrate) {
        float widthF = (float) (width > height ? width : height);
        float scale = widthF / 900;
        boolean isScale = scale > 1.5;
        if (isScale) {
            videoWidth = width >> 2;
            videoHeight = height >> 2;
            videoBitrate = bitrate >>> 8;
            calculation(videoWidth, videoHeight, videoBitrate);
        } else {
            videoWidth = width;
            videoHeight = height;
            videoBitrate = bitrate;
        }
        if (videoBitrate < minVideoBitrate) {
            videoBitrate = minVideoBitrate;
        }
    }

    /**
     * Turns the "/~net~/" marker back into "://", so a network address stored as a File path can
     * be tested with isNetworkUrl.
     */
    public static String m2s(File file) {
        return file.toString().replace("/~net~/", "://");
    }

    /**
     * Selected media, with at most one null entry used as an empty slot after the real entries.
     */
    List<Media> mValues;

    /**
     * An empty selection only adds the empty slot. Otherwise the first element decides the
     * handling: type 1 videos with no cover that are not network URLs have their duration read
     * first, and every branch then appends all values before the slot.
     */
    private void addValues(Collection<Media> values) {
        if (values == null || values.size() == 0) {
            if (!mValues.contains(null) && mValues.size() < 9) mValues.add(null);
            return;
        }
        // toArray fills this nine-slot array when the collection fits, so medias[0] is the first
        // element of the non-empty input.
        Media[] medias = new Media[9];
        values.toArray(medias);
        if (medias[0].type == 1) {
            if (!com.quasavo.zxyjsc.shared.util.TextUtils.isNull(medias[0].cover) ) {
                mValues.addAll(getValuesSize(), values);
            } else if (android.webkit.URLUtil.isNetworkUrl(m2s(medias[0].uri))) {
                mValues.addAll(getValuesSize(), values);
            } else {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                retriever.setDataSource(medias[0].uri.toString());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                long range = Long.parseLong(duration);
                // Since Android 13 release() declares an IOException; the metadata was already read.
                try {
                    retriever.release();
                } catch (java.io.IOException ignored) {
                }
                mValues.addAll(getValuesSize(), values);
            }
        } else {
            mValues.addAll(getValuesSize(), values);
        }

        // type 0 allows up to nine entries, any other type only one
        int size = 1;
        if (medias[0].type == 0) size = 9;
        for (int i = size; i < mValues.size(); i++) mValues.remove(i);

        if (!mValues.contains(null) && mValues.size() < size) mValues.add(null);
    }

    /**
     * Counts real entries only, leaving out the null slot, so appends land before it.
     */
    private int getValuesSize() {
        return mValues.contains(null) ? mValues.size() - 1 : mValues.size();
    }


    @OnClick(R.id.btn_back)
    protected void back() {
        if (parameters.equals("YiBaoPay")) {
            EventBus.getDefault().post(new EventMessage(Event.yibaoResponse));
            finish();
        }
    }

    @OnClick(R.id.btn_back1)
    protected void back1() {
        // Steps back through page history first and closes the activity only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_more)
    protected void more() {
        new MorePop(this, "club", url, "众享会", hasUnRead)
                .anchorView(btn_more)
                .gravity(Gravity.BOTTOM)
                .triangleHeight(8)
                .triangleWidth(10)
                .cornerRadius(10)
                .bubbleColor(Color.parseColor("#FFFFFF"))
                .showAnim(null)
                .dismissAnim(null)
                .dimEnabled(true)
                .show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (parameters.equals("YiBaoPay")) {
            return super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
