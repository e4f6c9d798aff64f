/*
 * Reads the versionName of the running package from PackageManager.
 */
package com.quasavo.zxyjsc.module.user;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's version, which the server uses to choose what the Me tab offers.
 */
public class VersionCodeUtil {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty string instead of an exception.
            return "";
        }
    }
}
