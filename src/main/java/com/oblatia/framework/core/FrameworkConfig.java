package com.oblatia.framework.core;

/**
 * Compile-time constants are inlined into callers, so changing them requires recompiling those
 * callers.
 */
public final class FrameworkConfig {
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.oblatia.framework";
    public static final boolean DEBUG_ENABLED = false;

}
