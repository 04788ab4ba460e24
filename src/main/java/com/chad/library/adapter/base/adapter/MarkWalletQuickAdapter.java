package com.chad.library.adapter.base.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * An adapter that a wallet can take over: it names the page that owns it, its list and its style.
 */
public interface MarkWalletQuickAdapter {
    Object getWalletTarget();

    RecyclerView getRecyclerView();

    int getStyle();
}
