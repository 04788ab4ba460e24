package com.oblatia.ecomain.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.oblatia.ecomain.manager.SearchFragmentRegistry;
import com.oblatia.ecomain.ui.search.SearchDefaultFragment;

/** The search result's tabs (overall, price, sales): one result list of the keyword each, kept in SearchFragmentRegistry. */
public class SearchPagerAdapter extends FragmentStatePagerAdapter {
    public final String[] titles = {"综合", "价格", "销量"};
    private final String keyword;

    public SearchPagerAdapter(FragmentManager fm, String keyword) {
        super(fm);
        this.keyword = keyword;
    }

    @Override
    public Fragment getItem(int position) {
        SearchDefaultFragment fragment = new SearchDefaultFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        args.putInt("position", position);
        fragment.setArguments(args);
        fragment.setPosition(position);
        SearchFragmentRegistry.put(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        SearchFragmentRegistry.setCurrent(position);
    }
}
