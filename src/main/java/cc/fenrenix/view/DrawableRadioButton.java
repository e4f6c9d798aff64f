package cc.fenrenix.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.quasavo.zxyjsc.R;

/**
 * RadioButton whose compound drawables are drawn at the size given by app:drawableWidth and
 * app:drawableHeight, as in DrawableTextView.
 */
public class DrawableRadioButton extends AppCompatRadioButton {

    public DrawableRadioButton(Context context) {
        this(context, null);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public DrawableRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        int width = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableWidth, 0);
        int height = a.getDimensionPixelSize(R.styleable.DrawableTextView_drawableHeight, 0);
        a.recycle();
        Drawable[] drawables = getCompoundDrawables();
        for (Drawable d : drawables) {
            if (d != null && (width > 0 || height > 0)) {
                int w = width > 0 ? width : d.getIntrinsicWidth() * height / Math.max(1, d.getIntrinsicHeight());
                int h = height > 0 ? height : d.getIntrinsicHeight() * width / Math.max(1, d.getIntrinsicWidth());
                d.setBounds(0, 0, w, h);
            }
        }
        setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
