/*
 * A text view whose colours come from its PraiseListView XML attributes, with resource defaults
 * when an attribute is absent.
 */
package com.quasavo.zxyjsc.module.circle.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quasavo.zxyjsc.R;

/**
 * Line of the names who liked a circle post. Names are drawn in the item_color of the
 * PraiseListView attributes, and a pressed name in item_selector_color.
 */
public class PraiseListView extends AppCompatTextView {

    /**
     * The shorter constructors pass null attributes and style 0, so instances built in code get
     * the default colours.
     */
    public PraiseListView(Context context) {
        this(context, null);
    }

    public PraiseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleAttr is not passed here; the values come only from the tag's attributes and its
        // style.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.PraiseListView, 0, 0);
        try {
            setTextColor(ta.getColor(R.styleable.PraiseListView_item_color, getResources().getColor(R.color.praise_item_default)));
            // The highlight colour is what TextView paints behind a text selection.
            setHighlightColor(ta.getColor(R.styleable.PraiseListView_item_selector_color, getResources().getColor(R.color.praise_item_selector_default)));
        } finally {
            // recycle runs in finally, so the TypedArray is released even if a colour lookup
            // throws.
            ta.recycle();
        }
    }
}
