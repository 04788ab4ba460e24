/*
 * Makes RecyclerView smooth scrolls stop with the target item centred in the visible area, at a
 * speed scaled by screen density. smoothScrollToPosition hands each request to
 * CenterSmoothScroller, which decides where the item lands and how fast it moves.
 */
package com.quasalia.lehuaka.business.manager

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context?) : super(context)

    constructor(context: Context?, orientation: Int, reverseLayout: Boolean) : super(context, orientation, reverseLayout)

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State, position: Int) {
        val smoothScroller: RecyclerView.SmoothScroller = CenterSmoothScroller(recyclerView.context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    inner class CenterSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(viewStart: Int, viewEnd: Int, boxStart: Int, boxEnd: Int, snapPreference: Int): Int {
            // Box centre minus view centre, ignoring snapPreference. For example, a box of 0..1000
            // and a view at 1200..1400 give 500 - 1300 = -800, moving the view 800px toward the
            // start.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel: at 480 dpi, 150/480 ≈ 0.31 ms, so denser screens spend less
            // time per pixel.
            return 150f / displayMetrics.densityDpi
        }
    }
}
