// Stand-in for zhy magic-viewpager (com.zhy.magicviewpager), which Maven Central does not serve: only what the app calls.
package com.zhy.magicviewpager.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades pages as they move away from the centre (full opacity centred, 50% one page width or more
 * away), then applies the wrapped transformer, if any.
 */
public class AlphaPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_ALPHA = 0.5f;

    private final ViewPager.PageTransformer mPageTransformer;

    public AlphaPageTransformer() {
        this(null);
    }

    public AlphaPageTransformer(ViewPager.PageTransformer pageTransformer) {
        this.mPageTransformer = pageTransformer;
    }

    @Override
    public void transformPage(View page, float position) {
        float distance = Math.min(1f, Math.abs(position));
        page.setAlpha(MIN_ALPHA + (1 - distance) * (1 - MIN_ALPHA));
        if (mPageTransformer != null) mPageTransformer.transformPage(page, position);
    }
}
