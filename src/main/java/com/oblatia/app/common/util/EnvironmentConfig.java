package com.oblatia.app.common.util;

/** Whether the app runs against the test environment; off unless a debug build turns it on. */
public class EnvironmentConfig {
    public static boolean debug = false;
}
