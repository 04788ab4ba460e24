package com.oblatia.framework.ui.viewpager2.widget;

import android.view.View;

/**
 * The framework's ViewPager2 as the banner's page transformers see it: the type they implement.
 * The pager widget itself is used by no file yet.
 */
public final class ViewPager2 {
    private ViewPager2() {
    }

    /** Moves, scales or fades a page for its position: 0 is the centred page, -1 and 1 one page away. */
    public interface PageTransformer {
        void transformPage(View page, float position);
    }
}
