package com.oblatia.ecomain.ui.adapter;

import android.support.v7.widget.RecyclerView;

import com.oblatia.ecobase.widget.recycle.EcoRecycleAdapter;

/** The mall's header-and-footer wrapper around a list adapter, under the coupon page's name. */
public class WrapperAdapter<A extends RecyclerView.Adapter> extends EcoRecycleAdapter<A> {
    public WrapperAdapter(A inner) {
        super(inner);
    }
}
