/*
 * Turns a NumberPicker into a list picker: the picker's value is an index into mList, and the
 * displayed values are the regions' names. Subclasses supply the name and the selection callback.
 * setData fills the wheel, setSelected moves it without a report, and user scrolls are reported
 * only after a pause.
 */
package com.quasavo.zxyjsc.module.address;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel of the region picker over regions of one level; the region that comes to rest in
 * the middle is reported through {@link #select}.
 */
public abstract class RegionPicker<T> extends NumberPicker {

    /**
     * Held as passed to setData; the picker's value indexes it.
     */
    private List<T> mList = new ArrayList<>();

    /**
     * Reports the region at rest in the middle of the wheel.
     */
    private final Runnable mReportSelection = new Runnable() {
        @Override
        public void run() {
            // Guards the empty case, where setData shows one blank entry at value 0 but the list
            // has no element 0.
            if (getValue() < mList.size()) {
                select(mList.get(getValue()));
            }
        }
    };

    public RegionPicker(Context context, AttributeSet attrs) {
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

    /** The name shown for a region. */
    protected abstract String name(T region);

    /** Tells the listener the region the wheel stops at. */
    protected abstract void select(T region);

    /**
     * Replaces the regions on the wheel.
     */
    public void setData(List<T> list) {
        mList = list;
        // At least one entry, so the range is never empty. For 3 provinces, names has length 3 and
        // the max is 2; for none, names is [""] and the max is 0.
        String[] names = new String[Math.max(1, list.size())];
        // Kept only for an empty list; the loop overwrites it otherwise.
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = name(list.get(i));
        }
        // The old names must go before the range shrinks below their count.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(names.length - 1);
        setDisplayedValues(names);
        // Set last because setMinValue and setMaxValue recompute wrapping from the range.
        setWrapSelectorWheel(false);
    }

    /**
     * Turns the wheel to the given region without telling the listener.
     */
    public void setSelected(int position) {
        // NumberPicker clamps a position outside 0..max, and a value set from code does not fire
        // the value-change listener.
        setValue(position);
    }
}
