package com.oblatia.ecomain.manager;

import android.util.SparseArray;

import com.oblatia.ecomain.ui.search.SearchDefaultFragment;

/** The search result tabs' fragments by tab position, and which tab is showing. */
public class SearchFragmentRegistry {
    private static final SparseArray<SearchDefaultFragment> fragments = new SparseArray<>();
    private static int current = -1;

    public static void put(int position, SearchDefaultFragment fragment) {
        fragments.put(position, fragment);
    }

    public static SearchDefaultFragment get(int position) {
        return fragments.get(position);
    }

    public static void setCurrent(int position) {
        current = position;
    }

    public static SearchDefaultFragment getCurrent() {
        return current < 0 ? null : fragments.get(current);
    }

    public static void clear() {
        fragments.clear();
        current = -1;
    }
}
