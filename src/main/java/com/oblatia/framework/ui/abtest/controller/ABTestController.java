/*
 * Entry point that forwards A/B reports to ABTestManager and, for initialization, resets
 * ABTestConfig, then passes its timestamp to the manager's request. The instance is created once,
 * and the context given on that first call is the one kept in the static field and used for every
 * later config lookup.
 */
package com.oblatia.framework.ui.abtest.controller;

import android.content.Context;

import com.oblatia.app.common.abtest.bean.ABTestPostBean;
import com.oblatia.app.common.config.ABTestConfig;
import com.oblatia.framework.ui.abtest.ABTestManager;
import com.oblatia.sdk.common.http.HttpResult;

import java.util.HashMap;

/**
 * A/B测试数据中心
 */
public class ABTestController {

    private static volatile ABTestController instance;
    private ABTestManager mABTestManager = null;
    /**
     * Set only by the constructor, so it keeps the first caller's context.
     */
    private static Context context;

    private ABTestController(Context context) {
        ABTestController.context = context;
        mABTestManager = ABTestManager.getInstance(context);
    }

    public static ABTestController getInstance(Context context) {
        if (instance == null) {
            synchronized (ABTestController.class) {
                if (instance == null) {
                    instance = new ABTestController(context);
                }
            }
        }
        return instance;
    }

    /**
     * A/B测试上报
     */
    public void postABTestData(ABTestPostBean bean) {
        mABTestManager.postABTestData(bean);
    }

    public HttpResult requestABTestInit(HashMap<String, String> requestParams){
        // The reset runs before the timestamp is read, so the request header carries the timestamp
        // as it stands after the reset; the manager later stores the server's value back into this
        // config.
        ABTestConfig.getInstance(context).reset();
        return mABTestManager.handleABTestInit(ABTestConfig.getInstance(context).getTimestamp(), requestParams) ;
    }
}
