/*
 * Holds one collapsible view, an optional arrow and the open height, and animates between the two
 * states on each toggle(). The view's visibility decides the direction, a ValueAnimator drives the
 * height through the view's layout params frame by frame, and the arrow's current rotation decides
 * which way it turns, so repeated toggles alternate without a flag of their own.
 */
package com.quasavo.zxyjsc.shared.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 展开/收起动画: toggle() opens a hidden view by growing its height from 0 to the given height, or
 * closes a shown one by shrinking it to 0 and hiding it, and turns the arrow view half a turn.
 */
public class HiddenAnimUtils {

    /**
     * One length in ms for both the height and the arrow, so the two finish together.
     */
    private static final long DURATION = 300;

    private final View hideView;
    private final View down;
    /** The open height in px. */
    private final int mHeight;

    /**
     * height is the open height in dp.
     */
    public static HiddenAnimUtils newInstance(Context context, View hideView, View down, int height) {
        return new HiddenAnimUtils(context, hideView, down, height);
    }

    private HiddenAnimUtils(Context context, View hideView, View down, int height) {
        this.hideView = hideView;
        this.down = down;
        float density = context.getResources().getDisplayMetrics().density;
        // dp to px, rounded to the nearest pixel; e.g. 120 dp at density 2.75 gives 330 + 0.5,
        // truncated to 330.
        mHeight = (int) (density * height + 0.5f);
    }

    /**
     * Opens the view when it is hidden, closes it when it is shown. An opening view is visible at
     * once; a closing one only becomes GONE when its animation ends.
     */
    public void toggle() {
        flipArrow();
        if (hideView.getVisibility() == View.VISIBLE) {
            animateClose();
        } else {
            animateOpen();
        }
    }

    /**
     * Turns the arrow half a turn from where it points now. Screens toggle several views that
     * share one arrow in the same moment (one opening while another closes); as each call starts
     * from the same resting angle, the arrow turns once for them all.
     */
    private void flipArrow() {
        if (down == null) {
            return;
        }
        // Rounding the angle to whole half turns also handles an arrow caught mid-turn; e.g. 170°
        // rounds to 1 (odd, turned) and goes back to 0, while 10° or 360° count as resting and go
        // to 180.
        boolean turned = Math.round(down.getRotation() / 180f) % 2 != 0;
        down.animate().rotation(turned ? 0 : 180).setDuration(DURATION).start();
    }

    private void animateOpen() {
        // Made visible before the animator starts, so the frames growing from 0 are laid out and
        // drawn.
        hideView.setVisibility(View.VISIBLE);
        createDropAnimator(0, mHeight).start();
    }

    private void animateClose() {
        // The measured height is used once the view has been laid out, so closing starts from
        // where the view really is; before layout the open height stands in.
        int origHeight = hideView.getHeight() > 0 ? hideView.getHeight() : mHeight;
        ValueAnimator animator = createDropAnimator(origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE only at the end, so the shrinking frames stay visible; until then
                // toggle() still sees VISIBLE, and a second toggle during the close starts another
                // close.
                hideView.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    private ValueAnimator createDropAnimator(int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = hideView.getLayoutParams();
                // A view without layout params skips the frame instead of failing on it.
                if (params == null) {
                    return;
                }
                params.height = (int) animation.getAnimatedValue();
                hideView.setLayoutParams(params);
            }
        });
        return animator;
    }
}
