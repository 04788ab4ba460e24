/*
 * Fixed build constants for this module: a release build with debugging off.
 */
package com.oblatia.framework.ui;

public final class FrameworkBuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String PACKAGE_NAME = "com.oblatia.framework.ui";
}
