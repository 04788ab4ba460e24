/*
 * Two entry points that build a SafeHandler tied to a lifecycle owner, defaulting to the main
 * looper.
 */
package com.oblatia.common.utils

import android.arch.lifecycle.LifecycleOwner
import android.os.Handler
import android.os.Looper

fun newSafeHandler(lifecycleOwner: LifecycleOwner, looper: Looper = Looper.getMainLooper()): Handler {
    return SafeHandler(lifecycleOwner, looper)
}

fun LifecycleOwner.bindSafeHandler(looper: Looper = Looper.getMainLooper()): Handler {
    return SafeHandler(this, looper)
}
