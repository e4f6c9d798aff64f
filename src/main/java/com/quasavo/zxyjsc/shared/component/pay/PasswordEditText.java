/*
 * A borderless text field that holds up to six characters and draws them as six square boxes, with
 * a dot in each filled box, instead of showing the text. Its text changes through addPassword,
 * deleteLastPassword and deleteAllPassword, and addPassword fires the listener the moment the
 * length reaches six. onMeasure picks a height that fits one box, and onDraw lays out the boxes
 * from the current width and height.
 */
package com.quasavo.zxyjsc.shared.component.pay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * The six boxes of a pay password. Digits come from {@link CustomerKeyboard}, not from the system
 * keyboard, and show as dots. When the sixth digit is entered the full password is handed to the
 * listener.
 */
public class PasswordEditText extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private PasswordFullListener mListener;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The length filter also caps any outside setText at six characters. Turning off focus,
        // the cursor and long press keeps the system keyboard and text selection away.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setFocusable(false);
        setCursorVisible(false);
        setLongClickable(false);
        setBackground(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(ConvertUtil.dip2px(1));
        mBoxPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setColor(Color.parseColor("#333333"));
    }

    /**
     * Adds a digit; ignored once six are there.
     */
    public void addPassword(String number) {
        String password = getText() == null ? "" : getText().toString();
        // A null digit or a full field is ignored, so the listener fires once per fill. After one
        // digit is deleted, adding another fires it again.
        if (number == null || password.length() >= LENGTH) return;
        password = password + number;
        setText(password);
        if (password.length() == LENGTH && mListener != null) {
            mListener.passwordFull(password);
        }
    }

    public void deleteLastPassword() {
        String password = getText() == null ? "" : getText().toString();
        if (password.length() > 0) setText(password.substring(0, password.length() - 1));
    }

    public void deleteAllPassword() {
        setText("");
    }

    public void setOnPasswordFullListener(PasswordFullListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The box side is a sixth of the width but at most 48 dp: a 240 px wide view gives 40 px.
        // The height spec can still change the final height through resolveSize.
        int boxSize = Math.min(width / LENGTH, ConvertUtil.dip2px(48));
        setMeasuredDimension(width, resolveSize(boxSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The box side fits both the width and the height, and the row is centred both ways. The
        // first boxes, as many as the text length, each get a dot whose radius is an eighth of the
        // side.
        float box = Math.min(getWidth() / (float) LENGTH, getHeight());
        float left = (getWidth() - box * LENGTH) / 2;
        float top = (getHeight() - box) / 2;
        int entered = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            mRect.set(left + i * box, top, left + (i + 1) * box, top + box);
            canvas.drawRect(mRect, mBoxPaint);
            if (i < entered) canvas.drawCircle(mRect.centerX(), mRect.centerY(), box / 8, mDotPaint);
        }
    }

    public interface PasswordFullListener {
        void passwordFull(String password);
    }
}
