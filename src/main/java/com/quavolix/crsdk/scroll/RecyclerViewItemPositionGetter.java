/*
 * Adapts a RecyclerView to the ItemsPositionGetter interface so scroll-tracking code can read its
 * children, adapter positions and first and last visible items, and can keep per-position status
 * listeners in a CRRequestConfig. The layout manager is read once, at construction, and held in
 * one of two fields. Child lookups and visible-position queries go through whichever field is set,
 * while counts, indexes and adapter positions come from the RecyclerView itself. The listener
 * methods keep no state here and only forward to the config passed in.
 */
package com.quavolix.crsdk.scroll;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewTreeObserver;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.CRRequestConfig;

public class RecyclerViewItemPositionGetter implements ItemsPositionGetter {

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private StaggeredGridLayoutManager mStaggereLayoutManager;

    public RecyclerViewItemPositionGetter(RecyclerView mRecyclerView) {
        this.mRecyclerView = mRecyclerView;

        initLayoutManager();
    }

    /**
     * The RecyclerView must already have its layout manager. A LinearLayoutManager, including its
     * subclasses, goes into mLayoutManager, and any other type must be a
     * StaggeredGridLayoutManager or the cast throws. With no manager set, both fields stay null,
     * so the visible-position queries return 0 and getChildAt returns null.
     */
    private void initLayoutManager(){
        RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
        if(layoutManager instanceof LinearLayoutManager) {
            mLayoutManager = (LinearLayoutManager) layoutManager;
        } else {
            mStaggereLayoutManager = (StaggeredGridLayoutManager) layoutManager;
        }
    }

    @Override
    public View getChildAt(int position) {
        View childView = null;
        if(mLayoutManager != null) {
            childView = mLayoutManager.getChildAt(position);
        } else if(mStaggereLayoutManager != null) {
            childView = mStaggereLayoutManager.getChildAt(position);
        }
        return childView;
    }

    @Override
    public int indexOfChild(View child) {
        return mRecyclerView.indexOfChild(child);
    }

    @Override
    public int getChildCount() {
        return mRecyclerView.getChildCount();
    }

    @Override
    public int getChildAdapterPosition(View childViewUnderMid) {
        return mRecyclerView.getChildAdapterPosition(childViewUnderMid);
    }

    @Override
    public int getLastVisiblePosition() {
        int lastVisiblePosition = 0;

        if(mLayoutManager != null) {
            lastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
        } else if(mStaggereLayoutManager != null) {
            // Staggered grids report one position per span. With a span count of 3 the array holds
            // three entries, and the last span's entry is returned.
            int[] poss = new int[mStaggereLayoutManager.getSpanCount()];
            mStaggereLayoutManager.findLastVisibleItemPositions(poss);
            lastVisiblePosition = poss[poss.length - 1];
        }
        return  lastVisiblePosition;
    }

    @Override
    public int getFirstVisiblePosition() {
        int lastVisiblePosition = 0;

        if(mLayoutManager != null) {
            lastVisiblePosition = mLayoutManager.findFirstVisibleItemPosition();
        } else if(mStaggereLayoutManager != null) {
            int[] poss = new int[mStaggereLayoutManager.getSpanCount()];
            mStaggereLayoutManager.findFirstVisibleItemPositions(poss);
            // The first span's entry is taken as the first visible position.
            lastVisiblePosition = poss[0];
        }
        return  lastVisiblePosition;
    }

    @Override
    public String getTag() {
        // Reads the value stored under the listview_header key rather than the view's plain tag;
        // it must be a String or null.
        return (String) mRecyclerView.getTag(R.id.listview_header);
    }

    @Override
    public ViewTreeObserver getViewTreeObserver() {
        return mRecyclerView.getViewTreeObserver();
    }

    @Override
    public View getView() {
        return mRecyclerView;
    }

    @Override
    public void addOnScrollListener(int position, OnListViewStatusListener listener,CRRequestConfig config) {
        // Negative positions are ignored, so no listener is stored for them.
        if(config != null && position >= 0) {
            config.setListViewStatusListener(position,listener);
        }
    }

    @Override
    public void removeOnScrollListener(int position, OnListViewStatusListener listener,CRRequestConfig config) {
        if(config != null) {
            config.removeListViewStatusListener(position);
        }

    }


    @Override
    public boolean containsListener(int position, CRRequestConfig config) {
        boolean contains = false;
        if (config != null) {
            contains = config.containsListener(position);
        }
        return contains;
    }

}
