/*
 * Pairs presenter and view interfaces for an order-detail screen: load and delete calls on the
 * presenter return void, while the view offers matching update methods that take an entity and a
 * page number.
 */
package com.quasalia.ui.order.contracts;

import com.quasalia.base.IBasePresenter;
import com.quasalia.base.IBaseView;
import com.quasalia.ui.order.entity.OrderDeleteEntity;
import com.quasalia.ui.order.entity.OrderDetailEntity;
import com.quasalia.ui.order.entity.OrderEntity;

public class NativeOrderDetailContract {
    public interface INativeOrderDetailPresent extends IBasePresenter<INativeOrderDetailView> {
        public void getOrderList(String orderId, String tbTradeId, String type);
        /**
         * The only presenter method that returns a value.
         */
        int getNodeStatus(OrderEntity orderEntity);
        void deleteOrder(String orderId, String tbTradeId, String type);
    }

    public interface INativeOrderDetailView extends IBaseView {
        void updateOrderDetail(OrderDetailEntity orderDetailEntity, int pageNum);

        void updateDeleteOrder(OrderDeleteEntity status, int pageNum);
    }
}
