package com.quavolix.wukong.ui;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter whose bound views are scanned for exposures: it hands over its RecyclerView.
 */
public interface IWuKongRecyclerViewHolder {
    RecyclerView getRecyclerView();
}
