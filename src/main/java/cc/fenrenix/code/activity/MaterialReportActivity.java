/*
 * Builds a screen where the user reports the material item passed in the intent's "data" extra.
 * The user picks a reason, can add a description and can attach photos. onCreate loads the reasons
 * from the server into radio buttons. Picking one stores its type; for reasons flagged isContent
 * it shows the description area and enables commit only while the text is non-empty. Commit
 * uploads the grid's queued photos one at a time, collecting the returned URLs in mUpload.
 * report() then posts the reason, the text and, for content reasons, the URLs as JSON, and closes
 * the screen on code 0.
 */
package cc.fenrenix.code.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import cc.fenrenix.code.bean.MaterialBean;
import cc.fenrenix.code.bean.MaterialReportMoldBean;
import cc.fenrenix.code.http.IMaterialApi;
import cc.fenrenix.view.DrawableRadioButton;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.api.RequestResult;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaterialReportActivity extends BaseActivity implements
        EasyPermissions.PermissionCallbacks, BGASortableNinePhotoLayout.Delegate,
        View.OnClickListener {

    @BindView(R.id.rg_select)
    RadioGroup rg_select;

    @BindView(R.id.snpl_moment_add_photos)
    BGASortableNinePhotoLayout snpl_moment_add_photos;

    @BindView(R.id.tv2)
    protected TextView tv2;

    @BindView(R.id.et_context)
    EditText et_context;

    @BindView(R.id.tv_context_size)
    TextView tv_context_size;

    @BindView(R.id.btn_commit)
    Button btn_commit;

    @BindViews({R.id.tv_tmp1, R.id.ll_tmp1})
    View[] view_context;

    /**
     * Local photo paths waiting to upload; upload() polls one per round, so uploads run strictly
     * in sequence.
     */
    private final Queue<String> mDataPath = new ArrayDeque<>();
    /**
     * URLs returned by finished uploads, serialised to JSON in report() when the chosen reason is
     * a content reason.
     */
    private final List<String> mUpload = new ArrayList<>();
    /**
     * Read in onCreate and dereferenced by both requests for productId and productMaterialId, so
     * the "data" extra must be present.
     */
    private MaterialBean.DatasBean mData;

    private final IMaterialApi mMaterialApi
            = ServiceManager.getInstance().createService(IMaterialApi.class);
    /**
     * Held only so onDestroy can cancel a pending report request.
     */
    private Call<RequestResult> mCall;
    /**
     * Copy of isContent from the last tapped reason; it decides whether text edits toggle the
     * commit button and whether the URL list is sent.
     */
    private boolean inContent;
    /**
     * Type of the selected reason as a string; it stays null until a reason is tapped.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_report);
        ButterKnife.bind(this);
        showHeader("举报原因", true);
        // Must follow ButterKnife.bind, because initPhoto writes into the bound photo layout.
        initPhoto();
        mData = (MaterialBean.DatasBean) getIntent().getSerializableExtra("data");
        snpl_moment_add_photos.setDelegate(this);
        // initMold reads mData.productId, so it has to run after the extra is read.
        initMold();
    }

    /**
     * Sets the grid's private mItemWidth through reflection so three cells fill the width minus 48
     * dp, then re-runs the layout's own attribute setup so the width takes effect. Example: a 1080
     * px screen where dip2px(48) is 144 gives (1080 - 144) / 3 = 312 px per cell. Any reflection
     * exception is only printed, leaving the layout's own sizing.
     */
    private void initPhoto() {
        try {
            int width = getResources().getDisplayMetrics().widthPixels;
            Field mItemWidth = BGASortableNinePhotoLayout.class.getDeclaredField("mItemWidth");
            Method afterInitDefaultAndCustomAttrs = BGASortableNinePhotoLayout.class.getDeclaredMethod("afterInitDefaultAndCustomAttrs");
            mItemWidth.setAccessible(true);
            afterInitDefaultAndCustomAttrs.setAccessible(true);
            mItemWidth.set(snpl_moment_add_photos, (width - ConvertUtil.dip2px(48)) / 3);
            afterInitDefaultAndCustomAttrs.invoke(snpl_moment_add_photos);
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

    private void initMold() {
        // Loads the reasons for this product; a null body or a failed call leaves the radio group
        // empty.
        mMaterialApi.reportMoldMaterial(mData.productId).enqueue(new Callback<RequestResult<List<MaterialReportMoldBean>>>() {
            @Override
            public void onResponse(Call<RequestResult<List<MaterialReportMoldBean>>> call, Response<RequestResult<List<MaterialReportMoldBean>>> response) {
                final RequestResult<List<MaterialReportMoldBean>> result = response.body();
                if (result != null) {
                    // These beans serve only as search keys for indexOf, which compares with
                    // equals. A server entry equal to one of them is flagged isContent and moved
                    // to the end of the list, first the "抄袭/盗图" match, then the "其他" match.
                    final MaterialReportMoldBean report1 = new MaterialReportMoldBean();
                    report1.name = "抄袭/盗图";
                    final MaterialReportMoldBean report2 = new MaterialReportMoldBean();
                    report2.name = "其他";
                    final MaterialReportMoldBean[] rm = {report1, report2};
                    for (final MaterialReportMoldBean item : rm) {
                        final int i = result.data.indexOf(item);
                        if (i != -1) {
                            final MaterialReportMoldBean trg = result.data.get(i);
                            trg.isContent = true;
                            result.data.remove(i);
                            result.data.add(trg);
                        }
                    }
                    // Draws one distinct random id per reason, each in [0, Integer.MAX_VALUE).
                    // RadioGroup tracks its checked button by view id, so each button needs its
                    // own id.
                    final List<Integer> ids = new ArrayList<>();
                    while (ids.size() < result.data.size()) {
                        final int d = (int) (Math.random() * Integer.MAX_VALUE);
                        if (!ids.contains(d))
                            ids.add(d);
                    }
                    int index = 0;
                    for (final MaterialReportMoldBean item : result.data) {
                        // -1 is MATCH_PARENT width; the height is fixed at 48 dp.
                        final RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(-1, ConvertUtil.dip2px(48));
                        final DrawableRadioButton crb = (DrawableRadioButton) View.inflate(MaterialReportActivity.this, R.layout.cc_item_material_report, null);
                        crb.setBackground(null);
                        crb.setText(item.name);
                        // The bean goes into the tag so onClick can read type and isContent back
                        // from the tapped button.
                        crb.setTag(item);
                        crb.setOnClickListener(MaterialReportActivity.this);
                        crb.setId(ids.get(index++));
                        rg_select.addView(crb, -1, lp);
                        // index has already been incremented, so it equals the list size only
                        // after the last item. Each button except the last gets a 1 px divider
                        // inset 16 dp on both sides.
                        if (index != result.data.size()) {
                            final View aView = new View(MaterialReportActivity.this);
                            aView.setBackgroundColor(0x33000000);
                            final RadioGroup.LayoutParams alp = new RadioGroup.LayoutParams(-1, 1);
                            int p = ConvertUtil.dip2px(16);
                            alp.setMarginStart(p);
                            alp.setMarginEnd(p);
                            rg_select.addView(aView, alp);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResult<List<MaterialReportMoldBean>>> call, Throwable t) {

            }
        });
    }

    // 提交按钮解锁
    @OnTextChanged(R.id.et_context)
    void onCheckedChanged(CharSequence s, int a, int b, int c) {
        // Only content reasons need text; for the other reasons onClick has already enabled the
        // button.
        if (inContent) {
            btn_commit.setEnabled(s.length() > 0);
        }
    }

    @OnTextChanged(R.id.et_context)
    void onTextChanged(CharSequence s, int a, int b, int c) {
        // Shows the live length as "n/200", e.g. 12 characters shows "12/200".
        tv_context_size.setText(String.format("%s/200", s.length()));
    }

    @OnClick(R.id.btn_commit)
    void onCommit(View view) {
        ready();
    }

    @Override
    public void onClick(View view) {
        // The instanceof check keeps any other view routed here from being cast.
        if (view instanceof DrawableRadioButton) {
            final MaterialReportMoldBean bean = (MaterialReportMoldBean) ((DrawableRadioButton) view).getTag();
            type = String.valueOf(bean.type);
            inContent = bean.isContent;
            if (bean.isContent) {
                showContent();
                // Clearing the text fires the watcher with length 0 while inContent is already
                // true, so commit stays disabled until the user types.
                et_context.setText("");
            } else {
                hideContent();
                // Reasons without content can be submitted straight away.
                btn_commit.setEnabled(true);
            }
        }
    }

    /**
     * 上传材料
     */
    private void ready() {
        // With photos in the grid, this shows loading and starts the upload chain; with none it
        // goes straight to report().
        if (snpl_moment_add_photos.getData().size() > 0) {
            ToastUtil.showLoading(this);
            mDataPath.clear();
            // 删除已上传的图片
            ArrayList<String> data = snpl_moment_add_photos.getData();
            // retainAll drops entries of mUpload no longer in the grid; removeAll then leaves only
            // grid entries not in mUpload to be queued.
            mUpload.retainAll(data);
            data.removeAll(mUpload);
            mDataPath.addAll(data);
            upload();
        } else {
            report();
        }
    }

    private void upload() {
        // Each successful upload adds its URL and calls upload() again for the next path. Once the
        // queue is empty, loading is hidden and report() runs. The chain only moves on from
        // onSuccess.
        if (mDataPath.size() > 0) {
            UploadManager.uploadImage(this, ImageUtil.getUri(this, mDataPath.poll()), new BaseRequestListener<UploadResponse>(this) {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(UploadResponse response) {
                    mUpload.add(response.url);
                    upload();
                }
            });
        } else {
            ToastUtil.hideLoading();
            report();
        }
    }

    /**
     * 举报
     */
    private void report() {
        // view_context[0] is the description label; while it is visible, blank text stops the
        // request with a toast.
        if (view_context[0].getVisibility() == View.VISIBLE && TextUtils.isNull(TextUtils.getStr(et_context))) {
            ToastUtil.success("描述内容不能为空!");
            return;
        }
        // The URL list is sent as JSON only for content reasons; otherwise null is passed.
        final String mItem = inContent ? new Gson().toJson(mUpload) : null;
        mCall = mMaterialApi.reportMaterial(mData.productId, mData.productMaterialId, type, et_context.getText().toString(), mItem);
        mCall.enqueue(new Callback<RequestResult>() {
            @Override
            public void onResponse(Call<RequestResult> call, Response<RequestResult> response) {
                final RequestResult result = response.body();
                if (result != null) {
                    ToastUtil.success(result.message);
                    // The server message is toasted whatever the code; only code 0 closes the
                    // screen.
                    if (result.code == 0) {
                        finish();
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestResult> call, Throwable t) {
                ToastUtil.success(t.getMessage());
            }
        });
    }

    /**
     * Hides the description views, touching only those not already GONE; showContent below mirrors
     * this for VISIBLE.
     */
    void hideContent() {
        for (final View view : view_context) {
            if (view.getVisibility() != View.GONE)
                view.setVisibility(View.GONE);
        }
    }

    void showContent() {
        for (final View view : view_context) {
            if (view.getVisibility() != View.VISIBLE)
                view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        snpl_moment_add_photos.removeItem(position);
        // The tv2 hint shows only while the grid is empty.
        tv2.setVisibility(snpl_moment_add_photos.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Request code 2 sends the preview's result to onActivityResult, where it replaces the
        // grid's list.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this,
                snpl_moment_add_photos.getMaxItemCount(), models, models, position, false), 2);
    }

    /**
     * Request code 1 ties the permission request to this method, so EasyPermissions calls it again
     * once all three permissions are granted. The picker is limited to the free slots: with a
     * maximum of 9 and 4 photos held, it allows 5 more.
     */
    @AfterPermissionGranted(1)
    private void choicePhotoWrapper() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this,
                    new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto"),
                    snpl_moment_add_photos.getMaxItemCount() - snpl_moment_add_photos.getItemCount(), null, false), 1);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", 1, perms);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 appends picked images only on RESULT_OK; code 2 replaces the whole list.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            snpl_moment_add_photos.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == 2) {
            snpl_moment_add_photos.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
        tv2.setVisibility(snpl_moment_add_photos.getData().size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        // Denial only shows a toast; the picker is not opened.
        if (requestCode == 1) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a report request still in flight when the screen is destroyed; the reason-list
        // call is not held, so it is not cancelled here.
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
        }
    }
}
