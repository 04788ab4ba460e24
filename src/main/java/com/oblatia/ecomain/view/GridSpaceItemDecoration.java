package com.oblatia.ecomain.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The grid's gaps, from the row at startPosition on, while spacing is enabled. */
public class GridSpaceItemDecoration extends GridSpaceDecoration {
    private boolean spaceEnabled;
    private int startPosition;

    public GridSpaceItemDecoration(int space, int spanCount) {
        super(space, spanCount);
    }

    public void setSpaceEnabled(boolean enabled) {
        spaceEnabled = enabled;
    }

    public void setStartPosition(int position) {
        startPosition = position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (spaceEnabled && parent.getChildAdapterPosition(view) >= startPosition) {
            super.getItemOffsets(outRect, view, parent, state);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }
}
