/*
 * By default, only logs each lifecycle event at debug level under tag "tag".
 */
package com.melnerix.lifecycles

import android.arch.lifecycle.Lifecycle
import android.util.Log

interface LifecycleOwnerStateChangeObserver {

    fun onOwnerStateChanged(event: Lifecycle.Event) {
        Log.d("tag", "onOwnerStateChanged event=$event")
    }

}
