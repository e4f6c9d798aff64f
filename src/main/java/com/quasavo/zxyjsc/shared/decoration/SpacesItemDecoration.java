/*
 * Only sets item offsets and draws nothing. The same space value in pixels is used for every side.
 */
package com.quasavo.zxyjsc.shared.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves space around the items of a list or grid. By default each item gets the space on its
 * left, right and bottom (and the first row on top too); with onlyBottom only the gap below each
 * item is kept, so rows are separated without side margins.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final boolean mOnlyBottom;

    public SpacesItemDecoration(int space) {
        this(space, false);
    }

    public SpacesItemDecoration(int space, boolean onlyBottom) {
        mSpace = space;
        mOnlyBottom = onlyBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = mSpace;
        if (mOnlyBottom) {
            return;
        }
        // Side margins add up between neighbours: with space 10, two items side by side in a grid
        // are 20 apart, while the outer edges get 10.
        outRect.left = mSpace;
        outRect.right = mSpace;
        // Only adapter position 0 gets the top space. Rows below it are separated by the bottom
        // space of the row above.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = mSpace;
        }
    }
}
