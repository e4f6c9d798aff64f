/*
 * A floating PopupWindow whose only content is one TextView. setTextInfo sizes the window to the
 * text height plus the rise distance. show places the window above the anchor and runs a combined
 * rise and fade, then dismisses the window when the fade ends. The constants come from IGoodView.
 */
package com.quasavo.zxyjsc.module.circle.adapter.addpraise;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "+1" that rises from the like button and fades away when a post is liked.
 */
public class GoodView extends PopupWindow implements IGoodView {

    /**
     * The only content view; setTextInfo measures it, and that size sets the window height and the
     * horizontal centring in show.
     */
    private final TextView mTextView;

    public GoodView(Context context) {
        super(context);
        mTextView = new TextView(context);
        // The mark starts at the bottom of the window and rises inside it.
        mTextView.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        mTextView.setIncludeFontPadding(false);
        // A measured TextView without layout params cannot take new text (setTextInfo runs again).
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setTextInfo(TEXT, TEXT_COLOR, TEXT_SIZE);
        setContentView(mTextView);
        // A colour of 0 is fully transparent, so only the text is seen; the window takes no
        // touches, so they reach the views below.
        setBackgroundDrawable(new ColorDrawable(0));
        setTouchable(false);
        // The width follows the content, while setTextInfo sets the height explicitly.
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Text, colour and size in sp of the rising mark.
     */
    public void setTextInfo(String text, int textColor, int textSize) {
        mTextView.setText(text);
        mTextView.setTextColor(textColor);
        mTextView.setTextSize(textSize);
        mTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Tall enough for the whole rise, so the mark is not clipped on its way up.
        setHeight(mTextView.getMeasuredHeight() + DISTANCE);
    }

    /**
     * Shows the mark just above the centre of v, rising and fading over DURATION ms.
     */
    public void show(View v) {
        // A tap while the mark is still animating is ignored, so a second window is never started.
        if (isShowing()) {
            return;
        }
        // Centres the text over v: a 100 px button with 40 px text gives (100 - 40) / 2 = 30.
        int offsetX = (v.getWidth() - mTextView.getMeasuredWidth()) / 2;
        // showAsDropDown places the window below v; moving it up by v's height plus the window's
        // own height puts its bottom edge at v's top, e.g. -(50 + 80) = -130.
        int offsetY = -v.getHeight() - getHeight();
        showAsDropDown(v, offsetX, offsetY);
        // true makes the two animations share one interpolator.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(0, 0, FROM_Y_DELTA, -TO_Y_DELTA));
        set.addAnimation(new AlphaAnimation(FROM_ALPHA, TO_ALPHA));
        set.setDuration(DURATION);
        // Keeps the faded end state until dismiss runs, so the text does not flash back before the
        // window closes.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mTextView.startAnimation(set);
    }
}
