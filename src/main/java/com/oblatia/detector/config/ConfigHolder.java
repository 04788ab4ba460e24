package com.oblatia.detector.config;

import android.content.Context;

/** The application context of the detector, set by DetectorManager.getInstance. */
public class ConfigHolder {
    public static volatile Context context;
}
