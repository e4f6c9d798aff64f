package cc.fenrenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quasavo.zxyjsc.R;

/**
 * TextView whose compound drawables (left, top, right, bottom) are drawn at the size given by
 * app:drawableWidth and app:drawableHeight instead of their own; with one of them only, the other
 * follows the drawable's proportions.
 */
public class DrawableTextView extends AppCompatTextView {

    private int mDrawableWidth;
    private int mDrawableHeight;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        mDrawableWidth = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableWidth, 0);
        mDrawableHeight = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableHeight, 0);
        a.recycle();
        setDrawable(getCompoundDrawables());
    }

    /**
     * Sets the left, top, right and bottom drawables from an array of four; null entries clear
     * that side.
     */
    public void setDrawable(Drawable[] drawables) {
        setDrawable(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        setCompoundDrawables(size(left), size(top), size(right), size(bottom));
    }

    private Drawable size(Drawable d) {
        if (d == null) {
            return null;
        }
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        if (mDrawableWidth > 0 && mDrawableHeight > 0) {
            w = mDrawableWidth;
            h = mDrawableHeight;
        } else if (mDrawableWidth > 0 && w > 0) {
            h = h * mDrawableWidth / w;
            w = mDrawableWidth;
        } else if (mDrawableHeight > 0 && h > 0) {
            w = w * mDrawableHeight / h;
            h = mDrawableHeight;
        }
        d.setBounds(0, 0, Math.max(w, 0), Math.max(h, 0));
        return d;
    }
}
