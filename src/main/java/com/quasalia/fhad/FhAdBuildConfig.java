/*
 * Compile-time build flags: debugging is off and this is a release build of the given application
 * id.
 */
package com.quasalia.fhad;

public final class FhAdBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quasalia.fhad";
  public static final String BUILD_TYPE = "release";
}
