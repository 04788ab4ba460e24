/*
 * A LinearSmoothScroller that, both vertically and horizontally, stops with the target item's
 * start edge aligned to the start of the list.
 */
package com.quasalia.ui.cxdetail.view;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;

public class RecyclerViewSmoothScroller extends LinearSmoothScroller {
    public RecyclerViewSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return SNAP_TO_START;
    }
}
