package com.oblatia.ecomain.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.oblatia.ecomain.controller.FlashSaleController;
import com.oblatia.ecomain.manager.FlashSaleDataManager;
import com.oblatia.ecomain.model.FlashSaleCommonDataModel;
import com.oblatia.ecomain.ui.flashsale.FlashSaleGoodsListFragment;

/** The flash sale's sessions as pages: a session's goods list each, kept in the shared data holder by position. */
public class FlashSaleTabAdapter extends FragmentStatePagerAdapter {
    private FlashSaleDataManager.DataHolder dataHolder;

    public FlashSaleTabAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setDataHolder(FlashSaleDataManager.DataHolder dataHolder) {
        this.dataHolder = dataHolder;
        notifyDataSetChanged();
    }

    private FlashSaleCommonDataModel data() {
        return dataHolder == null ? null : dataHolder.getCommonData();
    }

    public boolean hasTabs() {
        return getCount() > 0;
    }

    @Override
    public int getCount() {
        FlashSaleCommonDataModel data = data();
        return data == null || data.date_list == null ? 0 : data.date_list.size();
    }

    /** The session's state at position, or -1 when there is none. */
    public int getDateStatus(int position) {
        FlashSaleCommonDataModel data = data();
        return position < 0 || position >= getCount() || data.date_list.get(position) == null ? -1 : data.date_list.get(position).status;
    }

    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putInt(FlashSaleGoodsListFragment.PAGE_INDEX_KEY, position);
        FlashSaleGoodsListFragment fragment = FlashSaleGoodsListFragment.newInstance(args);
        FlashSaleController controller = new FlashSaleController(null);
        controller.setDataManager(new FlashSaleDataManager(null));
        fragment.setDateManager(controller);
        dataHolder.putFragment(position, fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
