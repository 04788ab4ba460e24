package com.quavolix.utils;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;

/**
 * Whether debug logging is on: in the app's debug mode.
 */
public class LogConfig {
    public static boolean isLogEnabled() {
        return AppContextHolder.getContext() != null && ConfigManager.isDebugMode(AppContextHolder.getContext());
    }
}
