// Stand-in for cy rollpagerview (com.cy.rollpagerview), which Maven Central does not serve: only what the app calls.
package com.cy.rollpagerview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/** A row of round dots, one per page: the shown page's dot in the focus colour, the others in the normal colour. */
public class CYColorPointHintView extends LinearLayout {

    private final int mFocusColor;
    private final int mNormalColor;

    public CYColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.mFocusColor = focusColor;
        this.mNormalColor = normalColor;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Makes one dot per page. */
    public void initView(int length) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = lp.rightMargin = size / 2;
            addView(dot, lp);
        }
        setCurrent(0);
    }

    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? mFocusColor : mNormalColor);
            getChildAt(i).setBackground(dot);
        }
    }
}
