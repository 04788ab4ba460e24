package com.quavolix.crsdk.listener;

/**
 * Told when an item of an ad list or pager is clicked.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
