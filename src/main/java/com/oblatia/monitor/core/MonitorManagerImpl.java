/*
 * Drives frame monitoring in the main process. It receives frame intervals from FrameCore and
 * classifies them through config. On a dropped frame it records details into the shared
 * DropFramesBean and asks LogThread, which holds this object as its callback, for a dump.
 * Lifecycle callbacks track the top activity and foreground state, starting or stopping FrameCore
 * on foreground changes, and feed the status view while monitoring is started. Reporting, debug
 * and started states are mirrored as bits 2, 8 and 4 in MonitorConfig, so init can restore them.
 */
package com.oblatia.monitor.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;

import com.oblatia.framemonitor.DefaultGaBiListener;
import com.oblatia.framemonitor.IConfig;
import com.oblatia.framemonitor.IFrameMonitorManager;
import com.oblatia.monitor.bean.DropFramesBean;
import com.oblatia.monitor.common.CacheFileManager;
import com.oblatia.monitor.services.MessageDispatcher;
import com.oblatia.monitor.services.stack.LogThread;
import com.oblatia.monitor.utils.ScreenMetrics;
import com.oblatia.monitor.view.IShowStatus;
import com.oblatia.monitor.view.MonitorSnackbarViewHolder;
import com.oblatia.monitor.view.SnackBarStatusManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class MonitorManagerImpl implements FrameCore.FrameCoreCallback, Application.ActivityLifecycleCallbacks, IFrameMonitorManager, LogThread.Callback {
    private IConfig config;
    private IShowStatus statusView;
    private boolean started;
    private boolean monitorEnabled;
    private boolean keepAlive;
    /**
     * Number of activities currently started; above zero means the app is in the foreground.
     */
    private long startedCount;
    private Application application;
    private LogThread logThread;
    private WeakReference<Activity> topActivityRef;
    private boolean foreground = false;
    /**
     * Class names of bound activities. A name is added on each bindActivity call and one
     * occurrence is removed on each destroy, so duplicates are kept.
     */
    private List<String> activityNames = new ArrayList<>();
    private MessageDispatcher messageDispatcher = new MessageDispatcher();

    /**
     * Status view calls are forwarded only while monitoring is started.
     */
    private boolean hasStatusView() {
        return started && statusView != null;
    }

    /**
     * keepAlive, set by setDebugEnabled, keeps FrameCore running after the app goes to the
     * background.
     */
    private void stopFrameCoreIfIdle() {
        if (!keepAlive && started && FrameCore.getInstance().isRunning()) {
            FrameCore.getInstance().stop();
        }
    }

    private void startFrameCoreIfNeeded() {
        if (started && !FrameCore.getInstance().isRunning()) {
            FrameCore.getInstance().start();
        }
    }
    /**
     * Fills the shared DropFramesBean before a dump is requested. If the top activity has been
     * collected, the name fields keep their previous values.
     */
    private void recordDropFrame(long frameCostTime) {
        DropFramesBean.getInstance().frameCostTime = frameCostTime;
        DropFramesBean.getInstance().happensTime = System.currentTimeMillis();
        if (topActivityRef != null && topActivityRef.get() != null) {
            DropFramesBean.getInstance().topActivityName = topActivityRef.get().getClass().getName();
            DropFramesBean.getInstance().topActivitySimpleName = topActivityRef.get().getClass().getSimpleName();
        }
        DropFramesBean.getInstance().isForeground = startedCount>0;
    }
    @Override
    public IFrameMonitorManager bindActivity(Activity activity) {
        if (activity == null) {
            return this;
        }
        activityNames.add(activity.getClass().getName());
        if (hasStatusView()) {
            statusView.show(activity);
        }
        return this;
    }

    @Override
    public IConfig getConfig() {
        return config;
    }

    @Override
    public void onGaEvent(String tag, String key) {
        DefaultGaBiListener.getInstance().onGaEvent(tag, key);
    }

    @Override
    public IFrameMonitorManager setConfig(IConfig config) {
        if (config != null) {
            this.config = config;
        }
        return this;
    }

    /**
     * Sends message code 2 to the dispatcher and caches the answer in monitorEnabled. If the
     * listener is unavailable, the last cached value, initially false, is returned.
     */
    @Override
    public boolean isSupported() {
        if (DefaultGaBiListener.getInstance().isAvailable()) {
            Message message = Message.obtain();
            message.what = 2;
            this.monitorEnabled = messageDispatcher.sendMessage(message);
        }
        return monitorEnabled;
    }

    /**
     * Code 3 asks whether debug mode is on. As a side effect, monitorEnabled becomes its inverse,
     * which isReporting then returns.
     */
    @Override
    public boolean isDebugMode() {
        if (DefaultGaBiListener.getInstance().isAvailable()) {
            Message message = Message.obtain();
            message.what = 3;
            boolean isDebug = messageDispatcher.sendMessage(message);
            this.monitorEnabled = !isDebug;
            return isDebug;
        }
        return false;
    }

    /**
     * The log text is not sent. Instead, the current DropFramesBean goes in a Bundle under the key
     * dropframesbean with message code 4.
     */
    @Override
    public void onDropFrameLog(String log) {
        if (DefaultGaBiListener.getInstance().isAvailable()) {
            Message message = Message.obtain();
            message.what = 4;
            Bundle bundle = new Bundle();
            bundle.putParcelable("dropframesbean", DropFramesBean.getInstance());
            message.obj = bundle;
            messageDispatcher.sendMessage(message);
        }
    }

    /**
     * Swaps the status view only when its type must change. The old view is cleared first, and the
     * new one receives the activity names and the top activity reference. Bit 2 is set for the
     * snackbar manager and cleared for the view holder. Repeating the current value does nothing.
     */
    @Override
    public IFrameMonitorManager setReportEnabled(boolean enable) {
        if (enable) {
            if (!(statusView instanceof SnackBarStatusManager)) {
                if (statusView != null) {
                    statusView.onCleared();
                }
                statusView = new SnackBarStatusManager();
                statusView.setup(activityNames, topActivityRef);
                MonitorConfig.getInstance().setFlags(2);
            }
        } else {
            if (!(statusView instanceof MonitorSnackbarViewHolder)) {
                if (statusView != null) {
                    statusView.onCleared();
                }
                statusView = new MonitorSnackbarViewHolder();
                statusView.setup(activityNames, topActivityRef);
                MonitorConfig.getInstance().clearFlags(2);
            }
        }
        return this;
    }

    @Override
    public IFrameMonitorManager init(Application application, DefaultGaBiListener listener) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
        // Keeps ScreenMetrics current after configuration changes such as rotation.
        this.application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                DisplayMetrics displayMetrics = MonitorManagerImpl.this.application.getResources().getDisplayMetrics();
                ScreenMetrics.width = displayMetrics.widthPixels;
                ScreenMetrics.height = displayMetrics.heightPixels;
            }

            @Override
            public void onLowMemory() {

            }
        });
        // The application must be stored before getLogDir, which resolves paths from it; the call
        // creates the log directory early.
        CacheFileManager.getInstance().setApplication(application);
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        ScreenMetrics.width = displayMetrics.widthPixels;
        ScreenMetrics.height = displayMetrics.heightPixels;
        CacheFileManager.getInstance().getLogDir();
        if (DefaultGaBiListener.getInstance().isAvailable()) {
            messageDispatcher.init(application);
        }
        MonitorConfig.getInstance().initialize(application, listener);
        // The upper bound is inclusive and the lower bound exclusive. With getMaxCacheSize 3, the
        // bounds are 16,666,666 and 49,999,998 ns: 50,000,000 gives 1, 40,000,000 gives 0, and
        // 16,666,666 gives -1.
        this.config = new IConfig() {
            // 1: dropped frame, 0: slow frame, -1: normal frame
            @Override
            public int getLevel(long frameTime) {
                MonitorConfig.FrameThreshold threshold = MonitorConfig.getInstance().getThreshold();
                if (frameTime >= threshold.upperBound) {
                    return 1;
                } else if (frameTime > threshold.lowerBound) {
                    return 0;
                } else {
                    return -1;
                }
            }
        };
        // initialize has just set bit 2, so reporting is enabled on every init. Bits 8 and 4 apply
        // only if they were set earlier on the shared MonitorConfig.
        if (MonitorConfig.getInstance().hasFlags(2)) {
            setReportEnabled(true);
        }
        if (MonitorConfig.getInstance().hasFlags(8)) {
            setDebugEnabled(true);
        }
        if (MonitorConfig.getInstance().hasFlags(4)) {
            start();
        }
        return this;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public IFrameMonitorManager setDebugEnabled(boolean keepAlive) {
        this.keepAlive = keepAlive;
        if (keepAlive) {
            MonitorConfig.getInstance().setFlags(8);
        } else {
            MonitorConfig.getInstance().clearFlags(8);
        }
        return this;
    }

    @Override
    public boolean isReporting() {
        return monitorEnabled;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityNames.remove(activity.getClass().getName());
        if (hasStatusView()) {
            statusView.onActivityDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (hasStatusView()) {
            statusView.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (hasStatusView()) {
            statusView.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    /**
     * Each start makes that activity the top one. FrameCore starts on the move into the
     * foreground, and only if monitoring is started.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        topActivityRef = new WeakReference<>(activity);
        if (!foreground && startedCount > 0) {
            foreground = true;
            startFrameCoreIfNeeded();
        }
        if (hasStatusView()) {
            statusView.onActivityStarted(activity);
        }
    }

    /**
     * FrameCore stops only when the last started activity stops and keepAlive is off.
     */
    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
        if (foreground && startedCount <= 0) {
            foreground = false;
            stopFrameCoreIfIdle();
        }
    }

    /**
     * Repeated calls are ignored. Any previous LogThread is quit before a new one is made in the
     * log directory; without that directory, monitoring runs with no dumps. FrameCore starts
     * before this instance is added as its callback. Bit 4 is set, so a later init starts
     * monitoring again.
     */
    @Override
    public IFrameMonitorManager start() {
        if (started) {
            return this;
        }
        started = true;
        if(logThread!=null){
            try {
                logThread.quit();
            }catch (Exception e){
                e.printStackTrace();
            }
            logThread = null;
        }
        File logDir = CacheFileManager.getInstance().getLogDir();
        if (logDir != null) {
            logThread = new LogThread(logDir, this, DefaultGaBiListener.getInstance().isBelowAndroid10());
            logThread.start();
        }
        FrameCore.getInstance().start().addCallback(this);

        // A snackbar manager is set up again so it holds the current activity names and top
        // activity.
        if (statusView != null && statusView instanceof SnackBarStatusManager) {
            statusView.setup(activityNames, topActivityRef);
        }
        MonitorConfig.getInstance().setFlags(4);
        return this;
    }

    /**
     * Ignored unless started. setReportEnabled(false) runs before started is cleared, which
     * switches to the view holder and clears bit 2; bit 4 is cleared last.
     */
    @Override
    public IFrameMonitorManager stop() {
        if (!started) {
            return this;
        }
        if (logThread != null) {
            try {
                logThread.quit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            logThread = null;
        }
        FrameCore.getInstance().stop().removeCallback(this);
        setReportEnabled(false);
        started = false;
        MonitorConfig.getInstance().clearFlags(4);
        return this;
    }

    /**
     * Only level 1 frames trigger a dump, and only when LogThread is ready. The bean is filled
     * first, so it holds this frame's cost and time when the dump is requested.
     */
    @Override
    public void update(long frametime) {
        if (hasStatusView()) {
            statusView.update(frametime);
        }

        if (config.getLevel(frametime) == 1) {
            if (logThread != null && logThread.isReady()) {
                recordDropFrame(frametime);
                logThread.requestDump();
            }
        }
    }
}
