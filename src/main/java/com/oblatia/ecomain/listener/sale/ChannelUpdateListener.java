package com.oblatia.ecomain.listener.sale;

import com.oblatia.ecobase.model.ChannelBrandItemDo;

import java.util.List;

/** Takes a channel's brand list pages and moves the list. */
public interface ChannelUpdateListener {
    void updateItemList(List<ChannelBrandItemDo> data, int status, int bstyleType, boolean isRefresh, boolean isMore);

    void scrollToPosition(boolean smooth, int position);
}
