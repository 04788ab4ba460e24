package com.oblatia.ecomain.model;

import android.support.v4.app.Fragment;

import com.oblatia.ecobase.model.SaleChannelTypeDo;

/** One page of the sale home pager: its channel and, once made, the fragment that shows it. */
public class SaleHomeDo {
    public SaleChannelTypeDo typeDo;
    public Fragment fragment;

    public SaleHomeDo(SaleChannelTypeDo typeDo) {
        this.typeDo = typeDo;
    }
}
