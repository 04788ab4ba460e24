/*
 * Declares a one-method callback, usable as a lambda, that receives touch events.
 */
package com.quasalia.lehuaka.recharge.view

import android.view.MotionEvent

fun interface TouchEventCallback {
    fun onTouch(ev: MotionEvent?)
}
