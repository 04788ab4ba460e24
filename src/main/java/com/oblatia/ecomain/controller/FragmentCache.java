package com.oblatia.ecomain.controller;

import com.oblatia.ecomain.ui.classify.DefaultFragment;

import java.util.HashMap;
import java.util.Map;

/** The sub-category screen's tab fragments by tab position. */
public class FragmentCache {
    private static final Map<Integer, DefaultFragment> fragments = new HashMap<>();

    public static void put(int position, DefaultFragment fragment) {
        fragments.put(position, fragment);
    }

    public static DefaultFragment getFragment(int position) {
        return fragments.get(position);
    }

    public static Map<Integer, DefaultFragment> getFragments() {
        return fragments;
    }

    public static void clear() {
        fragments.clear();
    }
}
