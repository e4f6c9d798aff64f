/*
 * A compound view that inflates cmp_count_down_layout4 and writes hours, minutes and seconds into
 * its three text views. mCountdownTimer is the only timer: setTimeLeft cancels the previous one
 * before starting another, and detaching from the window cancels it and drops it. getTimeLeft
 * turns a server date string into the millisecond count that setTimeLeft takes.
 */
package com.quasavo.zxyjsc.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.common.AdvancedCountdownTimer;

import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

/**
 * Countdown shown as hours, minutes and seconds ("00:09:59"), as the unpaid order screen uses
 * for the time left to pay; one AdvancedCountdownTimer updates it every 1000 ms.
 */
public class CountDown4 extends LinearLayout {

    /**
     * Null until the first setTimeLeft call and again after detaching.
     */
    private AdvancedCountdownTimer mCountdownTimer;

    private TextView mHoursTv;
    private TextView mMinutesTv;
    private TextView mSecondsTv;

    public CountDown4(Context context) {
        super(context);
        initViews();
    }

    public CountDown4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.cmp_count_down_layout4, this);
        mHoursTv = findViewById(R.id.hoursTv);
        mMinutesTv = findViewById(R.id.minutesTv);
        mSecondsTv = findViewById(R.id.secondsTv);
    }

    /**
     * Counts down timeLeft milliseconds, replacing any countdown already running; the listener
     * is told when it reaches zero. Hours are not capped, so 30 days show as 720 hours.
     */
    public void setTimeLeft(long timeLeft, final OnFinishListener onFinishListener) {
        // Without this cancel, two timers would write to the same text views at once.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
        }
        mCountdownTimer = new AdvancedCountdownTimer(timeLeft, 1000) {

            @Override
            public void onTick(long millisUntilFinished, int percent) {
                // Example: 599,000 ms gives 0 h, 9 min, 59 s, shown as 00:09:59.
                long secondsTotal = millisUntilFinished / 1000;
                // Padded to at least two digits; 100 hours or more prints three, for example
                // 360,000 s gives 100.
                mHoursTv.setText(String.format(Locale.getDefault(), "%02d", secondsTotal / 3600));
                // Dividing first drops the seconds and modulo 60 drops whole hours: 3,725 s gives
                // 62 minutes, shown as 02.
                mMinutesTv.setText(String.format(Locale.getDefault(), "%02d", secondsTotal / 60 % 60));
                mSecondsTv.setText(String.format(Locale.getDefault(), "%02d", secondsTotal % 60));
            }

            @Override
            public void onFinish() {
                // Written explicitly so the display ends at zero whatever the last tick showed.
                mHoursTv.setText("00");
                mMinutesTv.setText("00");
                mSecondsTv.setText("00");
                // The listener may be null, and then the view only shows zeros.
                if (onFinishListener != null) {
                    onFinishListener.onFinish();
                }
            }
        };
        mCountdownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops ticks from updating views that have left the window.
        if (mCountdownTimer != null) {
            mCountdownTimer.cancel();
            mCountdownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Milliseconds from now until the parsed date; negative once that date has passed, 0 for null
     * or unparsable input.
     */
    public long getTimeLeft(String dateString) {
        if (dateString == null) return 0;
        try {
            // Uses the shared Constants.FORMAT_DATE_FULL, so the string must match its yyyy-MM-dd
            // HH:mm:ss layout.
            Date date = Constants.FORMAT_DATE_FULL.parse(dateString);
            // Example: a date ten minutes ahead gives about 600,000.
            return date.getTime() - new Date().getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Passed to setTimeLeft and called once the countdown reaches zero, after the fields show 00.
     */
    public interface OnFinishListener {
        void onFinish();
    }
}
