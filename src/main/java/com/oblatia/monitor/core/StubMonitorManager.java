/*
 * Minimal manager used for process type 1. It only gives CacheFileManager the Application so cache
 * directories resolve in that process. Every other call is ignored: each query reports false, and
 * each setter, start and stop call returns this.
 */
package com.oblatia.monitor.core;

import android.app.Activity;
import android.app.Application;

import com.oblatia.framemonitor.DefaultGaBiListener;
import com.oblatia.framemonitor.IConfig;
import com.oblatia.framemonitor.IFrameMonitorManager;
import com.oblatia.monitor.common.CacheFileManager;

class StubMonitorManager implements IFrameMonitorManager {

    /**
     * Returns level 0 for any frame time; setConfig does not replace it.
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
    public IFrameMonitorManager setReportEnabled(boolean enable) {
        return this;
    }

    @Override
    public IFrameMonitorManager init(Application application, DefaultGaBiListener listener) {
        CacheFileManager.getInstance().setApplication(application);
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
