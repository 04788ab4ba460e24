/*
 * Listens to activity lifecycle events for the whole application and forwards them. Start and stop
 * events go to an ActivityMonitor that the constructor fetches once. After an activity resumes,
 * its decor view goes to DecorViewHelper: on Android Q and later from onActivityPostResumed, on
 * older versions from onActivityResumed, so only one of the two paths acts on a given device.
 * lookup hands queries straight to the same monitor.
 */
package com.lorradex.devinfo;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.bytedance.pangle.annotations.ForbidWrapParam;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Volatile so that the double-checked locking in getInstance publishes the constructed tracker
     * to other threads.
     */
    public static volatile ActivityTracker INSTANCE = null;
    public final ActivityMonitor monitor;

    private ActivityTracker(Application app) {
        this.monitor = ActivityMonitor.getInstance(app);
    }

    /**
     * Only the first call builds the tracker and registers it with app; later calls return the
     * existing instance and ignore their argument. unregister leaves INSTANCE set, so calling
     * getInstance afterwards returns it without registering it again.
     */
    public static ActivityTracker getInstance(Application app) {
        if (INSTANCE == null) {
            synchronized (ActivityTracker.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ActivityTracker(app);
                    app.registerActivityLifecycleCallbacks(INSTANCE);
                }
            }
        }

        return INSTANCE;
    }

    public void unregister(Application app) {
        app.unregisterActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@ForbidWrapParam Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(@ForbidWrapParam Activity activity) {
    }

    @Override
    public void onActivityPaused(@ForbidWrapParam Activity activity) {
    }

    @Override
    public void onActivityPostResumed(Activity activity) {
        // onActivityPostResumed is only delivered from API 29, and onActivityResumed skips that
        // range, so each resume reaches DecorViewHelper once.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                DecorViewHelper.handle(decorView);
            }
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) && activity != null && activity.getWindow() != null) {
            View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                DecorViewHelper.handle(decorView);
            }
        }

    }

    @Override
    public void onActivitySaveInstanceState(@ForbidWrapParam Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(@ForbidWrapParam Activity activity) {
        ActivityMonitor activityMonitor = this.monitor;
        if (activityMonitor != null) {
            activityMonitor.onStarted(activity);
        }

    }

    @Override
    public void onActivityStopped(@ForbidWrapParam Activity activity) {
        ActivityMonitor activityMonitor = this.monitor;
        if (activityMonitor != null) {
            activityMonitor.onStopped(activity);
        }

    }

    /**
     * Returns null when there is no monitor; otherwise it returns the monitor's answer unchanged.
     */
    public String lookup(String key, long time, int type, boolean flag) {
        String result = null;
        ActivityMonitor activityMonitor = this.monitor;
        if (activityMonitor != null) {
            result = activityMonitor.lookup(key, time, type, flag);
        }

        return result;
    }
}
