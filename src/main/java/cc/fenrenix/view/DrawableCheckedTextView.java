package cc.fenrenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.quasavo.zxyjsc.R;

/**
 * CheckedTextView (tabs, toggles, share targets) whose compound drawables are drawn at the size
 * given by app:drawableWidth and app:drawableHeight, as in DrawableTextView.
 */
public class DrawableCheckedTextView extends AppCompatCheckedTextView {

    private int mDrawableWidth;
    private int mDrawableHeight;

    public DrawableCheckedTextView(Context context) {
        this(context, null);
    }

    public DrawableCheckedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public DrawableCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
