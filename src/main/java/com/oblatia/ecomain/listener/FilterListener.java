package com.oblatia.ecomain.listener;

/** The search result list switched its column count (1 list, 2 grid), or a category filter was picked. */
public interface FilterListener {
    void onChangeStyle(int columnCount);

    void onFilter(String key);
}
