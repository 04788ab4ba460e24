/*
 * Fetches one order's detail: the id goes into a parameter map under "order_id", and that map and
 * the caller's listener are handed to the shared request manager, which reports the result.
 */
package com.syrora.ui.order.model;

import com.talvotix.http.ResponseListener;
import com.syrora.http.FhApiRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * TODO <订单详情数据请求实现类>
 */
public class OrderDetailModelImpl implements IOrderDetailModel {

    /**
     * 请求列表数据
     */
    @Override
    public void loadOrderDetail(long orderId, ResponseListener listener) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("order_id", orderId);
        FhApiRequestManager.getSharedInstance().getOrderDetail(map, listener);
    }
}
