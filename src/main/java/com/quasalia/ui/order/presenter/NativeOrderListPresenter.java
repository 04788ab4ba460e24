/*
 * Loads paged order lists and the order tab banner, and passes results to the view with status
 * codes: 1 when a body was received, 2 for failure, 3 for no network. A failed order-list request
 * goes to retryOrderList. That method calls loadOrderList again through requestOrderList until the
 * shared retryCount reaches maxRetryCount. The count goes back to 0 when a body is received or
 * when no network is found. Banner loading has no retry and makes no callback when offline.
 */
package com.quasalia.ui.order.presenter;

import android.app.Activity;

import com.quasalia.common.ApiConfig;
import com.quasalia.ui.order.entity.OrderListEntity;
import com.quasalia.ui.order.interfaces.INativeOrderListView;
import com.braribex.entity.AdModule;
import com.braribex.entity.HomeBanner;
import com.braribex.entity.HomeBanners;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.library.util.NetUtil;
import com.library.util.JsonUtil;
import com.library.util.analytics.CrashReporter;
import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

public class NativeOrderListPresenter {
    private Activity activity;
    private Session session;
    private INativeOrderListView view;

    public NativeOrderListPresenter(Activity activity, INativeOrderListView view) {
        this.activity = activity;
        this.session = Session.getInstance();
        this.view = view;
    }

    /**
     * pageIndex, category and isSetActiveQuickRebate are sent as query parameters; isOverwrite and
     * category are only passed back to the view.
     */
    public void loadOrderList(int pageIndex, String category, int isSetActiveQuickRebate, boolean isOverwrite) {
        if (NetUtil.isNetworkAvailable(activity)) {
            final String url = ApiConfig.getInstance().getOrderList();
            HashMap<String, Object> params = new HashMap<>();
            params.put("pageIndex", pageIndex);
            params.put("category", category);
            params.put("isSetActiveQuickRebate", isSetActiveQuickRebate);
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        if (content != null) {
                            OrderListEntity orderListEntity = JsonUtil.fromJson(content, OrderListEntity.class);
                            if (orderListEntity != null) {
                                // A parsed page resets the retry budget, so a later failure starts
                                // counting from zero again.
                                view.updateOrderList(orderListEntity, 1, isOverwrite, category);
                                retryCount = 0;
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // An exception during parsing or during the view update is retried in the
                        // same way as a network failure.
                        retryOrderList(pageIndex, category, isSetActiveQuickRebate);
                        CrashReporter.reportTryCatchException(activity, e);
                        return;
                    }
                    // A null body or an unmappable body reaches this line and is delivered as code
                    // 1 with null data.
                    view.updateOrderList(null, 1, isOverwrite, category);
                    retryCount = 0;
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    error.printStackTrace();
                    retryOrderList(pageIndex, category, isSetActiveQuickRebate);
                }
            });
        } else {
            // Being offline uses the three-argument overload, so no isOverwrite value reaches the
            // view in this case.
            view.updateOrderList(null, 3, category);
            retryCount = 0;// 没网时只重置计数
        }
    }

    /**
     * One counter is shared by every order-list request from this presenter, whatever its page or
     * category.
     */
    private int retryCount = 0;
    private final int maxRetryCount = 3;

    /**
     * Trace with maxRetryCount 3: the first failure makes the count 1 and retries, the second
     * makes it 2 and retries, and the third makes it 3, which fails the check and reports code 2.
     * That gives at most three attempts in total.
     */
    private void retryOrderList(int pageIndex, String category, int isSetActiveQuickRebate) {
        retryCount++;
        if (retryCount < maxRetryCount) {
            // The toast appears only when ConfigManager reports a test environment.
            if (ConfigManager.isTestEnvironment(AppContextHolder.getContext())) {
                ToastUtils.showToast(AppContextHolder.getContext(), "测试toast。OrderList请求失败，正在重试");
            }
            requestOrderList(pageIndex, category, isSetActiveQuickRebate);
            return;
        }
        view.updateOrderList(null, 2, category);
    }

    /**
     * Retries always pass isOverwrite false, whatever the original call asked for.
     */
    private void requestOrderList(int pageIndex, String category, int isSetActiveQuickRebate) {
        loadOrderList(pageIndex, category, isSetActiveQuickRebate, false);
    }

    /**
     * Asks for the OrderTab position with fixed source and category values. There is no else
     * branch, so when offline the view gets no callback.
     */
    public void loadBannerData(final String tag) {
        if (NetUtil.isNetworkAvailable(activity)) {
            final String url = ApiConfig.getInstance().getHomeBanners();
            HashMap<String, Object> params = new HashMap<>();
            params.put("positionKeys", "OrderTab");
            params.put("source", 2);
            params.put("category", 4);
            HttpClientUtil.getInstance().get(url, params, new ResponseCallBack() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    try {
                        if (content != null) {
                            HomeBanners homeBanners = JsonUtil.fromJson(content, HomeBanners.class);
                            // Only a response with rt equal to 1 is used, and only the first
                            // advertisement of its result is shown.
                            if (homeBanners != null && homeBanners.getRt() == 1) {
                                HomeBanner homeBanner = homeBanners.getResult();
                                if (homeBanner != null) {
                                    List<AdModule> list = homeBanner.getAdvertisement();
                                    if (list != null && list.size() != 0) {
                                        AdModule module = list.get(0);
                                        if (module != null) {
                                            view.updateBannerData(module, 1, tag);
                                            return;
                                        }
                                    }
                                }
                            }
                            // Any shortfall gives code 1 with a null module: rt other than 1, a
                            // missing result, an empty list or a null first entry. A null body
                            // skips this line entirely.
                            view.updateBannerData(null, 1, tag);
                        }
                    } catch (Exception e) {
                        // Exceptions during parsing or the view update report code 2 and are not
                        // retried.
                        view.updateBannerData(null, 2, tag);
                        CrashReporter.reportTryCatchException(activity, e);
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    view.updateBannerData(null, 2, tag);
                }
            });
        }
    }
}
