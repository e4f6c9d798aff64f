/*
 * Loads one group-buy group by its code through IOrderService.getGroupInfo and lays it out on
 * screen. onCreate binds the views and reads the extras, loadData fetches the group into mGroup,
 * and showGroup fills the product, members, status and button from it. mGroup is the shared state
 * every other method reads. It stays null until the first response arrives, so both click handlers
 * check it first. The status is one of three states: success, ended or open. Only the open state
 * enables the action button and starts the countdown, whose finish calls loadData again.
 */
package com.quasavo.zxyjsc.module.groupBuy;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.fenrenix.code.activity.ProductDetailsActivity;

import com.blankj.utilcode.util.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.CountDown4;
import com.quasavo.zxyjsc.shared.basic.BaseActivity;
import com.quasavo.zxyjsc.shared.basic.BaseRequestListener;
import com.quasavo.zxyjsc.shared.bean.GroupDetail;
import com.quasavo.zxyjsc.shared.bean.ShareObject;
import com.quasavo.zxyjsc.shared.bean.SkuInfo;
import com.quasavo.zxyjsc.shared.bean.User;
import com.quasavo.zxyjsc.shared.component.dialog.JShareDialog;
import com.quasavo.zxyjsc.shared.manager.APIManager;
import com.quasavo.zxyjsc.shared.manager.CartManager;
import com.quasavo.zxyjsc.shared.manager.ServiceManager;
import com.quasavo.zxyjsc.shared.service.contract.IOrderService;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;
import com.quasavo.zxyjsc.shared.util.SessionUtil;
import com.quasavo.zxyjsc.shared.util.TextUtils;
import com.quasavo.zxyjsc.shared.util.ToastUtil;
import com.quasavo.zxyjsc.shared.util.WechatUtil;

/**
 * 拼团详情: one group of a group-buy by its code, the extra "ubdeda": the product at its group
 * price, the members so far with the empty places, and the time left. "intenttypekey" 1 opens it
 * for the group's own member, who invites friends (share); 2 for anyone else, who joins it at the
 * group price (checkout through CartManager.joinGroup). A full or expired group can no longer be
 * joined.
 */
public class JoinGroupActivity extends BaseActivity {

    private SimpleDraweeView mProductIv;
    private TextView mProductNameTv;
    private TextView mPropertiesTv;
    private TextView mGroupPriceTv;
    private TextView mMarketPriceTv;
    private TextView mStatusTv;
    private LinearLayout mMemberLayout;
    private LinearLayout mTimeLayout;
    private CountDown4 mCountDown;
    private TextView mActionBtn;

