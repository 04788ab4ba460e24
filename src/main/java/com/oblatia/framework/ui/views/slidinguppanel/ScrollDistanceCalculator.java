/*
 * Measures how far a scrollable view has scrolled past its top, or how much content remains below
 * its visible area. It handles ScrollView, ListView, RecyclerView and a pull-to-refresh view
 * wrapping a WebView. List distances are estimates that take the height of the edge child as the
 * height of every row. For the WebView case the instance registers itself as scroll listener and
 * caches the latest vertical offset in scrollY. Null or unrecognised views give 0.
 */
package com.oblatia.framework.ui.views.slidinguppanel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;

/**
 * 获取列表已滚动的距离（解决滚动界面置顶和移至底部）
 *
 */
public class ScrollDistanceCalculator implements CustomWebView.ScrollInterface {
    // PullToRefreshLinearlayoutView 内 WebView 的滚动位置
    private int scrollY;

    /**
     * isTop true asks for pixels scrolled past the top; false asks for pixels still hidden below
     * the bottom edge.
     */
    public int getScrollDistance(View view, boolean isTop) {
        if (view == null) {
            return 0;
        }
        int scrolled = 0;
        if (view instanceof ScrollView) {
            if (isTop) {
                scrolled = view.getScrollY();
            } else {
                ScrollView sv = (ScrollView) view;
                View child = sv.getChildAt(0);
                // Content bottom minus the visible bottom edge. A 2000 px child in an 800 px view
                // scrolled by 500 gives 2000 - 1300 = 700.
                scrolled = child.getBottom() - (sv.getHeight() + sv.getScrollY());
            }
            return scrolled;
        }
        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            if (listView.getChildCount() > 0) {
                if (listView.getAdapter() == null) {
                    return 0;
                }
                if (isTop) {
                    View topChild = listView.getChildAt(0);
                    // For example, first visible position 3, rows 100 px tall and the top row at
                    // -40 gives 300 + 40 = 340.
                    scrolled = listView.getFirstVisiblePosition() * topChild.getHeight() - topChild.getTop();
                } else {
                    View bottomChild = listView.getChildAt(listView.getChildCount() - 1);
                    // Counts the rows after the last visible one times the row height, then adds
                    // the part of the last row below the list. With 20 items, last visible 15, 100
                    // px rows and a bottom of 520 in a 500 px list: 4 * 100 + 20 = 420.
                    scrolled = (listView.getAdapter().getCount() - listView.getLastVisiblePosition() - 1)
                            * bottomChild.getHeight() + bottomChild.getBottom() - listView.getHeight();
                }
                return scrolled;
            }
        }
        if (view instanceof RecyclerView) {
            RecyclerView listView = (RecyclerView) view;
            // A list with no children skips this branch and ends at the final return 0.
            if (listView.getChildCount() > 0) {
                RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
                if (listView.getAdapter() == null) {
                    return 0;
                }
                if (isTop) {
                    View topChild = listView.getChildAt(0);
                    // Uses decorated sizes so item decorations count toward the offset; otherwise
                    // it is the same formula as the ListView branch.
                    scrolled = listView.getChildLayoutPosition(topChild) * layoutManager.getDecoratedMeasuredHeight(topChild) - layoutManager.getDecoratedTop(topChild);
                } else {
                    View bottomChild = listView.getChildAt(listView.getChildCount() - 1);
                    scrolled = (listView.getAdapter().getItemCount() - listView.getChildLayoutPosition(bottomChild) - 1)
                            * layoutManager.getDecoratedMeasuredHeight(bottomChild) + layoutManager.getDecoratedBottom(bottomChild) - listView.getHeight();
                }
                return scrolled;
            }
        }
        if (view instanceof PullToRefreshLinearlayoutView) {
            CustomWebView webView = ((PullToRefreshLinearlayoutView) view).getRefreshableView();
            // The listener is registered on the first query, so scrollY stays 0 until onSChanged
            // first fires.
            if (webView.mScrollInterface == null) {
                webView.setOnCustomScroolChangeListener(this);
            }
            if (isTop) {
                scrolled = scrollY;
            } else {
                // getContentHeight is multiplied by the zoom scale to get pixels, and then the
                // viewport's bottom edge is subtracted.
                scrolled = (int) (webView.getContentHeight() * webView.getScale()) - (webView.getHeight() + scrollY);
            }
            return scrolled;
        }
        return 0;
    }

    @Override
    public void onSChanged(int l, int t, int oldl, int oldt) {
        // Keeps only the new vertical offset; horizontal values are ignored.
        scrollY = t;
    }
}
