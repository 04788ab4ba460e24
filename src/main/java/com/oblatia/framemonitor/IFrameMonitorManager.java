package com.oblatia.framemonitor;

import android.app.Activity;
import android.app.Application;

/**
 * Setters and lifecycle calls return the manager so they can be chained, e.g. init(app,
 * listener).setDebugEnabled(true).start().
 */
public interface IFrameMonitorManager {

    IFrameMonitorManager bindActivity(Activity activity);

    IFrameMonitorManager init(Application application, DefaultGaBiListener defaultGaBiListener);

    IFrameMonitorManager setDebugEnabled(boolean enabled);

    IFrameMonitorManager setReportEnabled(boolean enabled);

    IFrameMonitorManager setConfig(IConfig iConfig);

    IConfig getConfig();

    IFrameMonitorManager start();

    IFrameMonitorManager stop();

    boolean isStarted();

    boolean isReporting();

    boolean isDebugMode();

    boolean isSupported();
}
