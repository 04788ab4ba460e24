package com.quavolix.crsdk.adapter.model;

import android.view.View;

import com.quavolix.crsdk.adapter.FeedsAdapter;

/**
 * A list view of one ad page and the feeds adapter that puts the ads into it.
 */
public class AdapterModel {
    private final int crId;
    private final View view;
    private final FeedsAdapter feedsAdapter;

    public AdapterModel(int crId, View view, FeedsAdapter feedsAdapter) {
        this.crId = crId;
        this.view = view;
        this.feedsAdapter = feedsAdapter;
    }

    public boolean isFor(int crId, View view) {
        return this.crId == crId && this.view == view;
    }

    public FeedsAdapter getFeedsAdapter() {
        return feedsAdapter;
    }
}
