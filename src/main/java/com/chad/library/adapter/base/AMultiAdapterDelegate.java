/*
 * Each delegate handles one view type for MultiDelegateQuickAdapter, supplying its type, layout
 * and binding, with optional holder setup; mContext stays null until onAttachedToRecyclerView
 * runs.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public abstract class AMultiAdapterDelegate<T extends MultiItemEntity> {

    protected RecyclerView.Adapter mAdapter;

    protected Context mContext;

    public AMultiAdapterDelegate(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
    }

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void convert(BaseViewHolder helper, T item);

    public abstract int getItemType();
    /**
     * Runs once per new holder of this delegate's type, before any convert call on it; the default
     * does nothing.
     */
    public void onCreateViewHolder(BaseViewHolder viewHolder, int viewType){

    }

    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mContext = recyclerView.getContext();
    }
}
