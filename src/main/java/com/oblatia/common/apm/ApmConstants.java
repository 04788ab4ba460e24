/*
 * Holds shared SDK constants and picks the report server base URL from the global debug flag.
 */
package com.oblatia.common.apm;

import com.oblatia.common.apm.controller.Config;

public class ApmConstants {

    public static final String TAG = "XLogging";
    // SDK版本号
    public static final String VERSION = "1.2.0";

    private static final String RELEASE_URL = "https://apm.vendor.example";
    private static final String TEST_URL = "http://test-apm.vendor.example";

    /**
     * 一秒单位定义
     */
    public static final int MILLIS_PER_SECOND = 1000;
    /**
     * 最小的上报间隔,单位:毫秒
     */
    public static final int MIN_INTERVAL_MILLIS = 60 * MILLIS_PER_SECOND;

    /**
     * 获得BaseURL, 用以区分测试环境、正式环境
     */
    public static String getBaseUrl() {
        // Config.debug is read on every call, so flipping it at runtime switches between the test
        // and release hosts.
        if (Config.debug) {
            return TEST_URL;
        }
        return RELEASE_URL;
    }

}
