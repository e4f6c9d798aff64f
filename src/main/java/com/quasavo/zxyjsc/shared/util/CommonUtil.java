/*
 * Static helpers without shared state: a random request token, the screen width, a dialog window's
 * layout, and checks on the active network. Both network checks go through activeNetwork, which
 * asks the application context's connectivity service for the active network info.
 */
package com.quasavo.zxyjsc.shared.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.Window;
import android.view.WindowManager;

import com.quasavo.zxyjsc.MyApplication;

/**
 * Small device helpers: request tokens, screen width, bottom dialogs and the network state.
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    /**
     * A new random token of 32 hex digits (a UUID without dashes). Screens send one with an order
     * or payment so the server can refuse the same submission twice.
     */
    public static String UUID() {
        // randomUUID gives 36 characters including four dashes; removing them leaves 32.
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * The width of the screen in pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Lays a dialog's window out at gravity (e.g. Gravity.BOTTOM), full width and as tall as its
     * content, on a transparent background so the layout's own shape shows.
     */
    public static void initDialogWindow(Window window, int gravity) {
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Clearing the decor view's padding lets the content reach the screen edges at full width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The changed attributes take effect only once written back with setAttributes.
        window.setAttributes(params);
    }

    /**
     * Whether the device has a connected network of any kind.
     */
    public static boolean isConnected() {
        // Uses the application instance, so it needs no context, but gives false while that
        // instance is null.
        NetworkInfo info = activeNetwork(MyApplication.getInstance());
        return info != null && info.isConnected();
    }

    /**
     * Whether the connected network is Wi-Fi.
     */
    public static boolean isWIFI(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is known but not connected, or one of another type such as mobile, gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which both callers read as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
