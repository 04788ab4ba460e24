package com.oblatia.ecomain.model;

import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.model.SaleChannelCommomDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleMarketDo;

import java.util.List;

/**
 * The sale home's data: its channels (kept and loaded), the common channel data, the market, and
 * the hot search words.
 */
public interface ISaleHomeModel {
    List<SaleChannelTypeDo> getListData();

    void saveListData(List<SaleChannelTypeDo> list, String name);

    String saveFileName(String url);

    void loadChannelCommomData(long channelType, ReLoadCallBack<SaleChannelCommomDo> callBack);

    void loadChannelTypeListData(long channelType, ReLoadCallBack<SaleChannelTypeDo.SaleChannelTypeDoJson> callBack);

    void loadMarketData(long channelType, ReLoadCallBack<SaleMarketDo> callBack);

    void loadSearchHotWordList(ReLoadCallBack<SearchKeyWordModel> callBack);
}
