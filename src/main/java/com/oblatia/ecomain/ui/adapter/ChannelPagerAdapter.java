package com.oblatia.ecomain.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecomain.model.SaleHomeDo;
import com.oblatia.ecomain.presenter.listener.ListStyleListener;
import com.oblatia.ecomain.presenter.listener.SaleFlowCallback;
import com.oblatia.ecomain.ui.sale.FlowChannelFragment;
import com.oblatia.ecomain.ui.sale.SaleChannelFragment;

import java.util.LinkedList;

/**
 * The sale home's channel pages: a flow page for home channels (channel_type 1), a channel list for
 * the others. Each page's fragment is kept in its SaleHomeDo once the pager makes or restores it.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {
    private LinkedList<SaleHomeDo> pages;
    private boolean saleHomePage = true;
    private ListStyleListener listStyleListener;
    private SaleFlowCallback saleFlowCallback;

    public ChannelPagerAdapter(FragmentManager fm, LinkedList<SaleHomeDo> pages) {
        super(fm);
        this.pages = pages == null ? new LinkedList<SaleHomeDo>() : pages;
    }

    public LinkedList<SaleHomeDo> getPages() {
        return pages;
    }

    public SaleChannelTypeDo getChannelType(int position) {
        return pages.get(position).typeDo;
    }

    /** Shows a new channel list; pages of channels no longer listed are dropped by the pager. */
    public void updatePages(ViewPager viewPager, LinkedList<SaleHomeDo> newPages) {
        pages = newPages == null ? new LinkedList<SaleHomeDo>() : newPages;
        notifyDataSetChanged();
        if (viewPager != null && viewPager.getCurrentItem() >= pages.size()) viewPager.setCurrentItem(0, false);
    }

    public void setSaleHomePage(boolean saleHomePage) {
        this.saleHomePage = saleHomePage;
    }

    public void setListStyleListener(ListStyleListener listStyleListener) {
        this.listStyleListener = listStyleListener;
    }

    public void setSaleFlowCallback(SaleFlowCallback saleFlowCallback) {
        this.saleFlowCallback = saleFlowCallback;
    }

    @Override
    public Fragment getItem(int position) {
        SaleHomeDo page = pages.get(position);
        if (page.fragment != null) return page.fragment;
        Fragment fragment;
        if (page.typeDo.channel_type == 1) {
            Bundle args = new Bundle();
            args.putSerializable(FlowChannelFragment.CHANNEL_MODEL_KEY, page.typeDo);
            FlowChannelFragment flow = FlowChannelFragment.newInstance(args);
            flow.setChannelModel(page.typeDo);
            if (listStyleListener instanceof com.oblatia.ecomain.listener.sale.ListStyleListener)
                flow.setFlowListener((com.oblatia.ecomain.listener.sale.ListStyleListener) listStyleListener);
            if (saleFlowCallback instanceof com.oblatia.ecomain.listener.sale.SaleFlowCallback)
                flow.setFlowCallback((com.oblatia.ecomain.listener.sale.SaleFlowCallback) saleFlowCallback);
            fragment = flow;
        } else {
            fragment = SaleChannelFragment.newInstanceWithModel(page.typeDo);
        }
        page.fragment = fragment;
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        pages.get(position).fragment = (Fragment) item;
        if (item instanceof FlowChannelFragment) {
            FlowChannelFragment flow = (FlowChannelFragment) item;
            if (listStyleListener instanceof com.oblatia.ecomain.listener.sale.ListStyleListener)
                flow.setFlowListener((com.oblatia.ecomain.listener.sale.ListStyleListener) listStyleListener);
            if (saleFlowCallback instanceof com.oblatia.ecomain.listener.sale.SaleFlowCallback)
                flow.setFlowCallback((com.oblatia.ecomain.listener.sale.SaleFlowCallback) saleFlowCallback);
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        return pages.get(position).typeDo.id;
    }

    @Override
    public int getItemPosition(Object object) {
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).fragment == object) return i;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
