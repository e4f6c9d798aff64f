package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * The small money labels under a product: how much is saved against the market price, how much
 * a shopkeeper earns by recommending it and how much is returned. A zero amount is not shown,
 * and with all three zero the card hides itself.
 */
public class RebateCard extends LinearLayout {

    private final TextView mSaveTv;
    private final TextView mProfitTv;
    private final TextView mRebateTv;

    public RebateCard(Context context) {
        this(context, null);
    }

    public RebateCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.cmp_rebate_card, this);
        mSaveTv = findViewById(R.id.rebateSaveTv);
        mProfitTv = findViewById(R.id.rebateProfitTv);
        mRebateTv = findViewById(R.id.rebateMoneyTv);
    }

    /**
     * All amounts in cents.
     */
    public void setMoney(long save, long profit, long rebate) {
        show(mSaveTv, "省", save);
        show(mProfitTv, "赚", profit);
        show(mRebateTv, "返", rebate);
        setVisibility(save > 0 || profit > 0 || rebate > 0 ? VISIBLE : GONE);
    }

    private void show(TextView tv, String label, long cent) {
        if (cent > 0) {
            tv.setText(String.format("%s¥%s", label, ConvertUtil.cent2yuanNoZero(cent)));
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }
}
