/*
 * Fans Android activity lifecycle events out from one application-level callback to a list of
 * registered callbacks. init registers a single anonymous ActivityLifecycleCallbacks with the
 * Application, and each of its methods forwards to a matching dispatch method. Each dispatch
 * method walks a snapshot of the synchronized callback list, times every callback, logs the slow
 * ones, and swallows each callback's exceptions so the rest still run. addWatcher and
 * removeWatcher only work after init has set started. init creates the three built-in trackers and
 * adds the time tracker and then the page tracker, so these two get each event before any watcher
 * added later.
 */
package com.oblatia.framework.meetyouwatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.oblatia.framework.app.AppContextHolder;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面和app生命周期相关的监听
 *
 * 初始化时，内建了如下监听：
 * <ul>
 *     <li>{@link ActivityWatcher}</li>
 *     <li>{@link AppFrontBackWatcher}</li>
 *     <li>{@link FragmentWatcher}</li>
 * </ul>
 *
 */
public class PageWatcher {
    private static final String TAG = "DemoWatcher-Page";
    /**
     * Created on the first getInstance call and then shared by every caller.
     */
    private static PageWatcher instance;
    /**
     * Dispatch order is insertion order, and addWatcher's contains check keeps any callback from
     * being listed twice.
     */
    private List<Application.ActivityLifecycleCallbacks> callbacks;
    /**
     * Set once by init. It makes a second init a no-op, and addWatcher and removeWatcher return
     * false while it is false.
     */
    private boolean started = false;
    /**
     * These three trackers stay null until init runs, so their getters return null before then.
     */
    private ActivityWatcher pageTracker;
    private AppFrontBackWatcher timeTracker;
    private FragmentWatcher networkTracker;

    public PageWatcher() {
        callbacks = Collections.synchronizedList(new ArrayList<Application.ActivityLifecycleCallbacks>());
    }

