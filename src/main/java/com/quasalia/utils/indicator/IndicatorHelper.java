package com.quasalia.utils.indicator;

import android.app.Activity;
import android.view.View;

import com.smarttablayout.SmartTabLayout;

import java.util.List;

/**
 * Keeps a category tab bar in step with its pages: the bar shows while there are at least
 * minCount categories, its indicator is thicknessDp thick, and the selected page's tab is marked
 * selected.
 */
public class IndicatorHelper {
    private final Activity activity;
    private final SmartTabLayout tabLayout;
    private final View barLayout;
    private List<?> categories;
    private int minCount;
    private int selected;

    public IndicatorHelper(Activity activity, SmartTabLayout tabLayout, View barLayout) {
        this.activity = activity;
        this.tabLayout = tabLayout;
        this.barLayout = barLayout;
    }

    /** categories: the list the pages are built from (kept, not copied). */
    public IndicatorHelper init(List<?> categories, int minCount, int thicknessDp) {
        this.categories = categories;
        this.minCount = minCount;
        tabLayout.setIndicatorThickness((int) (thicknessDp * activity.getResources().getDisplayMetrics().density + 0.5f));
        return this;
    }

    public void setSelected(int position) {
        selected = position;
        if (barLayout != null) {
            barLayout.setVisibility(categories != null && categories.size() >= minCount ? View.VISIBLE : View.GONE);
        }
        onPageSelected(position);
    }

    public void onPageSelected(int position) {
        selected = position;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setSelected(i == selected);
        }
    }
}
