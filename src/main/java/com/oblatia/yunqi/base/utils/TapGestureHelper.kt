/*
 * Turns raw touch events into single-tap, confirmed-tap and double-tap callbacks. The owner passes
 * each MotionEvent to onTouchEvent, which feeds the GestureDetector built at construction. The
 * detector's listener reads tapListener when each callback fires, so the listener can be set,
 * replaced or cleared later.
 */
package com.oblatia.yunqi.base.utils

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

class TapGestureHelper(val context: Context) {
    private var detector: GestureDetector? = null
    private var tapListener: TapListener? = null

    init {
        detector = GestureDetector(
            context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    // Without a listener, the SimpleOnGestureListener default result is returned.
                    return tapListener?.onSingleTapUp(e) ?: super.onSingleTapUp(e)
                }

                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    return tapListener?.onSingleTapConfirmed(e) ?: super.onSingleTapConfirmed(e)
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return tapListener?.onDoubleTap(e) ?: super.onDoubleTap(e)
                }
            }
        )
    }

    fun onTouchEvent(event: MotionEvent?): Boolean {
        // The result tells the caller whether the detector consumed the event.
        return detector?.onTouchEvent(event) ?: false
    }

    fun setTapListener(listener: TapListener?) {
        tapListener = listener
    }
}
