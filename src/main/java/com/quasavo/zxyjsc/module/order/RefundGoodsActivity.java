/*
 * Extends the refund screen with a grid of up to three photos picked through BGAPhotoPicker. The
 * parent builds the screen, and its submit calls apply. This class overrides apply to upload the
 * photos one at a time through UploadManager, then sends the return request with their urls. The
 * parent's send handles the reply, and the grid is the only state the picker callbacks and the
 * upload chain share.
 */
package com.quasavo.zxyjsc.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.BindView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies for returning the goods of a shipped order (the "order" extra): the refund screen
 * (RefundMoneyActivity) with the return's reasons and up to three pictures of the goods. The
 * pictures are uploaded first.
 */
public class RefundGoodsActivity extends RefundMoneyActivity implements BGASortableNinePhotoLayout.Delegate {
    /**
     * Ties the picker's result back to onActivityResult; any other request code is ignored there.
     */
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int MAX_IMAGES = 3;

    @BindView(R.id.photosLayout)
    protected BGASortableNinePhotoLayout mPhotosLayout;

    /**
     * Gives the parent the return layout, title word and reason list, so every parent step works
     * unchanged for returns.
     */
    public RefundGoodsActivity() {
        super(R.layout.activity_refund_goods, "退货", R.array.orders_refund_goods_reasons);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent sets the layout and binds the views; ButterKnife finds the binding by the
        // runtime class, so mPhotosLayout is bound here too. When the extra is missing the parent
        // finishes and leaves mOrder null, so the delegate is set only for a real order.
        super.onCreate(savedInstanceState);
        if (mOrder != null) {
            mPhotosLayout.setDelegate(this);
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The picker may add only what still fits: with one photo in the grid, left is 2; with
        // three, the toast shows and no picker opens.
        int left = MAX_IMAGES - mPhotosLayout.getItemCount();
        if (left <= 0) {
            ToastUtil.error("最多上传" + MAX_IMAGES + "张图片");
            return;
        }
        // Folder on external storage for photos taken with the camera from the picker.
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, left, null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Only the grid changes here; uploads happen at submit, so there is nothing else to undo.
        mPhotosLayout.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        ImageUtil.previewImage(this, models, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_PHOTO && resultCode == RESULT_OK) {
            // Appends to what is already in the grid; the count check before opening the picker
            // keeps the total at three.
            mPhotosLayout.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        }
    }

    /**
     * The pictures are uploaded one after another, so the urls keep the order of the grid.
     */
    @Override
    protected void apply(String reason) {
        // urls starts empty and grows with each upload, and its size is the index of the next path
        // to send.
        uploadNext(mPhotosLayout.getData(), new ArrayList<>(), reason);
    }

    private void uploadNext(final List<String> paths, final List<String> urls, final String reason) {
        // Done when every path has a url; with an empty grid this holds at once and the request
        // goes out with "[]".
        if (urls.size() == paths.size()) {
            // The picture urls go as the text of a JSON array, e.g. ["http://h/a.jpg"].
            IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
            send(service.applyRefundGoods(mOrder.orderMain.orderCode, reason, TextUtils.getStr(mRemarkEt), new Gson().toJson(urls)));
            return;
        }
        // Uploads the path at index urls.size(): with two paths, first index 0, then 1. Only
        // onSuccess continues the chain, so after a failed upload no request is sent.
        UploadManager.uploadImage(this, ImageUtil.getUri(this, paths.get(urls.size())), new BaseRequestListener<UploadResponse>(this) {
            @Override
            public void onSuccess(UploadResponse result) {
                urls.add(result.url);
                uploadNext(paths, urls, reason);
            }
        });
    }
}
