package com.quasalia.sdk.eomji.interfaces;

import android.support.v4.view.ViewPager;

/**
 * Extends OnPageChangeListener so the indicator can follow page changes of the bound ViewPager.
 * setOnPageChangeListener lets callers still receive those events.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     *
     * @param mEmojiVp
     */
    void setViewPager(ViewPager mEmojiVp);

    /**
     * Bind the indicator to a ViewPager.
     *
     * @param mEmojiVp
     * @param initialPosition
     */
    void setViewPager(ViewPager mEmojiVp, int initialPosition);

    /**
     * <p>Set the current page of both the ViewPager and indicator.</p>
     *
     * @param item
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener which will receive forwarded events.
     *
     * @param listener
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Notify the indicator that the fragment list has changed.
     */
    void notifyDataSetChanged();
}
