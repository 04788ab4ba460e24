/*
 * Wraps a fragment pager so inserted ads appear as AdShortVideoDetailFragment pages. Each ad
 * fragment registers this adapter to be told when it is removed, and onRemoveAD then drops that
 * position's insert data and notifies the pager.
 */
package com.quavolix.crsdk.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.quavolix.crsdk.AdShortVideoDetailFragment;
import com.quavolix.crsdk.listener.OnCRRemoveListener;
import com.quavolix.crsdk.model.CRModel;

public class AdShortVideoDetailAdapter extends WrapPagerAdapter implements OnCRRemoveListener {
    public AdShortVideoDetailAdapter(FragmentManager fm, ViewPager viewPager, FragmentStatePagerAdapter origAdapter) {
        super(fm, viewPager, origAdapter);
    }

    @Override
    protected Fragment getInsertFragment(int position, CRModel crModel) {
        AdShortVideoDetailFragment adShortVideoDetailFragment = AdShortVideoDetailFragment.newInstance(crModel);
        adShortVideoDetailFragment.registerCRRemoveListener(this);
        return adShortVideoDetailFragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // The original adapter alone decides page identity, so whether an existing page is kept or
        // rebuilt after a change follows its answer.
        return mOrigAdapter.getItemPosition(object);
    }

    @Override
    public void onRemoveAD(int pos) {
        removInsertData(pos);
        AdShortVideoDetailAdapter.this.notifyDataSetChanged();
    }

}
