/*
 * Each of the six static methods is tagged with one Lifecycle.Event from ON_CREATE to ON_DESTROY,
 * receives a DefaultLifecycleObserver and does nothing with it, so calling any of them has no
 * effect.
 */
package com.oblatia.yunqi.base.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * DefaultLifecycleObserver 各生命周期事件的默认空实现
 */
public final class LifecycleObserverDefaults {

    /**
     * The observer argument is ignored; only the annotation ties the method to its event.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public static void $default$onCreate(DefaultLifecycleObserver observer) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public static void $default$onStart(DefaultLifecycleObserver observer) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public static void $default$onResume(DefaultLifecycleObserver observer) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public static void $default$onPause(DefaultLifecycleObserver observer) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public static void $default$onStop(DefaultLifecycleObserver observer) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public static void $default$onDestroy(DefaultLifecycleObserver observer) {
    }

}
