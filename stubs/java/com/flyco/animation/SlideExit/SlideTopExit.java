// Stand-in for Flyco animation (com.flyco.animation), a set of view animations used by Flyco dialogs: slides up and fades out.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideTopExit extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, -120 * dp).setDuration(250),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(250));
    }
}
