/*
 * Pages a supplied list of fragments in a ViewPager, reporting the list size and returning null
 * for positions past its end. saveState returns null, so the pager keeps no fragment states to
 * restore.
 */
package com.quasalia.ui.main.adapter;

import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class HomeFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public HomeFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Only objects whose class is exactly Fragment, not a subclass, report POSITION_NONE and
        // are dropped on notifyDataSetChanged.
        if (object.getClass().getName().equals(Fragment.class.getName())) {
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    public void clearFragments() {
        if (fragments != null && fragments.size() > 0) {
            // Empties the list passed in without calling notifyDataSetChanged.
            fragments.clear();
        }
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
