/*
 * Singleton toggle keyed by type constants, created through a holder class on the first
 * getInstance call.
 */
package com.syrora.config;

public class FeatureToggle {
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;

    private static class FeatureToggleHolder {
        private static FeatureToggle instance = new FeatureToggle();
    }

    public static FeatureToggle getInstance() {
        return FeatureToggleHolder.instance;
    }

    private FeatureToggle() {
    }

    /**
     * @param type 类型
     * @return true可用
     */
    public boolean isEnabled(int type) {
        // Both branches return true, so isEnabled is true for TYPE_ONE, TYPE_TWO and any other
        // value.
        switch (type) {
            case TYPE_TWO:
                return true;
            default:
                return true;
        }
    }
}
