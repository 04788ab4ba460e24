package com.oblatia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.common.new_apm.ApmController;
import com.oblatia.framework.app.AppContextHolder;

/**
 * Starts the APM SDK for the application: onActivityCreate hands the activities' start and resume
 * to ApmController (on the main thread), init then initializes the controller.
 */
public class ApmInit {

    public void onActivityCreate() {
        Application app = AppContextHolder.getApplication();
        if (app == null) return;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { ApmController.getInstance().onActivityStart(a); }
            public void onActivityResumed(Activity a) { ApmController.getInstance().onActivityResume(a); }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    public void init() {
        ApmController.getInstance().init(AppContextHolder.getApplication());
    }
}
