package com.quasavo.zxyjsc.module.address;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.quasavo.zxyjsc.shared.bean.RegionProvince;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of the provinces in the region picker; the province that comes to rest in the
 * middle is reported to the listener.
 */
public class PickerScrollView extends NumberPicker {

    private List<RegionProvince> mList = new ArrayList<>();
    private onSelectListener mSelectListener;

    /**
     * Reports the name at rest in the middle of the wheel.
     */
    private final Runnable mReportSelection = new Runnable() {
        @Override
        public void run() {
            if (mSelectListener != null && getValue() < mList.size()) {
                mSelectListener.onSelect(mList.get(getValue()));
            }
        }
    };

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Names are only picked by scrolling, never typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Reported once the wheel has rested 300 ms, not for every name it passes.
                removeCallbacks(mReportSelection);
                postDelayed(mReportSelection, 300);
            }
        });
    }

    /**
     * Replaces the provinces on the wheel.
     */
    public void setData(List<RegionProvince> list) {
        mList = list;
        String[] names = new String[Math.max(1, list.size())];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        // The old names must go before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        setWrapSelectorWheel(false);
    }

    /**
     * Turns the wheel to the given province without telling the listener.
     */
    public void setSelected(int position) {
        setValue(position);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Told the province the wheel stops at.
     */
    public interface onSelectListener {
        void onSelect(RegionProvince pickers);
    }
}
