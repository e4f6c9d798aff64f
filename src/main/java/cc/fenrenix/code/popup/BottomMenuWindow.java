/*
 * Shows a caller-supplied view as a bottom sheet in a full-screen popup over a translucent
 * backdrop, sliding it up from below on each show. The constructor wraps the holder's view in a
 * FrameLayout that uses this object as its click listener, so a tap that reaches the frame
 * dismisses the popup. The ViewHolder constructor sets bottom-gravity layout params, which pin the
 * content to the bottom of that frame. setDuration only affects later show calls.
 */
package cc.fenrenix.code.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public final class BottomMenuWindow implements View.OnClickListener {

    /**
     * Slide-in length in milliseconds, read each time show runs.
     */
    private int mDuration = 350;
    private final PopupWindow mWindow;
    private final ViewHolder mViewHolder;

    public BottomMenuWindow(Context context, ViewHolder viewHolder) {
        mViewHolder = viewHolder;
        FrameLayout frameLayout = new FrameLayout(context);
        // semi-transparent black backdrop
        frameLayout.setBackgroundColor(0x33000000);
        frameLayout.addView(viewHolder.view);
        // Clicks the content view does not consume fall through to the frame and close the popup
        // via onClick.
        frameLayout.setOnClickListener(this);
        mWindow = new PopupWindow(frameLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take key input, so the back key closes it.
        mWindow.setFocusable(true);
        mWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_FROM_FOCUSABLE);
    }

    public void show(View parent) {
        // A second call while visible neither re-shows the popup nor replays the animation.
        if (!mWindow.isShowing()) {
            mWindow.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            // Y runs from 1 to 0 times the view's own height, so a 300px sheet starts 300px lower
            // and rises into place.
            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 0F, Animation.RELATIVE_TO_SELF, 1F, Animation.RELATIVE_TO_SELF, 0F);
            mViewHolder.view.setAnimation(animation);
            animation.setDuration(mDuration);
            animation.start();
        }
    }

    /**
     * Unchecked cast to whatever subtype the caller expects; a wrong type fails with
     * ClassCastException where the result is assigned.
     */
    public <T extends ViewHolder> T getHolder() {
        return (T) mViewHolder;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void dismiss() {
        if (mWindow.isShowing()) {
            mWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        mWindow.dismiss();
    }

    public static class ViewHolder {

        public View view;

        public ViewHolder(View view) {
            this.view = view;
            // Full width, own height, bottom gravity: these params take effect once the view is
            // added to the backdrop frame.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM;
            view.setLayoutParams(lp);
        }

    }

}
