package com.quasavo.zxyjsc.shared.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The message entry of the user centre header: an {@link ItemWithIcon} whose badge counts the
 * unread messages.
 */
public class ItemWithIcon2 extends ItemWithIcon {

    public ItemWithIcon2(Context context) {
        super(context);
    }

    public ItemWithIcon2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
