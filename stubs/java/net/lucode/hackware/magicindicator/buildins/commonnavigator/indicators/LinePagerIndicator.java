// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which Maven Central does not serve: only what the app calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A line at the bottom under the selected title that slides along while the pager scrolls. In
 * MODE_MATCH_EDGE it is as wide as the title, in MODE_EXACTLY it is lineWidth wide and centred.
 */
public class LinePagerIndicator extends View implements IPagerIndicator {

    public static final int MODE_MATCH_EDGE = 0;
    /**
     * There is no MODE_WRAP_CONTENT (1) as in MagicIndicator, so any mode but MODE_EXACTLY draws
     * the line as wide as the title here.
     */
    public static final int MODE_EXACTLY = 2;

    private int mMode = MODE_MATCH_EDGE;
    private float mLineHeight;
    private float mLineWidth;
    private int mColor = 0xFFFF0000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> mTitles = new ArrayList<>();
    private int mPosition;
    private float mOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = UIUtil.dip2px(context, 3);
        mLineWidth = UIUtil.dip2px(context, 10);
    }

    public void setMode(int mode) {
        this.mMode = mode;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        this.mLineHeight = lineHeight;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.mLineWidth = lineWidth;
        invalidate();
    }

    /** The line takes the first colour given. */
    public void setColors(int... colors) {
        // The other colours are ignored here, unlike MagicIndicator, which blends between the
        // given colours by page while the pager scrolls.
        if (colors != null && colors.length > 0) mColor = colors[0];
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

    private float left(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() - mLineWidth) / 2 : title.getLeft();
    }

    private float right(View title) {
        return mMode == MODE_EXACTLY ? title.getLeft() + (title.getWidth() + mLineWidth) / 2 : title.getRight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTitles.isEmpty() || mLineHeight <= 0) return;
        View current = mTitles.get(Math.max(0, Math.min(mPosition, mTitles.size() - 1)));
        View next = mTitles.get(Math.max(0, Math.min(mPosition + 1, mTitles.size() - 1)));
        float l = left(current) + (left(next) - left(current)) * mOffset;
        float r = right(current) + (right(next) - right(current)) * mOffset;
        mPaint.setColor(mColor);
        canvas.drawRect(l, getHeight() - mLineHeight, r, getHeight(), mPaint);
    }
}
