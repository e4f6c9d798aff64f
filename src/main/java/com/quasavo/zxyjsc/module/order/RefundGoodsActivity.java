package com.quasavo.zxyjsc.module.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.google.gson.Gson;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.order.adapter.OrderItemAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.Order;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Applies for returning the goods of a shipped order (the "order" extra): shows its products and
 * the amount to be refunded (the order's total), asks for a reason, an optional remark and up to
 * three pictures of the goods. The pictures are uploaded first; on success it posts
 * Event.refundOrder and closes.
 */
public class RefundGoodsActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    private static final int MAX_IMAGES = 3;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.refundMoneyTv)
    protected TextView mRefundMoneyTv;
    @BindView(R.id.reasonTv)
    protected TextView mReasonTv;
    @BindView(R.id.remarkEt)
    protected EditText mRemarkEt;
    @BindView(R.id.photosLayout)
    protected BGASortableNinePhotoLayout mPhotosLayout;

    private Order mOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_goods);
        ButterKnife.bind(this);
        showHeader("申请退货", true);

        mOrder = (Order) getIntent().getSerializableExtra("order");
        if (mOrder == null) {
            finish();
            return;
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(new OrderItemAdapter(this, mOrder.products));
        mRefundMoneyTv.setText(ConvertUtil.centToCurrency(this, mOrder.orderMain.totalMoney));
        mPhotosLayout.setDelegate(this);
    }

    @OnClick(R.id.reasonTv)
    protected void chooseReason() {
        final String[] reasons = getResources().getStringArray(R.array.orders_refund_goods_reasons);
        new AlertDialog.Builder(this)
                .setTitle("退货原因")
                .setItems(reasons, (dialog, which) -> mReasonTv.setText(reasons[which]))
                .show();
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        int left = MAX_IMAGES - mPhotosLayout.getItemCount();
        if (left <= 0) {
            ToastUtil.error("最多上传" + MAX_IMAGES + "张图片");
            return;
        }
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, left, null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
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
            mPhotosLayout.addMoreData(BGAPhotoPickerActivity.getSelectedImages(data));
        }
    }

    @OnClick(R.id.submitBtn)
    protected void submit() {
        final String reason = TextUtils.getStr(mReasonTv);
        if (reason.isEmpty()) {
            ToastUtil.error("请选择退货原因");
            return;
        }
        final List<String> paths = mPhotosLayout.getData();
        final List<String> urls = new ArrayList<>();
        if (paths.isEmpty()) {
            apply(reason, urls);
            return;
        }
        // The pictures are uploaded one after another, so the urls keep the order of the grid.
        uploadNext(paths, urls, reason);
    }

    private void uploadNext(final List<String> paths, final List<String> urls, final String reason) {
        if (urls.size() == paths.size()) {
            apply(reason, urls);
            return;
        }
        UploadManager.uploadImage(this, ImageUtil.getUri(this, paths.get(urls.size())), new BaseRequestListener<UploadResponse>(this) {
            @Override
            public void onSuccess(UploadResponse result) {
                urls.add(result.url);
                uploadNext(paths, urls, reason);
            }
        });
    }

    /**
     * The picture urls go as the text of a JSON array, e.g. ["http://h/a.jpg"].
     */
    private void apply(String reason, List<String> urls) {
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        APIManager.startRequest(service.applyRefundGoods(mOrder.orderMain.orderCode, reason, TextUtils.getStr(mRemarkEt), new Gson().toJson(urls)),
                new BaseRequestListener<Object>(this) {
                    @Override
                    public void onSuccess(Object result) {
                        ToastUtil.success("退货申请已提交");
                        EventBus.getDefault().post(new EventMessage(Event.refundOrder, mOrder.orderMain.orderCode));
                        finish();
                    }
                });
    }
}
