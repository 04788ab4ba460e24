/*
 * Single entry point that forwards calls to a delegate chosen by process type in init. init stores
 * the listener globally, picks the full implementation for type 0, the stub for type 1 and the
 * disabled one for any other value, and then initializes it. Every other method calls the delegate
 * directly, so init must run first. Calling init again replaces the delegate with a fresh
 * instance.
 */
package com.oblatia.monitor.core;

import android.app.Activity;
import android.app.Application;

import com.oblatia.framemonitor.DefaultGaBiListener;
import com.oblatia.framemonitor.IConfig;
import com.oblatia.framemonitor.IFrameMonitorManager;
import com.oblatia.monitor.utils.ProcessUtils;

public class MonitorManagerProxy implements IFrameMonitorManager {
    private static final MonitorManagerProxy INSTANCE = new MonitorManagerProxy();
    private IFrameMonitorManager delegate;

    private MonitorManagerProxy() {

    }

    public static MonitorManagerProxy getInstance() {
        return INSTANCE;
    }

    @Override
    public IFrameMonitorManager bindActivity(Activity activity) {
        return delegate.bindActivity(activity);
    }


    @Override
    public IConfig getConfig() {
        return delegate.getConfig();
    }

    @Override
    public IFrameMonitorManager setConfig(IConfig config) {
        return delegate.setConfig(config);
    }


    @Override
    public boolean isSupported() {
        return delegate.isSupported();
    }

    @Override
    public boolean isDebugMode() {
        return delegate.isDebugMode();
    }

    @Override
    public IFrameMonitorManager setReportEnabled(boolean enable) {
        return delegate.setReportEnabled(enable);
    }

    @Override
    public IFrameMonitorManager init(Application application, DefaultGaBiListener listener) {
        // A null listener is rejected before any state changes.
        if (listener == null) {
            throw new RuntimeException("FrameMonitorContext null");
        }
        // Set before the delegate's init, which reads it through
        // DefaultGaBiListener.getInstance().
        DefaultGaBiListener.setInstance(listener);
        int processMode = ProcessUtils.getProcessType(application);
        delegate = null;
        switch (processMode) {
            case 0:
                delegate = new MonitorManagerImpl();
                break;
            case 1:
                delegate = new StubMonitorManager();
                break;
            case 2:
                delegate = new DisabledMonitorManager();
                break;
            default:
                delegate = new DisabledMonitorManager();
                break;
        }
        delegate.init(application, listener);
        return this;
    }

    @Override
    public boolean isStarted() {
        return delegate.isStarted();
    }

    @Override
    public IFrameMonitorManager setDebugEnabled(boolean keepAlive) {
        return delegate.setDebugEnabled(keepAlive);
    }

    @Override
    public boolean isReporting() {
        return delegate.isReporting();
    }

    @Override
    public IFrameMonitorManager start() {
        return delegate.start();
    }

    @Override
    public IFrameMonitorManager stop() {
        return delegate.stop();
    }
}
