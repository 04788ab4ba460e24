package com.oblatia.ecomain.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps of space px between the cells of a grid with spanCount columns, none on the outer
 * edges. Rows that span the whole width (headers, footers) get no side gaps.
 */
public class GridSpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space, spanCount;

    public GridSpaceDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = Math.max(1, spanCount);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        int column, span = 1;
        if (lp instanceof GridLayoutManager.LayoutParams) {
            column = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
            span = ((GridLayoutManager.LayoutParams) lp).getSpanSize();
        } else {
            column = parent.getChildAdapterPosition(view) % spanCount;
        }
        if (span >= spanCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        outRect.bottom = space;
    }
}
