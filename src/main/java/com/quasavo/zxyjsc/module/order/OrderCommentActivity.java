package com.quasavo.zxyjsc.module.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.module.order.adapter.CommentAdapter;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.OrderComment;
import com.quasavo.zxyjsc.shared.bean.UploadResponse;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.manager.UploadManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ImageUtil;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Reviews the products of a received order (the "data" extra: one OrderComment per product): a
 * rating, a text and up to three pictures per product, sent in one request. On success it posts
 * Event.commentFinish with the order code (also as data1) and closes.
 */
public class OrderCommentActivity extends BaseActivity implements CommentAdapter.OnStatusListener {
    private static final int REQUEST_CODE_CHOOSE_PHOTO = 1;
    /**
     * Pictures per product; the add tile disappears once they are reached.
     */
    private static final int MAX_IMAGES = 3;

    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;

    private List<OrderComment> mComments;
    private CommentAdapter mAdapter;
    /**
     * The product whose add tile opened the picker.
     */
    private int mPickPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_comment);
        ButterKnife.bind(this);
        showHeader("评价晒单", true);

        mComments = (List<OrderComment>) getIntent().getSerializableExtra("data");
        if (mComments == null) {
            mComments = new ArrayList<>();
        }
        mAdapter = new CommentAdapter(mComments, this);
        mAdapter.setOnStatusListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onUpdate(int position) {
    }

    /**
     * The add tile of a product was tapped: pick its pictures.
     */
    @Override
    public void onSetStatusListener(int position) {
        mPickPosition = position;
        int left = MAX_IMAGES - (mComments.get(position).getThumlStr().size() - 1);
        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "BGAPhotoPickerTakePhoto");
        startActivityForResult(BGAPhotoPickerActivity.newIntent(this, takePhotoDir, left, null, false), REQUEST_CODE_CHOOSE_PHOTO);
    }

    /**
     * Removes picture position2 of product position1.
     */
    @Override
    public void onDeleteListener(int position1, int position2) {
        List<String> images = mComments.get(position1).getThumlStr();
        images.remove(position2);
        if (!images.contains("")) {
            images.add("");
        }
        mAdapter.notifyItemChanged(position1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CODE_CHOOSE_PHOTO || resultCode != RESULT_OK) {
            return;
        }
        final int position = mPickPosition;
        for (String path : BGAPhotoPickerActivity.getSelectedImages(data)) {
            UploadManager.uploadImage(this, ImageUtil.getUri(this, path), new BaseRequestListener<UploadResponse>(this) {
                @Override
                public void onSuccess(UploadResponse result) {
                    addImage(position, result.url);
                }
            });
        }
    }

    /**
     * Puts an uploaded picture before the add tile, dropping the tile at the limit.
     */
    private void addImage(int position, String url) {
        List<String> images = mComments.get(position).getThumlStr();
        images.remove("");
        if (images.size() < MAX_IMAGES) {
            images.add(url);
        }
        if (images.size() < MAX_IMAGES) {
            images.add("");
        }
        mAdapter.notifyItemChanged(position);
    }

    @OnClick(R.id.submitBtn)
    protected void submit() {
        String[] contents = mAdapter.getContentStrs();
        int[] evaluates = mAdapter.getEvaluates();
        List<Map<String, Object>> body = new ArrayList<>();
        for (int i = 0; i < mComments.size(); i++) {
            if (contents[i] == null || contents[i].isEmpty()) {
                ToastUtil.error("请填写评价内容");
                return;
            }
            OrderComment comment = mComments.get(i);
            List<String> images = new ArrayList<>(comment.getThumlStr());
            images.remove("");
            Map<String, Object> item = new HashMap<>();
            item.put("orderCode", comment.orderCode);
            item.put("order1Id", comment.order1Id);
            item.put("skuId", comment.skuId);
            item.put("evaluate", evaluates[i]);
            item.put("content", contents[i]);
            item.put("img", images);
            body.add(item);
        }
        if (body.isEmpty()) {
            return;
        }
        final String orderCode = mComments.get(0).orderCode;
        IOrderService service = ServiceManager.getInstance().createService(IOrderService.class);
        APIManager.startRequest(service.addComment(APIManager.buildJsonBody(body)), new BaseRequestListener<Object>(this) {
            @Override
            public void onSuccess(Object result) {
                ToastUtil.success("评价成功");
                EventBus.getDefault().post(new EventMessage(Event.commentFinish, orderCode, orderCode));
                finish();
            }
        });
    }
}
