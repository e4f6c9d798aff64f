// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line across the whole width with a small triangle at the centre of the selected title that
 * slides while the pager scrolls: line at the bottom with the triangle pointing up, or, reversed,
 * line at the top with the triangle pointing down.
 */
public class TriangularPagerIndicator extends View implements IPagerIndicator {

    private int mLineColor = 0xFFFF0000;
    private int mLineHeight;
    private int mTriangleHeight;
    private int mTriangleWidth;
    private boolean mReverse;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private List<View> mTitles = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public TriangularPagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mTriangleHeight = UIUtil.dip2px(context, 8);
        mTriangleWidth = UIUtil.dip2px(context, 14);
    }

    public void setLineColor(int lineColor) {
        this.mLineColor = lineColor;
        invalidate();
    }

    public void setTriangleHeight(int triangleHeight) {
        this.mTriangleHeight = triangleHeight;
        invalidate();
    }

    public void setTriangleWidth(int triangleWidth) {
        this.mTriangleWidth = triangleWidth;
        invalidate();
    }

    public void setReverse(boolean reverse) {
        this.mReverse = reverse;
        invalidate();
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        mTitles = titleViews;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setColor(mLineColor);
        // Reversed, the line runs along the top and the triangle hangs down from it.
        float lineEdge = mReverse ? mLineHeight : getHeight() - mLineHeight;
        if (mReverse) {
            canvas.drawRect(0, 0, getWidth(), mLineHeight, mPaint);
        } else {
            canvas.drawRect(0, lineEdge, getWidth(), getHeight(), mPaint);
        }
        if (mTitles.isEmpty() || mTriangleWidth <= 0 || mTriangleHeight <= 0) return;
        View current = mTitles.get(Math.max(0, Math.min(mPosition, mTitles.size() - 1)));
        View next = mTitles.get(Math.max(0, Math.min(mPosition + 1, mTitles.size() - 1)));
        float c1 = current.getLeft() + current.getWidth() / 2f;
        float c2 = next.getLeft() + next.getWidth() / 2f;
        float center = c1 + (c2 - c1) * mOffset;
        mPath.reset();
        mPath.moveTo(center - mTriangleWidth / 2f, lineEdge);
        mPath.lineTo(center + mTriangleWidth / 2f, lineEdge);
        mPath.lineTo(center, mReverse ? lineEdge + mTriangleHeight : lineEdge - mTriangleHeight);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
