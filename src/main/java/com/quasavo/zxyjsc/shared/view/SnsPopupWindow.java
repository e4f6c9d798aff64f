/*
 * A two-item popup bar that closes on a tap of either item. The constructor inflates and measures
 * its content once, so showPopupWindow can place the bar from that size even before the bar has
 * ever been shown. A second call while the bar is open closes it instead of placing it again.
 */
package com.quasavo.zxyjsc.shared.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quasavo.zxyjsc.R;

/**
 * The small "赞 | 评论" bar of a circle post, opened to the left of the post's more button; a
 * second tap on the button, a tap on either item or outside closes it.
 */
public class SnsPopupWindow extends PopupWindow implements View.OnClickListener {

    public SnsPopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.social_sns_popupwindow, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getContentView();
        content.findViewById(R.id.digBtn).setOnClickListener(this);
        content.findViewById(R.id.commentBtn).setOnClickListener(this);
        // Measuring with no bounds fills getMeasuredWidth and getMeasuredHeight, which
        // showPopupWindow reads. Without it both would be 0 and the placement would ignore the
        // bar's size.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Opens the bar to the left of anchor, centred on it vertically, or closes it if open.
     */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        View content = getContentView();
        int x = location[0] - content.getMeasuredWidth();
        // Example: an anchor at screen (900, 300), 60 high, and a bar 200 by 40 give x = 700 and y
        // = 300 + (60 − 40) / 2 = 310. The bar's right edge then meets the anchor's left edge.
        int y = location[1] + (anchor.getHeight() - content.getMeasuredHeight()) / 2;
        showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
