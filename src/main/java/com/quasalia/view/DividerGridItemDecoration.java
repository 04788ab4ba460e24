package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Gaps of dividerSize pixels right of and below the cells of a grid, except after the last column
 * and the last row, painted in the divider colour.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    protected int dividerSize;
    protected int dividerHeight;
    private final Paint paint = new Paint();

    public DividerGridItemDecoration(Context context) {
        this(context, 1);
    }

    public DividerGridItemDecoration(Context context, int dividerSize) {
        this(context, dividerSize, Color.TRANSPARENT);
    }

    /** color is an ARGB colour; a small value such as a size has alpha 0 and paints nothing. */
    public DividerGridItemDecoration(Context context, int dividerSize, int color) {
        this.dividerSize = dividerSize;
        this.dividerHeight = dividerSize;
        paint.setColor(color);
    }

    protected int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return 1;
    }

    protected boolean isLastColumn(RecyclerView parent, int position, int spanCount, int childCount) {
        return (position + 1) % spanCount == 0;
    }

    protected boolean isLastRow(RecyclerView parent, int position, int spanCount, int childCount) {
        int lastRowCount = childCount % spanCount == 0 ? spanCount : childCount % spanCount;
        return position >= childCount - lastRowCount;
    }

    @Override
    public void getItemOffsets(android.graphics.Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int right = isLastColumn(parent, position, spanCount, childCount) ? 0 : dividerSize;
        int bottom = isLastRow(parent, position, spanCount, childCount) ? 0 : dividerHeight;
        outRect.set(0, 0, right, bottom);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getAlpha() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + dividerSize, child.getBottom() + dividerHeight, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + dividerHeight, paint);
        }
    }
}
