/*
 * CheckedTextView that resizes its four compound drawables through a DrawableSize built from its
 * XML attributes. The constructor applies the size to the drawables the style or XML already set,
 * and both setDrawable overloads size new drawables the same way before installing them.
 */
package cc.fenrenix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckedTextView;

/**
 * CheckedTextView (tabs, toggles, share targets) whose compound drawables are drawn at the size
 * given by app:drawableWidth and app:drawableHeight, as in DrawableTextView.
 */
public class DrawableCheckedTextView extends AppCompatCheckedTextView {

    private final DrawableSize mSize;

    public DrawableCheckedTextView(Context context) {
        this(context, null);
    }

    public DrawableCheckedTextView(Context context, AttributeSet attrs) {
        // Passes the platform's checkedTextViewStyle so the theme's usual styling still applies.
        this(context, attrs, android.R.attr.checkedTextViewStyle);
    }

    public DrawableCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSize = new DrawableSize(context, attrs);
        // Resizes the drawables the XML or style set during super(), since the superclass
        // installed them at their own size.
        setDrawable(getCompoundDrawables());
    }

    /**
     * Sets the left, top, right and bottom drawables from an array of four; null entries clear
     * that side.
     */
    public void setDrawable(Drawable[] drawables) {
        // The array must have at least four entries, as getCompoundDrawables returns.
        setDrawable(drawables[0], drawables[1], drawables[2], drawables[3]);
    }

    public void setDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Uses setCompoundDrawables, which keeps the bounds DrawableSize just set; drawables set
        // through the inherited setters skip this sizing.
        setCompoundDrawables(mSize.apply(left), mSize.apply(top), mSize.apply(right), mSize.apply(bottom));
    }
}
