package com.quasalia.config;

import android.os.Build;

/** The device facts that the web pages' settings read. */
public class AppConfig {

    public static final int sdkInt = Build.VERSION.SDK_INT;
}
