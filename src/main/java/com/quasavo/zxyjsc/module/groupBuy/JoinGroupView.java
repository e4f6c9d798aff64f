/*
 * Shows one open group in the list on a group-buy product page and starts the join flow for it.
 * setData fills the leader, the join count and the countdown, while setProduct and setSkuinfo
 * supply what the SKU picker needs. All three must have been called before a tap on the join
 * button does anything. The countdown's finish disables the button, so a group that expires while
 * shown can no longer be joined.
 */
package com.quasavo.zxyjsc.module.groupBuy;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.CountDown4;
import com.quasavo.zxyjsc.shared.bean.Product;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.component.SkuSelectorDialog2;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

/**
 * One open group of a group-buy product page: its leader, how many have joined, the time left,
 * and "去参团", which picks the SKU and joins this group at the group price.
 */
public class JoinGroupView extends LinearLayout {

    private final SimpleDraweeView mAvatarIv;
    private final TextView mNameTv;
    private final TextView mJoinNumTv;
    private final CountDown4 mCountDown;
    private final TextView mJoinBtn;

    /**
     * Kept for its group code, which is read only when the join button is tapped.
     */
    private Product.GroupExtEntity.ActivityInfoListEntity mData;
    private Product mProduct;
    private SkuInfo mSkuInfo;

    public JoinGroupView(Context context) {
        super(context);
        inflate(context, R.layout.view_join_group, this);
        mAvatarIv = findViewById(R.id.ivAvatar);
        mNameTv = findViewById(R.id.tvName);
        mJoinNumTv = findViewById(R.id.tvJoinNum);
        mCountDown = findViewById(R.id.countDown);
        mJoinBtn = findViewById(R.id.tvJoin);
        mJoinBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                joinGroup();
            }
        });
    }

    /**
     * Shows the group and counts down to its expiry; an expired group can no longer be joined.
     */
    public void setData(Product.GroupExtEntity.ActivityInfoListEntity data) {
        mData = data;
        FrescoUtil.setImageSmall(mAvatarIv, data.headImage);
        mNameTv.setText(data.nickName);
        mJoinNumTv.setText(String.format("已有%s人参团", data.joinMemberNum));
        long timeLeft = mCountDown.getTimeLeft(data.expiresDate);
        // The button starts enabled only when time is left. A group already at or past its expiry,
        // with a time left of 0 or less, is disabled at once.
        mJoinBtn.setEnabled(timeLeft > 0);
        // The finish listener only disables the button. The group's leader and count stay on
        // screen.
        mCountDown.setTimeLeft(timeLeft, new CountDown4.OnFinishListener() {
            @Override
            public void onFinish() {
                mJoinBtn.setEnabled(false);
            }
        });
    }

    public void setProduct(Product product) {
        mProduct = product;
    }

    public void setSkuinfo(SkuInfo skuInfo) {
        mSkuInfo = skuInfo;
    }

    /**
     * Opens the SKU picker in its join-group mode (8) with this group's code.
     */
    private void joinGroup() {
        // A tap before setData, setProduct and setSkuinfo have all been called is ignored, so the
        // picker never opens with missing input.
        if (mData == null || mProduct == null || mSkuInfo == null) {
            return;
        }
        SkuSelectorDialog2 dialog = new SkuSelectorDialog2(getContext(), mProduct, mSkuInfo, 8);
        dialog.setGroupCode(mData.groupCode);
        dialog.show();
    }
}
