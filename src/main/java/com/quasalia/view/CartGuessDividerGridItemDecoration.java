package com.quasalia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

/**
 * Gaps of the cart's "guess you like" grid, the list's last items: spacing between the cells,
 * topSpacing above the first row and edge at the screen's sides. Rows above the grid get none.
 */
public class CartGuessDividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private final int spacing, topSpacing, edge;
    private final List<?> guessList;

    public CartGuessDividerGridItemDecoration(Context context, GridLayoutManager.SpanSizeLookup spanSizeLookup, int spacing,
                                              int topSpacing, List<?> guessList, int edge, boolean hasFooter) {
        this.spanSizeLookup = spanSizeLookup;
        this.spacing = spacing;
        this.topSpacing = topSpacing;
        this.guessList = guessList;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 0);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || guessList == null || guessList.isEmpty() || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int guessStart = adapter.getItemCount() - guessList.size();
        if (position < guessStart || spanSizeLookup.getSpanSize(position) != 1) {
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int index = position - guessStart;
        int column = index % spanCount;
        outRect.left = column == 0 ? edge : spacing / 2;
        outRect.right = column == spanCount - 1 ? edge : spacing / 2;
        outRect.top = index < spanCount ? topSpacing : spacing;
    }
}
