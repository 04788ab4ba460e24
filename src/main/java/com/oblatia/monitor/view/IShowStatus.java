/*
 * Contract for a status overlay that is set up with activity names and a weak current activity,
 * follows activity lifecycle callbacks, receives fps values and can be cleared.
 */
package com.oblatia.monitor.view;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.List;

public interface IShowStatus {
    void show(Activity activity);

    void setup(List<String> activityList, WeakReference<Activity> weakActivity);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStarted(Activity activity);

    void onCleared();

    void update(long fps);
}
