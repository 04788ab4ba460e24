/*
 * Feeds a list of browse-page fragments to a ViewPager through FragmentStatePagerAdapter, which
 * saves each page's state and recreates pages by index; a null list counts as empty.
 */
package com.quasalia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalvatia.fragment.BaseBrowerFragment;

import java.util.List;

/**
 * 浏览页Adapter
 */
public class BaseBrowerFragmentAdapter<T extends BaseBrowerFragment> extends FragmentStatePagerAdapter {
    private List<T> fragments;

    public BaseBrowerFragmentAdapter(FragmentManager fm, List<T> items) {
        super(fm);
        this.fragments = items;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null instead of throwing when the list is null or the index is past its end.
        return (fragments != null && position < fragments.size()) ? fragments
                .get(position) : null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Compares exact class names, so subclass instances keep their default position, while
        // plain BaseBrowerFragment pages are reported as removed and rebuilt on
        // notifyDataSetChanged.
        if (object.getClass().getName().equals(BaseBrowerFragment.class.getName())) {
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }

    }
}
