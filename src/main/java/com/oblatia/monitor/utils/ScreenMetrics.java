package com.oblatia.monitor.utils;

/** The screen size in pixels, kept current by MonitorManagerImpl on each configuration change. */
public class ScreenMetrics {
    public static int width;
    public static int height;
}
