/*
 * Holds only default constants for the praise effect, which every implementing class inherits as
 * static final fields.
 */
package com.quasavo.zxyjsc.module.circle.adapter.addpraise;

import android.graphics.Color;

/**
 * 点赞效果实现接口
 */
public interface IGoodView {

    /**
     * An alpha of 1.0 is fully opaque and 0.0 fully transparent, so the effect fades out
     * completely.
     */
    public static final float FROM_ALPHA = 1.0f;
    public static final float TO_ALPHA = 0.0f;
    public static final int FROM_Y_DELTA = 0;
    public static final int TO_Y_DELTA = 60;
    public static final int DURATION = 800;
    public static final int TEXT_COLOR = Color.BLACK;
    public static final int TEXT_SIZE = 16;
    public static final int DISTANCE = 60;


    public static final String TEXT = "";

}
