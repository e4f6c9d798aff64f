/*
 * Shows the outcome of one lottery draw. setData reads the prize type from a LotteryPrize: types 1
 * to 4 each reveal their own section (kindLayout, couponLayout, integralLayout, cashLayout), and
 * type 5 swaps the zhongjiangniu image for mYihan. The type stored there is what tryClick later
 * branches on, so setData must run before the action button does anything. The close icon is
 * forwarded to a listener the host sets.
 */
package com.quasavo.zxyjsc.module.lottery;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.LotteryPrize;
import com.quasavo.zxyjsc.shared.bean.event.EventMessage;
import com.quasavo.zxyjsc.shared.constant.Event;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;
import com.quasavo.zxyjsc.shared.util.FrescoUtil;

import org.greenrobot.eventbus.EventBus;

public class NoLotteryView extends LinearLayout {
    @BindView(R.id.layoutMain)
    RelativeLayout mLayoutMain;
    @BindView(R.id.minOrderMoney)
    TextView mMinOrderMoney;
    @BindView(R.id.kindLayout)
    protected RelativeLayout kindLayout;
    @BindView(R.id.tvIntegral)
    protected TextView tvIntegral;
    @BindView(R.id.tvCoupon)
    protected TextView tvCoupon;
    @BindView(R.id.ivClose)
    protected ImageView ivClose;
    @BindView(R.id.tv_try)
    protected TextView tv_try;
    @BindView(R.id.tvDescribe)
    protected TextView tvDescribe;
    //优惠券
    @BindView(R.id.couponLayout)
    protected RelativeLayout couponLayout;
    //现金
    @BindView(R.id.cashLayout)
    protected RelativeLayout cashLayout;
    //积分
    @BindView(R.id.integralLayout)
    protected RelativeLayout integralLayout;
    @BindView(R.id.noLayout)
    protected RelativeLayout noLayout;
    @BindView(R.id.kindIv)
    protected SimpleDraweeView kindIv;
    @BindView(R.id.itemDescTv)
    protected TextView itemDescTv;
    @BindView(R.id.tvStoreName)
    protected TextView tvStoreName;
    @BindView(R.id.tvMoney)
    protected TextView tvMoney;
    @BindView(R.id.tv)
    TextView mTv;
    @BindView(R.id.yihan)
    ImageView mYihan;
    @BindView(R.id.zhongjiangniu)
    ImageView zhongjiangniu;
    /**
     * Kept from setData so tryClick can read skuId and drawId for type 1.
     */
    LotteryPrize lotteryPrize;
    /**
     * Assigned only by the one-argument constructor; stays null when the view is built with
     * attributes.
     */
    private Context context;
    private OnClickListener mCloseListener;
    /**
     * Prize type from the last setData call; it stays 0 before that, so tryClick posts nothing.
     */
    private int mType;

    public NoLotteryView(Context context) {
        this(context, null);
        this.context = context;

    }

