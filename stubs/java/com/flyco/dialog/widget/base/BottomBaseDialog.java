// Stand-in for Flyco dialog (com.flyco.dialog), a dialog library: a dialog that slides its content up from the bottom edge.
package com.flyco.dialog.widget.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.animation.BaseAnimatorSet;

/**
 * The content fills the width at the bottom and slides up when shown, down when dismissed. When
 * an animateView is given, getWindowInAs() plays on it at show and getWindowOutAs() at dismiss.
 */
public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    protected View mAnimateView;

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        showAnim(new SlideBottomEnter());
        dismissAnim(new SlideBottomExit());
    }

    protected BaseAnimatorSet getWindowInAs() {
        return null;
    }

    protected BaseAnimatorSet getWindowOutAs() {
        return null;
    }

    @Override
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    }

    @Override
    protected void onStart() {
        super.onStart();
        BaseAnimatorSet in = getWindowInAs();
        if (mAnimateView != null && in != null) in.playOn(mAnimateView);
    }

    @Override
    protected void onDismissStart() {
        BaseAnimatorSet out = getWindowOutAs();
        if (mAnimateView != null && out != null) out.playOn(mAnimateView);
    }

    private static class SlideBottomEnter extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            float from = view.getResources().getDisplayMetrics().heightPixels;
            animatorSet.play(ObjectAnimator.ofFloat(view, "translationY", from, 0).setDuration(250));
        }
    }

    private static class SlideBottomExit extends BaseAnimatorSet {
        @Override
        public void setAnimation(View view) {
            float to = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels / 2f;
            animatorSet.play(ObjectAnimator.ofFloat(view, "translationY", 0, to).setDuration(200));
        }
    }
}
