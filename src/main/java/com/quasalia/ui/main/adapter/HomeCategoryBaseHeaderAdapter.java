/*
 * Wraps the RecyclerView adapter passed to the constructor with header and footer support.
 */
package com.quasalia.ui.main.adapter;

import android.support.v7.widget.RecyclerView;

import com.quasalia.view.headerfooterrecyclerview.HeaderAndFooterRecyclerViewAdapter;

public class HomeCategoryBaseHeaderAdapter extends HeaderAndFooterRecyclerViewAdapter {
    public HomeCategoryBaseHeaderAdapter(RecyclerView.Adapter adapter) {
        setAdapter(adapter);
    }


    /**
     * The id is the position itself, so a row's id changes whenever items before it are inserted
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
