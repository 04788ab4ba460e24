package com.library.view.newrollviewpager;

/**
 * Callback for page selection and scroll progress, each reported by position.
 */
public interface OnPageSelectListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset,
                        int positionOffsetPixels);
}
