/*
 * Builds a PopupWindow from a layout resource. The Builder collects the layout, size, background,
 * dim settings and view listener. build creates the window at once, inflating the layout and
 * handing it to the listener. showAsBottom lowers the host window's alpha when dimming is on, and
 * the dismiss listener always puts it back to 1. Dimming needs the context to be an Activity; with
 * any other context the window behind is left as it is.
 */
package com.quasavo.zxyjsc.module.address;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window made from a layout, built with newBuilder(); the listener binds the layout's
 * views once it is inflated. With a dark background the window behind is dimmed while it shows.
 */
public class CommonPopWindow {
    private final PopupWindow mPopupWindow;
    private final Context mContext;
    private final boolean mDark;
    private final float mAlpha;

    private CommonPopWindow(Builder builder, Context context) {
        mContext = context;
        mDark = builder.mDark;
        mAlpha = builder.mAlpha;
        View view = LayoutInflater.from(context).inflate(builder.mLayoutResId, null);
        // Focusable, so the popup takes key events and back presses while it shows; outside
        // touches dismiss it.
        mPopupWindow = new PopupWindow(view, builder.mWidth, builder.mHeight, true);
        mPopupWindow.setBackgroundDrawable(builder.mBackground);
        mPopupWindow.setOutsideTouchable(true);
        // Resets to 1 on every dismiss, even when nothing was dimmed, so the window behind never
        // stays dark.
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
        if (builder.mListener != null) {
            // Called once, after the window exists, so the listener can keep the PopupWindow and
            // dismiss it from its click handlers.
            builder.mListener.getChildView(mPopupWindow, view, builder.mLayoutResId);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /** Shows the popup at the bottom of the window that the view is in. */
    public void showAsBottom(View view) {
        // With dimming on but no alpha set, mAlpha stays 1 and nothing visibly dims; with 0.5f the
        // window behind shows at half opacity.
        if (mDark) setWindowAlpha(mAlpha);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Reads the params, changes alpha and writes them back, because changing the returned
     * attributes alone does not apply them to the window.
     */
    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    /** Binds the views of the popup's layout. */
    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    public static class Builder {
        private int mLayoutResId;
        private Drawable mBackground;
        /**
         * Width and height stay 0 unless setSize is called; LayoutParams constants such as
         * WRAP_CONTENT are accepted too.
         */
        private int mWidth;
        private int mHeight;
        private ViewClickListener mListener;
        private boolean mDark;
        private float mAlpha = 1f;

        /**
         * Required: build inflates this resource, and the default 0 names no layout.
         */
        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            mBackground = background;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean dark) {
            mDark = dark;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            mAlpha = alpha;
            return this;
        }

        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(this, context);
        }
    }
}
