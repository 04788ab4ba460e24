package com.oblatia.detector.log;

import com.oblatia.sdk.core.LogUtils;

/** The detector's log, under the "Detector" prefix. */
public class Logger {
    public static void debug(String tag, String msg) { LogUtils.d("Detector-" + tag, msg); }

    public static void error(String tag, String msg) { LogUtils.e("Detector-" + tag, msg); }
}
