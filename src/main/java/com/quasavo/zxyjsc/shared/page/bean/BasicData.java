/*
 * Holds one entry of a page element's data list and gives the adapter a view type that combines
 * the element's column count with its type.
 */
package com.quasavo.zxyjsc.shared.page.bean;

import cc.fenrenix.code.bean.RecycleItemType;
import cc.fenrenix.code.global.PageItemType;

import java.io.Serializable;

/**
 * One entry of a page element's data list: a link with label and icon, an instant-sale image
 * with its end time, or a group-buy SKU. The page sets column and type on instant-sale entries.
 */
public class BasicData implements Serializable, RecycleItemType {
    public String label;
    public String icon;
    public String image;
    public String event;
    public String target;
    public String skuId;
    public boolean showTimer;
    public String endTime;
    /** Columns of the element this entry sits in. */
    public int column;
    /** Type name of the element this entry sits in. */
    public String type;

    /**
     * A fractional cell: bit 8 set, the column count in bits 4 to 7 and the element type number
     * below, e.g. a one-column "instant-spec" entry gives 281 and a two-column one 297.
     */
    @Override
    public int getItemType() {
        // << binds tighter than |, so the three parts are shifted first and then joined; only the
        // low 4 bits of column count, e.g. 17 columns reads as 1.
        return 1 << 8 | (column & 0xF) << 4 | PageItemType.getItemType(type);
    }
}
