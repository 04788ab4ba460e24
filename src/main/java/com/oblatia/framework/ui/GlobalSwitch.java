/*
 * Holds one process-wide on/off flag, on by default, read and written statically.
 */
package com.oblatia.framework.ui;

public class GlobalSwitch {

    private static boolean enabled = true;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enable) {
        GlobalSwitch.enabled = enable;
    }
}
