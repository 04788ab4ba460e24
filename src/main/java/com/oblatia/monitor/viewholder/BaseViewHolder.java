package com.oblatia.monitor.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.oblatia.monitor.adapter.RecyclerViewAdapter;

/** Holder of RecyclerViewAdapter for rows whose data is a T: bind keeps the data and lets initialData show it. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected final RecyclerViewAdapter adapter;
    protected T data;

    public BaseViewHolder(View itemView, RecyclerViewAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
    }

    public void bind(int position, T data) {
        this.data = data;
        initialData(position, data);
    }

    protected abstract void initialData(int position, T data);
}
