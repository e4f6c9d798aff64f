/*
 * Binds the generic wheel to districts. Each row shows the district's name, and the district the
 * wheel settles on goes to the listener set with setOnSelectListener. While no listener is set,
 * selections are dropped.
 */
package com.quasavo.zxyjsc.module.address;

import android.content.Context;
import android.util.AttributeSet;

import com.quasavo.zxyjsc.shared.bean.RegionDistinct;

/**
 * Scroll wheel of the districts in the region picker.
 */
public class PickerScrollViewArea extends RegionPicker<RegionDistinct> {

    private onSelectListener mSelectListener;

    public PickerScrollViewArea(Context context) {
        this(context, null);
    }

    public PickerScrollViewArea(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String name(RegionDistinct region) {
        return region.getName();
    }

    @Override
    protected void select(RegionDistinct region) {
        // RegionPicker calls this once the wheel has rested; with a null listener nobody is told.
        if (mSelectListener != null) {
            mSelectListener.onSelect(region);
        }
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Told the district the wheel stops at.
     */
    public interface onSelectListener {
        void onSelect(RegionDistinct pickers);
    }
}
