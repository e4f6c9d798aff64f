/*
 * Reads the current display metrics for dp-to-pixel conversion and the screen height.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;

/**
 * Screen size and dp-to-pixel conversion for the views that place themselves on screen.
 */
public class DensityUtil {

    private DensityUtil() {
    }

    /**
     * Converts dp to pixels, rounded: 45 dp at density 2.0 gives 90.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 1.3 dp at density 3.0 is 3.9,
        // which gives 4.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Height of the screen in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
