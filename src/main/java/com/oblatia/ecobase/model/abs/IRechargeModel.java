package com.oblatia.ecobase.model.abs;

import android.content.Context;

import com.oblatia.ecobase.data.LoadCallBack;
import com.oblatia.ecobase.entitys.ReChargeDo;

import java.util.Map;

/**
 * Recharge orders: kept recharges by id, and the order requests (create, cancel, report the
 * payment).
 */
public interface IRechargeModel {
    String saveFileName(String name);

    ReChargeDo getData(Context context, String id);

    boolean saveData(Context context, ReChargeDo reChargeDo, String id);

    void createOrder(Map<String, String> map, LoadCallBack<String> callBack);

    void cancelOeder(String orderSn, LoadCallBack<String> callBack);

    void submotPayResult(String orderSn, String data, LoadCallBack<String> callBack);
}
