// Stand-in for zhy magic-viewpager (com.zhy.magicviewpager), which Maven Central does not serve: only what the app calls.
package com.zhy.magicviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks pages as they move away from the centre: the centred page has full size, its neighbours
 * (one page width or more away) are scaled to 85%, pivoting on the edge that faces the centre.
 */
public class ScaleInTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        page.setPivotY(page.getHeight() / 2f);
        float scale;
        if (position < -1) {
            scale = MIN_SCALE;
            page.setPivotX(width);
        } else if (position <= 1) {
            scale = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
            // Left of centre the pivot moves toward the right edge, right of centre toward the left.
            page.setPivotX(position < 0 ? width * (0.5f - 0.5f * position) : width * 0.5f * (1 - position));
        } else {
            scale = MIN_SCALE;
            page.setPivotX(0);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
