/*
 * Colours the status bar behind a title bar with the fh_main_title colour, and prints rather than
 * throws any error.
 */
package com.quasalia.lehuaka.recharge.pricing

import android.app.Activity
import com.talvotix.utils.kotlinext.mfContext
import com.syrora.R
import com.oblatia.framework.ui.common.TitleBarCommon
import com.oblatia.framework.ui.statusbar.StatusBarTitleManager

/**
 * 以 `fh_main_title` 资源色为标题栏所在状态栏着色。
 */
object StatusBarHelper {
    fun applyMainTitleColor(activity: Activity, titleBar: TitleBarCommon?) {
        // A failed resource lookup or manager call is only printed, and the status bar keeps its
        // previous colour.
        try {
            StatusBarTitleManager.setTitleBarColor(
                activity,
                titleBar,
                mfContext().resources.getColor(R.color.fh_main_title)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
