// Stand-in for BGA photopicker (cn.bingoogolapple.photopicker), a photo picking library: its toast helper.
package cn.bingoogolapple.photopicker.util;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class BGAPhotoPickerUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private BGAPhotoPickerUtil() {
    }

    /**
     * Shows a short toast from any thread; the application is found through ActivityThread
     * because the callers pass no context.
     */
    public static void showSafe(final CharSequence text) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                Application app = currentApplication();
                if (app != null) Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
