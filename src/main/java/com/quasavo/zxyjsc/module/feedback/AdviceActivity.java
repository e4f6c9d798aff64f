/*
 * Collects a feedback entry (text, an optional phone, photos, and either a chosen feedback type or
 * a product) and sends it as a new entry or as an edit of an existing one. The "from" intent extra
 * picks one of three modes in onCreate and is read again in getAdapter, submitTv and submit, so
 * every launch must supply it. Pressing submit fills paramString, then LoadImg uploads local
 * photos and calls submit once every image has a URL. Permission requests, the photo picker and
 * its preview feed back into the nine-photo layout through onActivityResult.
 */
package com.quasavo.zxyjsc.module.feedback;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.FeedbackType;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.component.flowlayout.FlowLayout;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagAdapter;
import com.quasavo.zxyjsc.shared.component.flowlayout.TagFlowLayout;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.IFeedBackService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 建议页
 */

public class AdviceActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks,
        BGASortableNinePhotoLayout.Delegate {
    /**
     * Request code for the runtime permission request; it has the same value as the picker result
     * code, but the two come back through different callbacks.
     */
    private static final int REQUEST_CODE_PERMISSION_PHOTO_PICKER = 1;

    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;

    /**
     * Result code of the preview screen; onActivityResult replaces the whole photo list with what
     * comes back under it.
     */
    private static final int REQUEST_CODE_PHOTO_PREVIEW = 2;

    @BindView(R.id.snpl_moment_add_photos)
    protected BGASortableNinePhotoLayout mPhotosSnpl;

    @BindView(R.id.typeLayout)
    protected RelativeLayout typeLayout;
    @BindView(R.id.id_flowlayout)
    protected TagFlowLayout mFlowLayout;
    @BindView(R.id.titleTv)
    protected TextView titleTv;
    @BindView(R.id.edt_content)
    protected EditText contentEdt;
    @BindView(R.id.countTv)
    protected TextView countTv;
    @BindView(R.id.edt_phone)
    protected EditText phoneEdt;
    @BindView(R.id.submitTv)
    protected TextView submitTv;
    @BindView(R.id.tv1)
    protected TextView tv1;
    @BindView(R.id.tv2)
    protected TextView tv2;
    /**
     * Service used for type lookup, new submissions and edits; it is created in onCreate before
     * any request is made.
     */
    IFeedBackService mFeedBackService;
    /**
     * Types returned by getType, in the same order as the tags, so a selected tag index maps
     * straight to an entry here; it stays null until that request succeeds.
     */
    List<FeedbackType> feedbackTypes;
    private final String[] mVals1 = new String[]{"登录注册", "订单问题", "支付理财", "其他", "哈哈哈"};
    /**
     * Sent as "identification": the sku id in product mode, the stored value in edit mode, and the
     * empty string otherwise.
     */
    private String identification="";
    HashMap<String,List<String>> params = new HashMap<>();
    /**
     * Image entries for the payload, each one a JSON-encoded string; the list is rebuilt on every
     * LoadImg call.
     */
    List<String> mImgList=new ArrayList<>();
    /**
     * Request body built by submitTv and LoadImg; it lives across presses, so keys from an earlier
     * attempt stay unless they are overwritten.
     */
    HashMap<String,Object> paramString = new HashMap<>();
    /**
     * Set once mImgList holds one entry per photo; LoadImg checks it before starting another
     * upload.
     */
    boolean isUploaded=false;
    int mCheckPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        showHeader("提建议", true);

        mFeedBackService = ServiceManager.getInstance().createService(IFeedBackService.class);
        // Stays disabled until the text watcher sees content; edit mode enables it at once because
        // the content is prefilled.
        submitTv.setEnabled(false);

        mPhotosSnpl.setDelegate(this);

        // Product feedback: the sku id identifies the item, and its title replaces the type tags.
        if (getIntent().getStringExtra("from").equals("isProductDetail")){
            identification=getIntent().getStringExtra("skuId");
            titleTv.setText(getIntent().getStringExtra("title"));
            tv1.setText("反馈商品：");
            titleTv.setVisibility(View.VISIBLE);
            mFlowLayout.setVisibility(View.GONE);

        }else if (getIntent().getStringExtra("from").equals("isAdvice")){

            tv1.setText("反馈类型：");
            titleTv.setVisibility(View.GONE);
            mFlowLayout.setVisibility(View.VISIBLE);
            // Only this mode and non-product edits fetch the types, so feedbackTypes stays null in
            // product mode.
            getType();

        }else if (getIntent().getStringExtra("from").equals("edit")){

            submitTv.setEnabled(true);
            // Type 4 marks a product entry, which matches the fixed type that product-detail
            // submissions send.
            if (getIntent().getIntExtra("type",0)==4){
                titleTv.setText(getIntent().getStringExtra("title"));
                tv1.setText("反馈商品：");
                titleTv.setVisibility(View.VISIBLE);
                mFlowLayout.setVisibility(View.GONE);
            }else {
                tv1.setText("反馈类型：");
                titleTv.setVisibility(View.GONE);
                mFlowLayout.setVisibility(View.VISIBLE);
                getType();
            }
            identification=getIntent().getStringExtra("identification");
            contentEdt.setText(getIntent().getStringExtra("content"));
            phoneEdt.setText(getIntent().getStringExtra("phone"));
            // The counter shows the prefilled length against the 500-character limit, e.g.
            // "12/500".
            countTv.setText(TextUtils.getStr(contentEdt).length()+"/"+500);

            // Turns the stored image array text into a list: for ["a","b"] the brackets, quotes
            // and backslashes are stripped to a,b, which splits into a and b, and each part is
            // trimmed.
            String str=getIntent().getStringExtra("img").replace("[","").replace("]","");
            int i=0;
            // An empty array leaves the photo layout untouched.
            if (!TextUtils.isNull(str)){
                List<String> list= new ArrayList<>();
                String str1=str.replace("]","").replace("\"","").replace("\\","");
                if (str1.contains(",")){
                    String[] arry=str1.split(",");
                    int length=arry.length;
                    for (i = 0; i < length; i++) {
                        String s1=arry[i];
                        Log.e("QQQ",s1);
                        list.add(s1.trim());
                    }
                }else {
                    list.add(str1.trim());
                }
                mPhotosSnpl.setData((ArrayList<String>) list);
            }



        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The watcher keeps the submit button and the counter in step with the content box on
        // every edit.
        contentEdt.addTextChangedListener(new EditChangedListener());

    }
    class EditChangedListener implements TextWatcher {

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only while the content text is non-empty.
            submitTv.setEnabled(TextUtils.getStr(contentEdt).length()>0);
            countTv.setText(TextUtils.getStr(contentEdt).length()+"/"+500);
        }

        public void afterTextChanged(Editable s) {
        }
    }
    /**
     * Fills the tag layout with one text tag per type. In edit mode for a non-product entry it
     * also preselects the tag whose type equals the stored type; if no type matches, no tag is
     * selected.
     */
    void getAdapter(TagFlowLayout mFlowLayout, List<FeedbackType> list, boolean isMultiCheck){

        LayoutInflater mInflater = LayoutInflater.from(this);
        mFlowLayout.setAdapter(isMultiCheck,new TagAdapter<FeedbackType>(list)
        {

            @Override
            public View getView(FlowLayout parent, int position, FeedbackType s)
            {
                TextView tv = (TextView) mInflater.inflate(R.layout.textview9, mFlowLayout,false);
                tv.setText(s.feedbackName);
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)tv.getLayoutParams();
                lp.bottomMargin = ConvertUtil.dip2px(10);
                lp.rightMargin = ConvertUtil.dip2px(10);
                tv.setPadding(15,5,15,5);
                tv.setLayoutParams(lp);
                return tv;
            }

            @Override
            public void onSelected(int position, View view){
            super.onSelected(position,view);
        }


        });
        if (getIntent().getStringExtra("from").equals("edit")){
            if (getIntent().getIntExtra("type",0)!=4){
                // Every matching index is set; with unique types this selects a single tag.
                for (int i = 0; i < list.size(); i++) {
                    if (getIntent().getIntExtra("type",0)==(list.get(i)).type){
                        mFlowLayout.getAdapter().setSelectedList(new int[]{i});
                    }
                }
            }
        }

    }

    private void getType() {
        APIManager.startRequest(mFeedBackService.getMyFeedBackType(), new BaseRequestListener<List<FeedbackType>>(this){
            @Override
            public void onSuccess(final List<FeedbackType> list) {
                // Kept so that submitTv can map the selected tag index back to its type value.
                feedbackTypes=list;
                getAdapter(mFlowLayout,list,true);

            }

            @Override
            public void onError(Throwable throwable) {

                super.onError(throwable);

            }

            @Override
            public void onComplete() {
                super.onComplete();
            }
        });
    }

    @OnClick(R.id.submitTv)
    protected void submitTv() {

        // This check runs before the mode checks, so empty content adds nothing to paramString.
        if (TextUtils.isNull(contentEdt)){
            ToastUtil.success("请输入反馈内容");
            return;
        }
        if (getIntent().getStringExtra("from").equals("isAdvice")){
            if (mFlowLayout.getSelectedList().size()>0){
                // Only the first selected index is used, even though multi-check was enabled in
                // getAdapter.
                paramString.put("type",feedbackTypes.get((Integer) mFlowLayout.getSelectedList().toArray()[0]).type);
            }else {
                ToastUtil.success("请选择您要反馈的类型");
                return;
            }
        }else if (getIntent().getStringExtra("from").equals("isProductDetail")){
            // Product feedback always uses type 4 and carries the product title.
            paramString.put("type",4);
            paramString.put("title",getIntent().getStringExtra("title"));

        }else if (getIntent().getStringExtra("from").equals("edit")){

            // Product edits need no tag and send an empty title. Other edits take the type from
            // the first selected tag and resend the stored title.
            if (mFlowLayout.getSelectedList().size()>0||getIntent().getIntExtra("type",0)==4){
                paramString.put("title", getIntent().getIntExtra("type",0)==4?"":getIntent().getStringExtra("title"));
                paramString.put("type", getIntent().getIntExtra("type",0)==4?4:feedbackTypes.get((Integer) mFlowLayout.getSelectedList().toArray()[0]).type);
                // Identifies the entry being edited; in this mode submit picks the edit endpoint.
                paramString.put("memberFeedbackId",getIntent().getStringExtra("memberFeedbackId"));
            }else {
                ToastUtil.success("请选择您要反馈的类型");
                return;
            }
        }
        paramString.put("content",contentEdt.getText().toString());
        paramString.put("phone",phoneEdt.getText().toString());
        paramString.put("identification",identification);
        // Images are handled last because submit is only called from LoadImg.
        LoadImg();

    }

    /**
     * Builds the img list and calls submit once it holds one entry per photo. Entries containing
     * "http" are already remote and are added directly; local paths are uploaded, and the returned
     * URL is added on success. Example: one remote and two local photos add one entry and start
     * two uploads, and the second success brings the count to three and submits. With no photos,
     * img is sent as an empty string.
     */
    private void LoadImg() {

        mImgList=new ArrayList<>();
        isUploaded=false;
        if (mPhotosSnpl.getData().size()>0){
            for (int i=0;i<mPhotosSnpl.getData().size();i++){
                if (mPhotosSnpl.getData().get(i).indexOf("http")!=-1){
                    // Gson turns the string into a quoted JSON string literal, the same form used
                    // for uploaded URLs.
                    mImgList.add( new Gson().toJson(mPhotosSnpl.getData().get(i)));
                    // This branch submits only when the entry just added completes the list, which
                    // happens when every photo is remote.
                    if (mImgList.size()==mPhotosSnpl.getData().size()) {
                        isUploaded=true;
                        paramString.put("img", mImgList);
                        submit();
                    }
                }else
                if (!isUploaded) {
                    // A loading indicator is shown for each local photo upload that is started.
                    ToastUtil.showLoading(this);
                    String path=mPhotosSnpl.getData().get(i);
                    UploadManager.uploadImage(this, ImageUtil.getUri(this,path),
                            new BaseRequestListener<UploadResponse>(this) {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(UploadResponse data) {

                                    mImgList.add( new Gson().toJson(data.url));
                                    // Whichever upload finishes last triggers the submit, whatever
                                    // its place in the list.
                                    if (mImgList.size()==mPhotosSnpl.getData().size()) {
                                        isUploaded=true;
                                        paramString.put("img",mImgList);
                                        submit();
                                    }
                                }

                            });
                }

            }

        }else {
            paramString.put("img","");
            submit();
        }


    }

    private void submit() {
        // Edit mode posts to the edit endpoint and the other modes to the new-entry endpoint; on
        // success the caller receives RESULT_OK and the screen closes.
        APIManager.startRequest(getIntent().getStringExtra("from").equals("edit")?mFeedBackService.editAdvice(paramString):mFeedBackService.submit(paramString), new BaseRequestListener<Object>(this){
            @Override
            public void onSuccess(Object o) {
                ToastUtil.success("提交成功，感谢您的反馈！");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        choicePhotoWrapper();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        mPhotosSnpl.removeItem(position);
        // The hint text tv2 is shown only while no photos remain.
        tv2.setVisibility(mPhotosSnpl.getData().size()>0?View.GONE:View.VISIBLE);

    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Opens the preview over the current photos, starting at the tapped one; onActivityResult
        // replaces the list with the returned selection.
        startActivityForResult(BGAPhotoPickerPreviewActivity.newIntent(this, mPhotosSnpl.getMaxItemCount(), models, models, position, false), REQUEST_CODE_PHOTO_PREVIEW);
    }

    /**
     * EasyPermissions calls this method again once the permissions for this request code are
     * granted, so the picker opens without another tap.
     */
    @AfterPermissionGranted(REQUEST_CODE_PERMISSION_PHOTO_PICKER)
    private void choicePhotoWrapper() {
        // 必要权限尚未授予时，这里动态申请必要权限
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Folder under external storage where the picker stores photos taken with the camera.
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");

            // The limit passed is the number of free slots, e.g. with a maximum of 9 and 4 photos,
            // 5 more can be picked.
            startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, mPhotosSnpl.getMaxItemCount() - mPhotosSnpl.getItemCount(), null, false), REQUEST_CODE_CHOOSE_PHOTO);
        } else {
            EasyPermissions.requestPermissions(this, "图片选择需要以下权限:\n\n1.访问设备上的照片\n\n2.拍照", REQUEST_CODE_PERMISSION_PHOTO_PICKER, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 将请求权限回调交给 EasyPermissions 分析处理
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only the photo-picker request is answered with a refusal toast.
        if (requestCode == REQUEST_CODE_PERMISSION_PHOTO_PICKER) {
            Toast.makeText(this, "您拒绝了「图片选择」所需要的相关权限!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results are appended only on RESULT_OK; preview results replace the whole list.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CHOOSE_PHOTO) {
            mPhotosSnpl.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        } else if (requestCode == REQUEST_CODE_PHOTO_PREVIEW) {
            mPhotosSnpl.setData(BGAPhotoPickerPreviewActivity.getSelectedImages(data));
        }
        // The hint visibility is refreshed after either result.
        tv2.setVisibility(mPhotosSnpl.getData().size()>0?View.GONE:View.VISIBLE);

    }
}