    /**
     * Both null checks run while the class lock is held, so concurrent first calls still create
     * only one instance.
     */
    public static PageWatcher getInstance() {
        synchronized (PageWatcher.class) {
            if (null == instance) {
                synchronized (PageWatcher.class) {
                    if (null == instance) {
                        instance = new PageWatcher();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Iterating a copy lets a callback add or remove watchers during dispatch without a
     * ConcurrentModificationException on the shared list. A callback that takes 7 ms is logged
     * with its class name, while one that takes 4 ms is not. An Exception from one callback is
     * printed and the loop moves on to the next.
     */
    private void dispatchActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Application.ActivityLifecycleCallbacks callback : new ArrayList<Application.ActivityLifecycleCallbacks>(callbacks)) {
            try {
                long startTime = System.currentTimeMillis();
                callback.onActivityCreated(activity, savedInstanceState);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost >= 5) {
                    LogUtils.s(TAG, "onActivityCreated Cost:" + cost + " ms ==>" + callback.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same snapshot, 5 ms timing log and per-callback catch as dispatchActivityCreated,
     * here for onActivityDestroyed.
     */
    private void dispatchActivityDestroyed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : new ArrayList<Application.ActivityLifecycleCallbacks>(callbacks)) {
            try {
                long startTime = System.currentTimeMillis();
                callback.onActivityDestroyed(activity);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost >= 5) {
                    LogUtils.s(TAG, "onActivityDestroyed Cost:" + cost + " ms ==>" + callback.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as the other dispatch methods, for onActivityPaused.
     */
    private void dispatchActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : new ArrayList<Application.ActivityLifecycleCallbacks>(callbacks)) {
            try {
                long startTime = System.currentTimeMillis();
                callback.onActivityPaused(activity);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost >= 5) {
                    LogUtils.s(TAG, "onActivityPaused Cost:" + cost + " ms ==>" + callback.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as the other dispatch methods, for onActivityResumed.
     */
    private void dispatchActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : new ArrayList<Application.ActivityLifecycleCallbacks>(callbacks)) {
            try {
                long startTime = System.currentTimeMillis();
                callback.onActivityResumed(activity);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost >= 5) {
                    LogUtils.s(TAG, "onActivityResumed Cost:" + cost + " ms ==>" + callback.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as the other dispatch methods, for onActivitySaveInstanceState,
     * passing the same outState to each callback.
     */
    private void dispatchActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks callback : new ArrayList<Application.ActivityLifecycleCallbacks>(callbacks)) {
            try {
                long startTime = System.currentTimeMillis();
                callback.onActivitySaveInstanceState(activity, outState);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost >= 5) {
                    LogUtils.s(TAG, "onActivitySaveInstanceState Cost:" + cost + " ms ==>" + callback.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as the other dispatch methods, for onActivityStarted.
     */
    private void dispatchActivityStarted(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : new ArrayList<Application.ActivityLifecycleCallbacks>(callbacks)) {
            try {
                long startTime = System.currentTimeMillis();
                callback.onActivityStarted(activity);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost >= 5) {
                    LogUtils.s(TAG, "onActivityStarted Cost:" + cost + " ms ==>" + callback.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Follows the same pattern as the other dispatch methods, for onActivityStopped.
     */
    private void dispatchActivityStopped(Activity activity) {
        for (Application.ActivityLifecycleCallbacks callback : new ArrayList<Application.ActivityLifecycleCallbacks>(callbacks)) {
            try {
                long startTime = System.currentTimeMillis();
                callback.onActivityStopped(activity);
                long endTime = System.currentTimeMillis();
                long cost = endTime - startTime;
                if (cost >= 5) {
                    LogUtils.s(TAG, "onActivityStopped Cost:" + cost + " ms ==>" + callback.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true only on the main thread, after init, for a non-null callback that is not
     * already listed. A duplicate, a null, a call before init or a call from another thread
     * returns false.
     */
    public boolean addWatcher(Application.ActivityLifecycleCallbacks callback) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            //不在主线程调用
            Log.e(TAG, "禁止在线程调用addWatcher");
            // The toast is posted to a main-looper Handler because this branch runs off the main
            // thread. It only shows when a context exists and the config reports a test
            // environment.
            if (AppContextHolder.getContext() != null && ConfigManager.getInstance(AppContextHolder.getContext()).isTestEnv()) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(AppContextHolder.getContext(), "禁止在线程调用addWatcher", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            return false;
        }
        if (null != callback && started && !callbacks.contains(callback)) {
            callbacks.add(callback);
            return true;
        }
        return false;
    }

    public ActivityWatcher getPageTracker() {
        return pageTracker;
    }

    public AppFrontBackWatcher getTimeTracker() {
        return timeTracker;
    }

    public FragmentWatcher getNetworkTracker() {
        return networkTracker;
    }

    /**
     * Must run on the main thread: the addWatcher calls below check the thread and would otherwise
     * reject the built-in trackers. started is set before those calls because addWatcher refuses
     * callbacks while started is false.
     */
    public void init(Application application) {
        if (started) {
            return;
        }
        started = true;
        // This single registration is the only source of events for every watcher. Each override
        // also catches exceptions thrown by the dispatch method itself, such as failures while
        // copying the list.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                try {
                    dispatchActivityCreated(activity, savedInstanceState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                try {
                    dispatchActivityDestroyed(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                try {
                    dispatchActivityPaused(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                try {
                    dispatchActivityResumed(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                try {
                    dispatchActivitySaveInstanceState(activity, outState);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                try {
                    dispatchActivityStarted(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                try {
                    dispatchActivityStopped(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // networkTracker is only created here and exposed through its getter; it is not added to
        // the callbacks list.
        pageTracker = new ActivityWatcher();
        timeTracker = new AppFrontBackWatcher();
        networkTracker = new FragmentWatcher();

        // This order makes timeTracker receive each lifecycle event before pageTracker.
        addWatcher(timeTracker);
        addWatcher(pageTracker);
    }

    /**
     * Unlike addWatcher, this has no main-thread check. It returns false for null, before init, or
     * when the callback is not in the list.
     */
    public boolean removeWatcher(Application.ActivityLifecycleCallbacks callback) {
        if (null != callback && started && callbacks.contains(callback)) {
            callbacks.remove(callback);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as getInstance.
     */
    public static PageWatcher instance() {
        return getInstance();
    }

    /**
     * getActivityStack, getActvityWatcher and getTopPage all return the same pageTracker object as
     * getPageTracker.
     */
    public ActivityWatcher getActivityStack() {
        return getPageTracker();
    }

    public ActivityWatcher getActvityWatcher() {
        return getPageTracker();
    }

    public ActivityWatcher getTopPage() {
        return getPageTracker();
    }
}
