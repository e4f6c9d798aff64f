// Stand-in for cjt2325 CameraView (com.cjt2325.cameralibrary), a camera library: the screen size.
package com.cjt2325.cameralibrary.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
