package com.quasalia.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds and removes the header and footer of a list whose adapter is a
 * HeaderAndFooterRecyclerViewAdapter; a list with another adapter is left as it is.
 */
public class HeaderFooterRecyclerViewUtils {

    private static HeaderAndFooterRecyclerViewAdapter wrapper(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.getAdapter();
        return adapter instanceof HeaderAndFooterRecyclerViewAdapter ? (HeaderAndFooterRecyclerViewAdapter) adapter : null;
    }

    /** Sets the header when the list has none yet. */
    public static void setHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null && adapter.getHeaderViewsCount() == 0) {
            adapter.addHeaderView(view);
        }
    }

    /** Sets the footer when the list has none yet. */
    public static void setFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null && adapter.getFooterViewsCount() == 0) {
            adapter.addFooterView(view);
        }
    }

    public static void addHeaderView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null) {
            adapter.addHeaderView(view);
        }
    }

    public static void addFooterView(RecyclerView recyclerView, View view) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null) {
            adapter.addFooterView(view);
        }
    }

    public static void addHeader(RecyclerView recyclerView, View view) {
        addHeaderView(recyclerView, view);
    }

    public static void addFooter(RecyclerView recyclerView, View view) {
        addFooterView(recyclerView, view);
    }

    /** Removes the first header. */
    public static void removeHeaderView(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null) {
            adapter.removeHeaderView(adapter.getHeaderView());
        }
    }

    /** Removes the first footer. */
    public static void removeFooterView(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapper(recyclerView);
        if (adapter != null) {
            adapter.removeFooterView(adapter.getFooterView());
        }
    }

    public static void removeHeader(RecyclerView recyclerView) {
        removeHeaderView(recyclerView);
    }

    public static void removeFooter(RecyclerView recyclerView) {
        removeFooterView(recyclerView);
    }

    /** The number of headers before the inner adapter's first item. */
    public static int getHeaderViewCount(RecyclerView recyclerView) {
        HeaderAndFooterRecyclerViewAdapter adapter = wrapper(recyclerView);
        return adapter == null ? 0 : adapter.getHeaderViewsCount();
    }

    public static int getHeaderCount(RecyclerView recyclerView) {
        return getHeaderViewCount(recyclerView);
    }

    /** The header count, which the goods adapters take to place their items in the grid. */
    public static int getSpanCount(RecyclerView recyclerView) {
        return getHeaderViewCount(recyclerView);
    }
}
