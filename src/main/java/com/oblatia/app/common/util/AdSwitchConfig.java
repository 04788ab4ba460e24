package com.oblatia.app.common.util;

/** The global ad switch: while enabled, the server's per-module ad disable flags are honoured. */
public class AdSwitchConfig {
    public static volatile boolean enabled = true;
}
