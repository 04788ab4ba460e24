package com.oblatia.yunqi.base.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/** A lifecycle observer whose events are methods; an observer overrides those it needs. */
public interface DefaultLifecycleObserver extends LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    default void onCreate() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    default void onStart() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    default void onResume() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    default void onPause() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    default void onStop() { }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    default void onDestroy() { }
}
