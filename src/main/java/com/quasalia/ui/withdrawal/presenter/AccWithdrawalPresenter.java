/*
 * Loads the withdrawal screen's data for its view: it checks the network, asks AccWithdrawalModel
 * for the raw response, parses it into UserPhoneAndCashData, filters and orders the payment ways,
 * and hands the entity to the view. Outcomes are reported through updateLoading: 2 when offline, 1
 * for a failed request, non-JSON text, a non-200 status, missing data or any exception, and 0
 * after the data has been set. Every view call is guarded against a null view.
 */
package com.quasalia.ui.withdrawal.presenter;

import android.content.Context;

import com.quasalia.base.BasePresenter;
import com.quasalia.common.StatsTracker;
import com.quasalia.entity.withdrawal.UserPaymentWayItem;
import com.quasalia.entity.withdrawal.UserPhoneAndCashData;
import com.quasalia.entity.withdrawal.UserPhoneAndCashEntity;
import com.quasalia.ui.withdrawal.contracts.AccWithdrawalContract;
import com.quasalia.ui.withdrawal.model.AccWithdrawalModel;
import com.quasalia.utils.TextFormatUtils;
import com.talvotix.callback.RequestCallBack;
import com.library.util.JsonUtil;
import com.library.util.NetUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class AccWithdrawalPresenter extends BasePresenter<AccWithdrawalContract.IWithdrawalView> implements AccWithdrawalContract.IWithdrawalPresent {
    private Context mContext;

    private AccWithdrawalContract.IWithdrawalModel mWithdrawalModel;
    private AccWithdrawalContract.IWithdrawalView mWithdrawalView;

    public AccWithdrawalPresenter(Context context, AccWithdrawalContract.IWithdrawalView iWithdrawalView) {
        mContext = context;
        mWithdrawalView = iWithdrawalView;
        mWithdrawalModel = new AccWithdrawalModel(mContext);
    }

    @Override
    public void clickUpload(String action, String label) {
        // Sends a click statistic under the fixed "my" category with the caller's action and
        // label.
        StatsTracker.trackSimpleWithLabel(action, "my", label);
    }

    @Override
    public void queryUserPhoneAndCashRecord() {
        // Being offline stops the flow before any request and reports 2, so the view can tell it
        // apart from a failed request, which reports 1.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            if (mWithdrawalView != null) {
                mWithdrawalView.updateLoading(2);
            }
            return;
        }
        mWithdrawalModel.requestData(new RequestCallBack() {
            @Override
            public void onSuccess(String responseString) {
                try {
                    if (!JsonUtil.isJson(responseString)) {
                        if (mWithdrawalView != null) {
                            mWithdrawalView.updateLoading(1);
                        }
                        return;
                    }
                    UserPhoneAndCashData data = JsonUtil.fromJson(responseString, UserPhoneAndCashData.class);
                    // Success needs both a parsed object and status 200; any other status, or a
                    // parse that returns null, reports 1.
                    if (data != null && data.getStatus() == 200) {
                        UserPhoneAndCashEntity entity = data.getData();
                        if (entity == null) {
                            if (mWithdrawalView != null) {
                                mWithdrawalView.updateLoading(1);
                            }
                            return;
                        }
                        if (TextFormatUtils.isCollectionNotEmpty(entity.getPaymentWay())) {
                            // Removing through the iterator rather than the list avoids
                            // ConcurrentModificationException; items whose paymentWayStatus is -1
                            // are dropped from the entity's own list in place.
                            Iterator<UserPaymentWayItem> iterator = entity.getPaymentWay().iterator();
                            while (iterator.hasNext()) {
                                UserPaymentWayItem item = iterator.next();
                                if (item.getPaymentWayStatus() == -1) {
                                    iterator.remove();
                                }
                            }
                        }
                        // Checked again because the filter may have removed every item.
                        if (TextFormatUtils.isCollectionNotEmpty(entity.getPaymentWay())) {
                            Collections.sort(entity.getPaymentWay(), new Comparator<UserPaymentWayItem>() {
                                @Override
                                public int compare(UserPaymentWayItem w1, UserPaymentWayItem w2) {
                                    // Orders ascending by paymentWayIndex, so indexes 3, 1, 2 end
                                    // up as 1, 2, 3.
                                    return w1.getPaymentWayIndex() - w2.getPaymentWayIndex();
                                }
                            });
                        }
                        if (mWithdrawalView != null) {
                            // The data is set before state 0, so the view already holds the entity
                            // when it leaves the loading state.
                            mWithdrawalView.setUserPhoneAndCashData(entity);
                            mWithdrawalView.updateLoading(0);
                        }
                    } else {
                        if (mWithdrawalView != null) {
                            mWithdrawalView.updateLoading(1);
                        }
                    }

                } catch (Exception e) {
                    // Exceptions from parsing, filtering, sorting or the view callbacks all end
                    // here and report 1.
                    e.printStackTrace();
                    if (mWithdrawalView != null) {
                        mWithdrawalView.updateLoading(1);
                    }
                }

            }

            @Override
            public void onFail() {
                if (mWithdrawalView != null) {
                    mWithdrawalView.updateLoading(1);
                }
            }
        });
    }
}
