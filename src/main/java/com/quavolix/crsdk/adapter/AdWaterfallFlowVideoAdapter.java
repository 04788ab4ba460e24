/*
 * Recycler wrapper for waterfall-flow video ads whose wrapping hooks do no work. No view type
 * counts as original, every wrap type is 0, holder creation returns null and binding does nothing,
 * so only AdRecyclerAdapter's behavior applies.
 */
package com.quavolix.crsdk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 瀑布流广告视频适配器
 */
public class AdWaterfallFlowVideoAdapter extends AdRecyclerAdapter {
    public AdWaterfallFlowVideoAdapter(Context context, RecyclerView recyclerView, RecyclerView.Adapter origAdapter) {
        super(context, recyclerView, origAdapter);
    }

    @Override
    protected boolean isOrigType(int viewType) {
        return false;
    }

    @Override
    protected int getWrapItemViewType(int position) {
        return 0;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateWrapViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindWrapViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
