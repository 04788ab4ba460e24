package com.quasalia.lehuaka.order.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The row of tabs inside FhSlidingTabLayout: it draws the selection indicator under the selected
 * tab, sliding it towards the next tab as the pager scrolls, and a divider between tabs.
 */
class FhSlidingTabStrip extends LinearLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FhSlidingTabLayout.TabColorizer customTabColorizer;
    private int[] indicatorColors = {0xFF33B5E5};
    private int[] dividerColors = {0x00000000};
    private int bottomBorderThickness;
    private int bottomWidth;
    private int indicatorMargin;
    private int selectedPosition;
    private float selectionOffset;

    FhSlidingTabStrip(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    void setCustomTabColorizer(FhSlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        indicatorColors = colors;
        invalidate();
    }

    void setDividerColors(int... colors) {
        customTabColorizer = null;
        dividerColors = colors;
        invalidate();
    }

    void setBottomBorderThickness(int thickness) {
        bottomBorderThickness = thickness;
        invalidate();
    }

    /** A fixed indicator width, centred under the tab; 0 spans the tab less the margins. */
    void setBottomWidth(int width) {
        bottomWidth = width;
        invalidate();
    }

    void setIndicatorMargin(int margin) {
        indicatorMargin = margin;
        invalidate();
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    private int indicatorColor(int position) {
        return customTabColorizer != null ? customTabColorizer.getIndicatorColor(position) : indicatorColors[position % indicatorColors.length];
    }

    private int dividerColor(int position) {
        return customTabColorizer != null ? customTabColorizer.getDividerColor(position) : dividerColors[position % dividerColors.length];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int height = getHeight();
        int childCount = getChildCount();
        if (childCount > 0 && selectedPosition < childCount) {
            View selected = getChildAt(selectedPosition);
            float left = selected.getLeft();
            float right = selected.getRight();
            int color = indicatorColor(selectedPosition);
            if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                View next = getChildAt(selectedPosition + 1);
                left += selectionOffset * (next.getLeft() - left);
                right += selectionOffset * (next.getRight() - right);
                color = blend(indicatorColor(selectedPosition + 1), color, selectionOffset);
            }
            if (bottomWidth > 0) {
                float center = (left + right) / 2;
                left = center - bottomWidth / 2f;
                right = center + bottomWidth / 2f;
            } else {
                left += indicatorMargin;
                right -= indicatorMargin;
            }
            paint.setColor(color);
            canvas.drawRect(left, height - bottomBorderThickness, right, height, paint);
        }
        int dividerTop = height / 4;
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            paint.setColor(dividerColor(i));
            canvas.drawRect(child.getRight(), dividerTop, child.getRight() + 1, height - dividerTop, paint);
        }
    }

    /** color1 by ratio, color2 by 1 - ratio. */
    private static int blend(int color1, int color2, float ratio) {
        float inverse = 1f - ratio;
        int a = (int) (((color1 >>> 24) * ratio) + ((color2 >>> 24) * inverse));
        int r = (int) ((((color1 >> 16) & 0xFF) * ratio) + (((color2 >> 16) & 0xFF) * inverse));
        int g = (int) ((((color1 >> 8) & 0xFF) * ratio) + (((color2 >> 8) & 0xFF) * inverse));
        int b = (int) (((color1 & 0xFF) * ratio) + ((color2 & 0xFF) * inverse));
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
