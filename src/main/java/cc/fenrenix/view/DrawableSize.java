/*
 * Reads the width and height attributes once, with 0 meaning unset, and apply() uses them to set a
 * drawable's bounds. DrawableTextView, DrawableCheckedTextView and DrawableRadioButton share it,
 * so all three size their compound drawables in the same way.
 */
package cc.fenrenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quasavo.zxyjsc.R;

/**
 * The size that app:drawableWidth and app:drawableHeight give compound drawables; with one of
 * them only, the other follows the drawable's proportions.
 */
final class DrawableSize {
    private final int mWidth;
    private final int mHeight;

    DrawableSize(Context context, AttributeSet attrs) {
        // Reads the DrawableTextView styleable for all three views, so each uses the same
        // attribute names.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        mWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableWidth, 0);
        mHeight = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableHeight, 0);
        // Releases the TypedArray back to the framework once both values are read.
        a.recycle();
    }

    /** Sets the drawable's bounds to the size; null stays null. */
    Drawable apply(Drawable d) {
        if (d == null) {
            return null;
        }
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        // Both set: the drawable is stretched to exactly that size, whatever its proportions.
        if (mWidth > 0 && mHeight > 0) {
            w = mWidth;
            h = mHeight;
        } else if (mWidth > 0 && w > 0) {
            // h is scaled before w is overwritten, so it uses the intrinsic width, e.g. 48×24 with
            // width 96 gives 24·96/48 = 48, i.e. 96×48; the integer division rounds down.
            h = h * mWidth / w;
            w = mWidth;
        } else if (mHeight > 0 && h > 0) {
            // The same rule on the other axis, e.g. 48×24 with height 12 gives 48·12/24 = 24, i.e.
            // 24×12.
            w = w * mHeight / h;
            h = mHeight;
        }
        // Drawables without an intrinsic size report -1; with no attribute to replace it, the
        // bound is clamped to 0 and nothing shows.
        d.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        return d;
    }
}
