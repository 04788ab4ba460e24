package com.oblatia.ecobase.manager.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.app.AppContextHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the app goes to the background (no activity started) and comes back,
 * from the activities' lifecycle.
 */
public class AppLifeManger implements Application.ActivityLifecycleCallbacks {
    private static AppLifeManger instance;
    private final List<AppLifeListener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public static synchronized AppLifeManger get() {
        if (instance == null) {
            instance = new AppLifeManger();
            Application app = AppContextHolder.getApplication();
            if (app != null) app.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void registerAppLifeListener(AppLifeListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterAppLifeListener(AppLifeListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) for (AppLifeListener l : listeners) l.onAppForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) for (AppLifeListener l : listeners) l.onAppBackground();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
