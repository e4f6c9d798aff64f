/*
 * Sets a right offset, and optionally a left one, for items of a horizontal list; nothing is
 * drawn.
 */
package com.quasavo.zxyjsc.shared.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space to the right of every item of a horizontal list; with includeEdge the first item
 * also gets it on its left, so the row starts with the same gap.
 */
public class SpacesItemHorizontalDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mIncludeEdge;

    public SpacesItemHorizontalDecoration(int space, boolean includeEdge) {
        mSpace = space;
        mIncludeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the right space, the last one included. With space 8 and includeEdge,
        // the row has 8 before the first item, between items and after the last.
        outRect.right = mSpace;
        if (mIncludeEdge && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = mSpace;
        }
    }
}
