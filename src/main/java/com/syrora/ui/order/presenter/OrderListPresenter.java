/*
 * Loads a page of orders through OrderListModelImpl for a given mode, page and page size, and
 * passes the outcome to the attached view as updateOrderList(info, code). The code is 2 with data
 * on success, 3 with null on failure or with no model, and 4 with null when the network is
 * unavailable. Success and failure are also logged with the TAG prefix.
 */
package com.syrora.ui.order.presenter;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.OrderInfo;
import com.syrora.ui.order.model.IOrderListModel;
import com.syrora.ui.order.model.OrderListModelImpl;
import com.syrora.ui.order.view.IOrderListView;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

public class OrderListPresenter {
    String TAG = "OrderListPresenter";

    private IOrderListModel model;
    private IOrderListView view;

    public OrderListPresenter(IOrderListView view) {
        this.view = view;
        model = new OrderListModelImpl();
    }

    /**
     * The model's status and message reach only the log line, not the view.
     */
    private void onOrderListFail(int status, String message) {
        if (null != view) {
            view.updateOrderList(null, 3);
        }
    }

    private void onOrderListSuccess(OrderInfo orderInfo) {
        if (null != view) {
            view.updateOrderList(orderInfo, 2);
        }
    }

    /**
     * The mode, page and pageSize values are passed to the model unchecked. A missing network with
     * an attached view reports 4 and returns before any request is made.
     */
    public void loadOrderList(final int mode, int page, int pageSize) {
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            if (null != view) {
                view.updateOrderList(null, 4);
                return;
            }
        }
        if (null == model) {
            if (null != view) {
                view.updateOrderList(null, 3);
            }
            return;
        }
        model.loadOrderList(mode, page, pageSize, new ResponseListener<OrderInfo>() {
            @Override
            public void onSuccess(OrderInfo orderInfo) {
                LogUtil.d(TAG + "==>getOrderList onSuccess");
                onOrderListSuccess(orderInfo);
            }

            @Override
            public void onFail(int status, String message) {
                LogUtil.d(TAG + "==>getOrderList onFail");
                onOrderListFail(status, message);
            }
        });
    }

    /**
     * Call this when the view goes away; pending callbacks then find null and skip the update.
     */
    public void detachView() {
        view = null;
    }

}
