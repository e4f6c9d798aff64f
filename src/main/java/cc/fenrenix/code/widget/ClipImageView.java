/*
 * Image view that clips its drawing to either a circle or a rectangle with separately sized
 * corners, both fitted inside the padding. Radii and the circle and centering flags come from XML
 * attributes in the constructor and can be changed later through the public fields. onDraw
 * rebuilds the clip path on every frame from the current size and clips the canvas before the
 * image view draws, so the image shows only inside the path.
 */
package cc.fenrenix.code.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.quasavo.zxyjsc.R;

/**
 * 简单的圆角图片
 */
public class ClipImageView extends AppCompatImageView {

    /**
     * Reused on every draw rather than allocated; reset at the start of onDraw.
     */
    private final Path mClipPath = new Path();
    /**
     * Corner radii in pixels for top-left, top-right, bottom-left and bottom-right; 0 leaves a
     * square corner.
     */
    public float mClipRadiusLT = 0;
    public float mClipRadiusRT = 0;
    public float mClipRadiusLB = 0;
    public float mClipRadiusRB = 0;
    private final RectF mClipRect = new RectF();
    /**
     * isRound selects the circle clip, and the corner radii are then ignored; isCenter only
     * matters in circle mode.
     */
    public boolean isCenter = false;
    public boolean isRound = false;

    public ClipImageView(Context context) {
        this(context, null);
    }

    public ClipImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 设置绘制模式
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // 关闭硬件加速
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClipImageView);
        int count = typedArray.getIndexCount();
        // Only attributes actually set in XML are visited, so unset ones keep the field defaults.
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            if (attr == R.styleable.ClipImageView_clipRadiusLT) {
                mClipRadiusLT = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.ClipImageView_clipRadiusRT) {
                mClipRadiusRT = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.ClipImageView_clipRadiusLB) {
                mClipRadiusLB = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.ClipImageView_clipRadiusRB) {
                mClipRadiusRB = typedArray.getDimensionPixelSize(attr, 0);
            } else if (attr == R.styleable.ClipImageView_clipCenter) {
                isCenter = typedArray.getBoolean(attr, isCenter);
            } else if (attr == R.styleable.ClipImageView_clipRound) {
                isRound = typedArray.getBoolean(attr, isRound);
            }
        }
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClipPath.reset();
        if (isRound) {
            // The circle uses the shorter side of the content area as its diameter and starts at
            // the top-left padding corner.
            int min = Math.min(getRectWidth(), getRectHeight());
            mClipRect.set(
                    getRectStart(),
                    getRectTop(),
                    getRectStart() + min,
                    getRectTop() + min
            );
            if (isCenter) {
                // Centers the square in the content box: for a 200 by 100 view with no padding,
                // min is 100, dx is (200 - 100) / 2 = 50 and dy is 0.
                float dx = (getWidth() - mClipRect.width() + getPaddingStart() - getPaddingEnd()) / 2F;
                float dy = (getHeight() - mClipRect.height() + getPaddingTop() - getPaddingBottom()) / 2F;
                mClipRect.offsetTo(dx, dy);
            }
            mClipPath.moveTo(
                    mClipRect.left,
                    mClipRect.top
            );
            mClipPath.addOval(mClipRect, Path.Direction.CW);
            canvas.clipPath(mClipPath);
        } else {
            // 左上角圆角
            mClipPath.moveTo(
                    getRectStart(),
                    getRectTop() + mClipRadiusLT
            );
            mClipRect.set(
                    getRectStart(),
                    getRectTop(),
                    getRectStart() + mClipRadiusLT * 2,
                    getRectTop() + mClipRadiusLT * 2
            );
            // Angles are in degrees clockwise from the positive x-axis, so -180 sweeping 90 runs
            // from the left edge to the top edge; forceMoveTo false joins each arc to the previous
            // point with a line.
            mClipPath.arcTo(mClipRect, -180, 90, false);
            // Each corner arc sits in a square twice its radius wide, and the straight edges link
            // one arc's end to the next arc's start, walking the outline clockwise.
            mClipPath.lineTo(getRectEnd() - mClipRadiusRT, getRectTop());
            // 右上角圆角
            mClipRect.set(
                    getRectEnd() - mClipRadiusRT * 2,
                    getRectTop(),
                    getRectEnd(),
                    getRectTop() + mClipRadiusRT * 2
            );
            mClipPath.arcTo(mClipRect, -90, 90, false);
            mClipPath.lineTo(getRectEnd(), getRectBottom() - mClipRadiusRB);
            // 右下角圆角
            mClipRect.set(
                    getRectEnd() - mClipRadiusRB * 2,
                    getRectBottom() - mClipRadiusRB * 2,
                    getRectEnd(),
                    getRectBottom()
            );
            mClipPath.arcTo(mClipRect, 0, 90, false);
            mClipPath.lineTo(getRectStart() + mClipRadiusLB, getRectBottom());
            // 左下角圆角
            mClipRect.set(
                    getRectStart(),
                    getRectBottom() - mClipRadiusLB * 2,
                    getRectStart() + mClipRadiusLB * 2,
                    getRectBottom()
            );
            mClipPath.arcTo(mClipRect, 90, 90, false);
            mClipPath.lineTo(0, getRectTop() + mClipRadiusLT);
            canvas.clipPath(mClipPath);
        }
        // Runs after clipPath, so the image is confined to the path.
        super.onDraw(canvas);
    }

    /**
     * Content-box edges: start and top are the padding, while end and bottom subtract the end and
     * bottom padding from the view size.
     */
    public int getRectStart() {
        return getPaddingStart();
    }

    public int getRectEnd() {
        return getWidth() - getPaddingEnd();
    }

    public int getRectTop() {
        return getPaddingTop();
    }

    public int getRectBottom() {
        return getHeight() - getPaddingBottom();
    }

    /**
     * Width and height of the content box; these are negative when the padding exceeds the view
     * size.
     */
    public int getRectWidth() {
        return getWidth() - getPaddingStart() - getPaddingEnd();
    }

    public int getRectHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

}
