/*
 * A text view driven by a main-looper Handler. start() resets a seconds counter, disables the
 * button and posts a tick one second later. Each tick decrements the counter and rewrites the
 * label until it reaches zero, when stop() re-enables the button. Pending ticks are removed before
 * each start, in stop and on detach, so at most one tick chain runs, and none after the view
 * leaves the window.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "get code" button of the forms that send an SMS or e-mail code. start() is called once a
 * code was sent: the button is disabled and counts down the seconds until another code may be
 * asked for, then reads "重新发送". stop() ends the wait at once, e.g. when the code was refused.
 */
public class CaptchaBtn extends AppCompatTextView {

    /** Seconds to wait before another code may be sent. */
    private static final int WAIT_SECONDS = 60;

    /**
     * Bound to the main looper, so ticks run on the UI thread where the label may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private int mSecondsLeft;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Example: after start shows "60s", the first tick makes 59 and shows "59s". The
            // sixtieth tick reaches 0 and calls stop instead of showing "0s".
            mSecondsLeft--;
            if (mSecondsLeft <= 0) {
                stop();
            } else {
                setText(String.format("%ss", mSecondsLeft));
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CaptchaBtn(Context context) {
        this(context, null);
    }

    public CaptchaBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A text set in the layout is kept; only an empty label gets the default.
        if (getText().length() == 0) setText("获取验证码");
    }

    /**
     * Starts the wait after a code was sent.
     */
    public void start() {
        // Removing a pending tick first means a second start restarts at 60. Otherwise two chains
        // would run and count down twice as fast.
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = WAIT_SECONDS;
        setEnabled(false);
        setText(String.format("%ss", mSecondsLeft));
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * Ends the wait; the button can send a code again.
     */
    public void stop() {
        mHandler.removeCallbacks(mTick);
        mSecondsLeft = 0;
        setEnabled(true);
        setText("重新发送");
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
