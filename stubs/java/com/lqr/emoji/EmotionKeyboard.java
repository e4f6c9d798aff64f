// Stand-in for LQR emoji (com.lqr.emoji), an emoji panel library: switches between the soft keyboard and the emoji panel.
package com.lqr.emoji;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * A tap on a bound emotion button goes first to the OnEmotionButtonOnClickListener; unless it
 * returns true, the emotion layout is shown with the keyboard hidden, or hidden with the
 * keyboard shown. A tap in the EditText hides the emotion layout.
 */
public class EmotionKeyboard {
    private final Activity mActivity;
    private final InputMethodManager mInputManager;
    private View mContentView;
    private EditText mEditText;
    private View mEmotionLayout;
    private OnEmotionButtonOnClickListener mListener;

    private EmotionKeyboard(Activity activity) {
        mActivity = activity;
        mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static EmotionKeyboard with(Activity activity) {
        return new EmotionKeyboard(activity);
    }

    public EmotionKeyboard bindToContent(View contentView) {
        // Here the content view is only stored. The library locks its height while it switches
        // between keyboard and panel, so the layout does not jump; this stub does not.
        mContentView = contentView;
        return this;
    }

    public EmotionKeyboard bindToEditText(EditText editText) {
        mEditText = editText;
        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_UP && isEmotionShown()) {
                    mEmotionLayout.setVisibility(View.GONE);
                }
                return false;
            }
        });
        return this;
    }

    public EmotionKeyboard setEmotionLayout(View emotionLayout) {
        mEmotionLayout = emotionLayout;
        return this;
    }

    public EmotionKeyboard bindToEmotionButton(View... emotionButtons) {
        for (View button : emotionButtons) {
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && mListener.onEmotionButtonOnClickListener(v)) return;
                    if (mEmotionLayout == null) return;
                    if (isEmotionShown()) {
                        mEmotionLayout.setVisibility(View.GONE);
                        showSoftInput();
                    } else {
                        hideSoftInput();
                        mEmotionLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        return this;
    }

    public void setOnEmotionButtonOnClickListener(OnEmotionButtonOnClickListener listener) {
        mListener = listener;
    }

    /** Hides a shown emotion layout and says whether it did, so a back press can stop there. */
    public boolean interceptBackPress() {
        if (isEmotionShown()) {
            mEmotionLayout.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    private boolean isEmotionShown() {
        return mEmotionLayout != null && mEmotionLayout.getVisibility() == View.VISIBLE;
    }

    private void showSoftInput() {
        if (mEditText == null) return;
        mEditText.requestFocus();
        mInputManager.showSoftInput(mEditText, 0);
    }

    private void hideSoftInput() {
        View focus = mEditText != null ? mEditText : mActivity.getCurrentFocus();
        if (focus != null) mInputManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public interface OnEmotionButtonOnClickListener {
        boolean onEmotionButtonOnClickListener(View view);
    }
}
