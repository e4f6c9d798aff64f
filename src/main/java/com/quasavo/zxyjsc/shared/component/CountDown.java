/*
 * Inflates cmp_count_down and keeps text views for days, hours, minutes and seconds. setTimeLeft
 * cancels any running timer, shows the starting time and starts an Android CountDownTimer with a
 * one-second interval. Every tick and the finish go through show, which splits milliseconds into
 * the fields. The timer is dropped on detach and by each new setTimeLeft, so only one runs at a
 * time.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

import java.util.Locale;

/**
 * A countdown shown as "[d天] hh:mm:ss", ticking every second until the time left runs out.
 * Colours come from the CountDown attributes (digit background, digit colour, colon colour).
 */
public class CountDown extends LinearLayout {

    private final TextView mDaysTv;
    private final TextView mHoursTv;
    private final TextView mMinutesTv;
    private final TextView mSecondsTv;
    private CountDownTimer mTimer;

    public CountDown(Context context) {
        this(context, null);
    }

    public CountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.cmp_count_down, this);
        mDaysTv = findViewById(R.id.tv_days);
        mHoursTv = findViewById(R.id.hoursTv);
        mMinutesTv = findViewById(R.id.minutesTv);
        mSecondsTv = findViewById(R.id.secondsTv);
        TextView hourDotTv = findViewById(R.id.hourDotTv);
        TextView minuteDotTv = findViewById(R.id.minuteDotTv);

        // Each colour is applied only when its attribute is set in the layout; unset ones keep the
        // colours from cmp_count_down. The colon colour also colours the days label.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDown);
        if (a.hasValue(R.styleable.CountDown_countDownBackground)) {
            int bg = a.getColor(R.styleable.CountDown_countDownBackground, 0);
            mHoursTv.setBackgroundColor(bg);
            mMinutesTv.setBackgroundColor(bg);
            mSecondsTv.setBackgroundColor(bg);
        }
        if (a.hasValue(R.styleable.CountDown_countDownColor)) {
            int color = a.getColor(R.styleable.CountDown_countDownColor, 0);
            mHoursTv.setTextColor(color);
            mMinutesTv.setTextColor(color);
            mSecondsTv.setTextColor(color);
        }
        if (a.hasValue(R.styleable.CountDown_countDownDotColor)) {
            int dot = a.getColor(R.styleable.CountDown_countDownDotColor, 0);
            hourDotTv.setTextColor(dot);
            minuteDotTv.setTextColor(dot);
            mDaysTv.setTextColor(dot);
        }
        // The TypedArray is released here and is not read afterwards.
        a.recycle();
        // The view starts at 00:00:00, with days hidden, until setTimeLeft is called.
        show(0);
    }

    /**
     * Starts counting down from timeLeft milliseconds, replacing a countdown already running. Zero
     * or less shows 00:00:00 and finishes at once. The listener may be null.
     */
    public void setTimeLeft(long timeLeft, final OnFinishListener onFinishListener) {
        // Cancelling first means an earlier timer can no longer tick into these views or call its
        // own listener.
        cancel();
        if (timeLeft <= 0) {
            show(0);
            if (onFinishListener != null) onFinishListener.onFinish();
            return;
        }
        // The full time is shown before start(), so the fields are right without waiting for the
        // timer's first message.
        show(timeLeft);
        mTimer = new CountDownTimer(timeLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                show(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                show(0);
                if (onFinishListener != null) onFinishListener.onFinish();
            }
        };
        mTimer.start();
    }

    private void show(long millis) {
        // Integer division floors the value. Example: 90061000 ms is 90061 s, giving 1 day, 90061
        // / 3600 % 24 = 1 hour, 1 minute and 1 second, shown as "1天 01:01:01". Any remainder under
        // one second shows as 00:00:00 before the finish arrives.
        long seconds = millis / 1000;
        long days = seconds / 86400;
        mDaysTv.setText(String.format(Locale.getDefault(), "%d天", days));
        // The days label is hidden under one day. Hours are always taken modulo 24, so the days
        // label carries whole days.
        mDaysTv.setVisibility(days > 0 ? VISIBLE : GONE);
        mHoursTv.setText(String.format(Locale.getDefault(), "%02d", seconds / 3600 % 24));
        mMinutesTv.setText(String.format(Locale.getDefault(), "%02d", seconds / 60 % 60));
        mSecondsTv.setText(String.format(Locale.getDefault(), "%02d", seconds % 60));
    }

    private void cancel() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A recycled list row must not keep ticking into views that left the window.
        cancel();
        super.onDetachedFromWindow();
    }

    /**
     * Called once when the time runs out, or at once from setTimeLeft when the time is zero or
     * less. It is not called when a countdown is cancelled by a new setTimeLeft or by detaching.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
