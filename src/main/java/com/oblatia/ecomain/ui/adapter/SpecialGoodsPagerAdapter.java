package com.oblatia.ecomain.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.oblatia.ecomain.cache.FragmentCache;
import com.oblatia.ecomain.model.CouponTabModel;
import com.oblatia.ecomain.model.SpecialCouponFragmentModel;
import com.oblatia.ecomain.model.SpecialGoodsModel;
import com.oblatia.ecomain.ui.special.SpecialOnlyGoodsListFragment;

import java.util.List;

/** A special sale's goods lists, one per coupon tab (one in all when the sale has none or hides its tabs). */
public class SpecialGoodsPagerAdapter extends FragmentPagerAdapter {
    private final SpecialGoodsModel goodsModel;
    private final Bundle args;
    private final FragmentCache<SpecialOnlyGoodsListFragment> fragmentCache = new FragmentCache<>();
    private SpecialOnlyGoodsListFragment.ScrollCallback scrollListener;

    public SpecialGoodsPagerAdapter(FragmentManager fm, SpecialGoodsModel goodsModel, Bundle args) {
        super(fm);
        this.goodsModel = goodsModel;
        this.args = args;
    }

    public void setScrollListener(SpecialOnlyGoodsListFragment.ScrollCallback scrollListener) {
        this.scrollListener = scrollListener;
    }

    public FragmentCache<SpecialOnlyGoodsListFragment> getFragmentCache() {
        return fragmentCache;
    }

    private List<CouponTabModel> tabs() {
        return goodsModel.is_hide_tab ? null : goodsModel.coupon_tabs;
    }

    @Override
    public int getCount() {
        List<CouponTabModel> tabs = tabs();
        return tabs == null || tabs.isEmpty() ? 1 : tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        List<CouponTabModel> tabs = tabs();
        return tabs == null || tabs.isEmpty() || tabs.get(position) == null ? null : tabs.get(position).name;
    }

    @Override
    public Fragment getItem(int position) {
        SpecialOnlyGoodsListFragment fragment = fragmentCache.getFragment(position);
        if (fragment != null) return fragment;
        SpecialCouponFragmentModel model = new SpecialCouponFragmentModel();
        List<CouponTabModel> tabs = tabs();
        model.couponTabModel = tabs == null || tabs.isEmpty() ? null : tabs.get(position);
        model.brand_area_id = goodsModel.brand_area_id;
        model.next_brand_area_id = goodsModel.next_brand_area_id;
        model.brand_area_start_time = goodsModel.brand_area_start_time;
        model.brand_area_end_time = goodsModel.brand_area_end_time;
        model.now_time = goodsModel.now_time;
        model.is_timer = goodsModel.is_timer;
        model.list_style = goodsModel.list_style;
        Bundle bundle = args == null ? new Bundle() : new Bundle(args);
        bundle.putSerializable("couponTab", model);
        fragment = new SpecialOnlyGoodsListFragment();
        fragment.setArguments(bundle);
        fragment.setScrollCallback(scrollListener);
        fragmentCache.put(position, fragment);
        return fragment;
    }
}
