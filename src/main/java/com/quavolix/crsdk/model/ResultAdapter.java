package com.quavolix.crsdk.model;

import android.support.v7.widget.RecyclerView;
import android.widget.BaseAdapter;

/**
 * The adapters that an ad request put on the caller's list or recycler view.
 */
public class ResultAdapter {
    private BaseAdapter baseAdapter;
    private RecyclerView.Adapter recyclerAdapter;

    public void setBaseAdapter(BaseAdapter baseAdapter) { this.baseAdapter = baseAdapter; }

    public void setRecyclerAdapter(RecyclerView.Adapter recyclerAdapter) { this.recyclerAdapter = recyclerAdapter; }
}
