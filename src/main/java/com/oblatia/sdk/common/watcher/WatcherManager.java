/*
 * Fans lifecycle-style callbacks (onCreate, onResume, onDestroy and so on) out to a set of
 * ActivityWatcher objects held in one ConcurrentHashMap keyed by a name string, with a shared
 * instance reached through getInstance. Watchers are registered either directly or by creating a
 * class reflectively from its name, and can be looked up or removed by the same key. Each callback
 * method wraps its arguments in one WatcherEvent, calls every registered watcher in turn, times
 * each call and reports those over 5 ms, and catches each watcher's exceptions so one failure does
 * not stop the rest. onFired instead looks up a method by event name in each watcher's own method
 * map and calls it by reflection.
 */
package com.oblatia.sdk.common.watcher;

import com.oblatia.sdk.core.LogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Deprecated
public class WatcherManager {
    private static final String TAG = "WatcherManager-Page";
    /**
     * ConcurrentHashMap rejects null keys, so a null name throws NullPointerException from the
     * direct add, get and remove paths. Its iteration order is not registration order, so watchers
     * run in no defined order, and a watcher added or removed during a dispatch may or may not be
     * seen by that loop, without ConcurrentModificationException.
     */
    Map<String, ActivityWatcher> contextWatcherMap = new ConcurrentHashMap<String, ActivityWatcher>();

    /**
     * The holder class defers creating the shared instance until getInstance first touches it, and
     * JVM class initialisation makes that creation happen once even with concurrent callers.
     */
    static class InstanceHolder {
        static WatcherManager instance = new WatcherManager();
    }

    public static WatcherManager getInstance() {
        return InstanceHolder.instance;
    }

    @Deprecated
    public WatcherManager addWatcher(String classname, ActivityWatcher contextWatcher) {
        LogUtils.g("add watcher key " + classname);
        // A null watcher is dropped and the chain still returns this, since the map cannot hold
        // null values.
        if (contextWatcher == null)
            return this;
        // A duplicate name is only reported; the put below still replaces the earlier watcher,
        // which then gets no more callbacks.
        if (contextWatcherMap.containsKey(classname))
            LogUtils.m(TAG, "出现重复值了!!!!!!!!!!!!!会出Bug,请检查代码");
        contextWatcherMap.put(classname, contextWatcher);
        return this;
    }

    @Deprecated
    public ContextWatcher getWatcher(String classname) {
        // Returns null when nothing is registered under the name.
        return contextWatcherMap.get(classname);
    }

