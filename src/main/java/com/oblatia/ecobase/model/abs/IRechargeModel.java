package com.oblatia.ecobase.model.abs;

import android.content.Context;

import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.data.LoadListCallBack;
import com.oblatia.ecobase.data.ReLoadCallBack;
import com.oblatia.ecobase.entitys.ReChargeDo;
import com.oblatia.ecobase.model.SaleChannelTypeDo;
import com.oblatia.ecobase.model.SaleMarketDo;

import java.util.Map;

/**
 * Recharge orders: kept recharges by id, and the order requests (create, cancel, report the
 * payment); and the sale home's market and channel list.
 */
public interface IRechargeModel {
    String saveFileName(String name);

    ReChargeDo getData(Context context, String id);

    boolean saveData(Context context, ReChargeDo reChargeDo, String id);

    void createOrder(Map<String, String> map, LoadCallBack<String> callBack);

    void cancelOeder(String orderSn, LoadCallBack<String> callBack);

    void submotPayResult(String orderSn, String data, LoadCallBack<String> callBack);

    void updateMarketData(long channelId, long channelType, ReLoadCallBack<SaleMarketDo> callBack);

    void updateChannelListData(LoadListCallBack<SaleChannelTypeDo> callBack);
}
