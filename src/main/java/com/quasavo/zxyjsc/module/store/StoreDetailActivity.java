/*
 * Reads a Store from the intent, closes with an error toast if none is there, and fills a
 * StoreCard and text rows from it. The follow button calls CollectService.changeCollect with the
 * current state. Its callback saves the new state in mStore, redraws the button through
 * showCollect and hands the state to StoreHomeActivity.changeCollect, so both screens agree.
 */
package com.quasavo.zxyjsc.module.store;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.bean.Store;
import com.quasavo.zxyjsc.shared.service.CollectService;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;

/**
 * 店铺详情: the store passed as the extra "data" (a Store, with the follow state its home screen
 * shows): its card with counts and scores, phone (tap to dial), shipping address and express, and
 * follow / unfollow, which the store's home screen shows too.
 */
public class StoreDetailActivity extends BaseActivity {

    private Store mStore;
    private TextView mCollectBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        showHeader("店铺详情", true);
        // A missing extra ends the screen here, before any later line reads fields of mStore.
        mStore = (Store) getIntent().getSerializableExtra("data");
        if (mStore == null) {
            ToastUtil.error("参数错误");
            finish();
            return;
        }
        StoreCard storeCard = findViewById(R.id.storeCard);
        storeCard.setStore(mStore);
        TextView phoneTv = findViewById(R.id.phoneTv);
        // A store without a phone still shows the label; tapping it then does nothing, because of
        // the check in the listener.
        phoneTv.setText("客服电话：" + TextUtils.trimToEmpty(mStore.phone));
        phoneTv.setOnClickListener(v -> {
            if (!TextUtils.isNull(mStore.phone)) {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mStore.phone)));
            }
        });
        ((TextView) findViewById(R.id.addressTv)).setText("发货地址：" + TextUtils.trimToEmpty(mStore.shipAddress));
        ((TextView) findViewById(R.id.expressTv)).setText("配送快递：" + TextUtils.trimToEmpty(mStore.expressName));
        mCollectBtn = findViewById(R.id.collectBtn);
        // The current isCollect is passed so the service knows which way to switch. The screen
        // only changes in the callback, using the state the callback reports.
        mCollectBtn.setOnClickListener(v -> CollectService.changeCollect(this, mStore.isCollect, mStore.id, isCollect -> {
            mStore.isCollect = isCollect;
            showCollect();
            StoreHomeActivity.changeCollect(isCollect);
            ToastUtil.success(isCollect ? "已收藏" : "已取消收藏");
        }));
        showCollect();
    }

    private void showCollect() {
        mCollectBtn.setText(mStore.isCollect ? "取消收藏" : "收藏店铺");
        // The background follows the same state as the text: followed and not followed each get
        // their own colour.
        mCollectBtn.setBackgroundResource(mStore.isCollect ? R.color.pages_btn_disabled : R.color.red);
    }
}
