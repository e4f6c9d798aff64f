/*
 * getItemOffsets reserves a strip below each row except the last, and onDraw paints it. Both find
 * the last row from the adapter's item count.
 */
package com.quasavo.zxyjsc.shared.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quasavo.zxyjsc.R;
import com.quasavo.zxyjsc.shared.util.ConvertUtil;

/**
 * A thin grey line under every row of a vertical list except the last.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    public ListDividerDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.vb_divider));
        // Half a dp, rounded by dip2px, but never less than one pixel, so the line stays visible
        // on low-density screens.
        mHeight = Math.max(1, ConvertUtil.dip2px(0.5f));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        // With five items, positions 0 to 3 get the strip and position 4 gets none. An empty
        // adapter gives a count of 0 and no strip.
        outRect.set(0, 0, 0, position < count - 1 ? mHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) >= count - 1) {
                continue;
            }
            // Adding the translation keeps the line under its row while the row is animating.
            int top = child.getBottom() + (int) child.getTranslationY();
            c.drawRect(left, top, right, top + mHeight, mPaint);
        }
    }
}
