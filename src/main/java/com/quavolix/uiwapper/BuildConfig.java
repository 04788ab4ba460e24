package com.quavolix.uiwapper;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavolix.uiwapper";
  public static final String BUILD_TYPE = "release";
}
