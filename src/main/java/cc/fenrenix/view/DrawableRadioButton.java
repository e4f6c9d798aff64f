/*
 * RadioButton that resizes its four compound drawables once, in the constructor, using a
 * DrawableSize read from its XML attributes.
 */
package cc.fenrenix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

/**
 * RadioButton whose compound drawables are drawn at the size given by app:drawableWidth and
 * app:drawableHeight, as in DrawableTextView.
 */
public class DrawableRadioButton extends AppCompatRadioButton {

    public DrawableRadioButton(Context context) {
        this(context, null);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs) {
        // Keeps the platform's radioButtonStyle so the theme's button styling still applies.
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DrawableSize size = new DrawableSize(context, attrs);
        Drawable[] d = getCompoundDrawables();
        // The size object is not kept, so only drawables set at inflation are resized; drawables
        // set later keep whatever bounds they carry.
        setCompoundDrawables(size.apply(d[0]), size.apply(d[1]), size.apply(d[2]), size.apply(d[3]));
    }
}
