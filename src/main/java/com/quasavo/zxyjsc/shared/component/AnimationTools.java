/*
 * Holds static helpers only; the private constructor keeps the class from being instantiated.
 */
package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * Small view animations used by the forms.
 */
public class AnimationTools {

    private AnimationTools() {
    }

    /**
     * Shakes the view sideways a few times, drawing the eye to a field or a hint that is wrong.
     */
    public static void BindingPendulum(Context context, View view) {
        if (view == null) return;
        // The CycleInterpolator maps time to a sine wave of four cycles over the 500 ms. The view
        // therefore swings up to 8dp each way and ends where it started.
        TranslateAnimation shake = new TranslateAnimation(0, ConvertUtil.dip2px(8), 0, 0);
        shake.setDuration(500);
        shake.setInterpolator(new CycleInterpolator(4));
        view.startAnimation(shake);
    }
}
