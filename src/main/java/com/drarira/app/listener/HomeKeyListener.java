/*
 * Wraps one dynamically registered receiver for the close-system-dialogs broadcast. startWatch
 * creates and registers it, stopWatch unregisters and drops it, and a non-null mReceiver means
 * watching is on. The listener is read only when a broadcast arrives, so it may be set or replaced
 * before or after startWatch. While no listener is set, broadcasts are ignored.
 */
package com.drarira.app.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * Home键监听: the platform closes its system dialogs (ACTION_CLOSE_SYSTEM_DIALOGS) when the home
 * key is pressed (reason "homekey") or held / the recent apps key is pressed (reason
 * "recentapps"); between startWatch and stopWatch these are passed to the listener.
 */
public class HomeKeyListener {

    /**
     * What the listener is told.
     */
    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    private final Context mContext;
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    private OnHomePressedListener mListener;
    /**
     * Null while not watching; startWatch and stopWatch both test only this.
     */
    private BroadcastReceiver mReceiver;

    public HomeKeyListener(Context context) {
        mContext = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        mListener = listener;
    }

    /**
     * Registers for the broadcast; a second call while watching does nothing.
     */
    public void startWatch() {
        if (mReceiver != null) {
            return;
        }
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The action check drops anything else delivered to this receiver, and a null
                // listener drops the broadcast.
                if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) || mListener == null) {
                    return;
                }
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    mListener.onHomePressed();
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    mListener.onHomeLongPressed();
                }
            }
        };
        // The flag constant used on this branch exists only from this platform version on, so
        // older versions register without a flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The broadcast comes from the system, outside the app.
            mContext.registerReceiver(mReceiver, mFilter, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mReceiver, mFilter);
        }
    }

    /**
     * Unregisters; does nothing when not watching.
     */
    public void stopWatch() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
            // Cleared so that a later startWatch registers a fresh receiver instead of returning
            // early.
            mReceiver = null;
        }
    }
}
