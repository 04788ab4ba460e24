/*
 * Lazily created, lock-guarded singleton whose isEnabled switch always returns false.
 */
package com.oblatia.framework.share.controller;

public class ShareConfig {
    private static ShareConfig instance;

    public static synchronized ShareConfig getInstance() {
        if (instance == null) {
            instance = new ShareConfig();
        }
        return instance;
    }

    /**
     * 全局开关配置，暂停分享功能
     */
    public boolean isEnabled() {
        return false;
    }
}
