package com.quasalia.task;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.quasalia.task";
  public static final String BUILD_TYPE = "release";
}
