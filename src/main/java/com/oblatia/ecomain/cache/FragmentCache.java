package com.oblatia.ecomain.cache;

import android.support.v4.app.Fragment;
import android.util.SparseArray;

/** A pager's page fragments by position, kept once made. */
public class FragmentCache<F extends Fragment> {
    private final SparseArray<F> fragments = new SparseArray<>();

    public void put(int position, F fragment) {
        fragments.put(position, fragment);
    }

    public F getFragment(int position) {
        return fragments.get(position);
    }

    public void clear() {
        fragments.clear();
    }
}
