/*
 * Builds a post for the circle service from typed text plus up to nine images or one video, then
 * publishes it. Intent extras pick the mode: product, image and video shares arrive prefilled and
 * are sent as they are. A plain post first uploads each picked file and then sends the returned
 * URLs. mValues is the ordered list behind the grid and may end with one null entry, which
 * getValuesSize, the drag callback and the upload loop skip. Request fields collect in paramString
 * and params; releaseClick and the upload callbacks fill them, and release sends them.
 */
package com.quasavo.zxyjsc.module.circle;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.fenrenix.album.Media;
import cc.fenrenix.album.util.IImageLoad;
import cc.fenrenix.album.util.IShowMedia;
import cc.fenrenix.album.util.ImageLoad;
import cc.fenrenix.album.util.ShowMedia;
import cc.fenrenix.code.activity.VideoActivity;
import cc.fenrenix.code.global.VideoInfo;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.iceteck.silicompressorr.SiliCompressor;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.circle.adapter.AlbumAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.UploadVideo;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.ICircleService;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.File;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 发布素材
 */
public class ReleaseActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.edt_release)
    protected EditText releaseEdt;
    @BindView(R.id.tv_tip)
    protected TextView tv_tip;
    @BindView(R.id.selectImgLayout)
    protected LinearLayout selectImgLayout;
    @BindView(R.id.productShareLayout)
    protected LinearLayout productShareLayout;
    @BindView(R.id.tv_content3)
    protected TextView tv_content3;
    @BindView(R.id.thumIv3)
    SimpleDraweeView thumIv3;
    @BindView(R.id.rv_select)
    RecyclerView rv_select;

    /**
     * Created once in onCreate and used by release for both the release and transpond requests.
     */
    private ICircleService mCircleService;

    List<Uri> uriLists = new ArrayList<>(); // 图片
    String type;
    ShareObject mShareObject;


    boolean isProductShare = false;
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    private static final String EXTRA_MOMENT = "EXTRA_MOMENT";
    /**
     * Ordered media shown in the grid. The adapter holds this same list, so each change needs a
     * notify call. Each uri is held as a File, with network addresses encoded by uri2media, and a
     * trailing null is kept while there is room.
     */
    private final List<Media> mValues = new ArrayList<>();

    private final AlbumAdapter mAdapter = new AlbumAdapter(this, mValues);
    private final GridLayoutManager mManager = new GridLayoutManager(this, 3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);
        ButterKnife.bind(this);
        showHeader("发布素材", true);
        mCircleService = ServiceManager.getInstance().createService(ICircleService.class);
        initAlbum();
        rv_select.setLayoutManager(mManager);
        //设置动画
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        rv_select.setItemAnimator(defaultItemAnimator);
        rv_select.setAdapter(mAdapter);
        // Dragging in all four directions reorders the grid; the swipe flags are 0, so onSwiped
        // never removes anything.
        ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                final int fromPosition = viewHolder.getAdapterPosition();
                final int toPosition = target.getAdapterPosition();
                // Both ends must be real items, so the null entry can neither be dragged nor be a
                // drop target, and returning false keeps the order. Example: dragging b onto a in
                // [a, b, null] gives [b, a, null].
                if (mValues.get(fromPosition) != null && mValues.get(toPosition) != null) {
                    Media media = mValues.remove(fromPosition);
                    mValues.add(toPosition, media);
                    mAdapter.notifyItemMoved(fromPosition, toPosition);
                    return true;
                }
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

        };
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(rv_select);
        // Runs after the adapter is attached, because getIntentData calls addValues, which
        // notifies mAdapter.
        getIntentData();
    }

    /**
     * 获取参数
     */
    private void getIntentData() {
        // Stays empty for a plain post, so addValues receives no items and the grid holds only the
        // null entry.
        List<String> data = new ArrayList<>();
        if (getIntent().hasExtra("isProductShare")) {//是否是产品分享
            type = getIntent().getStringExtra("type");
            isProductShare = getIntent().getBooleanExtra("isProductShare", false);
            // The ShareObject read here supplies the title, thumbnail and content below, and the
            // share URL in releaseClick.
            mShareObject = ((ShareObject) getIntent().getSerializableExtra("data"));
        } else if (getIntent().hasExtra("isImageShare")) {//是否是图文分享
            String content = getIntent().getStringExtra("content");
            releaseEdt.setText(content.trim() + "");//分享内容
            data = getIntent().getStringArrayListExtra("data");//分享图片地址
        } else if (getIntent().hasExtra("isVideoShare")) {//是否是视频分享
            String content = getIntent().getStringExtra("content");
            //分享视频地址
            List<String> listUri = Arrays.asList(getIntent().getStringExtra("url_video"));
            List<Media> mValuesVideo = uri2media(listUri);
            for (Media data1 : mValuesVideo) {
                data1.isSelect = true;
                data1.type = 1;
                data1.cover = getIntent().getStringExtra("video_frame");
            }
            // With a cover set, addValues skips the 10-second duration check; the early return
            // skips the product and image handling below.
            addValues(mValuesVideo, true);
            releaseEdt.setText(content.trim() + "");//分享内容
            return;
        }
        if (getIntent().hasExtra("isProductShare")) {//产品分享
            productShareLayout.setVisibility(View.VISIBLE);
            selectImgLayout.setVisibility(View.GONE);
            productShareLayout.setBackgroundResource(R.color.grayLight);
            tv_content3.setText(mShareObject.title);
            if (!TextUtils.isNull(mShareObject.thumb)) {
                data = new ArrayList<>();
                // Strips brackets, quotes and backslashes so an array-like string becomes comma
                // separated. For example ["a.jpg","b.jpg"] becomes a.jpg,b.jpg and then the list
                // [a.jpg, b.jpg]; the first entry is the small thumbnail.
                String images = mShareObject.thumb.replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
                if (images.contains(",")) {
                    String[] split = images.split(",");
                    for (String s : split) {
                        data.add(s.trim());
                    }
                } else {
                    data.add(images.trim());
                }
                FrescoUtil.setImageSmall(thumIv3, data.get(0));
                releaseEdt.setText(!TextUtils.isNull(mShareObject.content) ? mShareObject.content.trim() : "");
            }
        }
        // Replaces the grid content, turning each address into an image Media through uri2media.
        addValues(uri2media(data), true);//添加图片
    }


    @OnClick(R.id.tv_release)
    protected void releaseClick() {
        // Stops with a prompt when TextUtils.isNull judges the input empty.
        if (TextUtils.isNull(releaseEdt)) {
            ToastUtil.success("请输入话题内容");
            return;
        }
        // Cleared first so a repeated tap does not carry image entries over from the previous
        // attempt.
        mImgList.clear();
        paramString.put("content", releaseEdt.getText() + " ");//内容
        if (getIntent().hasExtra("isProductShare")) {//产品分享
            // Appends the stored type only when the URL has no &type= part; for example a URL
            // ending in ?id=5 with type 2 becomes ?id=5&type=2.
            paramString.put("url", mShareObject.shareCircleUrl.contains("&type=") ? mShareObject.shareCircleUrl : (mShareObject.shareCircleUrl + "&type=" + type));
            paramString.put("urlIntroduce", mShareObject.title);
            for (Media uri : mValues) {
                if (uri == null) {
                    continue;
                }
                // m2s turns the stored File back into its address, and Gson encodes that string as
                // a quoted JSON string for img.
                mImgList.add(new Gson().toJson(m2s(uri.uri)));
            }
            params.put("img", mImgList);
        }

        if (getIntent().hasExtra("isImageShare")) {//是否是图文分享
            for (Media uri : mValues) {
                if (uri == null) {
                    continue;
                }
                mImgList.add(new Gson().toJson(m2s(uri.uri)));
            }
            params.put("img", mImgList);
        }

        //是否是视频分享
        if (getIntent().hasExtra("isVideoShare") && mValues.get(0) != null)
            paramString.put("video", m2s(mValues.get(0).uri));

        // getValuesSize ignores the null entry, so a text-only post goes straight to release.
        if (getValuesSize() > 0) {
            // Shared items already point at remote files, so they are sent without uploading.
            if (getIntent().hasExtra("isImageShare") || getIntent().hasExtra("isProductShare") || getIntent().hasExtra("isVideoShare")) {
                release();
                return;
            }
            // Each upload writes its URL at its own index, so the final list follows grid order
            // whatever order the responses arrive in.
            final String[] urls = new String[getValuesSize()];
            for (int i = 0; i < getValuesSize(); i++) {
                // isUploaded becomes true once a batch finishes, after which this loop starts no
                // further uploads.
                if (!isUploaded && getValuesSize() > 0) {
                    ToastUtil.showLoading(this);
                    final Media data = mValues.get(i);
                    final int index = i;
                    if (data == null) continue;
                    // Type 0 is an image. Any other type takes the video path, which uploads and
                    // calls release once per video item.
                    if (data.type == 0){
                        Uri uri = ImageUtil.getUri(this, data.uri.toString());
                        UploadManager.uploadImage(this, uri, new BaseRequestListener<UploadResponse>(this) {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(UploadResponse result) {
                                urls[index] = new Gson().toJson(result.url);
                                mImgList.add(urls[index]);
                                // Publishes once the count of uploaded URLs equals the item count.
                                // Results are then sent in grid order.
                                if (mImgList.size() == getValuesSize()) {
                                    isUploaded = true;
                                    mImgList.clear();
                                    mImgList.addAll(Arrays.asList(urls));
                                    params.put("img", mImgList);
                                    release();
                                }
                            }
                        });
                    }else {
                        //是网络视频
                        if (URLUtil.isNetworkUrl(data.uri.toString())) {
                            // A network address is passed to upload as it is, without compression.
                            upload(data.uri);
                        } else {
                            // Metadata reading and compression run on a separate thread so they
                            // don't block the main thread; the upload is started from that thread.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // Compressed output goes under VCache in external storage;
                                        // if the folder can't be created, the thread ends without
                                        // uploading.
                                        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "VCache");
                                        if (!mediaStorageDir.exists()) {
                                            if (!mediaStorageDir.mkdirs()) {
                                                ToastUtil.error("无法找到文件路径");
                                                return;
                                            }
                                        }
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        retriever.setDataSource(data.uri.toString());
                                        // parseInt throws NumberFormatException if the metadata
                                        // key is missing; it is caught below.
                                        int width;
                                        int height;
                                        int bitrate;
                                        try {
                                            width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                                            height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                                            bitrate = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));
                                        } finally {
                                            // Since Android 13 release() declares an IOException.
                                            try {
                                                retriever.release();
                                            } catch (java.io.IOException ignored) {
                                            }
                                        }
                                        // Sets videoWidth, videoHeight and videoBitrate, which the
                                        // compressVideo call below reads.
                                        calculation(width, height, bitrate);
                                        String path = SiliCompressor.with(ReleaseActivity.this).compressVideo(data.uri.toString(), mediaStorageDir.toString(),
                                                videoWidth,
                                                videoHeight,
                                                videoBitrate);
                                        Log.e("error", "噢");
                                        File file = new File(path);
                                        upload(file);
                                    } catch (URISyntaxException | NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    }
                }
            }
        } else {
            // With no items the post is text only.
            release();
        }
    }

    /**
     * Uploads one video file. On success it stores the returned URL as the video field, sets
     * isUploaded (checked by releaseClick's loop) and sends the post.
     */
    private void upload(File file) {
        UploadManager.uploadVideo(file, new BaseRequestListener<UploadVideo>(this) {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(UploadVideo result) {
                isUploaded = true;
                paramString.put("video", result.url);
                release();
            }
        });
    }

    /**
     * Sends paramString and params; a forwardMemberId extra selects transpond with that id instead
     * of release. Both paths show loading on start. On success they post Event.releaseSuccess on
     * EventBus and close the activity; on error they show the message and hide loading.
     */
    private void release() {
        if (!getIntent().hasExtra("forwardMemberId")) {
            APIManager.startRequest(mCircleService.release(paramString, params), new BaseRequestListener<Object>(this) {
                @Override
                public void onStart() {
                    ToastUtil.showLoading(ReleaseActivity.this);
                }

                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("发布众享圈信息成功！");
                    EventBus.getDefault().post(new EventMessage(Event.releaseSuccess));
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.success(e.getMessage());
                    ToastUtil.hideLoading();
                }

                @Override
                public void onComplete() {
                    ToastUtil.hideLoading();
                }
            });
        } else {
            APIManager.startRequest(mCircleService.transpond(paramString, params, getIntent().getStringExtra("forwardMemberId")), new BaseRequestListener<Object>(this) {
                @Override
                public void onStart() {
                    ToastUtil.showLoading(ReleaseActivity.this);
                }

                @Override
                public void onSuccess(Object result) {
                    ToastUtil.success("转发众享圈信息成功！");
                    EventBus.getDefault().post(new EventMessage(Event.releaseSuccess));
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.success(e.getMessage());
                    ToastUtil.hideLoading();
                }

                @Override
                public void onComplete() {
                    ToastUtil.hideLoading();
                }
            });
        }
    }

    public static String m2s(File file) {
        return file.toString().replace("/~net~/", "://");
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // Routes the add tap through the permission check in choicePhotoWrapper.
        choicePhotoWrapper();
    }


    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
    }

    /**
     * EasyPermissions calls this again after the request with code
     * REQUEST_CODE_PERMISSION_PHOTO_PICKER is granted, so it serves both the first tap and the
     * retry. Without all three permissions it asks for them, showing the rationale text.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands results to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo picker request shows the refusal toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads only a successful result for request code 0xffff. Its result extra holds the
        // picked Media, which are appended after the existing items instead of replacing them.
        if (resultCode == Activity.RESULT_OK && requestCode == 0xffff) {
            Collection<Media> result = (Collection<Media>) data.getSerializableExtra("result");
            addValues(result, false);
        }
    }

    /**
     * Installs static hooks in the album library: an image loader backed by Glide, and a ShowMedia
     * callback that previews from this activity.
     */
    private void initAlbum() {
        ImageLoad.setImageLoad(new IImageLoad() {
            @Override
            public void load(Activity activity, ImageView imageView, File image) {
                Glide.with(activity).load(image).into(imageView);
            }
        });

        ShowMedia.sIShowMedia = new IShowMedia() {

            @Override
            public void show(Set<Media> media, boolean send) {
                if (media.size() == 0) return;
                // The cast requires a TreeSet. Its first element decides whether the whole set is
                // previewed as images or the first item is played as a video.
                TreeSet<Media> m = (TreeSet<Media>) media;
                Media x = m.first();
                if (x.type == 0) {
                    ArrayList<String> large = new ArrayList<>();
                    for (Media n : media) {
                        large.add(n.uri.toString());
                    }
                    ImageUtil.previewImage(ReleaseActivity.this, large, 0, false);
                } else {
                    Intent videoView = new Intent(ReleaseActivity.this, VideoActivity.class);
                    // The VideoInfo singleton carries the URL, start position 0 and the playing
                    // flag; the intent itself has no extras.
                    VideoInfo.getInstance().url = m.first().uri.toString();
                    VideoInfo.getInstance().isPlaying = true;
                    VideoInfo.getInstance().mCurrentPosition = 0;
                    startActivity(videoView);
                }
            }
        };
    }

    /**
     * Merges media into mValues, optionally clearing first. It then enforces the item limit and
     * the trailing null entry, and refreshes the adapter.
     */
    private void addValues(Collection<Media> value, boolean isClear) {
        if (isClear)
            mValues.clear();
        int size = 9;
        if (value != null && value.size() != 0) {
            // The first item, values[0], decides the media type for the whole batch.
            Media[] values = new Media[size];
            value.toArray(values);
            // 限制视频时长为10秒
            if (values[0].type == 1) {
                String tipString = "请选择小于10秒的视频";
                // Only local videos without a cover are measured. Duration is in milliseconds, so
                // 10000 is 10 seconds, and a longer video is rejected with a toast before anything
                // is added.
                if (TextUtils.isNull(values[0].cover) && !URLUtil.isNetworkUrl(m2s(values[0].uri))) {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(values[0].uri.toString());
                    long time = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // Since Android 13 release() declares an IOException; the metadata was already read.
                    try {
                        retriever.release();
                    } catch (java.io.IOException ignored) {
                    }
                    if (time > 10000) {
                        ToastUtil.error(tipString);
                        return;
                    }
                    // Inserting at getValuesSize puts new items before the null entry; for example
                    // [a, b, null] plus [c] gives [a, b, c, null].
                    mValues.addAll(getValuesSize(), value);
                } else {
                    mValues.addAll(getValuesSize(), value);
                }
            } else {
                mValues.addAll(getValuesSize(), value);
            }
            // Images allow nine items, a video only one.
            size = values[0].type == 0 ? 9 : 1;
            // Removes every item from index size onward, e.g. 12 items trimmed to 9 leaves 9.
            while (mValues.size() > size) {
                mValues.remove(size);
            }
        }
        // A null entry is appended only when none exists and there is room; 9 images leave none,
        // while 2 images give [a, b, null].
        if (!mValues.contains(null) && mValues.size() < size)
            mValues.add(null);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Multi-valued request fields; only img is filled, with the JSON-encoded image URLs.
     */
    HashMap<String, List<String>> params = new HashMap<>();
    /**
     * Working list for img, shared by the share branches and the upload callbacks; releaseClick
     * clears it on every tap.
     */
    List<String> mImgList = new ArrayList<>();
    /**
     * Single-valued request fields: content, url, urlIntroduce and video.
     */
    HashMap<String, String> paramString = new HashMap<>();
    /**
     * Set after the last image upload or after a video upload; the upload loop in releaseClick
     * checks it.
     */
    boolean isUploaded = false;
    /**
     * Used by calculation as a lower bound for the compression bitrate: 1572864 is 1.5 × 1024 ×
     * 1024, in the units of the metadata bitrate.
     */
    private final int maxVideoBitrate = 1572864;
    /**
     * Outputs of calculation, read by the compressVideo call.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int videoBitrate = 0;

    /**
     * When the longer side is over 1350 (900 × 1.5), width and height are divided by 4 and bitrate
     * by 256, repeating until the side is at most 1350. E.g. 1920x1080 becomes 480x270. If no
     * reduction happens the fields take the given values, with the bitrate raised to the floor.
     */
    private void calculation(int width, int height, int bitrate) {
        // 较长边超过1350时，宽高缩小为四分之一，码率不低于下限
        int max = width > height ? width : height;
        // The assignments in the recursive call's arguments are overwritten when the deepest call
        // reaches its else branch, and every level then applies the bitrate floor. Example:
        // 1920x1080 at 8000000 becomes 480x270 at 31250, which is then raised to 1572864.
        if (max / 900f > 1.5f) calculation(videoWidth = width >> 2, videoHeight = height >> 2, videoBitrate = bitrate >>> 8);
        else { videoWidth = width; videoHeight = height; videoBitrate = bitrate; }
        if (videoBitrate < maxVideoBitrate) videoBitrate = maxVideoBitrate;
    }

    /**
     * Wraps each address string as an image Media (type 0). "://" becomes "/~net~/" so the address
     * survives as a File path, since File collapses repeated slashes.
     */
    private List<Media> uri2media(Collection<String> data) {
        List<Media> result = new ArrayList<>();
        for (String i : data) {
            Media media = new Media();
            media.type = 0;
            media.uri = new File(i.replace("://", "/~net~/"));
            result.add(media);
        }
        return result;
    }

    /**
     * Counts the real items, leaving out the single null entry.
     */
    private int getValuesSize() {
        return mValues.contains(null) ? mValues.size() - 1 : mValues.size();
    }
}
