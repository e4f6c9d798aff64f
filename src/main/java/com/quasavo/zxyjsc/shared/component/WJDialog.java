/*
 * Builds the dialog's whole view tree in the constructor from one layout and keeps a reference to
 * each part, so every setter only changes the text, colour, listener or visibility of one of those
 * views. Every button and the image start with a listener that dismisses the dialog. The
 * set*Listener methods replace it, so a caller's listener has to dismiss the dialog itself if it
 * should close. The constructor sizes the window, and initDialogWindow can change the size and
 * animation afterwards. The button row's visibility is recalculated only through the confirm and
 * cancel visibility setters.
 */
package com.quasavo.zxyjsc.shared.component;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

/**
 * The app's prompt dialog: an optional title, a message (or an input field), and "取消" and
 * "确定" buttons that close the dialog unless the caller gives them listeners. A single wide
 * centre button can take the place of the two. Callers may also put their own view in it with
 * setContentView, or show just a picture with setImageViewRes. The views exist from construction,
 * so the setters work before and after show().
 */
public class WJDialog extends Dialog {

    /**
     * Box holding the title, message, input and buttons; hidden when only the picture is shown.
     */
    private final View mPanel;
    private final TextView mTitleTv;
    private final TextView mContentTv;
    private final EditText mEditText;
    private final ImageView mImageIv;
    private final TextView mCancelBtn;
    private final TextView mConfirmBtn;
    private final TextView mCenterBtn;
    private final View mLineView;
    private final View mButtonsLayout;

    public WJDialog(Context context) {
        // Uses the app's own dialog theme.
        this(context, R.style.MyDialog);
    }

    public WJDialog(Context context, int themeResId) {
        super(context, themeResId);
        View root = View.inflate(getContext(), R.layout.dialog_wj, null);
        mPanel = root.findViewById(R.id.wjPanel);
        mTitleTv = root.findViewById(R.id.wjTitleTv);
        mContentTv = root.findViewById(R.id.wjContentTv);
        mEditText = root.findViewById(R.id.wjEditText);
        mImageIv = root.findViewById(R.id.wjImageIv);
        mCancelBtn = root.findViewById(R.id.wjCancelBtn);
        mConfirmBtn = root.findViewById(R.id.wjConfirmBtn);
        mCenterBtn = root.findViewById(R.id.wjCenterBtn);
        mLineView = root.findViewById(R.id.wjLineView);
        mButtonsLayout = root.findViewById(R.id.wjButtonsLayout);
        // One shared listener; replacing it on one button leaves the others still closing the
        // dialog.
        View.OnClickListener dismiss = v -> dismiss();
        mCancelBtn.setOnClickListener(dismiss);
        mConfirmBtn.setOnClickListener(dismiss);
        mCenterBtn.setOnClickListener(dismiss);
        mImageIv.setOnClickListener(dismiss);
        setContentView(root);
        // The box takes 80% of the screen width; initDialogWindow can change it.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Overridden so the title goes into the layout's own title view and becomes visible;
        // nothing in this class hides it again.
        mTitleTv.setText(title);
        mTitleTv.setVisibility(View.VISIBLE);
    }

    public void setContentText(String text) {
        mContentTv.setText(text);
        // Also makes the message visible, which undoes the hiding done by setEdt(true).
        mContentTv.setVisibility(View.VISIBLE);
    }

    /**
     * The message's text size in sp.
     */
    public void setContentSize(int sp) {
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Shows an input field in place of the message; its text is read with getEditTextContent.
     */
    public void setEdt(boolean show) {
        // The two are swapped as a pair: true shows the field and hides the message, false does
        // the reverse even when the message has no text.
        mEditText.setVisibility(show ? View.VISIBLE : View.GONE);
        mContentTv.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    /**
     * The input field's text, trimmed.
     */
    public String getEditTextContent() {
        return mEditText.getText().toString().trim();
    }

    /**
     * Shows only a picture instead of the box; tapping it closes the dialog.
     */
    public void setImageViewRes(int resId) {
        mImageIv.setImageResource(resId);
        mImageIv.setVisibility(View.VISIBLE);
        // Hiding the panel takes the title, message and buttons with it, leaving the picture as
        // the only visible view.
        mPanel.setVisibility(View.GONE);
    }

    public void setConfirmText(String text) {
        mConfirmBtn.setText(text);
    }

    public void setCancelText(String text) {
        mCancelBtn.setText(text);
    }

    public void setmCenterText(String text) {
        mCenterBtn.setText(text);
    }

    public void setConfirmTextColor(int color) {
        mConfirmBtn.setTextColor(color);
    }

    public void setCancelTextColor(int color) {
        mCancelBtn.setTextColor(color);
    }

    public void setCenterTextColor(int color) {
        mCenterBtn.setTextColor(color);
    }

    public void setOnConfirmListener(View.OnClickListener listener) {
        // Replaces the dismissing listener; with null the button no longer closes the dialog.
        mConfirmBtn.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        mCancelBtn.setOnClickListener(listener);
    }

    public void setOnCenterListener(View.OnClickListener listener) {
        mCenterBtn.setOnClickListener(listener);
    }

    public void setConfirmBtnVisibility(boolean visible) {
        mConfirmBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Also shows or hides the two-button row.
        updateButtonsLayout();
    }

    public void setCancelBtnVisibility(boolean visible) {
        mCancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        updateButtonsLayout();
    }

    /**
     * The row of the two buttons goes away when both are hidden.
     */
    private void updateButtonsLayout() {
        boolean any = mConfirmBtn.getVisibility() == View.VISIBLE || mCancelBtn.getVisibility() == View.VISIBLE;
        mButtonsLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    public void setCenterBtnVisibility(boolean visible) {
        // Unlike the confirm and cancel setters, this leaves the two-button row as it is; hiding
        // that row is done through those setters.
        mCenterBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The divider between the cancel and confirm buttons.
     */
    public void setLineVisibility(boolean visible) {
        mLineView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Leaves only the confirm button.
     */
    public void hideCancelBtn() {
        // Sets the visibility directly instead of calling setCancelBtnVisibility, so the row stays
        // visible for the confirm button.
        mCancelBtn.setVisibility(View.GONE);
        mLineView.setVisibility(View.GONE);
    }

    public TextView getmConfirmBtn() {
        // Gives callers the button itself, e.g. to disable it or change it beyond what these
        // setters cover.
        return mConfirmBtn;
    }

    /**
     * The window's enter and exit animation style; 0 keeps the default.
     */
    public void initDialogWindow(int animStyle) {
        Window window = getWindow();
        // Without a window, or with style 0, the animations stay as they were.
        if (window != null && animStyle != 0) window.setWindowAnimations(animStyle);
    }

    /**
     * The animation style (0 keeps the default) and the window's size.
     */
    public void initDialogWindow(int animStyle, int width, int height) {
        initDialogWindow(animStyle);
        Window window = getWindow();
        // Replaces the size set in the constructor; ViewGroup.LayoutParams constants such as
        // WRAP_CONTENT are accepted as well as pixel sizes.
        if (window != null) window.setLayout(width, height);
    }
}
