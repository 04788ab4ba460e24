/*
 * Singleton that forwards evaluation requests to ApiManager. It fetches the trial feed list and
 * turns the result into listener calls. It also sends click reports and batch exposure statistics,
 * with no result returned.
 */
package com.quavolix.crsdk.manager;

import android.content.Context;
import android.os.Looper;

import com.quavolix.crsdk.http.ApiManager;
import com.quavolix.crsdk.http.NetCallBack;
import com.quavolix.crsdk.http.Response;
import com.quavolix.crsdk.listener.FetchEvaluationListener;
import com.quavolix.crsdk.model.EvaluationCoreModel;
import com.quavolix.crsdk.model.StatRequestParams;
import com.quavolix.crsdk.model.TryRequestParams;
import com.oblatia.framework.context.AppContextHolder;

import java.util.List;

/**
 * 评测相关 管理类
 *
 */
public class EvaluationManager extends BaseManager {

    /**
     * volatile so the double-checked lazy creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile EvaluationManager sInstance;

    public static EvaluationManager getInstance() {
        if (sInstance == null) {
            synchronized (EvaluationManager.class) {
                if (sInstance == null) {
                    // Built from the application context held by AppContextHolder.
                    sInstance = new EvaluationManager(AppContextHolder.getInstance().getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private EvaluationManager(Context context) {
        super(context);
    }

    /**
     * 获取试用列表
     *
     */
    public void requestTryFeeds(final TryRequestParams params, final FetchEvaluationListener listener) {
        ApiManager.requestTryFeeds(params, new NetCallBack<EvaluationCoreModel>() {

            @Override
            public void onSuccess(Response<EvaluationCoreModel> response) {
                // A successful response with empty data is reported as a failure, the same as a
                // network error. Otherwise the second argument to onFetch is true when the
                // response has no more data, marking the last page.
                if (response.dataIsEmpty()) {
                    requestTryFeedsFailure(listener);
                } else {
                    if (listener != null) {
                        listener.onFetch(response.data, !response.hasMoreData());
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                requestTryFeedsFailure(listener);
            }
        });
    }

    private void requestTryFeedsFailure(final FetchEvaluationListener listener) {
        if (listener != null) {
            listener.onFailure();
        }
    }

    /**
     * 点击上报接口
     *
     */
    public void requestViewact(long id, int type) {
        // No callback is passed, so a failed report is not seen here.
        ApiManager.requestViewact(id, type);
    }

    /**
     * 数据曝光统计接口
     *
     */
    public void postBatchStat(List<StatRequestParams> paramsList) {
        ApiManager.postBatchStat(paramsList);
    }


    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
