package com.syrora.ui.order.model;

import com.talvotix.http.ResponseListener;

/** The loading of data that its presenter asks for; the result comes to the listener. */
public interface IOrderDetailModel {
    void loadOrderDetail(long orderId, ResponseListener listener);
}
