package com.syrora.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right, each with its margins, and starts a new line where the next
 * one does not fit. Lines past the maximum are not shown; extra space can go between lines.
 */
public class FlowLayout extends ViewGroup {
    private final List<List<View>> allViewLine = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();
    private int maxLine = Integer.MAX_VALUE;
    private float extraLineSpace;
    private boolean removeLastLineExtraSpace;
    private int lineCount;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Extra space between lines: value in the TypedValue unit (0 px, 1 dp). */
    public void setExtraLineSpace(int unit, float value) {
        extraLineSpace = TypedValue.applyDimension(unit, value, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setRemoveLastLineExtraSpace(boolean remove) {
        removeLastLineExtraSpace = remove;
        requestLayout();
    }

    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine <= 0 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }

    public void setDefaultPadding(int padding) {
        setPadding(padding, padding, padding, padding);
    }

    /** The children of each shown line, as the last measure placed them. */
    public List<List<View>> getAllViewLine() {
        return allViewLine;
    }

    /** How many children the shown lines hold. */
    public int getRealChildCount() {
        int n = 0;
        for (List<View> line : allViewLine) n += line.size();
        return n;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        allViewLine.clear();
        lineHeights.clear();
        int lines = 0, lineWidth = 0, lineHeight = 0, width = 0;
        List<View> line = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (line == null || (lineWidth + w > maxWidth && !line.isEmpty())) {
                if (line != null) lineHeights.add(lineHeight);
                lines++;
                line = new ArrayList<>();
                if (lines <= maxLine) allViewLine.add(line);
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            if (lines <= maxLine) width = Math.max(width, lineWidth);
        }
        if (line != null) lineHeights.add(lineHeight);
        int shown = allViewLine.size(), height = 0;
        for (int i = 0; i < shown; i++) {
            height += lineHeights.get(i);
            if (i < shown - 1 || !removeLastLineExtraSpace) height += (int) extraLineSpace;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        if (lines != lineCount) {
            lineCount = lines;
            onLineCountChanged(lines);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).layout(0, 0, 0, 0);
        int y = getPaddingTop();
        for (int i = 0; i < allViewLine.size(); i++) {
            int x = getPaddingLeft();
            for (View child : allViewLine.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int left = x + lp.leftMargin, top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            y += lineHeights.get(i) + (int) extraLineSpace;
        }
    }

    /** Called when a measure finds another number of lines (all of them, shown or not). */
    protected void onLineCountChanged(int lineCount) {
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
