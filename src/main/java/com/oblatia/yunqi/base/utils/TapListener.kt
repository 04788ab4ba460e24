/*
 * Declares tap callbacks whose defaults return false, so implementers override only the taps they
 * need.
 */
package com.oblatia.yunqi.base.utils

import android.view.MotionEvent

interface TapListener {
    fun onSingleTapConfirmed(e: MotionEvent): Boolean = false
    fun onDoubleTap(e: MotionEvent): Boolean = false
    fun onSingleTapUp(e: MotionEvent): Boolean = false
}
