package com.oblatia.ecobase.widget.scrollablelayout;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * Watches a list's scrolling: asks for the next page when the last item comes into view (once per
 * item count), and tells when the list has left its first screen (show a back-to-top key) or come
 * back to its top (hide it).
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    private int requestedAtCount = -1;
    private boolean topShown;

    public abstract void onLoadMore(View view);

    public void onShowTop() {
    }

    public void onHideTop() {
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return;
        int first, last;
        if (lm instanceof LinearLayoutManager) {
            first = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] pos = ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null);
            first = pos.length > 0 ? pos[0] : 0;
            pos = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = 0;
            for (int p : pos) last = Math.max(last, p);
        } else {
            return;
        }
        int count = lm.getItemCount();
        if (dy > 0 && count > 0 && last >= count - 1 && requestedAtCount != count) {
            requestedAtCount = count;
            onLoadMore(recyclerView);
        }
        boolean beyondFirstScreen = first > 0 && last - first + 1 < count && first >= last - first + 1;
        if (beyondFirstScreen && !topShown) {
            topShown = true;
            onShowTop();
        } else if (first == 0 && topShown) {
            topShown = false;
            onHideTop();
        }
    }
}
