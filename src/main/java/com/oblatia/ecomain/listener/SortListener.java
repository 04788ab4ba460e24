package com.oblatia.ecomain.listener;

/** The search result sort order changed. */
public interface SortListener {
    void onSortChange(int sortType);
}
