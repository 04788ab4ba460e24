package com.oblatia.monitor.adapter;

import android.view.ViewGroup;

import com.oblatia.monitor.viewholder.BaseViewHolder;

/** Makes the holder for a row type of RecyclerViewAdapter; null lets the adapter use its default holder. */
public interface IViewholderCreateFactory {
    BaseViewHolder createViewHolder(ViewGroup parent, int type, RecyclerViewAdapter adapter);
}
