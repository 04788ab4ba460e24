/*
 * Adds space only below grid items, using the inherited dividerHeight, and gives no gap to items
 * in the last row or when all items fit in one row.
 */
package com.quasalia.ui.cxdetail.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quasalia.view.DividerGridItemDecoration;

public class CxItemDecoration  extends DividerGridItemDecoration {
    private final String tag = CxItemDecoration.class.getSimpleName();
    public CxItemDecoration(Context context) {
        super(context);
    }

    public CxItemDecoration(Context context, int dimenResId) {
        super(context, dimenResId);
    }

    public CxItemDecoration(Context context, int dimenResId, int colorResId) {
        super(context, dimenResId, colorResId);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The item's layout position, held in orientation, goes to isLastRow together with the
        // span count and item count to decide whether the item is in the final row.
        int orientation = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int column = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        boolean bottomEdge = isLastRow(parent, orientation, column, itemCount);

        int offset;
        // When the item count equals the column count, every item sits in a single row, so none
        // gets a gap; for example, 3 items in 3 columns each get offset 0.
        if(itemCount == column){
            offset = 0;
        }else {
            if(bottomEdge){
                offset = 0;
            }else {
                offset = dividerHeight;
            }
        }

        // Only the bottom edge is offset; left, top and right stay 0.
        outRect.set(0,0,0,offset);

    }
}