    /**
     * Read from "intenttypekey" and 2 when the extra is absent. Only the value 1 is ever tested,
     * in isMember, where it makes the viewer count as a member without looking at the member list.
     */
    private int mType;
    private String mGroupCode;
    /**
     * Null until getGroupInfo succeeds. Each later load replaces it whole, and every view is
     * redrawn from it.
     */
    private GroupDetail mGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group);
        showHeader("拼团详情", true);
        mProductIv = findViewById(R.id.productIv);
        mProductNameTv = findViewById(R.id.productNameTv);
        mPropertiesTv = findViewById(R.id.propertiesTv);
        mGroupPriceTv = findViewById(R.id.groupPriceTv);
        mMarketPriceTv = findViewById(R.id.marketPriceTv);
        // setFlags replaces the flags the paint had, so the market price is drawn both struck
        // through and anti-aliased.
        mMarketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        mStatusTv = findViewById(R.id.statusTv);
        mMemberLayout = findViewById(R.id.memberLayout);
        mTimeLayout = findViewById(R.id.timeLayout);
        mCountDown = findViewById(R.id.countDown);
        mActionBtn = findViewById(R.id.actionBtn);
        findViewById(R.id.productLayout).setOnClickListener(v -> {
            // Taps before the group has loaded, or on a group without a SKU, do nothing.
            if (mGroup == null || mGroup.skuInfo == null) return;
            Intent intent = new Intent(this, ProductDetailsActivity.class);
            intent.putExtra("skuId", mGroup.skuInfo.skuId);
            startActivity(intent);
        });
        mActionBtn.setOnClickListener(v -> onAction());

        mType = getIntent().getIntExtra("intenttypekey", 2);
        mGroupCode = getIntent().getStringExtra("ubdeda");
        // Without a group code nothing is requested, and mGroup stays null. The screen keeps its
        // empty layout, and both click handlers return at once.
        if (TextUtils.isNull(mGroupCode)) {
            ToastUtil.error("参数错误");
            return;
        }
        loadData();
    }

    private void loadData() {
        // Only onSuccess is handled here, and it is the only place mGroup is set. A failed request
        // leaves the last shown group on screen.
        APIManager.startRequest(ServiceManager.getInstance().createService(IOrderService.class).getGroupInfo(mGroupCode),
                new BaseRequestListener<GroupDetail>(this) {
                    @Override
                    public void onSuccess(GroupDetail result) {
                        mGroup = result;
                        showGroup();
                    }
                });
    }

    private void showGroup() {
        SkuInfo sku = mGroup.skuInfo;
        FrescoUtil.setImage(mProductIv, sku.thumb);
        mProductNameTv.setText(sku.name);
        mPropertiesTv.setText(sku.properties);
        // The group price falls back to the SKU's sale price when the SKU carries no group info.
        // Both prices go through centToCurrency before display.
        long groupPrice = sku.groupSkuInfo != null ? sku.groupSkuInfo.groupPrice : sku.salePrice;
        mGroupPriceTv.setText("拼团价 " + ConvertUtil.centToCurrency(this, groupPrice));
        mMarketPriceTv.setText(ConvertUtil.centToCurrency(this, sku.marketPrice));

        showMembers();

        // joinMemberNum is taken as the number of places and payOrderNum as the paid ones. For
        // example, 3 and 1 give a lack of 2, shown as "还差2人拼团成功".
        int lack = mGroup.joinMemberNum - mGroup.payOrderNum;
        long timeLeft = mCountDown.getTimeLeft(mGroup.expiresDate);
        // Success is tested before expiry, so a group with no places left shows as successful even
        // after its time has passed. A negative lack also counts as success.
        if (lack <= 0) {
            mStatusTv.setText("拼团成功");
            mTimeLayout.setVisibility(View.GONE);
            setAction("拼团已成功", false);
        } else if (timeLeft <= 0) {
            mStatusTv.setText("拼团已结束");
            mTimeLayout.setVisibility(View.GONE);
            setAction("拼团已结束", false);
        } else {
            mStatusTv.setText(String.format("还差%s人拼团成功", lack));
            mTimeLayout.setVisibility(View.VISIBLE);
            // When the time runs out the group is loaded again, and shows as ended.
            mCountDown.setTimeLeft(timeLeft, this::loadData);
            // The same isMember test picks the action again in onAction, so the button's text and
            // what a tap does always agree.
            setAction(isMember() ? "邀请好友参团" : "一键参团", true);
        }
    }

    /**
     * One avatar per member, the leader first, then an empty place for each one still missing.
     */
    private void showMembers() {
        // Views from the previous load are cleared first, because loadData runs again when the
        // countdown ends.
        mMemberLayout.removeAllViews();
        int size = SizeUtils.dp2px(44);
        int margin = SizeUtils.dp2px(6);
        // The row has as many places as the larger of the two counts. With 3 places and 2 members
        // it shows two avatars on red and one grey empty place. With 3 places and 4 members it
        // shows four avatars and no empty place.
        int count = Math.max(mGroup.joinMemberNum, mGroup.members == null ? 0 : mGroup.members.size());
        for (int i = 0; i < count; i++) {
            SimpleDraweeView avatar = new SimpleDraweeView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, margin, 0);
            avatar.setLayoutParams(params);
            if (mGroup.members != null && i < mGroup.members.size()) {
                FrescoUtil.setImageSmall(avatar, mGroup.members.get(i).avatar);
                avatar.setBackgroundResource(R.color.red);
            } else {
                avatar.setBackgroundResource(R.color.pages_btn_disabled);
            }
            mMemberLayout.addView(avatar);
        }
    }

    private boolean isMember() {
        // Type 1 makes the viewer a member outright. Otherwise the logged-in user's id is matched
        // against each member's id. No login, no member list or a null user id all mean not a
        // member.
        if (mType == 1) return true;
        User user = SessionUtil.getInstance().getLoginUser();
        if (user == null || mGroup.members == null) return false;
        for (User member : mGroup.members) {
            if (user.id != null && user.id.equals(member.id)) return true;
        }
        return false;
    }

    private void setAction(String text, boolean enabled) {
        mActionBtn.setText(text);
        mActionBtn.setEnabled(enabled);
        mActionBtn.setBackgroundResource(enabled ? R.color.red : R.color.pages_btn_disabled);
    }

    private void onAction() {
        if (mGroup == null) return;
        if (isMember()) {
            share();
        } else {
            // Checks out quantity 1 of the group's SKU and passes the group code along with it.
            CartManager.joinGroup(this, mGroup.skuInfo, 1, mGroupCode);
        }
    }

    private void share() {
        SkuInfo sku = mGroup.skuInfo;
        // The first member is taken as the leader. With no members the leader id in the circle
        // link is empty.
        String leaderId = mGroup.members == null || mGroup.members.isEmpty() ? "" : mGroup.members.get(0).id;
        ShareObject shareObject = new ShareObject();
        shareObject.title = "我在拼团，就差你了！";
        shareObject.desc = sku.name;
        shareObject.content = sku.name;
        // The link carries the group code and then the SKU id as path parts. For example, code G1
        // and SKU 5 give a path ending in G1/5.
        shareObject.url = "https://m.shop.example/gb/" + mGroupCode + "/" + sku.skuId;
        // The circle post keeps the group in its link, so readers can open this screen from it.
        shareObject.shareCircleUrl = shareObject.url + "?type=GroupBuy&groupCode=" + mGroupCode
                + "&skuId=" + sku.skuId + "&memberId=" + leaderId;
        shareObject.thumb = sku.thumb;
        // The dialog gets a WeChat API instance from WechatUtil and the "GroupBuy" tag together
        // with the share content.
        new JShareDialog(this, WechatUtil.newWxApi(this), shareObject, "GroupBuy").show();
    }
}
