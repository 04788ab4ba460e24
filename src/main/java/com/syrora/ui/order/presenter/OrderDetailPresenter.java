/*
 * Loads one order's details through OrderDetailModelImpl and reports the result to the attached
 * view as updateOrderDetail(info, code). The code is 2 with the data on success, 3 with null on
 * failure or when there is no model, and 4 with null when the network is unavailable. detachView
 * clears the view so later callbacks are dropped.
 */
package com.syrora.ui.order.presenter;

import com.talvotix.http.ResponseListener;
import com.syrora.entity.OrderDetailInfo;
import com.syrora.ui.order.model.IOrderDetailModel;
import com.syrora.ui.order.model.OrderDetailModelImpl;
import com.syrora.ui.order.view.IOrderDetailView;
import com.library.util.NetUtil;
import com.oblatia.framework.app.AppContextHolder;

public class OrderDetailPresenter {

    private IOrderDetailModel model;
    private IOrderDetailView view;

    public OrderDetailPresenter(IOrderDetailView view) {
        this.view = view;
        model = new OrderDetailModelImpl();
    }

    /**
     * The status and message from the model are not passed on to the view.
     */
    private void onOrderDetailFail(int status, String message) {
        if (null != view) {
            view.updateOrderDetail(null, 3);
        }
    }

    private void onOrderDetailSuccess(OrderDetailInfo orderInfo) {
        if (null != view) {
            view.updateOrderDetail(orderInfo, 2);
        }
    }

    /**
     * With no network and a view attached, this reports 4 and stops. Model callbacks that arrive
     * after detachView reach no view.
     */
    public void loadOrderDetail(long orderId) {
        if (!NetUtil.isNetworkAvailable(AppContextHolder.getContext())) {
            if (null != view) {
                view.updateOrderDetail(null, 4);
                return;
            }
        }
        if (null == model) {
            if (null != view) {
                view.updateOrderDetail(null, 3);
            }
            return;
        }
        model.loadOrderDetail(orderId, new ResponseListener<OrderDetailInfo>() {
            @Override
            public void onSuccess(OrderDetailInfo orderInfo) {
                onOrderDetailSuccess(orderInfo);
            }

            @Override
            public void onFail(int status, String message) {
                onOrderDetailFail(status, message);
            }
        });
    }

    public void detachView() {
        view = null;
    }

}
