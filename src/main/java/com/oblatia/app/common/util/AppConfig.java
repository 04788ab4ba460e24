package com.oblatia.app.common.util;

/** Build-wide flags of the app. */
public class AppConfig {
    public static final boolean DEBUG = false; // release build, as the modules' BuildConfig
}
