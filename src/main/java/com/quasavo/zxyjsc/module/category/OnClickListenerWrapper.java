/*
 * Each listener keeps its own last-tap time, so the 1 s window holds per listener instance.
 */
package com.quasavo.zxyjsc.module.category;

import android.view.View;

/**
 * Click listener that lets one tap through and drops the taps that follow it within 1 s, so a
 * double tap does not open a page twice.
 */
public abstract class OnClickListenerWrapper implements View.OnClickListener {

    private static final long MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Starts at 0, so the first tap always passes.
     */
    private long mLastClickTime = 0;

    @Override
    public final void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < MIN_CLICK_DELAY_TIME) {
            return;
        }
        // Only taps that pass restart the window. Taps every 600 ms at 0, 600, 1200 and 1800 let
        // through those at 0 and 1200.
        mLastClickTime = now;
        onSingleClick(v);
    }

    /**
     * The tap that got through.
     */
    protected abstract void onSingleClick(View v);
}
