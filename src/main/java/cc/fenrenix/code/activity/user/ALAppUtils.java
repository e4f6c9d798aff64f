/*
 * Static helpers that convert between dp and pixels using the display density. They also read the
 * screen width and height in pixels from the window manager's default display.
 */
package cc.fenrenix.code.activity.user;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ALAppUtils {


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dp2px(Context context, float dpValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the cast rounds to the nearest value for positive input: 10 dp at
            // density 2.75 gives 27.5 + 0.5 = 28.0, so 28. If the density lookup throws, the input
            // is returned truncated and unscaled.
            return (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
            return (int)dpValue;
        }

    }

    /** 根据手机的分辨率从 px(像素) 的单位 转成为 dp */
    public static int px2dp(Context context, float pxValue) {
        try {
            final float scale = context.getResources().getDisplayMetrics().density;
            // Same rounding in reverse: 100 px at density 3.0 gives 33.33 + 0.5, which truncates
            // to 33.
            return (int) (pxValue / scale + 0.5f);
        }
		catch(Exception e) {
            return (int)pxValue;
        }

    }

    public static int getPhoneWidthPixels(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Without a window manager the metrics keep their default of zero, so 0 is returned; the
        // height helper below behaves the same way.
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(outMetrics);
        }

        return outMetrics.widthPixels;

    }

    public static int getPhoneHeightPixels(Context context) {
        WindowManager manager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (manager != null) {
            manager.getDefaultDisplay().getMetrics(outMetrics);
        }

        return outMetrics.heightPixels;
    }

}
