/*
 * Supplies a view pager with pages taken from a list of fragments given at construction, and
 * treats a null list as empty.
 */
package com.quasalia.ui.cart.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.base.AbsFragment;

import java.util.List;

public class CartFragmentAdapter<T extends AbsFragment> extends FragmentStatePagerAdapter {
    private List<T> fragments;

    public CartFragmentAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments != null ? fragments.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager drop and rebuild every page on
        // notifyDataSetChanged.
        return POSITION_NONE;
    }


    @Override
    public Fragment getItem(int position) {
        // Positions past the end give null.
        return fragments != null && position < fragments.size() ? fragments.get(position) : null;
    }
}
