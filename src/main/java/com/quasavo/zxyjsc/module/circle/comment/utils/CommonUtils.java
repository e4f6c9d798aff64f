/*
 * Two static helpers show or hide the soft keyboard through InputMethodManager; each does nothing
 * if the service is unavailable.
 */
package com.quasavo.zxyjsc.module.circle.comment.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具
 */
public class CommonUtils {

    /**
     * Shows the soft keyboard for the view, which should have the focus.
     */
    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT makes this an implicit request, which the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides the soft keyboard opened for the view's window.
     */
    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Only the view's window token is used; flags of 0 add no condition to the hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
