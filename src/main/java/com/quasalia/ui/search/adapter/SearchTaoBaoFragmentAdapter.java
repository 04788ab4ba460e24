/*
 * Pages through a list of fragments of type T, using the list's size as the page count and its
 * entries as pages. getItemPosition returns POSITION_NONE for every page, so notifyDataSetChanged
 * makes the pager drop and recreate all pages.
 */
package com.quasalia.ui.search.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talvotix.base.BaseLazyFragment;

import java.util.List;

public class SearchTaoBaoFragmentAdapter<T extends BaseLazyFragment> extends FragmentStatePagerAdapter {
    private List<T> fragments;

    public SearchTaoBaoFragmentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // A null list or an out-of-range position yields null rather than throwing.
        return fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
