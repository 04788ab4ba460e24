/*
 * Loads one order's detail and deletes orders for the order-detail view passed to the constructor.
 * It reports each result through that view with a status code: 1 when a body arrived and was
 * parsed (the entity may still be null), 2 on request failure or an exception, and 3 when there is
 * no network. Both requests send the same ntd, type and subtradentd values; deletion also adds a
 * signature. getNodeStatus only clamps a field of the given entity.
 */
package com.quasalia.ui.order.presenter;

import android.app.Activity;

import com.quasalia.base.BasePresenter;
import com.quasalia.common.ApiConfig;
import com.quasalia.ui.order.contracts.NativeOrderDetailContract;
import com.quasalia.ui.order.entity.OrderDeleteEntity;
import com.quasalia.ui.order.entity.OrderDetailEntity;
import com.quasalia.ui.order.entity.OrderEntity;
import com.quasalia.ui.style.OrderRouteUtil;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.analytics.CrashReporter;

import java.util.HashMap;

public class NativeOrderDetailPresenter extends BasePresenter<NativeOrderDetailContract.INativeOrderDetailView>
        implements NativeOrderDetailContract.INativeOrderDetailPresent {
    private Activity mActivity;
    private Session mSession;
    private NativeOrderDetailContract.INativeOrderDetailView mNativeOrderDetailView;

    public NativeOrderDetailPresenter(Activity activity, NativeOrderDetailContract.INativeOrderDetailView nativeOrderDetailView) {
        mActivity = activity;
        mSession = Session.getInstance();
        mNativeOrderDetailView = nativeOrderDetailView;
    }

    /**
     * The three identifiers are passed through unchanged as query parameters named ntd, type and
     * subtradentd.
     */
    @Override
    public void getOrderList(String tradeNtd, String tradeType, String subTradeNtd) {
        if (NetUtil.isNetworkAvailable(mActivity)) {
            String url = ApiConfig.getInstance().getOrder();
            HashMap<String, Object> params = new HashMap<>();
            params.put("ntd", tradeNtd);
            params.put("type", tradeType);
            params.put("subtradentd", subTradeNtd);
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    mNativeOrderDetailView.updateOrderDetail(null, 2);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        // A null body produces no view callback at all, so the view gets no result
                        // for this request.
                        if (content != null) {
                            OrderDetailEntity orderDetailEntity = JsonUtil.fromJson(content, OrderDetailEntity.class);
                            if (orderDetailEntity != null) {
                                mNativeOrderDetailView.updateOrderDetail(orderDetailEntity, 1);
                            } else {
                                // A body that JsonUtil cannot map still reports code 1, but with a
                                // null entity, so the view must handle null for code 1.
                                mNativeOrderDetailView.updateOrderDetail(null, 1);
                            }
                        }
                    } catch (Exception e) {
                        // Exceptions thrown while parsing, or by the view's own update, end up
                        // here and are reported as code 2 with a crash report.
                        mNativeOrderDetailView.updateOrderDetail(null, 2);
                        CrashReporter.reportTryCatchException(mActivity, e);
                    }
                }
            });
        } else {
            // With no network, the view is told synchronously, before any request is made.
            mNativeOrderDetailView.updateOrderDetail(null, 3);
        }
    }

    @Override
    public void deleteOrder(String tradeNtd, String tradeType, String subTradeNtd) {
        if (NetUtil.isNetworkAvailable(mActivity)) {
            String url = ApiConfig.getInstance().getDeleteOrder();
            HashMap<String, Object> params = new HashMap<>();
            params.put("ntd", tradeNtd);
            params.put("type", tradeType);
            params.put("subtradentd", subTradeNtd);
            // The signature is built by OrderRouteUtil from the same three identifiers, so all
            // four parameters must come from the same order.
            params.put("signature", OrderRouteUtil.buildSignedParams(tradeNtd, tradeType, subTradeNtd));
            // Deletion is sent as a GET, and its results follow the same code scheme as
            // getOrderList.
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    mNativeOrderDetailView.updateDeleteOrder(null, 2);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        if (content != null) {
                            OrderDeleteEntity orderDeleteEntity = JsonUtil.fromJson(content, OrderDeleteEntity.class);
                            if (orderDeleteEntity != null) {
                                mNativeOrderDetailView.updateDeleteOrder(orderDeleteEntity, 1);
                            } else {
                                mNativeOrderDetailView.updateDeleteOrder(null, 1);
                            }
                        }
                    } catch (Exception e) {
                        mNativeOrderDetailView.updateDeleteOrder(null, 2);
                        CrashReporter.reportTryCatchException(mActivity, e);
                    }
                }
            });
        } else {
            mNativeOrderDetailView.updateDeleteOrder(null, 3);
        }
    }

    /**
     * Returns a value in the range 0 to 3: a null entity gives 0, -1 is raised to 0, and 5 is
     * lowered to 3.
     */
    @Override
    public int getNodeStatus(OrderEntity data) {
        if (data == null)
            return 0;
        int nodeStatus = data.getNodeStatus();
        if (nodeStatus < 0)
            nodeStatus = 0;
        if (nodeStatus > 3)
            nodeStatus = 3;
        return nodeStatus;
    }

}
