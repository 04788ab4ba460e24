package com.oblatia.ecomain.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblatia.ecomain.controller.FragmentCache;
import com.oblatia.ecomain.ui.classify.DefaultFragment;

/** The sub-category screen's tabs (default, new, popular, price), one goods list each, kept in FragmentCache. */
public class ClassifyPagerAdapter extends FragmentPagerAdapter {
    public final String[] tabTitles = {"默认", "上新", "人气", "价格"};

    public ClassifyPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        DefaultFragment fragment = DefaultFragment.newInstance(position);
        FragmentCache.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return tabTitles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
