/*
 * Fixed constants for the release build: debugging off, application id, build type, version code
 * and version name.
 */
package com.syrora;

public final class AppBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.syrora";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
}
