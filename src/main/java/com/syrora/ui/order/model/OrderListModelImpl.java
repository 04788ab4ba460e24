/*
 * Requests one page of the order list: a parameter map is built from the arguments and passed,
 * with the caller's typed listener, to the shared request manager.
 */
package com.syrora.ui.order.model;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.OrderInfo;
import com.syrora.http.FhApiRequestManager;

import java.util.HashMap;
import java.util.Map;

/**
 * TODO <请求数据实现类>
 */
public class OrderListModelImpl implements IOrderListModel {

    /**
     * 请求列表数据
     */
    @Override
    public void loadOrderList(int orderStatus, int page, int limit, ResponseListener<OrderInfo> listener) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        // A status of zero or below leaves the filter out. For example, status 0, page 1 and limit
        // 20 sends only page=1 and limit=20.
        if (orderStatus > 0) {
            map.put("order_status", orderStatus);
        }
        map.put("page", page);
        map.put("limit", limit);
        FhApiRequestManager.getSharedInstance().getOrderList(map, listener);
    }
}
