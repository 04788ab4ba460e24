/*
 * Picks production or test endpoints for APM and trace-error uploads by asking ConfigManager
 * whether the test environment is active. It also holds the log module name and the version
 * string.
 */
package com.oblatia.common.new_apm.config;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;

public class ApmUrls {

    public static final String LOG_MODULE = "XLogging";
    public static final String VERSION = "1.2.0";

    private static final String PROD_APM_URL = "https://apm.example";
    private static final String TEST_APM_URL = "http://test-apm.example";


    // trace error 线上 URL
    private static final String PROD_TRACE_URL =
            "https://trace.example";
    // trace error 测试 URL
    private static final String TEST_TRACE_URL =
            "https://test-trace.example";


    //获取 URL
    public static String getApmUrl() {
        // Any exception while reading the config falls through to the production URL. So
        // production is what callers get whenever the environment cannot be determined.
        try {
            boolean isTest = ConfigManager.getInstance(
                    AppContextHolder.getContext()).isTestEnv();
            if (isTest) {
                return TEST_APM_URL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PROD_APM_URL;
    }

    public static String getTraceUrl() {
        // Follows the same rule as getApmUrl: the test URL only when isTestEnv is true, otherwise
        // production.
        try {
            boolean isTest = ConfigManager.getInstance(
                    AppContextHolder.getContext()).isTestEnv();
            if (isTest) {
                return TEST_TRACE_URL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return PROD_TRACE_URL;
    }

}
