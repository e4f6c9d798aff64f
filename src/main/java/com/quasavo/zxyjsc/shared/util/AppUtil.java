/*
 * Reports whether any running process has a name exactly equal to the given package name, as
 * listed by the activity manager.
 */
package com.quasavo.zxyjsc.shared.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Facts about apps on the device.
 */
public class AppUtil {

    /**
     * Whether a process of the package runs, e.g. whether a push notification finds the app open.
     */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing activity manager or a null process list both end in false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only an exact name counts, so a process whose name adds a suffix after the
                // package is not matched.
                if (process.processName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
