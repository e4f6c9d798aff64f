/*
 * Binds the generic wheel to cities. Each row shows the city's name, and the city the wheel
 * settles on goes to the listener set with setOnSelectListener. While no listener is set,
 * selections are dropped.
 */
package com.quasavo.zxyjsc.module.address;

import android.content.Context;
import android.util.AttributeSet;

import com.quasavo.zxyjsc.shared.bean.RegionCity;

/**
 * Scroll wheel of the cities in the region picker.
 */
public class PickerScrollViewCity extends RegionPicker<RegionCity> {

    private onSelectListener mSelectListener;

    public PickerScrollViewCity(Context context) {
        this(context, null);
    }

    public PickerScrollViewCity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String name(RegionCity region) {
        return region.getName();
    }

    @Override
    protected void select(RegionCity region) {
        // RegionPicker calls this once the wheel has rested; with a null listener nobody is told.
        if (mSelectListener != null) {
            mSelectListener.onSelect(region);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Told the city the wheel stops at.
     */
    public interface onSelectListener {
        void onSelect(RegionCity pickers);
    }
}
