/*
 * Hosts a single in-app web page and bridges it to native features. The target URL comes from the
 * launching Intent, and a relative path is first resolved against a domain fetched from
 * BaseUrlService before initData configures the WebView and loads it. Page file inputs go through
 * an album-or-camera sheet; the pending WebView callback is kept in a field until
 * onActivityResult, a denied permission or the sheet's dismissal answers it. EventBus messages
 * update the header's back and more icons and can call page functions. The "YiBaoPay" value of
 * parameters switches to a cashier mode with a native header and different back handling.
 */
package com.quasavo.zxyjsc.module.h5;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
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
import android.webkit.URLUtil;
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
import com.quasavo.zxyjsc.shared.basic.BaseCallback;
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
import com.quasavo.zxyjsc.shared.util.WebViewUtil;
import com.quasavo.zxyjsc.shared.util.statusbar.Eyes;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class H5WebViewActivity1 extends BaseActivity {
	@BindView(R.id.titleTv)
	protected TextView titleTv;
    

	@BindView(R.id.webview)
	protected WebView webView;

	@BindView(R.id.btn_back)
	protected ImageView btn_back;
	@BindView(R.id.btn_more)
	protected ImageView btn_more;
	@BindView(R.id.headerBody)
	protected RelativeLayout headerBody;

	/**
	 * Target page; holds a path or full URL from the Intent, then the resolved URL, and after
	 * initData also carries the appended "?interTerminal=1" query.
	 */
	String url = "";
	/**
	 * Script run in the page after its first load, taken from the "parameters" extra; the literal
	 * "YiBaoPay" is a mode flag and is never run.
	 */
	String parameters = "";

	/**
	 * Optional second script, run right after parameters and only when parameters itself was run.
	 */
	String parameters1 ="";
	/**
	 * Set once the injected scripts have run, so later page loads in the same WebView don't run
	 * them again.
	 */
	boolean isLoaded = false;

	WebSettings webSettings;

    
	private final static int FILECHOOSER_RESULTCODE = 1;
	ProgressBar mProgressBar;
	@BindView(R.id.myProgressBar)
	protected ProgressBar bar;

 
	TextView  tvClose;

	boolean isShow = false;
	/**
	 * Unread flag from the latest message-count event; passed to the more popup.
	 */
	boolean hasUnRead = false;
	/**
	 * A value containing "https", "http" or "www" counts as absolute and loads at once; anything
	 * else must wait for the asynchronous base-URL lookup, so nothing loads until its callback
	 * arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_h5);
		ButterKnife.bind(this);
		isShow = getIntent().getBooleanExtra("isShow", false);
		url = getIntent().getStringExtra("url");

		if(url.contains("https")||url.contains("http")||url.contains("www")){
			initData();
		}else{
			// Requests domain type "0" when the path contains "grade" and "1" otherwise; a null or
			// empty reply leaves the WebView blank.
			BaseUrlService.getBaseUrl(this, url.contains("grade") ? "0" : "1", new BaseCallback<Object>() {
				@Override
				public void callback(Object data) {
					if (data != null && !data.equals("")){
                        JSONObject jsonObjectData;
                        try {
                            jsonObjectData = new JSONObject(new Gson().toJson(data));
							String domainUrl =jsonObjectData.optString("domainUrl");
                            if(!domainUrl.startsWith("/",domainUrl.length() - 1)){
                                domainUrl =  domainUrl + "/";
                            }
                            url =  domainUrl+url;
							// On a JSONException initData is never called and the page stays
							// empty.
							initData();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
				}
			});
		}
	}








	/**
	 * Only the camera permission request is handled; an empty grant array (an interrupted request)
	 * is ignored and leaves any pending file callback open.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
			int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (grantResults == null || grantResults.length == 0){
			return;
		}
		if (requestCode == REQUEST_CODE_PERMISSION_CAMERA){
			if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
				takePhoto();
			}else{
				// As a cancelled camera: the page gets no picture and may ask again.
				onActivityResult(REQUEST_CODE_CAMERA, RESULT_CANCELED, null);
				new AlertDialog.Builder(this)
				.setTitle("无法拍照")
				.setMessage("您未授予拍照权限")
				.setNegativeButton("取消",null)
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						startActivity(intent);
					}
				})
				.create()
				.show();
			}
		}
	}

	/**
	 * 相机
	 */
	private static final int REQUEST_CODE_CAMERA = 2;
	/**
	 * 使用系统相册
	 */
	private static final int REQUEST_CODE_ALBUM = 1;
	private static final int REQUEST_CODE_PERMISSION_CAMERA = 3;
	/**
	 * Absolute path of the file the camera was told to write to; onActivityResult reads it because
	 * the camera returns no data Intent when EXTRA_OUTPUT is set.
	 */
	private String mCurrentPhotoPath;
	private ValueCallback<Uri[]> mUploadCallbackAboveL;
	private Uri imageUri;
	/**
	 * Shows the album-or-camera sheet for a pending WebView file request. Every path must
	 * eventually call the stored ValueCallback, because a WebView whose chooser callback is never
	 * answered won't open another chooser.
	 */
	public void uploadPicture() {
		String[] items = new String[] { "打开相册", "拍照"};
		final ActionSheetDialog dialog = new ActionSheetDialog(this, items, null);
		// One-element array so the anonymous listeners can share a mutable flag; it tells the
		// dismiss listener that an item was chosen and the result will come from elsewhere.
		final boolean[] picked = {false};
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0){
					chooseAlbumPic();
				}
				else if (position == 1){
					// After a previous camera upload, that photo is deleted on a worker thread
					// first and mHandler then starts the camera back on the main thread; this path
					// skips the permission check below.
					if (!TextUtils.isEmpty(mLastPhothPath)){
						mThread = new Thread(new Runnable() {
							public void run() {
								new File(mLastPhothPath).delete();
								mHandler.sendEmptyMessage(1);
							}
						});
						mThread.start();
					}else{
						if (ActivityCompat.checkSelfPermission(H5WebViewActivity1.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED){
							takePhoto();
						}else{
							ActivityCompat.requestPermissions(H5WebViewActivity1.this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_PERMISSION_CAMERA);
						}
					}
				}
				// Set before dismiss(), because dismiss() fires the dismiss listener synchronously
				// and would otherwise cancel the request just started.
				picked[0] = true;
				dialog.dismiss();
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Dismissal without a choice, such as a tap outside or back, answers the page with
				// null so its file input can be used again.
				if (picked[0]) {
					return;
				}
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				if(uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(null);
					uploadMessageAboveL = null;
				}
			}
		});
	}
	private Thread mThread;
	/**
	 * Created on the main thread while the activity is built, so any message, whatever its what
	 * value, runs takePhoto on the main thread after the worker's delete.
	 */
	Handler mHandler = new Handler(){
		@SuppressWarnings("unused")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			takePhoto();
		};
	};

	/**
	 * 拍照
	 */
	private void takePhoto() {
		// Each shot gets a fresh UUID name such as "<uuid>_upload.png" in the app's external
		// pictures folder, so earlier photos are never overwritten.
		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String fileName = String.valueOf(UUID.randomUUID());
		File uploadFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName+"_upload.png");
		if (Build.VERSION.SDK_INT >= 24){
			takePhotoIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			Uri imageUri = FileProvider.getUriForFile(this, "com.quasavo.zxyjsc.fileProvider", uploadFile);
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		}else{
			takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(uploadFile));
		}
		mCurrentPhotoPath = uploadFile.getAbsolutePath();
		startActivityForResult(takePhotoIntent, REQUEST_CODE_CAMERA);
	}
	/**
	 * 去相册选择
	 */
	private void chooseAlbumPic() {
		// ACTION_GET_CONTENT with CATEGORY_OPENABLE limits the chooser to images that can be
		// opened as a stream; the chosen URI comes back as the result Intent's data.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		startActivityForResult(Intent.createChooser(intent, "Image Chooser"), REQUEST_CODE_ALBUM);
	}

	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;

	/**
	 * Installs the chrome client, which handles file choosers, console logs, alerts and the
	 * progress bar, and the view client, which handles URL interception and script injection on
	 * page finish.
	 */
	private void setWebViewClient(){
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
				// Returning true takes ownership of filePath; it is answered later in
				// onActivityResult, the permission-denied branch or the sheet's dismiss listener.
				uploadMessageAboveL = filePath;
				uploadPicture();
				return true;
			}
			/**
			 * 获得webview的log
			 */
			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				Log.e("JavascriptService", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
				return super.onConsoleMessage(consoleMessage);
			}

			// Older WebView signature for file inputs; it is public API only by convention, so it
			// carries no @Override and fills uploadMessage instead of the array callback.
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				uploadMessage = uploadMsg;
				uploadPicture();
			}
			@Override
			public void onConsoleMessage(String message, int lineNumber, String sourceID) {
				Log.e("JavascriptService", message + "(" + sourceID + ":" + lineNumber + ")");
				super.onConsoleMessage(message, lineNumber, sourceID);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				// The alert blocks page script until result.confirm() is called, so the dialog is
				// non-cancelable and OK is the only way out.
				AlertDialog.Builder builder = new AlertDialog.Builder(H5WebViewActivity1.this);
				builder.setMessage(message);
				builder.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
				builder.setCancelable(false);
				// When the activity is finishing the dialog isn't shown and the JsResult is never
				// confirmed.
				if(!H5WebViewActivity1.this.isFinishing()) {
					builder.create().show();
				}
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 and is shown again only if it was INVISIBLE; once it is
				// GONE after the first load, later loads update its progress without showing it.
				if(newProgress == 100){
					bar.setVisibility(View.GONE);
				}else{
					if (View.INVISIBLE == bar.getVisibility()) {
						bar.setVisibility(View.VISIBLE);
					}
					bar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Pay links with this scheme can't load in a WebView, so they are handed to
				// whatever app handles the URI; startActivity throws if none is installed.
				if (url.startsWith("weixin://wap/pay?")) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
					return true;
				} else {
					Log.e("ttt",url+"---");
					return super.shouldOverrideUrlLoading(view, url);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Log.e("ttt",url+"---");
					// Runs after the first finished page only, and only when a script was supplied
					// and the mode isn't "YiBaoPay" (that check ignores case here).
					if (!isLoaded && !StringUtils.isEmpty(parameters)) {
						webSettings.setBlockNetworkImage(false);
						if(!StringUtils.isEmpty(parameters) && !parameters.equalsIgnoreCase("YiBaoPay")) {
							isLoaded = true;
							loadParameters(parameters);
							if(!StringUtils.isEmpty(parameters1)){
								loadParameters(parameters1);
							}
						}
					}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});


	}
	/**
	 * Reads the script extras and sets up the header, WebView settings, JavaScript bridge and
	 * clients; url must already be absolute when this runs.
	 */
	@SuppressWarnings("deprecation")
	private void initData() {
		if(getIntent().hasExtra("parameters")){
			parameters = getIntent().getStringExtra("parameters");
		}
		if(getIntent().hasExtra("parameters1")){
			parameters1 = getIntent().getStringExtra("parameters1");
		}
		if(StringUtils.isEmpty(url)){
			return;
		}

		// Outside cashier mode the page draws under a translucent status bar with dark status
		// icons, and the native header is hidden.
		if(!parameters.equals("YiBaoPay")){
			Eyes.translucentStatusBar(this, false);
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		}

		setBtnMoreIco(url.contains("htmlContainer.html") || isShow,true);
		// Only cashier mode shows the native header, titled "收银台".
		headerBody.setVisibility(parameters.equals("YiBaoPay")?View.VISIBLE:View.GONE);
		titleTv.setText(parameters.equals("YiBaoPay")? "收银台":"");
		url = url + "?interTerminal=1";
		Log.e("www", "" + url);
		webSettings = webView.getSettings();
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setBlockNetworkImage(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webSettings.setJavaScriptEnabled(true);
		// MIXED_CONTENT_COMPATIBILITY_MODE lets an https page load some http resources, such as
		// images, without the whole page failing.
		if (Build.VERSION.SDK_INT >= 21) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webSettings.setDomStorageEnabled(true);
		// 启动应用缓存
		webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
		String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setAppCachePath(appCacheDir);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		// Exposes AndroidJS to page script as window.JavascriptService; the same name tags the
		// console logs above.
		webView.addJavascriptInterface(new AndroidJS(this,webView,url),
				"JavascriptService");
		webView.loadUrl(url);

        setWebViewClient();

		WebViewUtil.webLongClick(webView);
	}
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_ALBUM || mUploadCallbackAboveL == null) {
			return;
		}
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (data == null) {
				results = new Uri[]{imageUri};
			} else {
				String dataString = data.getDataString();
				ClipData clipData = data.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null) {
					results = new Uri[]{Uri.parse(dataString)};
				}
			}
		}
		if (results != null) {
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		} else {
			results =new Uri[]{imageUri};
			mUploadCallbackAboveL.onReceiveValue(results);
			mUploadCallbackAboveL = null;
		}
	}
	/**
	 * Runs a "javascript:" string in the page. API 19+ uses evaluateJavascript and ignores its
	 * return value; older versions fall back to loadUrl, which treats the javascript: scheme as a
	 * script.
	 */
	private void loadParameters(String parameters) { 
		if (Build.VERSION.SDK_INT >= 19) {
			webView.evaluateJavascript(parameters, new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
				}
			});
		} else {
			webView.loadUrl(parameters);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onStart() {
		super.onStart();
		// The guard stops EventBus from throwing on a second registration when onStart runs again
		// after onStop; nothing unregisters in onStop, so events keep arriving while stopped.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onStop() {
		super.onStop();
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		// The page script is called before WebViewUtil clears the WebView, since afterwards there
		// is no page left to run it in.
		loadParameters("javascript:clearWebLocalItem()");
		WebViewUtil.clearWebViewResource(this, webView);
		// Tells subscribers that the cashier page has closed, however it was closed.
		if (parameters.equals("YiBaoPay")) {
			EventBus.getDefault().post(
					new EventMessage(Event.yibaoResponse));
		}
	}
	/**
	 * Delivered on the main thread, so views and the WebView can be touched directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void payEventHandler(EventMessage event) {
		switch ((Event) event.getEvent()) {
			case updateMsgCS1:
				// The icon lights when the two counts together are positive, but hasUnRead only
				// follows getData; a count of 0 plus 3 lights the icon and leaves the flag false.
				if((int) event.getData()+(int) event.getData1()<=0){
					btn_more.setImageResource(R.mipmap.more_off_off);
				}else{
					btn_more.setImageResource(R.mipmap.more_off_on);
				}
				hasUnRead = (int) event.getData() > 0;
				break;
			case updateMsg:
				if((int)event.getData()<=0){
					btn_more.setImageResource(R.mipmap.more_off_off);
					hasUnRead = false;
				}else{
					btn_more.setImageResource(R.mipmap.more_off_on);
					hasUnRead = true;
				}

				break;
			// Asks the page to switch to its share tab via its global setShareTabMid function.
			case shareClub:
				webView.loadUrl("javascript:setShareTabMid()");
				break;
			case showBackTab:
				setBtnMoreIco(true,false);
				break;
			case hideBackTab:
				setBtnMoreIco(false,false);
				break;
		}
	}
	/**
	 * Shows or hides both header icons together; showing them also builds a GetMsgNumUtils for
	 * this activity.
	 */
	private void setBtnMoreIco(boolean isShow,boolean isInit){
		btn_back.setVisibility(isShow?View.VISIBLE:View.GONE);
		btn_more.setVisibility(isShow?View.VISIBLE:View.GONE);
		if(isShow){
			new GetMsgNumUtils(this);
		}
	}

	/**
	 * Serves both album and camera results, and also the synthetic cancel from the permission
	 * handler; only the callback the WebView actually supplied is answered.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CODE_ALBUM || requestCode == REQUEST_CODE_CAMERA){
			// Nothing waits for a result, for example when the page didn't start the request.
			if( uploadMessage == null && uploadMessageAboveL == null ) {
				return;
			}
			// A cancelled or failed pick answers null, which resets the page's file input.
			if (resultCode != RESULT_OK){
				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(null);
					uploadMessage = null;
				}
				if(uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(null);
					uploadMessageAboveL = null;
				}
			}

			if (resultCode == RESULT_OK){
				Uri result = null;
				switch (requestCode) {
				// A null Intent or missing data leaves result null, and null is what gets
				// delivered.
				case REQUEST_CODE_ALBUM:
					// 处理相册的结果
					result = null == intent ? null : intent.getData();
					break;
				// The camera wrote to mCurrentPhotoPath; the media scanner broadcast adds it to
				// the gallery, and the path is kept so the next camera pick deletes this file
				// first.
				case REQUEST_CODE_CAMERA:
					// 处理相机的结果
					if (TextUtils.isEmpty(mCurrentPhotoPath)){
						break;
					}
					File mFile = new File(mCurrentPhotoPath);
					Uri mUri = Uri.fromFile(mFile);
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mUri));
					Uri uri = Uri.fromFile(mFile);
					result = uri;
					mLastPhothPath = mCurrentPhotoPath;
					break;
				default:
					break;
				}

				if (uploadMessage != null) {
					uploadMessage.onReceiveValue(result);
					uploadMessage = null;
				}
				// The array callback always gets exactly one entry, even when result is null.
				if(uploadMessageAboveL != null) {
					uploadMessageAboveL.onReceiveValue(new Uri[]{result});
					uploadMessageAboveL = null;
				}
			}
		}
	}

	/**
	 * Photo from the last camera upload; non-empty means uploadPicture deletes it before taking a
	 * new one.
	 */
	private String mLastPhothPath = "";
	/**
	 * Selected media list; a trailing null entry marks a free slot and is never counted as media.
	 */
	private final List<Media> mValues = new ArrayList<>();
	/**
	 * Bitrate floor for compression: 1024 * 1024 * 3 / 2 = 1572864.
	 */
	private final int VBMAX = (1024 * 1024 * 3 / 2);
	/**
	 * Output width, height and bitrate set by calculation and passed to the compressor.
	 */
	private int mVW = 0;
	private int mVH = 0;
	private int mVB = 0;
	/**
	 * Uploads each selected item: local videos are measured, compressed and then uploaded on their
	 * own worker threads, while network URIs are uploaded directly.
	 */
	private void setMedia(Set<Media> medias) {
		addValues(medias);
		// getValuesSize leaves out the null slot; the null check also skips any null left earlier
		// in the list.
		for (int i = 0; i < this.getValuesSize(); ++i) {
			final Media v = mValues.get(i);
			if (null == v) {
				continue;
			}
			if(!URLUtil.isNetworkUrl(v.uri.toString())){
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// Compressed output goes to a "VCache" folder at the root of external
							// storage; if the folder can't be found or created, the item is
							// skipped after a toast.
							File savePath = new File(Environment.getExternalStorageDirectory(), "VCache");
							if(savePath.exists() || savePath.mkdirs()) {
								MediaMetadataRetriever m = new MediaMetadataRetriever();
								m.setDataSource(v.uri.toString());
								int width = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
								int height = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
								int bitrate = Integer.parseInt(m.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
								// Since Android 13 release() declares an IOException; the metadata was already read.
								try {
									m.release();
								} catch (java.io.IOException ignored) {
								}
								calculation(width, height, bitrate);
								// The compressor returns the path of the file it wrote, and that
								// file, not the original, is uploaded.
								String vPath = SiliCompressor.with(H5WebViewActivity1.this).compressVideo(v.uri.toString(), savePath.toString(), mVW, mVH, mVB);
								Log.e("error","噢");
								upload(new File(vPath));
							}else{
								ToastUtil.error("无法找到文件路径");
							}
						} catch (URISyntaxException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}else{
                upload(v.uri);
			}
		}
	}
	boolean isUploaded = false;
	/**
	 * upload is called from worker threads, so the loading indicator is switched through this
	 * main-thread handler: what 0 shows it, what 1 hides it.
	 */
	Handler hmessage = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==0){
				ToastUtil.showLoading(H5WebViewActivity1.this);
			}else if (msg.what==1){
				ToastUtil.hideLoading();
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Shows the loading indicator, uploads the file, and on success passes the result to the
	 * page's sendVideoInfo as one string.
	 */
	private void upload(File file) {
		hmessage.sendEmptyMessage(0);
		UploadManager.uploadVideo(file, new BaseRequestListener<UploadVideo>(this) {
			@Override
			public void onStart() {

			}
			@Override
			public void onSuccess(UploadVideo v) {
				isUploaded = true;
				// Video URL and cover image are joined with "---", for example "u.mp4---c.jpg",
				// for the page to split.
				String urls = v.url + "---" + v.videoCoverImage;
				webView.loadUrl("javascript:sendVideoInfo('"+urls+"')");
				hmessage.sendEmptyMessage(1);
			}
		});
	}
	/**
	 * Finds compression targets. While the longer side divided by 900 exceeds 1.5 (longer than
	 * 1350), both sides are divided by 4 and the bitrate by 256, then it recurses. For 1920x1080
	 * at 8000000: 1920 / 900 = 2.13, giving 480x270 at 31250; 480 / 900 = 0.53 stops. The bitrate
	 * is then raised to the 1572864 floor.
	 */
	private void calculation(int width, int height, int bitrate) {
		float ww = width > height ? width : height;
		if (ww / 900 > 1.5) {
			mVW = width >> 2;
			mVH = height >> 2;
			mVB = bitrate >>> 0x8;
			calculation(mVW, mVH, mVB);
		} else {
			mVW = width;
			mVH = height;
			mVB = bitrate;
		}
		if (mVB < VBMAX) {
			mVB = VBMAX;
		}
	}
	/**
	 * Counts real entries by leaving out the null free-slot marker.
	 */
	private int getValuesSize() {
		return mValues.contains(null) ? mValues.size() - 1 : mValues.size();
	}
	/**
	 * Adds picked media before the null slot, caps the list at 9 entries for images (type 0) or 1
	 * for anything else, and appends a null slot while there is room.
	 */
	private void addValues(Collection<Media> medias) {
		int s = 9; //默认可上传文件数量
		if (null != medias && 0 != medias.size()) {
			// Only the first item is inspected, to decide the media type and, for a video, its
			// length.
			Media[] m = new Media[9];
			medias.toArray(m);
			// A local type-1 video without a cover is measured; anything over 10 * 1000 ms is
			// rejected with a toast and nothing is added.
			if (1 == m[0].type) {
	            if(com.quasavo.zxyjsc.shared.util.TextUtils.isNull(m[0].cover) && !URLUtil.isNetworkUrl(m2s(m[0].uri))){
					MediaMetadataRetriever retr = new MediaMetadataRetriever();
					retr.setDataSource(m[0].uri.toString());
					long t = Long.parseLong(retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
					// Since Android 13 release() declares an IOException; the metadata was already read.
					try {
						retr.release();
					} catch (java.io.IOException ignored) {
					}
					if (t > 10 * 1000) {
						ToastUtil.error("请选择小于10秒的视频");
						return;
					}
	                mValues.addAll(getValuesSize(), medias);
				}else{
	                mValues.addAll(getValuesSize(), medias);
				}
			} else {
	            mValues.addAll(getValuesSize(), medias);
			}
			// The loop starts at the cap s, so entries before index s are always kept.
			s = 0 == m[0].type ? 9 : 1;
			for (int i = s; i < mValues.size(); ++i) {
				mValues.remove(i);
			}
		}
        // Only one null slot is ever kept, and only while fewer than s entries exist.
        if (!mValues.contains(null) && mValues.size() < s) {
            mValues.add(null);
        }
	}
	
	public static String m2s(File uri) {
        return uri.toString().replace("/~net~/", "://");
    }
	

	//-----------------------------------------------------------点击处理--------------------------------------------------------

	@OnClick(R.id.tv_back)
	protected void back(){
		// This text back button acts only in cashier mode; it notifies subscribers and closes the
		// page.
		if(parameters.equals("YiBaoPay")){
			EventBus.getDefault().post(
					new EventMessage(Event.yibaoResponse));
            finish();
		}
	}

	@OnClick(R.id.btn_back)
	protected void back1(){
		// Header back button: it steps back through the WebView history first and closes the
		// activity only when no history is left.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}

	@OnClick(R.id.btn_more)
	protected void more() {

		// Popup arguments: the fixed "club" tag, the current page URL, a title and the unread
		// flag.
		Object[] mItems = new Object[]{"club", url, "众享会",hasUnRead};

		new MorePop(this, (String) mItems[0], (String) mItems[1], (String) mItems[2],(boolean)mItems[3])
				.anchorView(btn_more)
				.gravity(Gravity.BOTTOM)
				.triangleHeight(8f)
				.triangleWidth(10f)
				.cornerRadius(10f)
				.bubbleColor(Color.parseColor("#FFFFFF"))
				.showAnim(null)
				.dismissAnim( null)
				.dimEnabled(true)
				.show();
	}

	// 按返回键操作并且不退出程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cashier mode leaves every key, back included, to the default handling, so back closes
        // the page instead of stepping through web history.
        if(parameters.equals("YiBaoPay"))
        {
        	return super.onKeyDown(keyCode, event);
        }
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()){  
			webView.goBack();
			return true; 
		}
		return super.onKeyDown(keyCode, event);
	}

	private void take() {
	}

}
