package com.oblatia.dilutions;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.oblatia.dilutions";
  public static final String BUILD_TYPE = "release";
}
