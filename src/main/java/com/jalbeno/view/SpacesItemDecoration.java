/*
 * Adds fixed pixel spacing around RecyclerView items, but only under a LinearLayoutManager;
 * GridLayoutManager extends it, so grids get spacing too. Items under any other manager get the
 * default offsets. Every item gets top, right and bottom spacing, while left spacing goes only to
 * the item at adapter position 0.
 */
package com.jalbeno.view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int left;
    private int right;
    private int top;
    private int bottom;

    public SpacesItemDecoration( int space) {
        this.left = space;
        this.right = space;
        this.top = space;
        this.bottom = space;
    }

    /**
     * Argument order is left, top, right, bottom.
     */
    public SpacesItemDecoration( int left, int top,int right, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Example with space 8 in a horizontal list: item 0 gets 8 on both sides, and each
            // later item gets 0 on the left and 8 on the right. Neighbours are therefore 8 apart,
            // not 16.
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = (int) left;
            }
            outRect.top = (int) top;
            outRect.right = (int) right;
            outRect.bottom = (int) bottom;
        } else {
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

}
