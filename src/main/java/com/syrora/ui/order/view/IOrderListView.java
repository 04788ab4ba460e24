package com.syrora.ui.order.view;

import com.syrora.entity.OrderInfo;

/** What its presenter shows on the screen; type tells how the load went. */
public interface IOrderListView {
    void updateOrderList(OrderInfo orderInfo, int status);
}
