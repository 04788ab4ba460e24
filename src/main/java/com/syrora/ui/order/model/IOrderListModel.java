package com.syrora.ui.order.model;

import com.syrora.entity.OrderInfo;
import com.talvotix.http.ResponseListener;

/** The loading of data that its presenter asks for; the result comes to the listener. */
public interface IOrderListModel {
    void loadOrderList(int orderStatus, int page, int limit, ResponseListener<OrderInfo> listener);
}
