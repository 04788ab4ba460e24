/*
 * Holds one boolean, set by the constructor and only read back through getEnabled.
 */
package com.syrora.ui.newuserwelfare.util;

public class WelfareFlag {
    private boolean enabled;

    public WelfareFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }
}
