/*
 * Lets the user write a text, pick images in a sortable grid and submit them as a material
 * feedback post, either new or as an edit of an existing item chosen by the "isEdit" extra.
 * Submitting runs ready, then upload, then share or edit: ready splits the grid into URLs already
 * on the server (kept in mUpload) and local paths (queued in mDataPath), and upload sends queued
 * paths one at a time, adding each returned URL to mUpload. share or edit then sends the text with
 * mUpload as a JSON array through Retrofit. On success they post EventBus messages, and when the
 * WeChat toggle is on they hand the URLs and text to ImageUtil.shareClick. A banner shown by
 * showTips hides itself through mHide posted on mHandler.
 */
package cc.fenrenix.code.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cc.fenrenix.code.bean.MaterialBean;
import cc.fenrenix.code.bean.Msg;
import cc.fenrenix.code.http.IMaterialApi;
import cc.fenrenix.view.DrawableCheckedTextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialShareActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate {

    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snpl_moment_add_photos;
    @BindView(R.id.btn_share_wx)
    DrawableCheckedTextView btn_share_wx;
    @BindView(R.id.et_context)
    EditText et_context;
    @BindView(R.id.btn_share)
    Button btn_share;
    @BindView(R.id.toastLayout)
    protected LinearLayout toastLayout;
    @BindView(R.id.toastMessageTv)
    protected TextView toastMessageTv;

    /**
     * Local image paths still waiting to be uploaded; ready fills it and each upload call takes
     * one path off the head.
     */
    private final Queue<String> mDataPath = new ArrayDeque<>();
    /**
     * Server URLs of the post's images: seeded from the edited item, trimmed by ready to the
     * images still in the grid, appended to by each successful upload, and sent as JSON.
     */
    private final List<String> mUpload = new ArrayList<>();
    private final IMaterialApi mMaterialApi;

    /**
     * Mirrors the checked state of btn_share_wx; when true, a successful submit also calls
     * ImageUtil.shareClick.
     */
    private boolean isShare = false;
    private boolean isEdit;
    /**
     * Product id sent with the request: the "id" extra for a new post, or the edited item's
     * productId.
     */
    private String mID;
    private MaterialBean.DatasBean mEditData;
    private final Handler mHandler = new Handler();
    /**
     * Plays the out animation and hides the banner; onClick removes it from mHandler when it cuts
     * a banner short.
     */
    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(MaterialShareActivity.this, R.anim.anim_out);
            toastLayout.startAnimation(set);
            toastLayout.setVisibility(View.GONE);
        }
    };

    public MaterialShareActivity() {
        mMaterialApi = ServiceManager.getInstance().createService(IMaterialApi.class);
    }

    /**
     * Latest enqueued request, kept so onDestroy can cancel it.
     */
    private Call<RequestResult> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_share);
        // Views must be bound before initPhoto, setDelegate and the edit-mode setup below touch
        // them.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        showHeader("发布反馈", true);
        initPhoto();
        snpl_moment_add_photos.setDelegate(this);
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra("isEdit", false);
        if (isEdit) {
            // Edit mode expects a serializable item whose img is a JSON array of URL strings. The
            // same list goes into mUpload and the grid, so ready later treats these entries as
            // already uploaded.
            mEditData = (MaterialBean.DatasBean) intent.getSerializableExtra("data");
            et_context.setText(mEditData.content);
            Gson gson = new Gson();
            ArrayList<String> data = gson.fromJson(mEditData.img, new TypeToken<ArrayList<String>>() {
            }.getType());
            mUpload.addAll(data);
            snpl_moment_add_photos.addMoreData(data);
            mID = mEditData.productId;
        } else {
            mID = intent.getStringExtra("id");
        }
        // First hint stays up for 5000 ms before mHide runs.
        showTips("点亮图标，发布的反馈可以同步到朋友圈哦！", View.VISIBLE, 5000);
    }

    /**
     * Shows msg with the in animation and schedules mHide after delayMillis. It does not remove an
     * earlier pending mHide, so onClick removes that itself before calling this again.
     */
    private void showTips(String msg, int visibility, int delayMillis) {
        toastLayout.setVisibility(visibility);
        toastMessageTv.setText(msg);

        AnimationSet set = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_in);
        toastLayout.startAnimation(set);

        mHandler.postDelayed(mHide, delayMillis);
    }

    /**
     * Cell width is (screen width - 48dp) / 3; on a 1080 px screen at density 3 that is (1080 -
     * 144) / 3 = 312 px. It is written into the layout's private field, then the layout's own init
     * method is re-run so the width takes effect. Any reflection failure is only printed, and the
     * layout keeps its own sizing.
     */
    private void initPhoto() {
        try {
            int mItemWidth = (getResources().getDisplayMetrics().widthPixels - ConvertUtil.dip2px(48)) / 3;
            Field field = BGASortableNinePhotoLayout.class.getDeclaredField("mItemWidth");
            Method method = BGASortableNinePhotoLayout.class.getDeclaredMethod("afterInitDefaultAndCustomAttrs");
            field.setAccessible(true);
            method.setAccessible(true);
            field.set(snpl_moment_add_photos, mItemWidth);
            method.invoke(snpl_moment_add_photos);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_share_wx, R.id.btn_share})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share_wx:
                // Hides a visible banner at once and drops its pending hide, so the new banner
                // gets its full 2500 ms.
                if(toastLayout.getVisibility() == View.VISIBLE){
                    toastLayout.setVisibility(View.GONE);
                    mHandler.removeCallbacks(mHide);
                }
                DrawableCheckedTextView v = (DrawableCheckedTextView) view;
                boolean checked = v.isChecked();
                // The new state is the inverse of the old one; isShare keeps the same value for
                // the submit callbacks.
                v.setChecked(!checked);
                isShare = !checked;
                if(isShare) {
                    showTips("反馈同步到朋友圈哦", View.VISIBLE, 2500);
                }else{
                    showTips("已取消同步到朋友圈!", View.VISIBLE, 2500);
                }
                break;
            case R.id.btn_share:
                ready();
                break;
        }
    }

    @OnTextChanged(R.id.et_context)
    void onCheckedChanged(CharSequence text, int start, int before, int count) {
        // Share is enabled only while the text is non-empty; ready still checks again.
        btn_share.setEnabled(text.length() > 0);
    }

    /**
     * Requires text and at least one image. retainAll drops from mUpload the URLs the user removed
     * from the grid, and removeAll leaves only new local paths in data to queue. Example: mUpload
     * [u1, u2] with grid [u1, p3] gives mUpload [u1] and queue [p3].
     */
    private void ready() {
        if (TextUtils.isEmpty(et_context.getText())) {
            ToastUtil.success("请输入内容");
            return;
        }
        if (snpl_moment_add_photos.getData().size() > 0) {
            ToastUtil.showLoading(this);
            mDataPath.clear();
            List<String> data = snpl_moment_add_photos.getData();
            mUpload.retainAll(data);
            data.removeAll(mUpload);
            mDataPath.addAll(data);
            upload();
        } else {
            ToastUtil.success("请添加图片");
        }
    }

    /**
     * Works as a loop through callbacks: each success adds the returned URL and calls upload
     * again. When the queue is empty it hides the loading indicator and submits. mUpload ends with
     * the kept URLs first, then new ones in queue order.
     */
    private void upload() {
        if (mDataPath.size() > 0) {
            btn_share.setEnabled(false);
            String path = mDataPath.poll();
            BaseRequestListener<UploadResponse> listener = new BaseRequestListener<UploadResponse>(this) {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(UploadResponse result) {
                    mUpload.add(result.url);
                    upload();
                }

            };
            // The path is turned into a content Uri before the upload manager sends it.
            UploadManager.uploadImage(this, ImageUtil.getUri(this, path), listener);
        } else {
            ToastUtil.hideLoading();
            if (isEdit)
                edit();
            else
                share();
        }
    }

    /**
     * Sends the item's productMaterialId along with mID, the text and the URL JSON. Any non-null
     * body shows its message and closes the screen whatever the code; only code 0 posts Msg 2 and
     * Msg 3. A null body shows the HTTP message and keeps the screen open.
     */
    private void edit() {
        btn_share.setEnabled(true);
        mCall = mMaterialApi.editMaterial(mID, mEditData.productMaterialId, et_context.getText().toString(), new Gson().toJson(mUpload));
        mCall.enqueue(new Callback<RequestResult>() {
            @Override
            public void onResponse(Call<RequestResult> call, Response<RequestResult> response) {
                RequestResult body = response.body();
                if (body == null) {
                    ToastUtil.success(response.message());
                    return;
                }
                if (body.code == 0) {
                    EventBus.getDefault().post(new Msg(2));
                    EventBus.getDefault().post(new Msg(3));
                    if (isShare) {
                        // The cast holds because mUpload is created as an ArrayList.
                        ImageUtil.shareClick(MaterialShareActivity.this, (ArrayList<String>) mUpload, et_context.getText().toString());
                    }
                }
                ToastUtil.success(body.message);
                finish();
            }

            @Override
            public void onFailure(Call<RequestResult> call, Throwable t) {
                ToastUtil.success(t.getMessage());
            }
        });
    }

    /**
     * The button stays disabled while the request runs. It is re-enabled on a null body, a
     * non-zero code or a failure so the user can retry; only code 0 shows the success toast and
     * finishes.
     */
    private void share() {
        btn_share.setEnabled(false);
        String url = new Gson().toJson(mUpload);
        mCall = mMaterialApi.share(mID, et_context.getText().toString(), url);
        mCall.enqueue(new Callback<RequestResult>() {
            @Override
            public void onResponse(Call<RequestResult> call, Response<RequestResult> response) {
                RequestResult body = response.body();
                if (body == null) {
                    btn_share.setEnabled(true);
                    ToastUtil.success(response.message());
                    return;
                }
                if (body.code == 0) {
                    EventBus.getDefault().post(new Msg(2));
                    if (isShare) {
                        ImageUtil.shareClick(MaterialShareActivity.this, (ArrayList<String>) mUpload, et_context.getText().toString());
                    }
                } else {
                    btn_share.setEnabled(true);
                    ToastUtil.success(body.message);
                    return;
                }
                ToastUtil.success("发布产品反馈成功");
                finish();
            }

            @Override
            public void onFailure(Call<RequestResult> call, Throwable t) {
                btn_share.setEnabled(true);
                ToastUtil.success(t.getMessage());
            }
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The add tile goes through the permission check before opening the picker.
        choicePhotoWrapper();
    }

    /**
     * 删除图片
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        snpl_moment_add_photos.removeItem(position);
    }

    /**
     * 点击图片
     */
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview of the grid's images at the tapped position; request code 2 makes
        // onActivityResult replace the grid data with what comes back.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, snpl_moment_add_photos.getMaxItemCount(), models, models, position, false), 2);
    }

    /**
     * Request code 1 makes EasyPermissions call this method again once all three permissions are
     * granted, so the picker opens without another tap.
     */
    @AfterPermissionGranted(1)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // Only the free slots are offered, e.g. a maximum of 9 with 4 images in the grid
            // allows 5 more.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, snpl_moment_add_photos.getMaxItemCount() - snpl_moment_add_photos.getItemCount(), null, false), 1);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", 1, perms);
        }
    }

    /**
     * 拍照或去预览图片回来
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results (code 1) are appended only on RESULT_OK; preview results (code 2) replace
        // the grid data whatever the result code.
        if (resultCode == RESULT_OK && requestCode == 1) {
            snpl_moment_add_photos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == 2) {
            snpl_moment_add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Code 1 is the only permission request this screen makes.
        if (requestCode == 1) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending request so its callback does not touch this screen after it is
        // destroyed.
        if (mCall != null && !mCall.isCanceled())
            mCall.cancel();
    }
}
