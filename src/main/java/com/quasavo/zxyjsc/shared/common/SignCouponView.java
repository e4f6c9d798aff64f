/*
 * Shows the daily sign-in coupon popup. A vertical RecyclerView backed by SignCouponAdapter lists
 * the rewards, and setData replaces the list and updates the heading. Share taps and row-button
 * taps go to listeners supplied by the owner. The adapter exists from construction, so
 * setOnItemClickListener can be called before or after setData.
 */
package com.quasavo.zxyjsc.shared.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.bean.Awards;

import java.util.List;

/**
 * 每日签到优惠券弹框
 */
public class SignCouponView extends LinearLayout {

    @BindView(R.id.tvNum)
    TextView mTvNum;

    @BindView(R.id.tvShare)
    TextView mTvShare;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private View.OnClickListener mListener;

    /**
     * Created with the view and attached in the constructor. All list updates go through it.
     */
    private SignCouponAdapter mAdapter = new SignCouponAdapter();

    public SignCouponView(Context context) {
        this(context, null);
    }

    public SignCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);

        inflate(getContext(), R.layout.view_sign_coupon, this);
        // Binding must follow inflate so that mRecyclerView is set before it is configured below.
        ButterKnife.bind(this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
    }

    public void setShareClickListener(OnClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives clicks on each row's tvReceive, which the adapter registers as a child click
     * target.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        mAdapter.setOnItemChildClickListener(listener);
    }

    public void setData(List<Awards> list) {
        mAdapter.setNewData(list);
        // When there is a choice, the heading shows the count, so 3 rewards give 获得以下奖励3选1. One
        // reward or none gives the plain text. A null list fails at list.size().
        mTvNum.setText(list.size() > 1 ? String.format("获得以下奖励%s选1", list.size()) : "获得以下奖励");
    }

    @OnClick(R.id.tvShare)
    public void onShare() {
        if (mListener != null) {
            // Passes mTvShare as the clicked view, not this popup.
            mListener.onClick(mTvShare);
        }
    }
}
