package com.jalbeno;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "com.jalbeno";
  public static final String BUILD_TYPE = "release";
}
