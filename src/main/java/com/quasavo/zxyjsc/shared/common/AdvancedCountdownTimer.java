/*
 * Runs a countdown on the main thread. start fixes an end time on the elapsedRealtime clock and
 * posts one Runnable, which reports the time left and posts itself again until the end, then calls
 * onFinish. cancel sets a flag and removes the pending Runnable; calling start again restarts from
 * the full time.
 */
package com.quasavo.zxyjsc.shared.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown that ticks on the main thread every interval until its time is up, reporting the time
 * left and how far it has run in percent; it can be cancelled at any time.
 */
public abstract class AdvancedCountdownTimer {

    private final long mMillisInFuture;
    private final long mCountdownInterval;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private long mStopTimeInFuture;
    private boolean mCancelled;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The flag stops a tick that was posted again by a run already under way when cancel
            // came from another thread.
            if (mCancelled) {
                return;
            }
            // elapsedRealtime keeps counting through sleep and ignores wall-clock changes, so the
            // end time stays fixed.
            long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
            if (millisLeft <= 0) {
                onFinish();
                return;
            }
            onTick(millisLeft, percent(millisLeft));
            // The next tick comes after a whole interval, or at the end if that is sooner.
            mHandler.postDelayed(this, Math.min(mCountdownInterval, millisLeft));
        }
    };

    public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
        mMillisInFuture = millisInFuture;
        mCountdownInterval = countDownInterval;
    }

    /**
     * Starts counting from the full time; a time of 0 or less finishes at once.
     */
    public final synchronized AdvancedCountdownTimer start() {
        mCancelled = false;
        // Removing any pending tick first keeps a restart from running two chains of ticks.
        mHandler.removeCallbacks(mTick);
        if (mMillisInFuture <= 0) {
            // Here onFinish runs on the caller's thread, not through the handler.
            onFinish();
            return this;
        }
        mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
        mHandler.post(mTick);
        return this;
    }

    /**
     * Stops the ticks; onFinish is not called.
     */
    public final synchronized void cancel() {
        mCancelled = true;
        mHandler.removeCallbacks(mTick);
    }

    private int percent(long millisLeft) {
        // Multiplies before dividing so integer math keeps the percent; e.g. 10000 ms in all with
        // 2500 left gives 7500*100/10000 = 75. mMillisInFuture is above 0 here, because start
        // never posts a tick otherwise.
        return (int) ((mMillisInFuture - millisLeft) * 100 / mMillisInFuture);
    }

    /**
     * Called every interval with the time left and the share of the time already gone (0-100).
     */
    public abstract void onTick(long millisUntilFinished, int percent);

    public abstract void onFinish();
}
