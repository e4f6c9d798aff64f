/*
 * Asks the framework for its own status_bar_height dimension by name at runtime and converts it to
 * whole pixels for the device's density.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /**
     * The status bar height in px as the system defines it; 0 when it defines none.
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
