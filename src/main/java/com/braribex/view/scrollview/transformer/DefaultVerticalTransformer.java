/*
 * Makes ViewPager pages slide vertically instead of sideways.
 */
package com.braribex.view.scrollview.transformer;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DefaultVerticalTransformer implements ViewPager.PageTransformer{

    @Override
    public void transformPage(@NonNull View view, float position) {
        // At position 1 the page moves back by its width and down by its height, so it sits
        // directly below the current page.
        view.setTranslationX(view.getWidth() * -position);
        view.setTranslationY(view.getHeight() * position);
    }
}
