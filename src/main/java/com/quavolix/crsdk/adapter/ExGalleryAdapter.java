package com.quavolix.crsdk.adapter;

import android.support.v4.view.PagerAdapter;

import com.quavolix.crsdk.view.model.CRDataModel;

import java.util.List;

/**
 * A banner gallery adapter that an ad SDK puts on the community banner (CommunityBannerCRManager.setExAdapter): its
 * pages loop over the ads, so page n shows ad n % getRealCount().
 */
public abstract class ExGalleryAdapter extends PagerAdapter {
    protected final List<CRDataModel> mData;

    public ExGalleryAdapter(List<CRDataModel> data) {
        mData = data;
    }

    public int getRealCount() {
        return mData.size();
    }

    public Object getItem(int position) {
        return mData.get(position);
    }
}
