/*
 * setData stores the sale window and calls startTimer, which picks the phase from the current
 * clock. Before the start it counts down to the start and then reruns startTimer. During the
 * window it counts down to the end and then calls finish; after the window it finishes at once.
 * One CountDownTimer is held in mTimer, cancelled on every phase change and on detach, and mStatus
 * holds the phase for isSale and getStatusStr.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

import java.util.Date;
import java.util.Locale;

/**
 * The flash-sale (or community sale) bar of the product page: sale price, struck-out market price,
 * sold count, and on the right the state with a countdown - to the start while "即将开抢", to the
 * end while "抢购中". When the end is reached the state is "已结束" and the finish listener runs.
 */
public class FlashSaleLabel extends LinearLayout {

    private static final String STATUS_BEFORE = "即将开抢";
    private static final String STATUS_SALE = "抢购中";
    private static final String STATUS_END = "已结束";

    private final TextView mPriceTv;
    private final TextView mMarketPriceTv;
    private final TextView mSalesTv;
    private final TextView mStatusTv;
    private final TextView mTimeTv;

    private CountDownTimer mTimer;
    private OnFinishListener mOnFinishListener;
    /**
     * Before setData is called, the status reads "即将开抢" even though no window is set.
     */
    private String mStatus = STATUS_BEFORE;
    private Date mStart;
    private Date mEnd;

    public FlashSaleLabel(Context context) {
        this(context, null);
    }

    public FlashSaleLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.cmp_flash_sale_label, this);
        mPriceTv = findViewById(R.id.flashPriceTv);
        mMarketPriceTv = findViewById(R.id.flashMarketPriceTv);
        mSalesTv = findViewById(R.id.flashSalesTv);
        mStatusTv = findViewById(R.id.flashStatusTv);
        mTimeTv = findViewById(R.id.flashTimeTv);
        // setFlags replaces all paint flags with strike-through plus anti-alias.
        mMarketPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    public void setOnFinishListener(OnFinishListener listener) {
        mOnFinishListener = listener;
    }

    /**
     * Shows the prices (already formatted) and the sold count, and starts the countdown of the
     * sale window from start to end.
     */
    public void setData(String price, String marketPrice, int sales, Date start, Date end, boolean isInstant) {
        mPriceTv.setText(price);
        mMarketPriceTv.setText(marketPrice);
        // isInstant picks the "已抢" wording over "已团".
        mSalesTv.setText(String.format(Locale.getDefault(), isInstant ? "已抢%d件" : "已团%d件", sales));
        mStart = start;
        mEnd = end;
        startTimer();
    }

    /**
     * True while the sale is on.
     */
    public boolean isSale() {
        return STATUS_SALE.equals(mStatus);
    }

    /**
     * "即将开抢", "抢购中" or "已结束".
     */
    public String getStatusStr() {
        return mStatus;
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer() {
        stopTimer();
        long now = System.currentTimeMillis();
        // A null start counts as already started, and a null end leads straight to finish.
        // Example: at 10:00 with start 10:30 and end 12:00, it counts 30 minutes, then reruns and
        // counts about 90 minutes to the end.
        if (mStart != null && now < mStart.getTime()) {
            setStatus(STATUS_BEFORE, "距开始");
            // Rerunning startTimer when the start is reached reads the clock again, so the sale
            // phase is timed from the real time.
            count(mStart.getTime() - now, this::startTimer);
        } else if (mEnd != null && now < mEnd.getTime()) {
            setStatus(STATUS_SALE, "距结束");
            count(mEnd.getTime() - now, this::finish);
        } else {
            finish();
        }
    }

    /**
     * This is also the path taken when setData gets a window that is already over, so the listener
     * may run inside setData itself.
     */
    private void finish() {
        stopTimer();
        setStatus(STATUS_END, "");
        mTimeTv.setText("");
        if (mOnFinishListener != null) mOnFinishListener.onFinish();
    }

    private void setStatus(String status, String prefix) {
        mStatus = status;
        // Shows, for example, "抢购中 距结束"; the end state shows the status alone.
        mStatusTv.setText(prefix.isEmpty() ? status : status + " " + prefix);
    }

    private void count(long millis, final Runnable then) {
        // The time is shown before the timer starts, so the label is filled at once.
        showTime(millis);
        mTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                then.run();
            }
        };
        mTimer.start();
    }

    private void showTime(long millis) {
        // Example: 90061000 ms shows "1天 01:01:01"; under one day only "hh:mm:ss" is shown.
        long s = millis / 1000;
        long days = s / 86400;
        String hms = String.format(Locale.getDefault(), "%02d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        mTimeTv.setText(days > 0 ? days + "天 " + hms : hms);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing restarts the countdown on reattach; it runs again only after another setData
        // call.
        stopTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Called on reaching "已结束", whether at the end of a countdown or at once from setData.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
