/*
 * Status bar styling for an Activity's window: both methods clear the translucent flag and ask the
 * window to draw the bar background, which setStatusBarColor needs before it takes effect. They
 * then adjust the decor view's system UI flags, keeping any flags already set.
 */
package com.quasavo.zxyjsc.shared.util.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色: colours the status bar, or lets the screen draw under it.
 */
public class Eyes {

    /**
     * Colours the status bar and picks dark icons on a light colour, light icons on a dark one.
     */
    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Example: white gives a luminance of 1.0, so dark icons; pure red gives about 0.30, so
        // light icons.
        if (isLight(color)) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            // Only the light-status-bar bit is cleared; the other flags on the decor view are
            // kept.
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Lets the content reach up under the status bar. hideStatusBarBackground true makes the bar
     * fully transparent; false leaves it a translucent dark strip so its icons stay readable.
     */
    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(hideStatusBarBackground ? Color.TRANSPARENT : 0x33000000);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lays the content out from the top of the screen, under the bar;
        // LAYOUT_STABLE keeps the insets the same when system bars are shown or hidden.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /** Whether the colour is bright enough that white icons on it would be hard to read. */
    private static boolean isLight(int color) {
        // Green counts most and blue least; dividing by 255 brings the weighted sum into 0..1, and
        // the cut is at halfway.
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
