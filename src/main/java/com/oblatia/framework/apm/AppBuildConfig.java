/*
 * Holds compile-time build constants for a release build with debugging off.
 */
package com.oblatia.framework.apm;

public final class AppBuildConfig {

    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.oblatia.framework.apm";
    public static final String BUILD_TYPE = "release";
}
