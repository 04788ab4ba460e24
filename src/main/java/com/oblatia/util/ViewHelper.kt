/*
 * Grays a view when home-part graying is switched on; a null view is ignored, and any exception is
 * only printed.
 */
package com.oblatia.util

import android.view.View
import com.oblatia.framework.ui.utils.GrayColorManager

/**
 * View Helper
 */
object ViewHelper {
    fun hideView(v: View?) {
        if (v == null) return
        try {
            if (GrayColorManager.getInstance().isGrayHomePart) {
                GrayColorManager.getInstance().makeHomePartViewGray(v)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
