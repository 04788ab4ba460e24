package com.quavolix.crsdk.scroll;

import android.view.View;
import android.view.ViewTreeObserver;

import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.CRRequestConfig;

/**
 * A list (ListView or RecyclerView) as ad scroll tracking sees it: its children and visible
 * positions, its header tag, and the scroll listeners that a request config keeps by position.
 */
public interface ItemsPositionGetter {
    View getChildAt(int position);

    int indexOfChild(View child);

    int getChildCount();

    int getChildAdapterPosition(View child);

    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    String getTag();

    ViewTreeObserver getViewTreeObserver();

    View getView();

    void addOnScrollListener(int position, OnListViewStatusListener listener, CRRequestConfig config);

    void removeOnScrollListener(int position, OnListViewStatusListener listener, CRRequestConfig config);

    boolean containsListener(int position, CRRequestConfig config);
}
