/*
 * Reads the default display's metrics through the window manager, fresh on every call. Each method
 * returns one value: width or height in pixels, or the density scale.
 */
package cc.fenrenix.code.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtil {

    /**
     * 获取屏幕宽度
     *
     * @return width
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Follows the current orientation, so width and height swap when the device rotates.
        return outMetrics.widthPixels;
    }

    /**
     * 获取屏幕高度
     *
     * @return height
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    public static float getScreenDensity(Context context) {
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Scale factor relative to 160 dpi, for example 3.0 on a 480 dpi screen. Multiplying a dp
        // value by it gives pixels.
        return outMetrics.density;
    }

}
