/*
 * A dialog with the MyDialog style whose content and window are set up through the nested Builder.
 * Builder calls follow a fixed order: setView inflates the layout, getView and setOnClickListener
 * then reach into it, and create builds the dialog and applies the width, bottom gravity and slide
 * animation to its window. Builder keeps the created dialog, so dismiss and any later
 * setOnDismissListener call reach it.
 */
package com.quasavo.zxyjsc.shared.component.pay;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.quasavo.zxyjsc.R;

/**
 * The dialog that asks for the six-digit pay password. It is put together with {@link Builder}:
 * the layout (dialog_customer_keyboard: a close button, the {@link PasswordEditText} and the
 * {@link CustomerKeyboard}), full width, sliding up from the bottom.
 */
public class PayPasswordDialog1 extends Dialog {

    public PayPasswordDialog1(Context context) {
        super(context, R.style.MyDialog);
    }

    /**
     * Builds the dialog; its views can be looked up with getView as soon as setView was called.
     */
    public static class Builder {
        private final Context mContext;
        private View mView;
        private boolean mFullWidth;
        private boolean mFromBottom;
        private DialogInterface.OnDismissListener mOnDismissListener;
        /**
         * Set by create and used by dismiss and setOnDismissListener. Each call to create replaces
         * it with a new dialog.
         */
        private PayPasswordDialog1 mDialog;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder fullWidth() {
            mFullWidth = true;
            return this;
        }

        public Builder fromBottom() {
            mFromBottom = true;
            return this;
        }

        public Builder setView(int layoutId) {
            mView = View.inflate(mContext, layoutId, null);
            return this;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int viewId) {
            // Returns null before setView. The cast is unchecked, so asking for the wrong view
            // type fails with a ClassCastException where the result is used.
            return mView == null ? null : (V) mView.findViewById(viewId);
        }

        public Builder setOnClickListener(int viewId, View.OnClickListener listener) {
            View view = getView(viewId);
            // An id that is not in the layout, or a call before setView, is skipped without
            // notice.
            if (view != null) view.setOnClickListener(listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            mOnDismissListener = listener;
            if (mDialog != null) mDialog.setOnDismissListener(listener);
            return this;
        }

        public PayPasswordDialog1 create() {
            mDialog = new PayPasswordDialog1(mContext);
            if (mView != null) mDialog.setContentView(mView);
            mDialog.setOnDismissListener(mOnDismissListener);
            Window window = mDialog.getWindow();
            if (window != null) {
                // The height always wraps the content; only the width follows fullWidth.
                window.setLayout(mFullWidth ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (mFromBottom) {
                    window.setGravity(Gravity.BOTTOM);
                    // Uses the platform's input method animation, which slides the window in from
                    // the bottom edge.
                    window.setWindowAnimations(android.R.style.Animation_InputMethod);
                }
            }
            return mDialog;
        }

        public void dismiss() {
            if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
        }
    }
}
