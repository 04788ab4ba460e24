package com.quavolix.crsdk.util;

/**
 * Switches back to older ad behaviour, one bit each, per part of the SDK; a part keeps the current
 * behaviour unless its bit is set.
 */
public class CompatibilityControlUtil {
    public static class Part {
        private volatile long mask;

        public void setCompatibility(long mask) {
            this.mask = mask;
        }

        public boolean isCompatibility(long flag) {
            return (mask & flag) != 0;
        }
    }

    public static final Part CRController = new Part();
    public static final Part ManagerHelper = new Part();
}
