package com.library.view.newrollviewpager;

/**
 * Single-method callback that receives the position of a clicked item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
