package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.contracts.OnValueChangeLister;

/**
 * The quantity field of the SKU selector: minus, the amount, plus. The amount stays between the
 * limits given to setValues; a button is disabled when its limit is reached, and every change
 * made with the buttons is reported to the listener.
 */
public class NumberField extends LinearLayout {

    private final TextView mMinusBtn;
    private final TextView mValueTv;
    private final TextView mPlusBtn;

    private int mValue;
    private int mMin;
    private int mMax;
    private OnValueChangeLister mListener;

    public NumberField(Context context) {
        this(context, null);
    }

    public NumberField(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.cmp_number_field, this);
        mMinusBtn = findViewById(R.id.numberMinusBtn);
        mValueTv = findViewById(R.id.numberValueTv);
        mPlusBtn = findViewById(R.id.numberPlusBtn);
        mMinusBtn.setOnClickListener(v -> change(mValue - 1));
        mPlusBtn.setOnClickListener(v -> change(mValue + 1));
        setValues(1, 1, 1);
    }

    /**
     * Sets the amount and its limits. An amount outside them is moved to the nearest one; with max
     * below min (nothing may be bought) the amount is min and both buttons are off.
     */
    public void setValues(int value, int min, int max) {
        mMin = min;
        mMax = max;
        mValue = Math.max(min, Math.min(value, Math.max(min, max)));
        refresh();
    }

    public void setOnChangeListener(OnValueChangeLister listener) {
        mListener = listener;
    }

    private void change(int value) {
        if (value < mMin || value > mMax) return;
        mValue = value;
        refresh();
        if (mListener != null) mListener.changed(mValue);
    }

    private void refresh() {
        mValueTv.setText(String.valueOf(mValue));
        mMinusBtn.setEnabled(mValue > mMin);
        mPlusBtn.setEnabled(mValue < mMax);
    }
}
