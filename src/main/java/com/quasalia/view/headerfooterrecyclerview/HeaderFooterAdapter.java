package com.quasalia.view.headerfooterrecyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * HeaderAndFooterRecyclerViewAdapter under the name some lists use.
 */
public class HeaderFooterAdapter extends HeaderAndFooterRecyclerViewAdapter {

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        super(innerAdapter);
    }
}
