/*
 * Scales ViewPager2 pages by scroll position: a page at position 0 is full size and shrinks
 * linearly to minScale as it reaches -1 or 1, staying at minScale beyond. The horizontal pivot
 * slides with position, to the right edge for pages to the left and the left edge for pages to the
 * right, so each page shrinks toward the centre page.
 */
package com.zhpan.bannerview.transform;

import android.view.View;

import com.oblatia.framework.ui.viewpager2.widget.ViewPager2;

public class ScaleInPageTransformer implements ViewPager2.PageTransformer {
    
    private static final float HALF = 0.5f;
    
    public static final float DEFAULT_MIN_SCALE = 0.85f;
    /**
     * Scale factors stay between minScale and 1 across [-1, 1]; a value of 1 disables shrinking.
     */
    private final float minScale;

    public ScaleInPageTransformer(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        // Pivots are reset to the centre on every call; the branches below then override pivotX.
        page.setPivotY(page.getHeight() / 2.0f);
        page.setPivotX(pageWidth / 2.0f);

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.setScaleX(minScale);
            page.setScaleY(minScale);
            page.setPivotX(pageWidth);

        } else if (position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) {
                // With minScale 0.85, position -0.5 gives 0.85 + 0.5 * 0.15 = 0.925 and pivotX =
                // 0.75 of the width.
                float scaleFactor = minScale + (1 + position) * (1 - minScale);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                page.setPivotX(pageWidth * (HALF - HALF * position));
            } else {
                float scaleFactor = minScale + (1 - position) * (1 - minScale);
                page.setScaleX(scaleFactor);
                page.setScaleY(scaleFactor);
                // At position 1 the pivot reaches the left edge and the scale reaches minScale,
                // matching the off-screen branch below.
                page.setPivotX(pageWidth * (HALF * (1 - position)));
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.setPivotX(0);
            page.setScaleX(minScale);
            page.setScaleY(minScale);
        }
    }
}
