package com.braribex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.braribex";
  public static final String BUILD_TYPE = "release";
}
