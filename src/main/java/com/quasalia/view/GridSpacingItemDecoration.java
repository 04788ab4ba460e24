package com.quasalia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格列表item之间的间距：列与列、行与行之间各留spacing像素（四周不留），间距填充color
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;
    private final Paint paint = new Paint();

    public GridSpacingItemDecoration(Context context, int spacing, int color) {
        this.spacing = spacing;
        paint.setColor(color);
    }

    private int spanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    /** Each column gives up an equal share of the gaps, so the cells stay the same width. */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = spanCount(parent);
        int column = position % spanCount;
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = position >= spanCount ? spacing : 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect offsets = new Rect();
            parent.getLayoutManager().calculateItemDecorationsForChild(child, offsets);
            c.drawRect(child.getLeft() - offsets.left - lp.leftMargin, child.getTop() - offsets.top - lp.topMargin,
                    child.getRight() + offsets.right + lp.rightMargin, child.getTop() - lp.topMargin, paint);
            c.drawRect(child.getLeft() - offsets.left - lp.leftMargin, child.getTop() - lp.topMargin,
                    child.getLeft() - lp.leftMargin, child.getBottom() + lp.bottomMargin, paint);
            c.drawRect(child.getRight() + lp.rightMargin, child.getTop() - lp.topMargin,
                    child.getRight() + offsets.right + lp.rightMargin, child.getBottom() + lp.bottomMargin, paint);
        }
    }
}
