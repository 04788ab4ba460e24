package com.syrora.ui.order.view;

import com.syrora.entity.OrderDetailInfo;

/** What its presenter shows on the screen; type tells how the load went. */
public interface IOrderDetailView {
    void updateOrderDetail(OrderDetailInfo info, int errorCode);
}