    /**
     * 通过类名反射创建 watcher 并注册
     */
    @Deprecated
    public WatcherManager addWatcher(String className, String watcherClassName) {
        try {
            // Unlike the direct overload, a null className throws NullPointerException inside the
            // try, where it is only printed.
            if (contextWatcherMap.containsKey(className))
                LogUtils.m(TAG, "出现重复值了!!!!!!!!!!!!!会出Bug,请检查代码");
            LogUtils.g("add watcher classname " + className);
            Class<?> watcherClass = Class.forName(watcherClassName);
            // Needs a reachable no-argument constructor; a missing class, a failed construction or
            // a class that is not an ActivityWatcher ends in the catch below, nothing is
            // registered, and the method still returns this.
            ActivityWatcher watcher = (ActivityWatcher) watcherClass.newInstance();
            contextWatcherMap.put(className, watcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    @Deprecated
    public void removeWatcher(String classname) {
        // Removing a name that is not registered does nothing.
        contextWatcherMap.remove(classname);
    }

    public void onWindowFocusChanged(Object[] ps) {
        // One event object is built per dispatch and handed to every watcher, so a watcher that
        // changes args or methodName changes what the watchers after it see.
        WatcherEvent event = new WatcherEvent(ps, "onWindowFocusChanged");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                // Wall-clock timing per watcher: a call taking 7 ms gives timeUsedUser 7, which is
                // over 5 and is reported with the watcher's class name; a call taking exactly 5 ms
                // is not reported.
                timeOld = System.currentTimeMillis();
                activityWatcher.onWindowFocusChanged(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onWindowFocusChanged Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                // Only Exception is caught, so the loop goes on to the next watcher after such a
                // failure, while an Error thrown by a watcher leaves the method.
                e.printStackTrace();
            }
        }
    }

    public void onCreate(Object[] ps) {
        // Same dispatch, timing and error handling as onWindowFocusChanged, with the event named
        // onCreate.
        WatcherEvent event = new WatcherEvent(ps, "onCreate");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onCreate(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onCreate Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass().getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onDestroy(Object[] ps) {
        // Same pattern, event named onDestroy.
        WatcherEvent event = new WatcherEvent(ps, "onDestroy");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onDestroy(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onDestroy Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause(Object[] ps) {
        // Same pattern, event named onPause.
        WatcherEvent event = new WatcherEvent(ps, "onPause");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onPause(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onPause Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onResume(Object[] ps) {
        // Same pattern, event named onResume.
        WatcherEvent event = new WatcherEvent(ps, "onResume");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onResume(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onResume Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onStop(Object[] ps) {
        // Same pattern, event named onStop.
        WatcherEvent event = new WatcherEvent(ps, "onStop");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onStop(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onStop Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * No event is built here, since the watchers' onScreenOff takes no arguments.
     */
    public void onScreenOff() {
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onScreenOff();
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onScreenOff Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onStart(Object[] ps) {
        // Same pattern, event named onStart.
        WatcherEvent event = new WatcherEvent(ps, "onStart");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onStart(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onStart Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onRestart(Object[] ps) {
        // Same pattern, event named onRestart.
        WatcherEvent event = new WatcherEvent(ps, "onRestart");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onRestart(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onRestart Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onFinish(Object[] ps) {
        // Same pattern, event named onFinish.
        WatcherEvent event = new WatcherEvent(ps, "onFinish");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onFinish(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onFinish Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean onActivityResult(Object[] ps) {
        WatcherEvent event = new WatcherEvent(ps, "onActivityResult");
        long timeOld;
        long timeUsedUser;
        for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
            try {
                timeOld = System.currentTimeMillis();
                activityWatcher.onActivityResult(event);
                timeUsedUser = System.currentTimeMillis() - timeOld;
                if (timeUsedUser > 5) {
                    LogUtils.s(TAG, "onActivityResult Cost:" + timeUsedUser + " ms" + " ==>" + activityWatcher.getClass()
                            .getName());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The result is true on every path: whether the watchers ran, threw, or none are
        // registered.
        return true;
    }

    /**
     * 通过反射调用各 watcher 中以 funcName 注册的方法
     */
    @Deprecated
    public void onFired(String funcName, Object[] ps) {
        // An access error leaves the loop, and later watchers are then not called for this event.
        // An exception thrown inside a watcher method is printed, and the loop goes on.
        try {
            // The event's methodName is funcName, the same key used below to find each watcher's
            // method.
            WatcherEvent event = new WatcherEvent(ps, funcName);
            for (ActivityWatcher activityWatcher : this.contextWatcherMap.values()) {
                Method func;
                // A watcher with no method map, or with no entry for funcName, is skipped.
                if (activityWatcher.getAllWatchedMethod() == null) {
                    func = null;
                } else {
                    func = (Method) activityWatcher.getAllWatchedMethod().get(funcName);
                }
                if (func != null) {
                    try {
                        // The event is the only argument, so a watched method must accept one
                        // WatcherEvent; otherwise invoke throws IllegalArgumentException, which
                        // neither catch handles, and it leaves onFired.
                        func.invoke(activityWatcher, event);
                    } catch (InvocationTargetException e) {
                        // InvocationTargetException wraps what the watched method threw; printing
                        // it lets the loop continue with the next watcher.
                        e.printStackTrace();
                    }
                }
            }
        } catch (IllegalAccessException e) {
            LogUtils.k(e.getLocalizedMessage());
        }
    }

}
