/*
 * Callbacks through which a view receives order-list pages and the order tab banner, each with an
 * int status code and the caller's tag.
 */
package com.quasalia.ui.order.interfaces;

import com.quasalia.ui.order.entity.OrderListEntity;
import com.braribex.entity.AdModule;

public interface INativeOrderListView {
    void updateOrderList(OrderListEntity data, int error, boolean isOverwrite, String tag);

    void updateOrderList(OrderListEntity data, int error, String tag);

    void updateBannerData(AdModule module, int error, String tag);
}
