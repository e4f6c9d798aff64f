package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The share and message entries of the home header: an {@link ItemWithIcon} whose label colour
 * follows the header (white over the banner, black over the white bar) and whose unread count
 * can be read back to add to it.
 */
public class ItemWithIcon3 extends ItemWithIcon {

    public ItemWithIcon3(Context context) {
        super(context);
    }

    public ItemWithIcon3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelColor(int color) {
        mLabelTv.setTextColor(color);
    }

    /**
     * The count the badge shows now, 0 when hidden.
     */
    public int getBadge() {
        return getBadgeCount();
    }
}