    public NoLotteryView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_main_nolottery, this);
        ButterKnife.bind(this);
    }

    public void setData(LotteryPrize lotteryPrize) {
        // lotteryPrize and its data must be non-null because every branch dereferences them. Each
        // branch only makes its own section visible and hides none of the others, and a type
        // outside 1 to 5 leaves the view unchanged.
        this.lotteryPrize = lotteryPrize;
        mType = lotteryPrize.data.type;
        Log.e("这个是几", mType + "这个是几");
        if (mType == 1) {
            kindLayout.setVisibility(VISIBLE);
            tv_try.setVisibility(VISIBLE);
            // Prize names longer than 8 characters are cut to their first 8, so a 10-character
            // name ABCDEFGHIJ appears as ABCDEFGH.
            tvDescribe.setText("恭喜你，获得实物随机大派送【" + (lotteryPrize.data.prizeName.length() > 8 ? lotteryPrize.data.prizeName.substring(0, 8) : lotteryPrize.data.prizeName) + "】\n工作人员将会在7个工作日内发放");
            FrescoUtil.setImageSmall(kindIv, lotteryPrize.data.prizeImg);
            tv_try.setText("填写收货地址");
        } else if (mType == 2) {
            couponLayout.setVisibility(VISIBLE);
            // For types 2 to 4 the button is relabelled and disabled, and tryClick has no branch
            // for these types.
            tv_try.setText("已领取");
            tv_try.setEnabled(false);
            tvCoupon.setText("" + ConvertUtil.cent2yuanNoZero(lotteryPrize.data.couponBean.cost));
            tvStoreName.setText(lotteryPrize.data.couponBean.title);
            tvDescribe.setText("恭喜你，获得" + lotteryPrize.data.couponBean.title + ConvertUtil.cent2yuanNoZero(lotteryPrize.data.couponBean.cost) + "优惠券\n在众享App我的-优惠券查看");
            mMinOrderMoney.setText("满" + ConvertUtil.cent2yuanNoZero(lotteryPrize.data.couponBean.minOrderMoney) + "减" + ConvertUtil.cent2yuanNoZero(lotteryPrize.data.couponBean.cost) + "元");
        } else if (mType == 3) {
            integralLayout.setVisibility(VISIBLE);
            tv_try.setText("已领取");
            tv_try.setEnabled(false);
            tvIntegral.setText("" + lotteryPrize.data.integral);
            tvDescribe.setText("恭喜你，获得积分随机大派送" + lotteryPrize.data.integral + "积分\n在众享App我的-积分查看");
        } else if (mType == 4) {
            cashLayout.setVisibility(VISIBLE);
            tv_try.setText("已领取");
            tv_try.setEnabled(false);
            // money is a string parsed as a long; a non-numeric value makes Long.parseLong throw
            // NumberFormatException before anything in this branch is set.
            tvMoney.setText(ConvertUtil.cent2yuanNoZero(Long.parseLong(lotteryPrize.data.money)) + "");
            // Text size shrinks as the converted amount gets longer: 1 character gives 40sp, 2
            // give 35sp, 3 give 25sp and 4 or more give 18sp, so a three-character amount is drawn
            // at 25sp.
            if (ConvertUtil.cent2yuanNoZero(Long.parseLong(lotteryPrize.data.money)).length() == 1) {
                tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            } else if (ConvertUtil.cent2yuanNoZero(Long.parseLong(lotteryPrize.data.money)).length() == 2) {
                tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 35);
            } else if (ConvertUtil.cent2yuanNoZero(Long.parseLong(lotteryPrize.data.money)).length() == 3) {
                tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
            } else if (ConvertUtil.cent2yuanNoZero(Long.parseLong(lotteryPrize.data.money)).length() >= 4) {
                tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            }
            tvDescribe.setText("恭喜你，获得现金随机大派送" + ConvertUtil.cent2yuanNoZero(Long.parseLong(lotteryPrize.data.money)) + "元\n在众享App我的-余额查看");
        } else if (mType == 5) {
            // The button keeps its enabled state here, so tryClick can post tryAgainLottery.
            mYihan.setVisibility(VISIBLE);
            zhongjiangniu.setVisibility(GONE);
            tv_try.setText("再试试");
        }

    }

    public void setCloseClickListener(OnClickListener listener) {
        mCloseListener = listener;
    }

    @OnClick(R.id.ivClose)
    public void onClose() {
        // Without a listener the close tap is ignored; the listener gets ivClose as the clicked
        // view.
        if (mCloseListener != null) {
            mCloseListener.onClick(ivClose);
        }
    }

    @OnClick(R.id.tv_try)
    public void tryClick() {
        // Type 1 posts getKindLottery carrying the sku and draw ids, type 5 posts tryAgainLottery,
        // and every other type posts nothing.
        if (mType == 1) {
            EventBus.getDefault().post(new EventMessage(Event.getKindLottery, lotteryPrize.data.skuId, lotteryPrize.data.drawId));
        } else if (mType == 5) {
            EventBus.getDefault().post(new EventMessage(Event.tryAgainLottery));
        }
    }
}
