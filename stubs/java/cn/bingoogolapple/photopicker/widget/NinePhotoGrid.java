// Stand-in for BGA photopicker (cn.bingoogolapple.photopicker), a photo picking library: the grid both nine-photo layouts use.
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Lays its children out in rows of three square cells with a small gap. A positive itemWidth
 * fixes the cell size; otherwise the cells share the width.
 */
abstract class NinePhotoGrid extends ViewGroup {
    static final int COLUMNS = 3;
    final int mGap;
    int mCellSize;

    NinePhotoGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    /** Cell size to use when it is not derived from the width; 0 means derive it. */
    abstract int fixedItemWidth();

    ImageView newPhotoView(String path) {
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setBackgroundColor(0xFFEEEEEE);
        if (path != null && path.length() > 0) {
            Glide.with(getContext().getApplicationContext()).load(path).centerCrop().into(iv);
        }
        return iv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int inner = width - getPaddingLeft() - getPaddingRight();
        mCellSize = fixedItemWidth() > 0 ? fixedItemWidth() : Math.max(0, (inner - mGap * (COLUMNS - 1)) / COLUMNS);
        int count = 0;
        int cellSpec = MeasureSpec.makeMeasureSpec(mCellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            child.measure(cellSpec, cellSpec);
            count++;
        }
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int height = rows == 0 ? 0 : rows * mCellSize + (rows - 1) * mGap;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int index = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int x = getPaddingLeft() + (index % COLUMNS) * (mCellSize + mGap);
            int y = getPaddingTop() + (index / COLUMNS) * (mCellSize + mGap);
            child.layout(x, y, x + mCellSize, y + mCellSize);
            index++;
        }
    }
}
