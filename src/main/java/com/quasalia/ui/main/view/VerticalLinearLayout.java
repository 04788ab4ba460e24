/*
 * Measures itself taller than the given height by the height of its first child, unless that child
 * is a ViewPager or SmartTabLayout, so the height left below the first child equals the given
 * height.
 */
package com.quasalia.ui.main.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.smarttablayout.SmartTabLayout;

public class VerticalLinearLayout extends LinearLayout {
    /**
     * First child's measured height from the last measure pass; 0 before any measure or when the
     * first child is skipped.
     */
    private int maxOffsetY;

    public int getMaxOffsetY() {
        return maxOffsetY;
    }

    public VerticalLinearLayout(Context context) {
        super(context);
        init();
    }

    public VerticalLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VerticalLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childCount = getChildCount();
        int totalHeight = 0;
        if (childCount > 0) {
            View firstView = getChildAt(0);
            if (firstView == null || firstView instanceof ViewPager || firstView instanceof SmartTabLayout) {
                //do nothing
            } else {
                // A parent height spec of 0 is UNSPECIFIED, so the child takes its own wanted
                // height.
                measureChildWithMargins(firstView, widthMeasureSpec, 0, 0, 0);
                totalHeight += firstView.getMeasuredHeight();
            }
        }
        maxOffsetY = totalHeight;
        // E.g. a given height of 1000 px and a 300 px first child make the layout measure exactly
        // 1300 px.
        int tempSize = heightSize + totalHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(tempSize, MeasureSpec.EXACTLY));
    }
}
