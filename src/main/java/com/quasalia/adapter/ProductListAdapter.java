package com.quasalia.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import com.braribex.entity.AdModule;
import com.braribex.entity.FirstAd;
import com.quasalia.entity.Recommand;

import java.util.List;

/** The 9.9 tab's goods list: GoodsListAdapter, whose top banners (the extra list) head the list. */
public class ProductListAdapter extends GoodsListAdapter {

    public ProductListAdapter(Activity activity, List<Recommand> items, List<FirstAd> topBanners, int columnNum) {
        super(activity, items, topBanners, columnNum);
    }

    public void setData(List<Recommand> goods, AdModule listAd, boolean isFirstPage) {
        setData(goods, listAd, null, isFirstPage);
    }

    public void setRecyclerViewBackground(RecyclerView recyclerView, int color) {
        recyclerView.setBackgroundColor(color);
    }

    /** Draws the top banners into the list's header container; none leaves it empty. */
    public void addHeaderViews(LinearLayout container) {
        if (extraList != null && !extraList.isEmpty() && bannerUtil != null) {
            AdModule top = new AdModule();
            top.setFirstAds(extraList);
            bannerUtil.renderModule(container, top, -1, null);
        }
    }
}
