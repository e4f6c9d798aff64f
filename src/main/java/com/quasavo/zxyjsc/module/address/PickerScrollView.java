/*
 * Binds the generic wheel to provinces. Each row shows the province's name, and the province the
 * wheel settles on goes to the listener set with setOnSelectListener. While no listener is set,
 * selections are dropped.
 */
package com.quasavo.zxyjsc.module.address;

import android.content.Context;
import android.util.AttributeSet;

import com.quasavo.zxyjsc.shared.bean.RegionProvince;

/**
 * Scroll wheel of the provinces in the region picker.
 */
public class PickerScrollView extends RegionPicker<RegionProvince> {

    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String name(RegionProvince region) {
        return region.getName();
    }

    @Override
    protected void select(RegionProvince region) {
        // RegionPicker calls this once the wheel has rested; with a null listener nobody is told.
        if (mSelectListener != null) {
            mSelectListener.onSelect(region);
        }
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
