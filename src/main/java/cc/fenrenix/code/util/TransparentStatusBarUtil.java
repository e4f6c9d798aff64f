/*
 * Lays a window's content out behind the status bar, tints that bar translucent black, and reports
 * the bar's height once through a callback. The insets listener is installed before the layout
 * flags change, so the insets dispatched after that change reach it.
 */
package cc.fenrenix.code.util;

import android.view.View;
import android.view.Window;
import android.view.WindowInsets;

/**
 * 沉浸式状态栏工具
 */
public class TransparentStatusBarUtil {

    public interface OnStatusBarHeight {
        void onStatusBarHeight(int statusBarHeight);
    }

    public static void getStatusBarHeight(Window window, OnStatusBarHeight listener) {
        window.getDecorView().setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                // Removing itself first means the callback fires only for the first insets
                // dispatch.
                window.getDecorView().setOnApplyWindowInsetsListener(null);
                listener.onStatusBarHeight(insets.getSystemWindowInsetTop());
                return v.onApplyWindowInsets(insets);
            }
        });
        // 设置为沉浸式状态栏
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(0x33000000);
    }

}
