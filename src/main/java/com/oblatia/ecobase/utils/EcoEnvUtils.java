package com.oblatia.ecobase.utils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;

/**
 * The environment name that mall pages (React bundles, web params) are told: dev, test, pre or
 * product.
 */
public class EcoEnvUtils {
    public static String getEnv() {
        if (AppContextHolder.getContext() == null) return "product";
        switch (ConfigManager.getInstance(AppContextHolder.getContext()).getEnvironment()) {
            case DEV:
                return "dev";
            case TEST:
            case TEST_QA:
                return "test";
            case PRE_PRODUCT:
                return "pre";
            default:
                return "product";
        }
    }
}
