package com.qiyukf.nim.uikit.common.adapter;

/**
 * Tells a TAdapter how many row types there are, which holder class shows each row, and which rows
 * can be tapped.
 */
public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
