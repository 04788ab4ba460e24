/*
 * Sends annotation-based Lifecycle callbacks to a single handler: each of the six ON_CREATE
 * through ON_DESTROY events calls onOwnerStateChanged with the matching Lifecycle.Event.
 * Implementers override that one method instead of six. The Lifecycle library reads these
 * annotations once the observer is added to a LifecycleOwner.
 */
package com.melnerix.lifecycles

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent

interface LifecycleEventObserver : LifecycleObserver, LifecycleOwnerStateChangeObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onLifecycleEventCreate() {
        onOwnerStateChanged(Lifecycle.Event.ON_CREATE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onLifecycleEventStart() {
        onOwnerStateChanged(Lifecycle.Event.ON_START)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onLifecycleEventResume() {
        onOwnerStateChanged(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onLifecycleEventPause() {
        onOwnerStateChanged(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onLifecycleEventStop() {
        onOwnerStateChanged(Lifecycle.Event.ON_STOP)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onLifecycleEventDestroy() {
        onOwnerStateChanged(Lifecycle.Event.ON_DESTROY)
    }

}
