// Stand-in for Flyco animation (com.flyco.animation), a set of view animations used by Flyco dialogs: drops in from above with a small bounce.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {
    @Override
    public void setAnimation(View view) {
        float dp = view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", -120 * dp, 12 * dp, -4 * dp, 0).setDuration(400),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(200));
    }
}
