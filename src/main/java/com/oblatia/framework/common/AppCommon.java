package com.oblatia.framework.common;

import com.oblatia.framework.app.FrameworkDocker;

/** App-wide values read statically. */
public class AppCommon {
    /** The app mode (see FrameworkDocker.getMode). */
    public static int getMode() {
        return FrameworkDocker.getInstance().getMode();
    }
}
