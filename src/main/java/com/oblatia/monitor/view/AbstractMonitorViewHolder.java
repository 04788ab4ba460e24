package com.oblatia.monitor.view;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

/** The status view while reporting is off: it follows the activities and shows nothing. */
public class AbstractMonitorViewHolder implements IShowStatus {
    public void show(Activity activity) { }

    public void setup(List<String> activityList, WeakReference<Activity> weakActivity) { }

    public void onActivityDestroyed(Activity activity) { }

    public void onActivityPaused(Activity activity) { }

    public void onActivityResumed(Activity activity) { }

    public void onActivityStarted(Activity activity) { }

    public void onCleared() { }

    public void update(long fps) { }
}
