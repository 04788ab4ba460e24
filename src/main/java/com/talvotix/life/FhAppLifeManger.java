/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped, and notifies registered listeners when that count moves between zero and nonzero. The
 * singleton registers an ActivityLifecycleCallbacks object on the application when it is
 * constructed. The onActivityStarted and onActivityStopped hooks of that object drive the count
 * and remember the most recently started activity. Dispatch works on a snapshot of the listener
 * list taken under a lock, so callbacks run outside the lock and may register or unregister
 * listeners.
 */
package com.talvotix.life;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;

public class FhAppLifeManger {

    /**
     * Counts activities started and not yet stopped. It is static and is lowered only while it is
     * above zero.
     */
    private static int activityVisiableCount;
    /**
     * Every access shown here synchronizes on this list itself.
     */
    private ArrayList<FhAppLifeListener> mAppLifeListeners;
    /**
     * Stays non-null once it is set; registerApp checks it so that only one lifecycle callback
     * object is ever added.
     */
    private AppLifeActivityCallBack callBack;
    private Activity topActivity;

    public static FhAppLifeManger get() {
        return Instance.instance;
    }

    private FhAppLifeManger() {
        mAppLifeListeners = new ArrayList<>();
        registerApp();
    }

    /**
     * Holder class: the instance is created the first time get() touches Instance, and class
     * initialization makes that happen once.
     */
    private static class Instance {
        private static FhAppLifeManger instance = new FhAppLifeManger();
    }

    public Activity getTopActivity() {
        return topActivity;
    }

    /**
     * Returns a copied array, or null when there are no listeners, so the dispatch loops iterate
     * without holding the lock.
     */
    private Object[] collectAppLifeListeners() {
        synchronized (mAppLifeListeners) {
            if (mAppLifeListeners.size() > 0)
                return mAppLifeListeners.toArray();
            else
                return null;
        }
    }

    public void intoBackGround() {
        Object[] array = collectAppLifeListeners();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                ((FhAppLifeListener) array[i]).onBackGround();
            }
        }
    }

    public void intoFrontScreen() {
        Object[] array = collectAppLifeListeners();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                // Each listener call is wrapped, so a listener that throws is logged and the
                // remaining listeners still run.
                try {
                    ((FhAppLifeListener) array[i]).onFrontDesk();
                } catch (Exception r) {
                    LogUtils.error("Exception", r);
                }
            }
        }
    }

    /**
     * 根据activityVisiableCount值判断app状态，不准确
     */
    public boolean isAppRunningFront() {
        boolean appRunningFront = activityVisiableCount > 0;
        return appRunningFront;
    }

    public void onActivityStarted(Activity activity) {
        topActivity = activity;
        // The check must come before the count is raised. With a count of 0 it fires
        // intoFrontScreen once; a second activity starting while the count is 1 fires nothing.
        if (!isAppRunningFront()) {
            intoFrontScreen();
        }
        setActivityRunningFront(true);
    }

    public void registerApp() {
        // Does nothing while the application is unavailable, and a later call then registers the
        // callback.
        if (AppContextHolder.getApplication() != null) {
            if (callBack == null) {
                callBack = new AppLifeActivityCallBack();
                AppContextHolder.getApplication().registerActivityLifecycleCallbacks(callBack);
            }
        }
    }

    public void registerAppLifeListener(FhAppLifeListener l) {
        synchronized (mAppLifeListeners) {
            mAppLifeListeners.add(l);
        }
    }

    public void setActivityRunningFront(boolean activityRunningFront) {
        if (activityRunningFront) {
            // Example: two started activities give a count of 2. Stopping one gives 1, and
            // stopping the other gives 0, which calls intoBackGround. A stop at a count of 0
            // changes nothing.
            activityVisiableCount++;
        } else {
            if (activityVisiableCount > 0) {
                activityVisiableCount--;
                if (activityVisiableCount <= 0) {
                    intoBackGround();
                }
            }
        }

        LogUtils.debug("AppLifeManger",
                "setIsAppRunningFront: activityRunningFront = "
                        + activityRunningFront
                        + ", activityVisiableCount = "
                        + activityVisiableCount);
    }

    public void unregisterAppLifeListener(FhAppLifeListener l) {
        synchronized (mAppLifeListeners) {
            mAppLifeListeners.remove(l);
        }
    }

    private class AppLifeActivityCallBack implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            FhAppLifeManger.get().onActivityStarted(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            FhAppLifeManger.get().setActivityRunningFront(false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears topActivity only when the destroyed activity is the one last started, so
            // getTopActivity returns null instead of a destroyed activity.
            if (topActivity != null) {
                if (activity == topActivity) {
                    topActivity = null;
                }
            }
        }
    }
}
