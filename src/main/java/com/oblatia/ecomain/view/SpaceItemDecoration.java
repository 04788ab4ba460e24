package com.oblatia.ecomain.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The grid's gaps, with a gap above the section title at titlePosition when title spacing is on. */
public class SpaceItemDecoration extends GridSpaceDecoration {
    private final int space;
    private boolean titleSpacingEnabled;
    private int titlePosition = -1;

    public SpaceItemDecoration(int space, int spanCount) {
        super(space, spanCount);
        this.space = space;
    }

    public void setTitleSpacingEnabled(boolean enabled) {
        this.titleSpacingEnabled = enabled;
    }

    public void setTitlePosition(int position) {
        this.titlePosition = position;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        if (titleSpacingEnabled && parent.getChildAdapterPosition(view) == titlePosition) {
            outRect.top = space;
        }
    }
}
