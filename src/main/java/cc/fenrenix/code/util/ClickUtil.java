/*
 * Wraps a view's click listener so that clicks arriving too soon after the last accepted one are
 * dropped. clicks creates the wrapper, throttleFirst sets the window, and setOnClickListener
 * installs the filtering listener.
 */
package cc.fenrenix.code.util;

import android.view.View;

import java.util.Objects;

public class ClickUtil {

    private final View view;
    private long time, endTime;

    public ClickUtil(View view) {
        this.time = this.endTime = 0;
        this.view = view;
    }

    public static ClickUtil clicks(View view) {
        checkNotNull(view, "view == null");
        return new ClickUtil(view);
    }

    public ClickUtil throttleFirst(long milliseconds) {
        this.time = milliseconds;
        return this;
    }

    /**
     * With a 500 ms window, take clicks at 1000, 1300 and 1600 ms. The first passes, the second is
     * dropped (300 < 500), and the third passes. The default window of 0 lets every click through.
     */
    private synchronized boolean isThrottle() {
        long start = System.currentTimeMillis();
        long offset = start - endTime;
        if(offset >= time) {
            endTime = start;
            return false;
        }
        return true;
    }

    public void setOnClickListener(final View.OnClickListener listener) {
        checkNotNull(listener, "listener == null");
        view.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if(!isThrottle()) {
                    listener.onClick(v);
                }
            }
        });
    }

    private static void checkNotNull(Object o, String s) {
        Objects.requireNonNull(o, s);
    }
}
