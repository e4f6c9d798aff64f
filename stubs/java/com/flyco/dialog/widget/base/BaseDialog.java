// Stand-in for Flyco dialog (com.flyco.dialog), a dialog library: the base of its dialogs and popups.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.flyco.animation.BaseAnimatorSet;

/**
 * A full-window transparent dialog: a root that dims the screen (unless dimEnabled(false)) and
 * closes the dialog when tapped outside the content, and the content from onCreateView().
 * setUiBeforShow() runs on every show, then the show animation plays on the content; dismiss()
 * plays the dismiss animation first.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    protected FrameLayout mRootView;
    protected View mContentView;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private boolean mDimEnabled = true;
    private boolean mDismissing;

    public BaseDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mContext = context;
        mDisplayMetrics = context.getResources().getDisplayMetrics();
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean dimEnabled) {
        mDimEnabled = dimEnabled;
        return (T) this;
    }

    /** The full-window container; subclasses may return one that places the content itself. */
    protected FrameLayout onCreateRootView() {
        return new FrameLayout(mContext);
    }

    /** Where the content sits in the root: centred by default. */
    protected FrameLayout.LayoutParams contentLayoutParams() {
        return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mRootView = onCreateRootView();
        mContentView = onCreateView();
        if (!mContentView.hasOnClickListeners()) mContentView.setClickable(true);
        mRootView.addView(mContentView, contentLayoutParams());
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mDismissing = false;
        mRootView.setBackgroundColor(mDimEnabled ? 0x66000000 : 0x00000000);
        mContentView.setTranslationY(0);
        mContentView.setAlpha(1);
        setUiBeforShow();
        if (mShowAnim != null) mShowAnim.playOn(mContentView);
    }

    @Override
    public void dismiss() {
        if (mDismissing) return;
        if (isShowing()) onDismissStart();
        if (mDismissAnim != null && mContentView != null && isShowing()) {
            mDismissing = true;
            mDismissAnim.listener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    superDismiss();
                }
            }).playOn(mContentView);
        } else {
            superDismiss();
        }
    }

    /** Called once when a shown dialog starts to close, before the dismiss animation. */
    protected void onDismissStart() {
    }

    /** Closes the window at once, without the dismiss animation. */
    public void superDismiss() {
        super.dismiss();
    }
}
