/*
 * Sets a view to VISIBLE or GONE based on two flags and a visibility value supplied by the caller.
 */
package com.oblatia.yunqi.base.video

import android.view.View

/**
 * View visibility 辅助类
 */
object ViewVisibilityHelper {
    /**
     * visiblity值不一致时才修改
     */
    fun setVisibilityIf(
        view: View,
        visiblity: Int,
        whenNotVisible: Boolean,
        whenVisible: Boolean
    ): Boolean {
        return applyVisibility(view, visiblity, whenNotVisible, whenVisible)
    }

    private fun applyVisibility(
        view: View,
        visiblity: Int,
        whenNotVisible: Boolean,
        whenVisible: Boolean
    ): Boolean {
        // Compares against the visiblity argument, not the view's current value. whenNotVisible
        // wins when both flags are set. For example, INVISIBLE with whenNotVisible makes the view
        // VISIBLE and returns true.
        return if (whenNotVisible && visiblity != View.VISIBLE) {
            view.visibility = View.VISIBLE
            true
        } else if (whenVisible && visiblity != View.GONE) {
            view.visibility = View.GONE
            true
        } else {
            false
        }
    }
}
