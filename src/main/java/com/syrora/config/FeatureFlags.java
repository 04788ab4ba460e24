/*
 * Singleton holding feature switches; the nested holder class builds the single instance on the
 * first getInstance call. Both switches return true unconditionally.
 */
package com.syrora.config;

/**
 * 功能管理类
 */
public class FeatureFlags {
    private static class FeatureFlagsHolder {
        private static FeatureFlags instance = new FeatureFlags();
    }

    public static FeatureFlags getInstance() {
        return FeatureFlagsHolder.instance;
    }
    private FeatureFlags() {
    }

    public boolean isBindEnabled() {
        return true;
    }

    public boolean isShowEnabled() {
        return true;
    }
}
