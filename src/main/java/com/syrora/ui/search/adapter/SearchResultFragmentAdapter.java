/*
 * Pager adapter that serves a caller-owned list of result fragments by index. A null list gives a
 * count of 0, and a null list or an index past its end makes getItem return null instead of
 * throwing.
 */
package com.syrora.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrora.ui.search.fragment.SearchResultFragment;

import java.util.List;

/**
 * @Description 搜索结果Adapter
 */
public class SearchResultFragmentAdapter extends FragmentStatePagerAdapter {
    private List<SearchResultFragment> fragments;

    public SearchResultFragmentAdapter(FragmentManager fm, List<SearchResultFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        int size = fragments != null ? fragments.size() : 0;
        return size > 0 && position < size ? fragments.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE for a SearchResultFragment makes the pager drop and re-create
        // that page on notifyDataSetChanged. The name comparison matches the exact class only, not
        // subclasses.
        if (object.getClass().getName().equals(SearchResultFragment.class.getName())) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }
}
