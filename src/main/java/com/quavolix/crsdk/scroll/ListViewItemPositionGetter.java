package com.quavolix.crsdk.scroll;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;

import com.quavolix.crsdk.R;
import com.quavolix.crsdk.listener.OnListViewStatusListener;
import com.quavolix.crsdk.model.CRRequestConfig;

/**
 * ItemsPositionGetter for a ListView (any AbsListView); child positions count from the first
 * visible one.
 */
public class ListViewItemPositionGetter implements ItemsPositionGetter {
    private final AbsListView listView;

    public ListViewItemPositionGetter(AbsListView listView) {
        this.listView = listView;
    }

    @Override
    public View getChildAt(int position) {
        return listView.getChildAt(position);
    }

    @Override
    public int indexOfChild(View child) {
        return listView.indexOfChild(child);
    }

    @Override
    public int getChildCount() {
        return listView.getChildCount();
    }

    @Override
    public int getChildAdapterPosition(View child) {
        return listView.getPositionForView(child);
    }

    @Override
    public int getFirstVisiblePosition() {
        return listView.getFirstVisiblePosition();
    }

    @Override
    public int getLastVisiblePosition() {
        return listView.getLastVisiblePosition();
    }

    @Override
    public String getTag() {
        Object tag = listView.getTag(R.id.listview_header);
        return tag instanceof String ? (String) tag : null;
    }

    @Override
    public ViewTreeObserver getViewTreeObserver() {
        return listView.getViewTreeObserver();
    }

    @Override
    public View getView() {
        return listView;
    }

    @Override
    public void addOnScrollListener(int position, OnListViewStatusListener listener, CRRequestConfig config) {
        if (config != null && position >= 0) config.setListViewStatusListener(position, listener);
    }

    @Override
    public void removeOnScrollListener(int position, OnListViewStatusListener listener, CRRequestConfig config) {
        if (config != null) config.removeListViewStatusListener(position);
    }

    @Override
    public boolean containsListener(int position, CRRequestConfig config) {
        return config != null && config.containsListener(position);
    }
}
