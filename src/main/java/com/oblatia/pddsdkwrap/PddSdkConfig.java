/*
 * Fixed build constants for this module: debug is off and the build type is release.
 */
package com.oblatia.pddsdkwrap;

public final class PddSdkConfig {
  public static final boolean isDebug = false;
  public static final String packageName = "com.oblatia.pddsdkwrap";
  public static final String buildType = "release";
}
