package com.oblatia.ecomain.presenter.callback;

import com.oblatia.ecobase.model.SaleChannelTypeDo;

/** Gives the channel that a page shows. */
public interface ChannelUpdateListener {
    SaleChannelTypeDo getChannelModel();
}
