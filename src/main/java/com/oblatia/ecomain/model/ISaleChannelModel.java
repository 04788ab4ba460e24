package com.oblatia.ecomain.model;

import android.content.Context;

import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.ChannelBrandListDo;
import com.oblatia.ecobase.model.SaleMarketDo;

/**
 * A sale channel's data: its brand list and market, kept in files and loaded from the server.
 */
public interface ISaleChannelModel {
    String saveFileName(String fileName);

    ChannelBrandListDo getData(Context context, String fileName);

    boolean saveData(Context context, ChannelBrandListDo data, String fileName);

    String getSaveFileName(String fileName);

    ChannelBrandListDo getMarketData(Context context, String fileName);

    boolean saveMarketData(Context context, ChannelBrandListDo data, String fileName);

    void loadChannelBrandData(int page, long channelId, long channelType, ReLoadCallBack<ChannelBrandListDo> callBack);

    void loadChannelMarketData(long channelId, long channelType, ReLoadCallBack<SaleMarketDo> callBack);
}
