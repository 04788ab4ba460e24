package com.quasalia.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.quasalia.entity.PanicTimeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The panic buying page's pager: one goods list page a time slot; setData with new slots rebuilds
 * the pages.
 */
public class PanicPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();
    private PanicTimeInfo timeInfo;

    public PanicPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, PanicTimeInfo timeInfo, Context context) {
        super(fm);
        setData(fragments, timeInfo);
    }

    public void setData(List<? extends Fragment> fragments, PanicTimeInfo timeInfo) {
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        this.timeInfo = timeInfo;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
