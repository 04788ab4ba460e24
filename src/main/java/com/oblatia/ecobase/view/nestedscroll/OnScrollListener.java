package com.oblatia.ecobase.view.nestedscroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * Follows the scrollable child (list, scroll view, recycler or web view) that NestedScrollView
 * hands the rest of a fling to, and tells whether that child is at its top.
 */
public class OnScrollListener {
    private ScrollableContainer container;

    /** The page part that scrolls inside the nested scroll view. */
    public interface ScrollableContainer {
        View getScrollableView();
    }

    public void setCurrentScrollableContainer(ScrollableContainer container) {
        this.container = container;
    }

    private View view() {
        return container == null ? null : container.getScrollableView();
    }

    /** True when there is no child or it cannot scroll further up. */
    public boolean isTop() {
        View v = view();
        return v == null || !v.canScrollVertically(-1);
    }

    /** Continues a fling in the child: velocityY px/s, or distance px over duration ms for lists. */
    public void smoothScrollBy(int velocityY, int distance, int duration) {
        View v = view();
        if (v instanceof AbsListView) ((AbsListView) v).smoothScrollBy(distance, duration);
        else if (v instanceof ScrollView) ((ScrollView) v).fling(velocityY);
        else if (v instanceof RecyclerView) ((RecyclerView) v).fling(0, velocityY);
        else if (v instanceof WebView) ((WebView) v).flingScroll(0, velocityY);
    }
}
