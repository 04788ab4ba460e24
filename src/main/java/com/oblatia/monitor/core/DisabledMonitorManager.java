/*
 * Implements the frame monitor contract as a no-op. Every query reports false, and every setter,
 * start, stop, bind and init call returns this without acting. init does not even give
 * CacheFileManager the Application, unlike the stub. MonitorManagerProxy picks this class for
 * process type 2 and for any unknown type.
 */
package com.oblatia.monitor.core;

import android.app.Activity;
import android.app.Application;

import com.oblatia.framemonitor.DefaultGaBiListener;
import com.oblatia.framemonitor.IConfig;
import com.oblatia.framemonitor.IFrameMonitorManager;

public class DisabledMonitorManager implements IFrameMonitorManager {
    /**
     * Returns level 0 for every frame time. setConfig ignores its argument, so this config is
     * never replaced.
     */
    private IConfig config = new IConfig() {
        @Override
        public int getLevel(long frametime) {
            return 0;
        }
    };

    @Override
    public IConfig getConfig() {
        return config;
    }

    @Override
    public IFrameMonitorManager bindActivity(Activity activity) {
        return this;
    }

    @Override
    public IFrameMonitorManager setConfig(IConfig config) {
        return this;
    }

    @Override
    public boolean isSupported() {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public IFrameMonitorManager setReportEnabled(boolean enabled) {
        return this;
    }

    @Override
    public IFrameMonitorManager init(Application application, DefaultGaBiListener listener) {
        return this;
    }

    @Override
    public boolean isStarted() {
        return false;
    }

    @Override
    public IFrameMonitorManager setDebugEnabled(boolean keepAlive) {
        return this;
    }

    @Override
    public boolean isReporting() {
        return false;
    }

    @Override
    public IFrameMonitorManager start() {
        return this;
    }

    @Override
    public IFrameMonitorManager stop() {
        return this;
    }
}
