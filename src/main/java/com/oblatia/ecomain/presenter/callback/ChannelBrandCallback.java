package com.oblatia.ecomain.presenter.callback;

import com.oblatia.ecobase.model.ChannelBrandListDo;

/** Takes a page of a channel's brand list, or null when it failed. */
public interface ChannelBrandCallback {
    void onChannelDataLoaded(ChannelBrandListDo data, boolean isUserLoad, boolean isFromCache);
}
