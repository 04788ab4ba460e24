/*
 * Wraps another PagerAdapter, forwarding page creation, destruction and view matching to it, but
 * reports every page as gone so that any data change rebuilds all pages.
 */
package com.braribex.view.scrollview.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class PagerAdapterWrapper extends PagerAdapter {

    private PagerAdapter mAdapter;

    public PagerAdapterWrapper(PagerAdapter adapter){
        this.mAdapter = adapter;
    }

    @Override
    public int getCount() {
        // A null wrapped adapter counts as zero pages.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // While any page exists, POSITION_NONE makes ViewPager destroy and re-instantiate each
        // page on notifyDataSetChanged; with no pages, the base class result is used.
        if (getCount() > 0 ) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return mAdapter.isViewFromObject(view, object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        return mAdapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        mAdapter.destroyItem(container, position, object);
    }
}
