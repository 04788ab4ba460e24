/*
 * Builds a SafeHandler, using the main looper unless another is given.
 */
package com.velmefen.seeyou.ui.activity.utils

import android.arch.lifecycle.LifecycleOwner
import android.os.Looper

fun safeHandler(owner: LifecycleOwner, looper: Looper = Looper.getMainLooper()): SafeHandler =
    SafeHandler(owner, looper)
