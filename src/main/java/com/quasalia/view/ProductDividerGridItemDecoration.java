/*
 * Computes divider offsets for items in a grid RecyclerView, adding space to the right and below
 * each item depending on where it sits in the grid. To decide whether an item ends a row, each
 * layout position is mapped to an adjusted cell index. That index accounts for a full-row header
 * and for items in specialPositions that take more than one span. getItemOffsets re-reads the
 * header flag from the adapter on every call before those checks run. The header at position 0,
 * and a footer at the last position, get no offsets.
 */
package com.quasalia.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;

import java.util.Collections;
import java.util.List;

public class ProductDividerGridItemDecoration extends DividerGridItemDecoration {

    private GridLayoutManager.SpanSizeLookup spanSizeLookup;
    private List<Integer> specialPositions;
    /**
     * Refreshed at the start of every getItemOffsets call; the position helpers below read it.
     */
    private boolean hasHeader;

    public ProductDividerGridItemDecoration(Context context,
                                            GridLayoutManager.SpanSizeLookup spanSizeLookup,
                                            int verticalSpan, int crossSpan) {
        super(context, verticalSpan, crossSpan);
        this.spanSizeLookup = spanSizeLookup;
    }

    /**
     * When position 0 is a header of span size S, every later cell index shifts by S - 1; for
     * example, a header spanning 2 columns adds 1.
     */
    private int getHeaderSpanCount() {
        if (spanSizeLookup != null && hasHeader) {
            return getExtraSpan(spanSizeLookup.getSpanSize(0));
        }
        return 0;
    }

    /**
     * Gives the extra cells an item takes beyond its own slot: span 3 gives 2, and span 1 or less
     * gives 0.
     */
    private int getExtraSpan(int size) {
        if (size > 1) {
            return size - 1;
        }
        return 0;
    }

    /**
     * Adds up the extra spans of special items at or before the given position, stopping at the
     * first later one once the list is sorted ascending. Special positions are shifted by one when
     * a header occupies position 0.
     */
    private int getExtraSpanCount(int position) {
        int extraSpanCount = 0;
        if (spanSizeLookup != null && specialPositions != null && specialPositions.size() > 0) {
            //从小往大排序
            Collections.sort(specialPositions);
            for (int i = 0; i < specialPositions.size(); i++) {
                int itemPos;
                if (hasHeader) {
                    itemPos = specialPositions.get(i) + 1;
                } else {
                    itemPos = specialPositions.get(i);
                }
                if (itemPos <= position) {
                    extraSpanCount += getExtraSpan(spanSizeLookup.getSpanSize(itemPos));
                } else {
                    return extraSpanCount;
                }
            }
        }
        return extraSpanCount;
    }

    /**
     * Example with spanCount 2, a header spanning 2 and no special items: position 1 becomes 1 + 0
     * + 1 = 2, and (2 + 1) % 2 is not 0, so it does not end a row. Position 2 becomes 3, and (3 +
     * 1) % 2 is 0, so it does.
     */
    private int getAdjustedPosition(int originPosition) {
        return originPosition + getExtraSpanCount(originPosition) + getHeaderSpanCount();
    }

    /**
     * Returns true only with a GridLayoutManager and a HeaderAndFooterRecyclerViewAdapter; in
     * every other case it returns false.
     */
    private boolean isFooterItem(RecyclerView parent, int position) {
        boolean ret = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (parent.getAdapter() != null &&
                    parent.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
                HeaderAndFooterRecyclerViewAdapter view = (HeaderAndFooterRecyclerViewAdapter)
                        parent.getAdapter();
                ret = view.isFooter(position);
            }
        }
        return ret;
    }

    /**
     * A header exists only when the adapter reports position 0 as a header, under the same grid
     * and adapter conditions as the footer check.
     */
    private boolean hasHeaderView(RecyclerView parent) {
        boolean ret = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            if (parent.getAdapter() != null &&
                    parent.getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
                HeaderAndFooterRecyclerViewAdapter view = (HeaderAndFooterRecyclerViewAdapter)
                        parent.getAdapter();
                ret = view.isHeader(0);
            }
        }
        return ret;
    }

    /**
     * For a GridLayoutManager the answer comes from isLastInRow, using the adjusted cell index. In
     * a vertical staggered grid, every spanCount-th position qualifies. In a horizontal one, any
     * position past the last full group of spanCount items qualifies.
     */
    @Override
    protected boolean isLastRow(RecyclerView parent, int itemPosition, int spanCount, int childCount) {
        boolean ret = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            ret = isLastInRow(itemPosition, spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                if ((itemPosition + 1) % spanCount == 0) {
                    ret = true;
                }
            } else {
                // Example: 7 items with 3 spans round down to 6, so only position 6 qualifies.
                childCount = childCount - childCount % spanCount;
                if (itemPosition >= childCount) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    private boolean isLastInRow(int position, int spanCount) {
        int adjustedPosition = getAdjustedPosition(position);
        if (((adjustedPosition + 1) % spanCount) == 0) {
            return true;
        }
        return false;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();
        int spanCount = getSpanCount(parent);
        // The adapter's full item count, including any header and footer.
        int childCount = parent.getAdapter().getItemCount();
        hasHeader = hasHeaderView(parent);
        // Items that pass the base class's isLastColumn check get only a right offset. Items that
        // pass isLastRow get only a bottom offset, and all others get both.
        if (isLastColumn(parent, position, spanCount, childCount)) {//最后一列
            // The header at position 0 gets no divider in any of the three branches.
            if (hasHeader && position == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, dividerSize, 0);
            }
        } else if (isLastRow(parent, position, spanCount, childCount)) {//最后一行
            if (hasHeader && position == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, 0, dividerSize);
            }
        } else {
            if (hasHeader && position == 0) {
                outRect.set(0, 0, 0, 0);
            } else {
                outRect.set(0, 0, dividerSize, dividerSize);
            }
        }
        // Applied after all branches: a footer at the final adapter position has its offsets
        // cleared.
        if ((position == (childCount - 1)) && isFooterItem(parent, position)) {
            outRect.set(0, 0, 0, 0);
        }
    }
}
